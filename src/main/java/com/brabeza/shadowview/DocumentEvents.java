/*
 * Keeps one lazily created instance holding the registered entry-list listeners in the order they
 * were added.
 */
package com.brabeza.shadowview;

import java.util.LinkedList;

/**
 * Holds the listeners of the document's entry list.
 */
public class DocumentEvents
{
    private static DocumentEvents instance = null;

    private final LinkedList<EntryListListener> listeners = new LinkedList<EntryListListener>();

    public static DocumentEvents getInstance() {
        if (null == instance) {
            instance = new DocumentEvents();
        }
        return instance;
    }

    public void addListener(EntryListListener listener) {
        // Appends without checking for duplicates, so a listener added twice is held twice.
        listeners.add(listener);
    }
}
