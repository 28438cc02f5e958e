/*
 * A Runnable that opens a modal open-file chooser over the frame.
 */
package com.brabeza.shadowview;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Asks for the parent file of the document being loaded; OpenAction hands the answer to the waiting load, and closing the chooser answers as Cancel.
 */
class ParentFileRequest extends OpenFileHandler implements Runnable {

    ParentFileRequest(SPVFrame parent) {
        super(parent);
    }

    @Override
    public void run() {
        // The chooser starts in the folder holding SPVFrame.filePath and offers files through the
        // frame's fileChecker filter.
        JFileChooser chooser = new JFileChooser(new File(SPVFrame.filePath).getParentFile());
        chooser.setFileFilter(parent.fileChecker);
        chooser.addActionListener(new OpenAction(this));
        if (chooser.showOpenDialog(parent) == JFileChooser.CANCEL_OPTION) {
            // Only cancel is handled here, by setting SPVFrame.pendingPath to an empty string.
            SPVFrame.pendingPath = "";
        }
    }
}
