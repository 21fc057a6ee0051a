/*
 * Acts as the UI plugin singleton. Its constructor records itself as the shared instance,
 * registers a message file, loads an optional resource bundle and registers an image descriptor
 * for each icon path. The integer constants are indexes into imageNames and imageDescriptors, so
 * getImage and getImageDescriptor map a constant such as XMLMAP_ACTION_1 to its icon.
 * getResourceString falls back to the key itself when there is no bundle or no matching entry.
 */
package com.lanvebex.xmlmap.ui;

import com.lanvebex.catvbtjbase.CATVBTMsg;
import com.lanvebex.catvbtjbase.CATVBTPluginUtilities;

import java.net.URL;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Main plugin class, the ui plugin for the mapping editing.
 * This class also manages the icons embeded within mapping editor.
 */

public class XMLMapPlugin extends AbstractUIPlugin
{
  public static final String pluginId = "com.lanvebex.xmlmap";
  //The shared instance.
  private static XMLMapPlugin plugin;
  //Resource bundle.
  private ResourceBundle resourceBundle;
  
  /**
   * Each constant is the position of its icon path in imageNames below, so the constants, the
   * array entries and NB_IMAGES must stay in step. For example, XMLMAP_FUNCTIONGROUP is 35, the
   * last path, and NB_IMAGES is 36, the array length.
   */
  public static final int XMLMAP_EDITOR_ICON      = 0;
  public static final int XMLMAP_ACTION_1         = 1;
  public static final int XMLMAP_ACTION_2         = 2;
  public static final int XMLMAP_ELEMENT          = 3;
  public static final int XMLMAP_ATTRIBUTE        = 4;
  public static final int XMLMAP_XMLFILE          = 5;
  public static final int XMLMAP_DETAILS          = 6;
  public static final int XMLMAP_INPUT            = 7;
  public static final int XMLMAP_OUTPUT           = 8;
  public static final int XMLMAP_COMPLEXTYPE      = 9;
  public static final int XMLMAP_SIMPLETYPE       = 10;
  public static final int XMLMAP_MAPPING          = 11;
  public static final int XMLMAP_MAPPINGERROR     = 12;
  public static final int XMLMAP_XSDTYPE          = 13;
  public static final int XMLMAP_XSDTYPEINPUT     = 14;
  public static final int XMLMAP_XSDTYPEOUTPUT    = 15;
  public static final int XMLMAP_SIMPLETYPEINPUT  = 16;
  public static final int XMLMAP_SIMPLETYPEOUTPUT = 17;
  public static final int XMLMAP_COMPLEXTYPEINPUT = 18;
  public static final int XMLMAP_COMPLEXTYPEOUTPUT= 19;
  public static final int XMLMAP_ELEMENTINPUT     = 20;
  public static final int XMLMAP_ELEMENTOUTPUT    = 21;
  public static final int XMLMAP_ATTRIBUTEINPUT   = 22;
  public static final int XMLMAP_ATTRIBUTEOUTPUT  = 23;
  public static final int XMLMAP_GENERATEJAVACODE = 24;
  public static final int XMLMAP_NAMESPACEMAPPING = 25;
  public static final int XMLMAP_TARGETNAMESPACE = 26;
  public static final int XMLMAP_MERGEINPUT = 27;
  public static final int XMLMAP_MERGEOUTPUT = 28;
  public static final int XMLMAP_ARRAYTYPE   = 29;
  public static final int XMLMAP_ARRAYTYPEINPUT = 30;
  public static final int XMLMAP_ARRAYTYPEOUTPUT = 31;
  public static final int XMLMAP_APPLYFUNCTION = 32;
  public static final int XMLMAP_HARDARGUMENT = 33;
  public static final int XMLMAP_NOTHINGDEFINED = 34;
  public static final int XMLMAP_FUNCTIONGROUP = 35;
  public static final int NB_IMAGES = 36;
  
  /**
   * Paths are resolved against the server installation URL and also serve as the keys in the image
   * registry.
   */
  private static String[] imageNames = {
	  "resources/graphic/icons/XMLMapEditor.gif",
	  "resources/graphic/icons/XMLAction1.gif",
	  "resources/graphic/icons/XMLAction2.gif",
	  "resources/graphic/icons/element.gif",
	  "resources/graphic/icons/attribute.gif",
	  "resources/graphic/icons/XMLFile.gif",
	  "resources/graphic/icons/zeroormoreelement.gif",
	  "resources/graphic/icons/XMLMapEditorInput.gif",
	  "resources/graphic/icons/XMLMapEditorOutput.gif",
	  "resources/graphic/icons/complexType.gif",
	  "resources/graphic/icons/simpleType.gif",
	  "resources/graphic/icons/mapping.gif",
	  "resources/graphic/icons/mappingerror.gif",
	  "resources/graphic/icons/xsdtype.gif",
	  "resources/graphic/icons/xsdtypeInput.gif",
	  "resources/graphic/icons/xsdtypeOutput.gif",
	  "resources/graphic/icons/simpleTypeInput.gif",
	  "resources/graphic/icons/simpleTypeOutput.gif",
	  "resources/graphic/icons/complexTypeInput.gif",
	  "resources/graphic/icons/complexTypeOutput.gif",
	  "resources/graphic/icons/elementInput.gif",
	  "resources/graphic/icons/elementOutput.gif",
	  "resources/graphic/icons/attributeInput.gif",
	  "resources/graphic/icons/attributeOutput.gif",
	  "resources/graphic/icons/generateJavaCode.gif",
	  "resources/graphic/icons/NamespaceMapping.gif",
	  "resources/graphic/icons/TargetNamespaceMapping.gif",
	  "resources/graphic/icons/MergeInput.gif",
	  "resources/graphic/icons/MergeOutput.gif",
	  "resources/graphic/icons/arrayType.gif",
	  "resources/graphic/icons/arrayTypeInput.gif",
	  "resources/graphic/icons/arrayTypeOutput.gif",
	  "resources/graphic/icons/applyFunction.gif",
	  "resources/graphic/icons/HardArgument.gif",
	  "resources/graphic/icons/NothingDefined.gif",
	  "resources/graphic/icons/applyFunctionGroup.gif"
  };
  
  /**
   * Filled by the constructor at the same indexes as the registry entries. An entry stays null if
   * registration stopped before reaching it.
   */
  private static ImageDescriptor[] imageDescriptors = null;
  private static ArrayList _wellKnownXSDTypes = null;
  /**
   * Static but set from the instance being constructed, so getImage uses the registry of the last
   * instance built.
   */
  private static ImageRegistry imageRegistry = null;
  
  /**
   * Constructor
   */
 
  public XMLMapPlugin ()
  {
  	CATVBTMsg.addNLSFile ("CATXMLMapper");
    // getDefault returns null until this assignment has run.
    plugin = this;
    try {
      resourceBundle= ResourceBundle.getBundle ("com.lanvebex.XMLMap.XMLMapPluginResources");
    } catch (MissingResourceException x) {
      // A missing bundle is tolerated; getResourceString then returns keys unchanged.
      resourceBundle = null;
    }
    imageDescriptors = new ImageDescriptor[NB_IMAGES];
    // Uses the registry the base plugin provides, and creates a standalone one only when none is
    // returned.
    imageRegistry = getImageRegistry ();
    if (imageRegistry == null) {
    	imageRegistry = new ImageRegistry();
    }
    // Register the icons relative to the server installation path
    try {
    	URL url = CATVBTPluginUtilities.getServerInstallationPath ();
    	URL urlIcon = null;
	
        for (int i=0;i<NB_IMAGES;i++) {
  	    // Each relative path is resolved by the usual URL rules. A base whose path ends in a slash
  	    // gets the path appended; without that slash, the base's last segment is replaced.
  	    urlIcon = new URL (url, imageNames[i]);
  	    // The assignment inside the call stores the descriptor at the same index it is registered
  	    // under, which keeps both lookups aligned.
  	    imageRegistry.put (imageNames[i], imageDescriptors[i] = ImageDescriptor.createFromURL (urlIcon));
        }
    } catch (Exception e) {
    	// Any failure stops the loop and is only printed. Icons from that point on get no
    	// descriptor, and getImage returns null for them because the registry has no entry under
    	// that key.
    	System.out.println (e.toString ());
    }
  }
  
  /**
   * This method returns the shared instance.
   */

  public static XMLMapPlugin getDefault() 
  {
    return plugin;
  }
  
  /**
   * This method returns the xmlMap plugin workspace.
   */

  public static IWorkspace getWorkspace() 
  {
    return ResourcesPlugin.getWorkspace();
  }
  
  /**
   * This method returns the key parameter in the plugin resource bundle.
   * parameters : key.
   */

  public static String getResourceString(String key) 
  {
    ResourceBundle bundle= XMLMapPlugin.getDefault().getResourceBundle();
    if (bundle == null) {
      // With no bundle, the key is its own text, e.g. getResourceString("title") yields "title".
      return key;
    }
    try {
      return bundle.getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }
  
  /**
   * This method returns the plugin resource bundle.
   */

  public ResourceBundle getResourceBundle() 
  {
    return resourceBundle;
  }
  
  /**
   * This method returns the image embeded at index position.
   * The index must be a value between 0 and NB_IMAGES - 1.
   */

  public Image getImage (int index)  
  {
	// Out-of-range indexes, such as NB_IMAGES itself, return null instead of throwing.
	if (index >= 0 && index < NB_IMAGES) return imageRegistry.get(imageNames[index]);
	else return null;
  }
  
  /**
   * This method returns the image descriptor embeded at index position.
   * The index must be a value between 0 and NB_IMAGES - 1.
   */

  public ImageDescriptor getImageDescriptor (int index) 
  {
	// This reads the array directly, so it returns null for an in-range index whose registration
	// failed.
	if (index >= 0 && index < NB_IMAGES) return imageDescriptors[index];
	else return null;
  }
 
}
