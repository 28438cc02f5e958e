/*
 * Keeps one static list of ViewRecords with a cursor. push appends after the cursor and trims the
 * entries ahead of it, back and forward only move the cursor, and clearHistory empties both. The
 * updating flag makes push do nothing. The singleton instance holds only the context that
 * ViewRecord.activate sets.
 */
package com.brabeza.shadowview;

import java.util.ArrayList;

/**
 * The back and forward history of the views shown.
 */
public class ViewHistory {
    private static final ViewHistory instance = new ViewHistory();
    private static final ArrayList<ViewRecord> history = new ArrayList<>();
    /**
     * Index of the shown entry: -1 when the list is empty, otherwise 0 to size - 1.
     */
    private static int position = -1;
    private static boolean updating = false;
    private ViewRecord context = null;

    public static ViewHistory getInstance() {
        return instance;
    }

    /**
     * @return the entry of the view being shown.
     */
    public ViewRecord getContext() {
        return context;
    }

    void setContext(ViewRecord record) {
        context = record;
    }

    public static ViewRecord current() {
        return position < 0 ? null : history.get(position);
    }

    /**
     * While updating, the views being set up record nothing.
     */
    public static void setUpdating(boolean update) {
        updating = update;
    }

    /**
     * Records an entry after the current one, dropping the entries ahead of it.
     */
    public static void push(ViewRecord record) {
        // Pushing the entry that is already current adds nothing, so showing the same record again
        // leaves no duplicate. The test compares by identity.
        if (updating || record == current()) {
            return;
        }

        // Example: five entries with position 1 after three backs. Entries 2 to 4 are removed, the
        // new one lands at index 2, and canGoForward becomes false.
        while (history.size() > position + 1) {
            history.remove(history.size() - 1);
        }
        history.add(record);
        position = history.size() - 1;
    }

    public static boolean canGoBack() {
        return position > 0;
    }

    public static boolean canGoForward() {
        return position < history.size() - 1;
    }

    public static ViewRecord back() {
        if (!canGoBack()) {
            return null;
        }
        // The cursor moves before the read, so the returned entry is the one now current.
        return history.get(--position);
    }

    public static ViewRecord forward() {
        if (!canGoForward()) {
            return null;
        }
        return history.get(++position);
    }

    public static void clearHistory() {
        // Leaves updating as it is; ViewStateManager calls reset first.
        history.clear();
        position = -1;
    }

    /**
     * Ends an update left open, so that entries are recorded again.
     */
    public static void reset() {
        updating = false;
    }
}
