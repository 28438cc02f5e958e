/*
 * Static helpers that read localized text from the ResourceBundle named by texts[6] and build
 * small labels from it. getMessage loads the bundle on each call, re-encodes text for one specific
 * locale, and on a missing bundle or key shows an error dialog and exits the JVM. booleanLabel,
 * matchesLocale and formatCodeLabel all build on getMessage. The public static fields labels and
 * debugFlag are mutable state shared with other classes; a nonzero debugFlag changes the results
 * of indexOf.
 */
package com.brabeza.shadowview;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Messages
{
    /**
     * Filled with three entries by the static initializer below; the Vector is public and can be
     * changed by any caller.
     */
    public static Vector<String> labels = new Vector<>();
    /**
     * Holds the platform's file path separator, not a value read from System properties.
     */
    public static final String systemProperty = java.io.File.separator;
    /**
     * Starts at 0; while nonzero, indexOf checks only the first element.
     */
    public static int debugFlag;
    
    /**
     * Roles by index: 0 to 3 are message keys for formatCodeLabel, 4 is a charset name, 5 is a
     * dialog title, 6 is the bundle base name, 7 and 8 are error prefixes, 9 and 10 are keys for
     * false and true, and 11 is compared as a literal.
     */
    private static final String texts[] = {
    		decode(""),
    		decode(""),
    		decode(""),
    		decode(""),
    		decode(""),
    		decode(""),
    		decode(""),
    		decode(""),
    		decode(""),
    		decode(""),
    		decode(""),
    		decode("")
    };
    
    static
    {
        labels.add("");
        labels.add("");
        labels.add("");
    }

    public static String booleanLabel(Boolean enabled)
    {
        // A null Boolean fails with a NullPointerException when unboxed.
        return enabled ? Messages.getMessage(texts[10]) : Messages.getMessage(texts[9]);
    }

    public static boolean matchesLocale(String localized)
    {
        String currLoc = localized.toLowerCase();
        String label = Messages.getMessage(texts[10]).toLowerCase();
        // Case-insensitive match against the localized "true" label or against the raw texts[11].
        return currLoc.equals(label) || currLoc.equals(texts[11].toLowerCase());
    }

    public static String getMessage(String key)
    {
        try
        {
        	String name = texts[6];
            ResourceBundle resources = ResourceBundle.getBundle(name);
            String msg = resources.getString(key);
            
            if (null == msg)
            	return "";
            
            Locale locale = resources.getLocale();
            
            // Only for the locale Locales.UTF8_ENCODED, the message is rebuilt from its bytes in
            // charset texts[4]. If the charset is unsupported, an error is shown and the message
            // is returned unchanged.
            if (locale.equals(Locales.UTF8_ENCODED))
            {
            	try {
            		msg = new String(msg.getBytes(texts[4]), texts[4]);
            		
                } catch (UnsupportedEncodingException e) {
                	Dialogs.showError(texts[8] + locale.getLanguage());
                }
            }
            return msg;
            
        } catch (MissingResourceException e) {
        	String title = texts[5];
        	String error = texts[7] + e.getMessage();
            // A missing bundle or key ends the program with exit status 0 after this dialog.
            JOptionPane.showMessageDialog(null, error, title, JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        
        return "";
    }

    public static boolean isDefaultLocale()
    {
        try {
        	String name = texts[6];
            ResourceBundle resources = ResourceBundle.getBundle(name);
            // This is the locale of the bundle actually resolved, which may be a fallback rather
            // than the JVM default locale.
            Locale locale = resources.getLocale();
            
            return locale.equals(Locales.DEFAULT);
            
        } catch (MissingResourceException e) {
        	String title = texts[5];
        	String error = texts[7] + e.getMessage();
            JOptionPane.showMessageDialog(null, error, title, JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return true;
        }
    }

	/**
	 * Returns the index of the first element equal to string, or -1 if either argument is null or
	 * nothing matches. Array elements must not be null, because equals is called on them.
	 */
	public static int indexOf(String[] array, String string) {
		
		if (null != array && null != string)
	    {
	    	for (int index = 0; index < array.length; index++)
	    	{
	    		boolean match = array[index].equals(string);
	    		if (debugFlag != 0)
	    			return (match ? 1 : 0);
	    			
	    		if (match)
	    			return index;
	    	}
	    }
		return -1;
	}
	
	public static String formatCodeLabel(int code, int days)
	{
		String label = "";
		
		// Codes 1, 2 and 3 use texts 0, 1 and 3, and any other code uses texts[2]. For example,
		// code 3 with days 14 gives the message for texts[3] followed by " 14".
		switch (code)
		{
		case 1: label = getMessage(texts[0]); break;
		case 2: label = getMessage(texts[1]); break;
		case 3: label = getMessage(texts[3]); break;
		default: label = getMessage(texts[2]);
		}
		
		return label + " " + Integer.toString(days);
	}

	// strings are stored XOR-encoded
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		// A one-char string is first XORed with 0x24 and then with key 105 in the loop.
		if (chars.length == 1)
			chars[0] ^= 0x24;
		
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
			case 0: key = 105; break;
			case 1: key = 77; break;
			case 2: key = 55; break;
			case 3: key = 39; break;
			default: key = 36; break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

}
