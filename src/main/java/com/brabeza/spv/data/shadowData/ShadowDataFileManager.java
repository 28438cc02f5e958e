/*
 * Holds one map from entry id to Annotation for the open project, shared through a singleton
 * created on first use. setDocument clears the map and reloads it from the file that dataFileFor
 * names for the frame's path, and save writes the whole map back to that file. The file holds a
 * count and then, for each note, the key, the id, the icon name and the text in DataOutputStream
 * form, read back in the same order.
 */
package com.brabeza.spv.data.shadowData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.brabeza.MainWindow;
import com.brabeza.shadowview.SPVFrame;
import com.brabeza.shadowview.ViewContainer;

/**
 * Keeps the notes of the open project in a file beside it, and reads them back when the project is opened.
 */
public class ShadowDataFileManager implements ViewContainer {
    private static ShadowDataFileManager instance = null;
    private final HashMap<Integer, Annotation> annotations = new HashMap<Integer, Annotation>();
    /**
     * Null when the frame has no path, in which case save does nothing.
     */
    private File dataFile = null;

    public static ShadowDataFileManager getInstance() {
        if (instance == null) {
            instance = new ShadowDataFileManager();
        }
        return instance;
    }

    /** The file beside the project that holds its notes. */
    public static File dataFileFor(String projectPath) {
        // Appends ".shadow" to the full path, so plan.xml becomes plan.xml.shadow.
        return new File(projectPath + ".shadow");
    }

    @Override
    public void setDocument(MainWindow document) throws Exception {
        // Cleared before the path check, so a document without a path starts with no notes.
        annotations.clear();
        String path = SPVFrame.getFilePath();
        dataFile = path == null ? null : dataFileFor(path);
        if (dataFile != null && dataFile.exists()) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(dataFile)));
            try {
                // The count is read first. A file shorter than its count ends in an EOFException,
                // which setDocument passes on after closing the stream.
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    int uniqueId = in.readInt();
                    annotations.put(uniqueId, new Annotation(in.readLong(), in.readUTF(), in.readUTF()));
                }
            } finally {
                // Closes the file even when reading fails partway; notes read before the failure
                // stay in the map.
                in.close();
            }
        }
    }

    /**
     * Returns the live map, which AnnotationsUtils changes in place before calling save.
     */
    Map<Integer, Annotation> getAnnotations() {
        return annotations;
    }

    void save() throws IOException {
        if (dataFile == null) {
            return;
        }
        // FileOutputStream truncates the old file, so every save rewrites the full map.
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(dataFile)));
        try {
            out.writeInt(annotations.size());
            for (Map.Entry<Integer, Annotation> entry : annotations.entrySet()) {
                out.writeInt(entry.getKey());
                out.writeLong(entry.getValue().getId());
                // writeUTF needs non-null strings whose encoded form is at most 65535 bytes.
                out.writeUTF(entry.getValue().getIconName());
                out.writeUTF(entry.getValue().getText());
            }
        } finally {
            // close flushes the buffer; without it the last bytes would not reach the file.
            out.close();
        }
    }
}
