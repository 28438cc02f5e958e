/*
 * Handles the desktop open-files event by taking the first file, resolving it through the frame,
 * and starting a load when that gives a path.
 */
package com.brabeza.shadowview;

import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;

/**
 * Loads a file the platform asks the running program to open; before the window is ready,
 * the window takes the file from MacFileAssociation.getFileName().
 */
public class FileOpenHandler implements OpenFilesHandler {

    public FileOpenHandler() {
    }

    @Override
    public void openFiles(OpenFilesEvent event) {
        SPVFrame frame = SPVFrame.instance;
        // Events that arrive before the frame exists or is ready, or that carry no files, are
        // dropped; files after the first are ignored.
        if (frame == null || !frame.isReady() || event.getFiles().isEmpty()) {
            return;
        }

        SPVFrame.filePath = frame.resolveFile(event.getFiles().get(0).getAbsolutePath());
        if (SPVFrame.filePath != null) {
            frame.startLoading();
        }
    }
}
