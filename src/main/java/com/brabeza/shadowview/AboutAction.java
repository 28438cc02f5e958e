/*
 * Shows a plain About dialog whose text is assembled from seven strings built once when the class
 * loads. Some of those strings go through Messages.getMessage and others are appended as they
 * stand. When the Colors cache file cannot be read, the message also carries the formatted path of
 * the config file.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import com.brabeza.spv.Colors;

class AboutAction extends AbstractAction {
    final Controller owner;

    /**
     * Filled once by the static block below, slots 0 to 6 in order. actionPerformed reads the
     * slots by index, so reordering the block's cases changes which text lands where in the
     * dialog.
     */
    private static final String[] strings;
    static {
        String[] array = new String[7];
        String key = "";
        // Starts at -1 so the first pass takes the default case and fills slot 0. Each case then
        // sets the next label, until case 5 fills slot 6.
        int label = -1;
        while (true) {
            char[] keyArray = key.toCharArray();
            int i = 0;
            while (i < keyArray.length) {
                // Each character is XORed with a value chosen by its position modulo 5. For
                // example, position 6 gives 6 % 5 = 1 and uses 126.
                switch (i % 5) {
                    case 0:
                        keyArray[i] ^= 58;
                        break;
                    case 1:
                        keyArray[i] ^= 126;
                        break;
                    case 2:
                        keyArray[i] ^= 12;
                        break;
                    case 3:
                        keyArray[i] ^= 99;
                        break;
                    default:
                        keyArray[i] ^= 52;
                        break;
                }
                i++;
            }
            String decoded = new String(keyArray).intern();
            switch (label) {
                case 0:
                    array[1] = decoded;
                    label = 1;
                    key = "";
                    continue;
                case 1:
                    array[2] = decoded;
                    label = 2;
                    key = "";
                    continue;
                case 2:
                    array[3] = decoded;
                    label = 3;
                    key = "";
                    continue;
                case 3:
                    array[4] = decoded;
                    label = 4;
                    key = "";
                    continue;
                case 4:
                    array[5] = decoded;
                    label = 5;
                    key = "";
                    continue;
                case 5:
                    array[6] = decoded;
                    break;
                default:
                    array[0] = decoded;
                    label = 0;
                    key = "";
                    continue;
            }
            // Reached only from case 5, because every other case continues the loop. This ends the
            // loop after seven passes.
            break;
        }
        strings = array;
    }

    AboutAction(final Controller theController) {
        super();
        this.owner = theController;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        StringBuffer description = new StringBuffer();
        description.append(Messages.getMessage(strings[2]));
        description.append(strings[3]);
        description.append(Messages.getMessage(strings[1]));
        // The config path is added only when the cache file is unreadable. Otherwise the text ends
        // with strings[0] alone.
        if (!Colors.isCacheFileReadable()) {
            String path = Colors.findConfigFile();
            path = FileCheck.formatPath(path);
            description.append(strings[0]).append(Messages.getMessage(strings[5])).append(strings[4]).append(path);
            // With the debug flag set, strings[0] is appended a second time after the path.
            if (Messages.debugFlag != 0) {
                description.append(strings[0]);
            }
        } else {
            description.append(strings[0]);
        }
        // A null parent makes Swing place the dialog on its default frame, and PLAIN_MESSAGE shows
        // no icon.
        JOptionPane.showMessageDialog(null,
                description.toString(),
                Messages.getMessage(strings[6]),
                JOptionPane.PLAIN_MESSAGE);
    }

}
