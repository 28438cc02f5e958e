/*
 * Holds one name, one value and an integer level, and answers lookups by key. lookup compares the
 * id with two fixed keys and returns the name or the value; any other id gets a shared string
 * built once, when the class initialises, from Settings' separator, so Settings.getInstance() must
 * work by then. Keys pass through decodeChars and then decodeString.
 */
package com.brabeza.shadowview;

public class ConfigEntry
{
    /** Creates a new instance of ConfigEntry */
    ConfigEntry(String name,String value,int level)
    {
        this.name=name;
        this.value=value;
        this.level=level;
    }

    String lookup(String id)
    {
        // id must not be null, since equals is called on it.
        if(id.equals(strings[0]))
            return name;
        if(id.equals(strings[1]))
            return value;
        return lineSeparator;
    }

    int getLevel()
    {
        return level;
    }

    private String name="";
    private String value="";
    private int level=0;
    private static final String[] strings =
    new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };
    private static final String lineSeparator = decodeString(decodeChars(""))+
            Settings.getInstance().getSeparator()+
            decodeString(decodeChars(""))+
            Settings.getInstance().getSeparator()+
            decodeString(decodeChars(""));


	// strings are stored XOR-masked with a five character key
	private static final String decodeString(char[] src) {
		for (int index = 0; index < src.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 68;
					break;
				case 1:
					mask = 10;
					break;
				case 2:
					mask = 119;
					break;
				case 3:
					mask = 50;
					break;
				default:
					mask = 58;
					break;
			}
			// The mask cycles every five indexes; index 7 uses mask 119 because 7 % 5 is 2.
			src[index] = (char) (src[index] ^ mask);
		}
		String s = new String(src);
		String intern = s.intern();
		return intern;
	}


	private static final char[] decodeChars(String str) {
		char[] arr = str.toCharArray();
		// single characters get an extra mask
		if (arr.length == 1) {
			// A one-character array is masked twice: 0x3a here, then 68 at index 0 in
			// decodeString, a net mask of 126.
			arr[0] = (char) (arr[0] ^ 0x3a);
		}
		return arr;
	}
}
