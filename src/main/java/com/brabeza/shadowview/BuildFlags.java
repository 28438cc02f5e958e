/*
 * Each setting is a key with a default in SettingsStore. Nothing is cached, so every read goes to
 * the store, and text, emptiness and reset all pass through getValue and setValue.
 */
package com.brabeza.shadowview;

import java.util.Vector;

/**
 * A stored text setting (date order, separator, date format, dialog texts); listeners hear of each change.
 * The static fields are opaque predicates of the control flow (false).
 */
public class BuildFlags {
    public static boolean debug = false;
    public static boolean fallThrough = false;
    public static boolean stateFlag = false;

    private final String key;
    private final String defaultValue;
    private final Vector<LocaleListener> listeners = new Vector<LocaleListener>();

    BuildFlags(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getValue() {
        return SettingsStore.read(key, defaultValue);
    }

    public void setValue(String value) {
        // Always writes, but fires listeners only when the value really changes. Setting "-" while
        // the store already holds "-" writes it again and notifies nobody.
        String oldValue = getValue();
        SettingsStore.write(key, value);
        if (!oldValue.equals(value)) {
            for (LocaleListener listener : listeners) {
                listener.onLocaleChanged(this, oldValue, value);
            }
        }
    }

    public String getText() {
        return getValue();
    }

    public void setText(String value) {
        setValue(value);
    }

    public boolean isEmpty() {
        return getValue().isEmpty();
    }

    public void reset() {
        // Listeners hear of a reset only if the stored value differed from the default.
        setValue(defaultValue);
    }

    public void addListener(LocaleListener listener) {
        listeners.add(listener);
    }
}
