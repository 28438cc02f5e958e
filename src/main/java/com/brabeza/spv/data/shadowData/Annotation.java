/*
 * Immutable. The id numbers the note itself and is separate from the entry key it is stored under
 * in ShadowDataFileManager's map.
 */
package com.brabeza.spv.data.shadowData;

/**
 * A note kept for one entry of the project: an icon and a text.
 */
public class Annotation {
    private final long id;
    private final String iconName;
    private final String text;

    public Annotation(long id, String iconName, String text) {
        this.id = id;
        this.iconName = iconName;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getIconName() {
        return iconName;
    }

    public String getText() {
        return text;
    }
}
