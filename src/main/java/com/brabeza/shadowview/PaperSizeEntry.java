/*
 * Pairs a display name, taken from the alias argument, with a javax.print MediaSizeName; only
 * those two are read back here.
 */
package com.brabeza.shadowview;

import javax.print.attribute.standard.MediaSizeName;

/**
 * A friendly name for one paper size.
 */
class PaperSizeEntry {
    private final String name;
    private final String displayName;
    private final MediaSizeName mediaSizeName;

    PaperSizeEntry(PrintSetupPanel owner, String name, String alias, MediaSizeName size) {
        this.name = name;
        this.displayName = alias;
        this.mediaSizeName = size;
    }

    MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }

    String getDisplayName() {
        return displayName;
    }
}
