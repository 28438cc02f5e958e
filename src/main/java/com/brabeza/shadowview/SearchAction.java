/*
 * A Swing action that runs a keyword search over the open document and switches the frame to a
 * results view. It reads the search text and scope from SPVFrame.menus and stores the document's
 * preview holder in SPVFrame.previewHolder. It then calls search with the configured date order
 * and, if there are hits, calls switchView(7) with a PageRequest starting at 0.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction
{
	/**
	 * Kept from the constructor, though actionPerformed works only through SPVFrame's static
	 * members.
	 */
	final SPVFrame frame;
	/**
	 * A single string is used for all three messages: no document, debug notice and no results.
	 */
	private static final String texts = decode("");
	
	SearchAction(SPVFrame frame, String name, Icon icon)
	{
		super (name, icon);
		this.frame = frame;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (null == SPVFrame.document) {
			Dialogs.showMessage(texts);
			return;
		}
		
		// An empty search field does nothing except show and then hide the wait cursor.
		SPVFrame.showWaitCursor();
		String keyword = SPVFrame.menus.searchField.getText();
		
		if (keyword.length() > 0)
		{
			// Commas and double quotes become spaces, then the text is trimmed, so a,b becomes "a
			// b". Input made only of these characters still goes to search as an empty string.
			keyword = keyword.replace(',', ' ');
			keyword = keyword.replace('"', ' ');
			keyword = keyword.trim();
			int selection = SPVFrame.menus.searchScope.getSelectedIndex();
			SPVFrame.previewHolder = SPVFrame.document.getPreviewHolder();
			String dateOrder = AppConfig.getDateSettings().getDateOrder();
			Vector results = SPVFrame.previewHolder.search(keyword, selection, DateFormats.toDateOrder(dateOrder), SPVFrame.document);

			if (results.size() != 0)
			{
				SPVFrame.switchView(7, new PageRequest(results, 0, -1));
				
				if (Messages.debugFlag != 0)
					Dialogs.showMessage(texts);
			
			} else {
				Dialogs.showMessage(texts);
			}
		}
		SPVFrame.hideWaitCursor();
	}

	// strings are stored XOR-encoded
	private static String decode(String encoded)
	{
		// Each char is XORed with a key picked by its position modulo 5; e.g. position 3 uses key
		// 60. Running it twice restores the input.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
			case 0: key = 47; break;
			case 1: key = 68; break;
			case 2: key = 67; break;
			case 3: key = 60; break;
			default: key = 55; break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
