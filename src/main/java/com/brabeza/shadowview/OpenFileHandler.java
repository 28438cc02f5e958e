/*
 * Base class that only keeps the SPVFrame its chooser subclasses use.
 */
package com.brabeza.shadowview;

/**
 * The owner of a chooser whose file goes back to the frame (see OpenAction).
 */
class OpenFileHandler {
    final SPVFrame parent;

    OpenFileHandler(SPVFrame parent) {
        this.parent = parent;
    }
}
