/*
 * A boolean stored as text through SettingsStore under one key, with a default used when nothing
 * is stored.
 */
package com.brabeza.shadowview;

/**
 * A stored yes/no setting.
 */
public class FlagSetting {
    private final String key;
    private final boolean defaultValue;

    FlagSetting(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean getValue() {
        // Anything other than "true" in any letter case reads as false.
        return Boolean.parseBoolean(SettingsStore.read(key, Boolean.toString(defaultValue)));
    }

    public boolean isEnabled() {
        return getValue();
    }

    public void setValue(boolean value) {
        SettingsStore.write(key, Boolean.toString(value));
    }

    public void reset() {
        // Writes the default explicitly rather than removing the stored key.
        setValue(defaultValue);
    }
}
