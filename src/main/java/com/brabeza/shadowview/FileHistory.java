/*
 * Stores up to five paths as one setting under the given key, joined with the platform path
 * separator.
 */
package com.brabeza.shadowview;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored list of recently opened files, newest first.
 */
public class FileHistory {
    private static final int MAX_FILES = 5;
    private final String key;

    FileHistory(String key) {
        this.key = key;
    }

    /** Logs a file that was opened. */
    public static void record(String path) {
        // Only logs the path at INFO; the stored list is not changed.
        Logger2.info(path);
    }

    public List<String> getFiles() {
        String value = SettingsStore.read(key, "");
        List<String> files = new ArrayList<String>();
        if (!value.isEmpty()) {
            files.addAll(Arrays.asList(value.split(File.pathSeparator)));
        }
        return files;
    }

    public void add(String path) {
        List<String> files = getFiles();
        // Removing an earlier copy first moves a reopened file to the front. Example: [a,b,c,d,e]
        // plus c gives [c,a,b,d,e]; plus f gives [f,a,b,c,d].
        files.remove(path);
        files.add(0, path);
        while (files.size() > MAX_FILES) {
            files.remove(MAX_FILES);
        }
        SettingsStore.write(key, String.join(File.pathSeparator, files));
    }
}
