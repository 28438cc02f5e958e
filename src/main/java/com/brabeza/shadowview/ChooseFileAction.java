/*
 * Reacts to a file chooser's approval by storing the chosen file's absolute path in the shared
 * SPVFrame.filePath, passing it through the owning frame's resolveFile, and starting the load.
 * When resolution yields null, it schedules a DelayedTask on the shared timer instead.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ChooseFileAction extends AbstractAction {
    final FileDialogHandler owner;

    ChooseFileAction(FileDialogHandler handler) {
        owner = handler;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Any other command, such as a cancel, does nothing.
        if (event.getActionCommand().equals(approveCommand)) {
            SPVFrame.filePath = ((JFileChooser)event.getSource()).getSelectedFile().getAbsolutePath();
            SPVFrame.filePath = owner.frame.resolveFile(SPVFrame.filePath);
            if (SPVFrame.filePath == null) {
                SPVFrame.timer.schedule(new DelayedTask(owner.frame), 100L);
                if (Messages.debugFlag == 0) return;
            }
            owner.frame.startLoading();
        }
    }

    private static final String approveCommand = JFileChooser.APPROVE_SELECTION;
}
