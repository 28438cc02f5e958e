/*
 * On any event, looks up a message for the key in texts and passes that text to Colors.validate.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import com.brabeza.spv.Colors;

class HelpPageAction extends AbstractAction
{
	final Controller owner;
	/**
	 * Decoded once, when the class is initialised.
	 */
	private static final String texts = decode("");
	
	HelpPageAction(Controller owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Colors.validate(Messages.getMessage(texts));
	}

	// strings are stored XOR-encoded
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			// The key cycles every five characters by index; XOR with the same key restores the
			// input, so the same routine also encodes.
			switch (index % 5)
			{
			case 0: key = 10; break;
			case 1: key = 11; break;
			case 2: key = 70; break;
			case 3: key = 33; break;
			default: key = 33; break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// intern returns the shared instance for equal strings.
		return new String(chars).intern();
	}

}
