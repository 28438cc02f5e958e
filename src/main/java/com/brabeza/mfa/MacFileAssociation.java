/*
 * Registers a java.awt.Desktop open-file handler that records the first file of each request and
 * then passes the event on to the caller's handler. After that, getFileName returns the recorded
 * path.
 */
package com.brabeza.mfa;

import java.awt.Desktop;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;

/**
 * Receives the files the platform asks the program to open (java.awt.Desktop's open-file handler,
 * where the platform supports it).
 */
public class MacFileAssociation {
    private String fileName = null;

    public MacFileAssociation() {
    }

    public void addFileOpenListener(final OpenFilesHandler listener) {
        // Without desktop support or the open-file action, nothing is registered and getFileName
        // stays null.
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
            return;
        }

        Desktop.getDesktop().setOpenFileHandler(new OpenFilesHandler() {
            @Override
            public void openFiles(OpenFilesEvent event) {
                // An empty file list keeps the previous name. Of several files only the first is
                // remembered, though the listener still receives them all.
                if (!event.getFiles().isEmpty()) {
                    fileName = event.getFiles().get(0).getAbsolutePath();
                }
                listener.openFiles(event);
            }
        });
    }

    /**
     * @return the last file the platform passed, or null.
     */
    public String getFileName() {
        return fileName;
    }
}
