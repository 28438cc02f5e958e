/*
 * Holds one name/value pair of settings text; both fields are set once in the constructor and are
 * only read afterwards.
 */
package com.brabeza.shadowview;

/**
 * One setting of a loaded document: a name and its value.
 */
public class SettingEntry {
    private final String name;
    private final String value;

    public SettingEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
