/*
 * Serves two roles, chosen by the constructor. Built with a name and icon, it has no owner and
 * only calls SPVFrame.switchView. Built with an OpenFileHandler, it handles JFileChooser events.
 * On approval it resolves the selected file through the owner's parent into SPVFrame.pendingPath,
 * and if that gives null it schedules a DelayedTask on SPVFrame.timer. Any other chooser command
 * sets pendingPath to an empty string.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

class OpenAction extends AbstractAction {

    final OpenFileHandler owner;
    /**
     * The action command a JFileChooser fires when the user approves a selection.
     */
    private static final String command = JFileChooser.APPROVE_SELECTION;

    OpenAction(OpenFileHandler owner) {
        this.owner = owner;
    }

    // the side button of the tools view
    OpenAction(SPVFrame frame, String name, ImageIcon icon) {
        super(name, icon);
        // The frame argument is not kept; a null owner marks this toolbar variant.
        this.owner = null;
    }

    @Override
    public void actionPerformed(ActionEvent arg) {
        if (owner == null) {
            SPVFrame.switchView(11, null);
            return;
        }
        if (arg.getActionCommand().equals(command)) {
            JFileChooser fc = (JFileChooser) arg.getSource();
            SPVFrame.pendingPath = fc.getSelectedFile().getAbsolutePath();
            // The absolute path is passed through resolveFile, and its result replaces
            // pendingPath.
            SPVFrame.pendingPath = owner.parent.resolveFile(SPVFrame.pendingPath);
            if (SPVFrame.pendingPath == null) {
                // A null result from resolveFile schedules a DelayedTask for the owner's parent
                // after a delay of 100.
                SPVFrame.timer.schedule(new DelayedTask(owner.parent), 100L);
            }
            return;
        }
        SPVFrame.pendingPath = "";
    }

    // Restores a stored string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 82;
                    break;
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 25;
                    break;
                case 3:
                    mask = 49;
                    break;
                default:
                    mask = 5;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }
}
