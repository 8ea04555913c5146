package com.hp.ov.ui.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class is a utility for maintaining a mapping between validation-ui names
 * and java package names. It enables loose JPP component naming.
 * This class will map from a validation type to a package name.
 * 
 *                           
 */
public class JppCompNameMap
{
    private String    _mappingFileName;

    /* key is the validation type. Value is either the class name directly,
     * or a Hashtable mapping ui-name to class name.
     */
    private Hashtable _typeHash;
    
    public JppCompNameMap(String fileName)
    {
        _mappingFileName = fileName;
        // Reading happens at construction. If the resource is not found, _typeHash stays null, so
        // getUIType returns null and addMappingEntry throws NullPointerException.
        readMappingFile();
    }

    /**
     * Command line usage:
     * java JppCompNameMap mapFileName [-add vtype ui-name pkgName] <vtype> [ui-name]
     * 
     * @param args Command line arguments.
     */
    public static void main(String[] args)
    {

        if (args.length >= 2 && ! args[0].equals("-h") && (! args[1].equals("-add") || args.length >= 6))
        {
            JppCompNameMap mapper = new JppCompNameMap(args[0]);
            String           result, uiName = "";
            int          argIndex = 1;

            // With -add, args[2..4] form the entry and the lookup starts at args[5]; for example
            // "map.txt -add vt ui cls vt2 ui2" looks up vt2 with ui-name ui2. At least six
            // arguments are needed then.
            if (args[1].equals("-add"))
            {
                mapper.addMappingEntry(args[2], args[3], args[4]);
                argIndex += 4;
            }
            
            // Without a ui-name the lookup uses "", which finds a class only when the type maps
            // directly.
            if (args.length > argIndex + 1)
                uiName = args[argIndex + 1];

            result = mapper.getUIType(args[argIndex], uiName);
            System.out.println("Result: " + result);
        }
        else
        {
            System.out.println("Usage: java com.hp.ov.ui.fields.JppCompNameMap <mapping file> [-add <validation type> <jppClass> <newClass>]" +
                " <validation type> [ui type name]");
        }
    }

    /**
     * Gets the class name corresponding to a validation type and UI name.
     * 
     * @param validationType The validation type to look up.
     * 
     * @param uiName The name of a component. Only used if the validation type
     * maps to several ui names.
     * 
     * @return The mapped class name, or null if none has been registered.
     */
    public String getUIType(String validationType, String uiName)
    {
        Object typeObject;
        
        if (_typeHash == null)
            return null;
        
        typeObject = _typeHash.get(validationType);
        
        // A direct mapping is returned whatever uiName is.
        if (typeObject instanceof String)
            return (String) typeObject;
       
        if (! (typeObject instanceof Hashtable))
        {
            return null;    // Actually a failure
        }

        // uiName must be non-null here, since Hashtable rejects null keys.
        Object className = ((Hashtable)typeObject).get(uiName);
        
        if (className instanceof String)
            return (String) className;

        System.out.println("Failed to map uiType:  " + uiName + "  validationType: " + validationType);

        return null;
    }

    /**
     * Adds a mapping entry in memory; the mapping file is not changed.
     * 
     * @param vt validation type.
     * @param ui The uiName. Eg, the JPP component name. If null or empty,
     *           the validation type maps directly to the class name.
     * @param cn The class name to use.
     */
    public synchronized void addMappingEntry(String vt, String ui, String cn)
    {
        if (vt == null || cn == null)
            return;

        // A null or empty ui-name replaces any per-ui table for this type with a direct mapping,
        // and a ui-name replaces a direct mapping with a new table; the last call wins.
        if (ui == null || ui.equals(""))
        {
            _typeHash.put(vt, cn);
        }
        else
        {
            Object hash = _typeHash.get(vt);

            if (hash instanceof Hashtable)
            {
                ((Hashtable) hash).put(ui, cn);
            }
            else
            {
                hash = new Hashtable();
                ((Hashtable) hash).put(ui, cn);
                _typeHash.put(vt, hash);
            }

        } // else
    }

    /**
     * Reads the mapping file resource, storing data in this class.
     * 
     * Each line holds whitespace separated tokens:
     * <validation type> <ui-name> <class name>
     * Lines starting with "#" and empty lines are skipped. A ui-name of
     * "-" or "*" maps the validation type directly to the class name.
     */
    public synchronized void readMappingFile()
    {
        InputStream strm = JppCompNameMap.class.getResourceAsStream(_mappingFileName);
        // A missing resource leaves any previously read mapping untouched, since _typeHash is only
        // reset below.
        if (strm == null)
        {
            System.out.println("Couldn't find file " + _mappingFileName);
            return;
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(strm));
        String line, uiName, vt, pkg;
        StringTokenizer tokens;
        
        _typeHash = new Hashtable();
        try
        {
            while ((line = in.readLine()) != null)
            {
                tokens = new StringTokenizer(line);
                
                try
                {
                	if (! tokens.hasMoreTokens())
                		continue;
                	
                    vt = tokens.nextToken();
                    
                    // Only a first token starting with "#" marks a comment; tokens after the third
                    // are ignored.
                    if (vt.startsWith("#"))
                    	continue;
                    
                    uiName = tokens.nextToken();
                    pkg = tokens.nextToken();
                    
                    // A "-" or "*" line discards any per-ui entries read earlier for this type,
                    // and a later per-ui line discards an earlier direct mapping.
                    if (uiName.equals("-") || uiName.equals("*"))
                        _typeHash.put(vt, pkg);
                    else
                    {
                        Object typeHash = _typeHash.get(vt);
                        
                        if ( ! (typeHash instanceof Hashtable))
                        {
                            typeHash = new Hashtable();
                            _typeHash.put(vt, typeHash);
                        }
                        
                        ((Hashtable)typeHash).put(uiName, pkg);
                    }
                    
                } // try
                catch (NoSuchElementException e)
                {
                    System.out.println("Parse error: There must be 3 tokens per line in " + _mappingFileName);
                    // A line with fewer than three tokens stops reading; lines before it stay
                    // loaded and the rest of the file is skipped.
                    return;
                }  
            } // while line

        }
        catch (IOException e)
        {
             System.out.println(e);
             e.printStackTrace();
        }
        finally
        {
            try { in.close(); } catch (IOException e) { }
        }
    } // readMappingFile

} // class
