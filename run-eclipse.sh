#!/usr/bin/env bash
# Builds the plug-in and starts the Eclipse 4.9 workbench with it installed, on a workspace
# (target/workspace) that holds a copy of the example project XMLMapSample. Needs the Debian packages
# libgtk-3-0 and libbatik-java; where no display is set, it runs on Xvfb with openbox
# (xvfb, openbox), on display :${XMLMAP_DISPLAY:-77}.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -Peclipse -DskipTests package
here=$(pwd); eclipse=$here/target/eclipse; plugins=$eclipse/plugins
cp target/com.lanvebex.xmlmap-1.0.0.jar /usr/share/java/batik-{css,util,i18n,gui-util}.jar "$plugins/"

# config.ini: every bundle but the framework and the launcher, the four that must start, started
bundles=""
for jar in "$plugins"/*.jar; do
  case $(basename "$jar") in
    org.eclipse.osgi_*|org.eclipse.equinox.launcher-*) continue ;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) start="@2:start" ;;
    org.eclipse.core.runtime-*) start="@4:start" ;;
    *) start="" ;;
  esac
  bundles="$bundles${bundles:+,}reference:file:$jar$start"
done
mkdir -p "$eclipse/configuration"
cat > "$eclipse/configuration/config.ini" <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
INI

# the workspace, with a copy of the example project to open (File > Open Projects from File System...)
workspace=$here/target/workspace
[ -d "$workspace/XMLMapSample" ] || { mkdir -p "$workspace"; cp -r examples/XMLMapSample "$workspace/"; }

if [ -z "${DISPLAY:-}" ]; then
  export DISPLAY=:${XMLMAP_DISPLAY:-77}
  Xvfb "$DISPLAY" -screen 0 1280x1024x24 >/dev/null 2>&1 &
  sleep 2
  openbox >/dev/null 2>&1 &
fi
exec java -jar "$plugins"/org.eclipse.equinox.launcher-*.jar -configuration "$eclipse/configuration" \
  -data "$workspace" -application org.eclipse.ui.ide.workbench -consoleLog -clean
