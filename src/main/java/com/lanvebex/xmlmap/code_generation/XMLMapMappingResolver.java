/*
 * Turns a pair of mapped XML nodes into generated Java source text, using a fixed, ordered table
 * of default casts between simple type names such as int, string, date and their arrays. Each
 * instance fills its table once, at construction. Every public query then calls
 * getMatchingDefaultCast, which returns the first entry whose matchArguments accepts the node
 * pair. The chosen cast either gives a short example of the conversion for display, or writes Java
 * statements for a setter-style or an assignment-style target. When nothing matches, the
 * code-generating methods return a Java line comment instead of throwing.
 */
package com.lanvebex.xmlmap.code_generation;

import com.lanvebex.xmlmap.model.mapping.XMLMapNode;

import java.util.ArrayList;

/**
 * Each instance owns its own cast table; only the static reference in _resolver is shared between
 * instances.
 */
public class XMLMapMappingResolver
{
    /**
     * Instance handed out by getDefault. Only the constructor assigns it, so it always points at
     * the most recently built resolver.
     */
    private static XMLMapMappingResolver _resolver = null;

    /**
     * Raw list of XMLMapDefaultCast entries kept in insertion order. getMatchingDefaultCast casts
     * every element back to XMLMapDefaultCast, so any other kind of object added here would fail
     * with ClassCastException during lookup.
     */
    private ArrayList _defaultCasts = null;

    /**
     * Building a resolver also replaces the static default. Code that kept an earlier getDefault
     * result and code that calls getDefault afterwards can therefore hold different tables.
     */
    public XMLMapMappingResolver()
    {
        // The list must exist before populateDefaultCasts runs, because population only appends to
        // it.
        _defaultCasts = new ArrayList();
        _resolver = this;
        populateDefaultCasts();
    }

    /**
     * Appends one entry per supported (source, target) type pair, 37 in all, then prints the size.
     * Entries that only override getDefaultMappingImage, such as the identity pairs, take their
     * code generation from XMLMapDefaultCast itself. The method is public and does not clear the
     * list, so a second call appends another copy of every entry, and lookups keep returning the
     * first copy.
     */
    public void populateDefaultCasts()
    {
        // Identity conversions for the scalar types. Only the display text is overridden; the
        // emitted code comes from the base class.
        _defaultCasts.add(new XMLMapDefaultCast("date","date")
        {
            public String getDefaultMappingImage()
            {
                return "(Simple affectation)";
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("dateTime","dateTime")
        {
            public String getDefaultMappingImage()
            {
                return "(Simple affectation)";
            }
        });        
        
        _defaultCasts.add(new XMLMapDefaultCast("int","int")
        {
            public String getDefaultMappingImage()
            {
                return "(Simple affectation)";
            }
        });
    
        _defaultCasts.add(new XMLMapDefaultCast("string","string")
        {
            public String getDefaultMappingImage()
            {
                return "(Simple affectation)";
            }
        });
    
        _defaultCasts.add(new XMLMapDefaultCast("double","double")
        {
            public String getDefaultMappingImage()
            {
                return "(Simple affectation)";
            }
        });

        _defaultCasts.add(new XMLMapDefaultCast("float","float")
        {
            public String getDefaultMappingImage()
            {
                return "(Simple affectation)";
            }
        });
        
        // Every conversion entry overrides two generators with one contract. generateJavaCode
        // writes pTargetName, then the converted value and a closing parenthesis, so pTargetName
        // must already end in an opened call such as a setter. generateSimpleJavaCode writes an
        // assignment of the form target=value; and both end with a newline.
        _defaultCasts.add(new XMLMapDefaultCast("date","string")
        {
            public String getDefaultMappingImage()
            {
                return "27/03/1978 -> \"27/03/18\"";
            }

            // With source "d" and target "bean.setText(" this yields bean.setText(d.toString() );
            // on one line.
            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append(pSourceName+".toString() );\n");
                return lBuff;
            }
            
            // With source "d" and target "s" this yields s=d.toString(); on one line.
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("="+pSourceName+".toString();\n");
                return lBuff;
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("dateTime","string")
        {
            public String getDefaultMappingImage()
            {
                return "27/03/1978 -> \"27/03/18\"";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append(pSourceName+".toString() );\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("="+pSourceName+".toString();\n");
                return lBuff;
            }
        });
                
        // Number-to-string entries concatenate an empty string literal with the source, so Java's
        // own string conversion formats the value in the generated code.
        _defaultCasts.add(new XMLMapDefaultCast("double","string")
        {
            public String getDefaultMappingImage()
            {
                return "27,08 -> \"27,08\"";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("\"\"+"+pSourceName+");\n");
                return lBuff;
            }
            
            // For source "x" and target "s" the output is s=""+x; followed by a newline.
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("=\"\"+"+pSourceName+";\n");
                return lBuff;
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("int","string")
        {
            public String getDefaultMappingImage()
            {
                return "24 -> \"24\"";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("\"\"+"+pSourceName+");\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("=\"\"+"+pSourceName+";\n");
                return lBuff;
            }
        });
                
        // The generated code parses the string with the Float(String) constructor, so an
        // unparsable value raises NumberFormatException when the generated code runs, not while
        // generating.
        _defaultCasts.add(new XMLMapDefaultCast("string","float")
        {
            public String getDefaultMappingImage()
            {
                return "\"3.14159\" -> 3.0 (Implicit cast)";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("new Float("+pSourceName+").floatValue() );\n");
                return lBuff;
            }
            
            // For source "v" and target "f" this emits f = ( new Float(v)).floatValue(); with the
            // parentheses balanced inside the statement itself.
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName + " = ( new Float(" + pSourceName + ")).floatValue();\n");
                return lBuff;
            }
        });
                        
        _defaultCasts.add(new XMLMapDefaultCast("float","string")
        {
            public String getDefaultMappingImage()
            {
                return "3.14159 -> \"3.14159\"";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("\"\"+"+pSourceName+");\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("=\"\"+"+pSourceName+";\n");
                return lBuff;
            }
        });
         
        // Float-to-int pair; the display text and the emitted code below describe the same
        // truncating conversion.
        _defaultCasts.add(new XMLMapDefaultCast("float","int")
        {
            public String getDefaultMappingImage()
            {
                return "3.14159 -> 3.0 (Implicit cast)";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                // The emitted intValue() call needs the source expression to be an object that has
                // that method; a primitive float variable has none.
                lBuff.append(pSourceName+".intValue());\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("="+pSourceName+".intValue();\n");
                return lBuff;
            }
        });

        // The float-to-date and float-to-dateTime entries cast the source to int before building
        // the Date, dropping the fraction, so 314159.2 becomes 314159.
        _defaultCasts.add(new XMLMapDefaultCast("float","date")
        {
            public String getDefaultMappingImage()
            {
                return "314159.2 -> 3/14/1592 (tics since 1/1/1978)";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                // The generated code first declares a local named lDefaultCastdate, then passes
                // that variable to the target instead of an inline expression.
                lBuff.append("Date lDefaultCastdate = new Date( ( int ) " + pSourceName + " );\n");
                lBuff.append(pTargetName);
                lBuff.append("lDefaultCastdate);\n");
                return lBuff;
            }
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append("Date lDefaultCastdate = new Date( ( int ) " + pSourceName + " );\n");
                lBuff.append(pTargetName + "=");
                lBuff.append("lDefaultCastdate;\n");
                return lBuff;
            }

        });
        		
        _defaultCasts.add(new XMLMapDefaultCast("float","dateTime")
        {
            public String getDefaultMappingImage()
            {
                return "314159.2 -> 3/14/1592 (tics since 1/1/1978)";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append("Date lDefaultCastdate = new Date( ( int ) " + pSourceName + " );\n");
                lBuff.append(pTargetName);
                lBuff.append("lDefaultCastdate);\n");
                return lBuff;
            }
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append("Date lDefaultCastdate = new Date( ( int ) " + pSourceName + " );\n");
                lBuff.append(pTargetName + "=");
                lBuff.append("lDefaultCastdate;\n");
                return lBuff;
            }

        });
                
        // Int-to-date entries hand the int straight to a Date constructor, with no temporary
        // variable and no cast.
        _defaultCasts.add(new XMLMapDefaultCast("int","date")
        {
            public String getDefaultMappingImage()
            {
                return "314159 -> 3/14/1592 (tics since 1/1/1978)";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                // With source "n" and target "bean.setD(" this gives bean.setD(( new Date( n )));
                // where the last parenthesis closes the setter call.
                lBuff.append("( new Date( "+pSourceName+" )));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName + " = new Date( "+pSourceName+" );\n");
                return lBuff;
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("int","dateTime")
        {
            public String getDefaultMappingImage()
            {
                return "314159 -> 3/14/1592 (tics since 1/1/1978)";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("( new Date( "+pSourceName+" )));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName + " = new Date( "+pSourceName+" );\n");
                return lBuff;
            }
        });
                        		
        // Date-to-number entries rely on a toTics() method of the source object. The float
        // variants cast its result with (float).
        _defaultCasts.add(new XMLMapDefaultCast("date","int")
        {
            public String getDefaultMappingImage()
            {
                return "27/03/78 -> 270378 (tics since 1/1/1978)";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                // With source "d" and target "bean.setN(" this gives bean.setN((d.toTics() ));
                // which balances only because the target text opened one parenthesis.
                lBuff.append("("+pSourceName+".toTics() ));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("="+pSourceName+".toTics();\n");
                return lBuff;
            }
        });
                        		
        _defaultCasts.add(new XMLMapDefaultCast("dateTime","int")
        {
            public String getDefaultMappingImage()
            {
                return "27/03/78 -> 270378 (tics since 1/1/1978)";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("new Integer("+pSourceName+".toTics() ));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("="+pSourceName+".toTics();\n");
                return lBuff;
            }
        });
		
        _defaultCasts.add(new XMLMapDefaultCast("date","float")
        {
            public String getDefaultMappingImage()
            {
                return "27/03/78 -> 270378.0 (tics since 1/1/1978)";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("(( float ) "+pSourceName+".toTics()));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("=(( float ) "+pSourceName+".toTics());\n");
                return lBuff;
            }
        });
                        		
        _defaultCasts.add(new XMLMapDefaultCast("dateTime","float")
        {
            public String getDefaultMappingImage()
            {
                return "27/03/78 -> 270378.0 (tics since 1/1/1978)";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("(( float ) "+pSourceName+".toTics()));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("=(( float ) "+pSourceName+".toTics());\n");
                return lBuff;
            }
        });
        
        // String-to-int: generateJavaCode passes a new Integer object to the target, while
        // generateSimpleJavaCode unwraps it with intValue() before assigning.
        _defaultCasts.add(new XMLMapDefaultCast("string","int")
        {
            public String getDefaultMappingImage()
            {
                return "\"24\" -> 24";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append(" new Integer("+pSourceName+"));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                // For source "s" and target "n" this emits n=( new Integer(s).intValue()); so a
                // non-numeric string fails at run time with NumberFormatException.
                lBuff.append("=( new Integer("+pSourceName+").intValue());\n");
                return lBuff;
            }
        });
        
        // String-to-date and string-to-dateTime pass the string unchanged to a Date constructor in
        // the generated code.
        _defaultCasts.add(new XMLMapDefaultCast("string","date")
        {
            public String getDefaultMappingImage()
            {
                return "\"12/12/1900\" -> 12/12/1900";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("( new Date("+pSourceName+")));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("=( new Date("+pSourceName+"));\n");
                return lBuff;
            }
        });

        _defaultCasts.add(new XMLMapDefaultCast("string","dateTime")
        {
            public String getDefaultMappingImage()
            {
                return "\"12/12/1900\" -> 12/12/1900";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("( new Date("+pSourceName+")));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("=( new Date("+pSourceName+"));\n");
                return lBuff;
            }
        });
                        
        // Both generators produce a Double object rather than a primitive double, for setter and
        // assignment targets alike.
        _defaultCasts.add(new XMLMapDefaultCast("string","double")
        {
            public String getDefaultMappingImage()
            {
                return "\"12,09\" -> 12,09";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("( new Double("+pSourceName+")));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("=( new Double("+pSourceName+"));\n");
                return lBuff;
            }
        });
        
        // Boolean identity pair, generated by the base class like the other identity entries.
        _defaultCasts.add(new XMLMapDefaultCast("boolean","boolean")
        {
            public String getDefaultMappingImage()
            {
                return "(Simple affectation)";
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("boolean","string")
        {
            public String getDefaultMappingImage()
            {
                return "true -> \"true\"";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("\"\"+"+pSourceName+");\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("=\"\"+"+pSourceName+";\n");
                return lBuff;
            }
        });
        
        // In the generated code, new Boolean(String) yields true only for "true" in any letter
        // case, so any other text, including null, gives false.
        _defaultCasts.add(new XMLMapDefaultCast("string","boolean")
        {
            public String getDefaultMappingImage()
            {
                return "\"true\" -> true";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("new Boolean("+pSourceName+"));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("= new Boolean("+pSourceName+");\n");
                return lBuff;
            }
        });
        
        // Casts for binary types.

        _defaultCasts.add(new XMLMapDefaultCast("Binary","string")
        {
            public String getDefaultMappingImage()
            {
                return "0100011 -> \"string\"";
            }

            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("new String("+pSourceName+"));\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("=new String("+pSourceName+");\n");
                return lBuff;
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("string","Binary")
        {
            public String getDefaultMappingImage()
            {
                return "\"string\" -> 0100011";
            }

            // For a Java String source, getBytes() encodes with the platform default charset. The
            // Binary-to-string entry above builds the text with new String(...) over the source.
            public StringBuffer generateJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append(pSourceName+".getBytes());\n");
                return lBuff;
            }
            
            public StringBuffer generateSimpleJavaCode(String pSourceName, String pTargetName)
            {
                StringBuffer lBuff = new StringBuffer("");
                lBuff.append(pTargetName);
                lBuff.append("= "+pSourceName+".getBytes();\n");
                return lBuff;
            }
        });
        
        // For arrays: casts allowed simply when basic types are identical.
        _defaultCasts.add(new XMLMapDefaultCast("string[]","string[]")
        {
            // The display text shows element 0 mapping to element 0. As with the scalar
            // identities, code generation is inherited from XMLMapDefaultCast.
            public String getDefaultMappingImage()
            {
                return "[0] -> [0]";
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("int[]","int[]")
        {
            public String getDefaultMappingImage()
            {
                return "[0] -> [0]";
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("float[]","float[]")
        {
            public String getDefaultMappingImage()
            {
                return "[0] -> [0]";
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("double[]","double[]")
        {
            public String getDefaultMappingImage()
            {
                return "[0] -> [0]";
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("boolean[]","boolean[]")
        {
            public String getDefaultMappingImage()
            {
                return "[0] -> [0]";
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("date[]","date[]")
        {
            public String getDefaultMappingImage()
            {
                return "[0] -> [0]";
            }
        });
        
        _defaultCasts.add(new XMLMapDefaultCast("binary[]","binary[]")
        {
            public String getDefaultMappingImage()
            {
                return "[0] -> [0]";
            }
        });

        // Prints 37 for a freshly built resolver, or a larger count if populateDefaultCasts has
        // been called again.
        System.out.println("Populated size : "+_defaultCasts.size());
    }

    /**
     * Hands only the source name to the matched cast's generateTransform and returns its String.
     * When no cast matches, it returns the same Java comment line as the other generators.
     */
    public String generateTransformJavaCode(XMLMapNode pSourceNode, String pSourceName, XMLMapNode pTargetNode)
    {
        XMLMapDefaultCast lCast = getMatchingDefaultCast( pSourceNode, pTargetNode);

        if( lCast == null )
        {
            return "// Unable to resolve mapping!!!\n";
        }

        return lCast.generateTransform(pSourceName);
    }
    
    /**
     * Setter-style entry point: copies the text from the matched cast's generateJavaCode into a
     * fresh buffer.
     */
    public StringBuffer generateJavaCode( XMLMapNode pSourceNode, String pSourceName, XMLMapNode pTargetNode,    String pTargetName )
    {
        StringBuffer lBuff = new StringBuffer("");

        XMLMapDefaultCast lCast = getMatchingDefaultCast( pSourceNode, pTargetNode);

        if( lCast == null )
        {
            // The fallback is a Java line comment ending in a newline, so it can be spliced into
            // generated source without breaking the surrounding statements.
            return new StringBuffer("// Unable to resolve mapping!!!\n");
        }

        lBuff.append( lCast.generateJavaCode( pSourceName, pTargetName ) );

        return lBuff;
    }
    
    /**
     * Assignment-style counterpart of generateJavaCode; it calls generateSimpleJavaCode on the
     * matched cast.
     */
    public StringBuffer generateSimpleJavaCode( XMLMapNode pSourceNode, String pSourceName, XMLMapNode pTargetNode,    String pTargetName )
    {
        StringBuffer lBuff = new StringBuffer("");

        XMLMapDefaultCast lCast = getMatchingDefaultCast( pSourceNode, pTargetNode);

        if( lCast == null )
        {
            return new StringBuffer("// Unable to resolve mapping!!!\n");
        }

        lBuff.append( lCast.generateSimpleJavaCode( pSourceName, pTargetName ) );

        return lBuff;
    }

    /**
     * Linear scan in insertion order: the first entry whose matchArguments accepts the pair wins,
     * so if two entries could accept the same pair, their order in populateDefaultCasts decides.
     * Returns null when none accepts, and each caller turns that into its own fallback text.
     */
    public XMLMapDefaultCast getMatchingDefaultCast( XMLMapNode pSourceNode, XMLMapNode pTargetNode)
    {
        for( int i = 0; i < _defaultCasts.size();i++ )
        {
            XMLMapDefaultCast lDefCast = (XMLMapDefaultCast) _defaultCasts.get(i);
            // The test of whether a cast fits the two nodes lives in XMLMapDefaultCast; this loop
            // only takes the first acceptance.
            if( lDefCast.matchArguments( pSourceNode, pTargetNode ))
            {
                return lDefCast;
            }
        }
        return null;
    }

    /**
     * Gives the display example of the matched conversion, for instance "24 -> \"24\"" for an
     * int-to-string match, or "<unresolved cast>" when nothing matches.
     */
    public String getMatchingDefaultCastImage( XMLMapNode pSourceNode, XMLMapNode pTargetNode )
    {
        XMLMapDefaultCast lCast = getMatchingDefaultCast( pSourceNode, pTargetNode);

        if( lCast == null )
        {
            return "<unresolved cast>";
        }

        return lCast.getDefaultMappingImage();
    }

    /**
     * Builds a resolver lazily on first use. Repeated calls return the same object until another
     * constructor call replaces it.
     */
    public static XMLMapMappingResolver getDefault()
    {
        if( _resolver == null )
        {
            // The new instance is not assigned here. The constructor stores itself in _resolver,
            // which is what the next line returns.
            new XMLMapMappingResolver();
        }
        return _resolver;
    }
}
