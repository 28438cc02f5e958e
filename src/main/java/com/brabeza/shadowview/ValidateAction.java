/*
 * When fired, looks up a fixed message key through Messages and passes the resulting text to
 * Colors.validate. The constructor stores the given Controller in owner.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import com.brabeza.spv.Colors;

class ValidateAction extends AbstractAction {
    final Controller owner;
    /**
     * Decoded once during class initialization. decode reads no static fields, so calling it from
     * this initializer is safe.
     */
    private static final String command = decode("");

    ValidateAction(Controller controller) {
        this.owner = controller;
    }

    @Override
    public void actionPerformed(ActionEvent arg) {
        Colors.validate(Messages.getMessage(command));
    }

    // Restores a stored string literal
    private static String decode(String s) {
        // Each character is XORed with one of five masks chosen by position modulo 5, so index 4
        // uses mask 42.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 24;
                    break;
                case 1:
                    mask = 16;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 5;
                    break;
                default:
                    mask = 42;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }
}
