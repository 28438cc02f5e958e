package com.brabeza.shadowview;

import javax.swing.JFileChooser;

/**
 * Shows the open-file dialog; ChooseFileAction loads the file chosen.
 */
class FileDialogHandler implements Runnable {
    final SPVFrame frame;

    FileDialogHandler(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        if (SPVFrame.fileChooser == null) {
            SPVFrame.fileChooser = new JFileChooser();
            SPVFrame.fileChooser.setFileFilter(frame.fileChecker);
            SPVFrame.fileChooser.addActionListener(new ChooseFileAction(this));
        }
        SPVFrame.fileChooser.showOpenDialog(frame);
    }
}
