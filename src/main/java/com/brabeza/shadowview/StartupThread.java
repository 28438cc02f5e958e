/*
 * Runs off the event thread at startup. It closes the reader it was given and ignores any close
 * error. Then, if a last line was read, it resolves that line to a file through the frame, stores
 * the result in SPVFrame.filePath, and starts loading only when that path is non-null.
 */
package com.brabeza.shadowview;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Closes the startup file and loads the file its last line names.
 */
class StartupThread extends Thread {
    final SPVFrame frame;
    final BufferedReader reader;
    final String lastLine;

    StartupThread(SPVFrame frame, BufferedReader reader, String lastLine) {
        this.frame = frame;
        this.reader = reader;
        this.lastLine = lastLine;
    }

    @Override
    public void run() {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignore) {}
        }

        if (lastLine != null) {
            SPVFrame.filePath = frame.resolveFile(lastLine);
            if (SPVFrame.filePath != null) {
                frame.startLoading();
            }
        }
    }
}
