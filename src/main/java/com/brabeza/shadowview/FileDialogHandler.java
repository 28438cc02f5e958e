/*
 * A Runnable that builds the shared file chooser on first use and shows it over the frame.
 */
package com.brabeza.shadowview;

import javax.swing.JFileChooser;

/**
 * Shows the open-file dialog; ChooseFileAction loads the file chosen, and closing it without one drops a pending inserted project.
 */
class FileDialogHandler implements Runnable {
    final SPVFrame frame;

    FileDialogHandler(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        // The chooser is static, so its filter and ChooseFileAction listener are set once and
        // shared by every handler.
        if (SPVFrame.fileChooser == null) {
            SPVFrame.fileChooser = new JFileChooser();
            SPVFrame.fileChooser.setFileFilter(frame.fileChecker);
            SPVFrame.fileChooser.addActionListener(new ChooseFileAction(this));
        }
        // Cancel, close and error all differ from APPROVE_OPTION and clear documentHelper.
        if (SPVFrame.fileChooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) {
            frame.documentHelper.clear();
        }
    }
}
