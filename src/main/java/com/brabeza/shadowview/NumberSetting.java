/*
 * Whole-number setting kept as text in SettingsStore under its key, with the default's text passed
 * to read as the fallback. Stored text that is not an integer makes getValue throw
 * NumberFormatException.
 */
package com.brabeza.shadowview;

/**
 * A stored whole-number setting.
 */
public class NumberSetting {
    private final String key;
    private final int defaultValue;

    NumberSetting(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int getValue() {
        return Integer.parseInt(SettingsStore.read(key, Integer.toString(defaultValue)));
    }

    public void setValue(int value) {
        SettingsStore.write(key, Integer.toString(value));
    }

    public void reset() {
        setValue(defaultValue);
    }
}
