/*
 * Static helpers over the one map that ShadowDataFileManager keeps, keyed by the entry's id.
 * editAnnotation shows the dialog, applies its result to the map, then saves the whole file and
 * repaints the frame. A dialog ending in any other result changes and saves nothing.
 */
package com.brabeza.spv.data.shadowData;

import java.io.IOException;
import java.util.Map;

import com.brabeza.Account;
import com.brabeza.shadowview.Dialogs;
import com.brabeza.shadowview.SPVFrame;
import com.brabeza.spv.AnnotationDialog;

/**
 * Finds, adds, changes and removes the notes of entries.
 */
public class AnnotationsUtils {

    public static Annotation getAnnotation(Integer uniqueId) {
        return ShadowDataFileManager.getInstance().getAnnotations().get(uniqueId);
    }

    /**
     * Opens the note dialog for an entry and keeps what it returns: 1 stores the note, 3 removes it.
     */
    public static void editAnnotation(Account account) {
        Integer uniqueId = account.getId();
        Map<Integer, Annotation> annotations = ShadowDataFileManager.getInstance().getAnnotations();
        Annotation annotation = annotations.get(uniqueId);
        AnnotationDialog.show(account, annotation);
        switch (AnnotationDialog.result) {
            case 1:
                long id = AnnotationDialog.getAnnotationId();
                // An id of 0 marks a new note, which takes one more than the highest id in the
                // map. For example, notes 3 and 7 give 8, and an empty map gives 1.
                if (id == 0L) {
                    for (Annotation other : annotations.values()) {
                        id = Math.max(id, other.getId());
                    }
                    id++;
                }
                // put replaces any note already kept for this entry.
                annotations.put(uniqueId, new Annotation(id, AnnotationDialog.getSelectedIconName(), AnnotationDialog.getNote()));
                break;
            case 3:
                annotations.remove(uniqueId);
                break;
            default:
                // Returns before saving, so the file is written only after a change.
                return;
        }
        try {
            ShadowDataFileManager.getInstance().save();
        } catch (IOException e) {
            // A failed save shows its message, and the change stays in the map in memory.
            Dialogs.showError(e.getMessage());
        }
        // The frame may not exist; when it does, a repaint shows the changed notes.
        if (SPVFrame.instance != null) {
            SPVFrame.instance.repaint();
        }
    }
}
