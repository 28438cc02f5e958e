/*
 * Keeps one double under a fixed key in SettingsStore, stored as text, and passes the default as
 * text whenever it reads.
 */
package com.brabeza.shadowview;

/**
 * A stored window size or position.
 */
public class SizeSetting {
    private final String key;
    private final double defaultValue;

    SizeSetting(String key, double defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Double getValue() {
        // Stored text that is not a number makes Double.valueOf throw NumberFormatException.
        return Double.valueOf(SettingsStore.read(key, Double.toString(defaultValue)));
    }

    public void setValue(double value) {
        SettingsStore.write(key, Double.toString(value));
    }
}
