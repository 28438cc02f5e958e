/*
 * A KeyAdapter that overrides no method, so key events cause no action.
 */
package com.brabeza.shadowview;

import java.awt.event.KeyAdapter;

class FrameKeyListener extends KeyAdapter {
    FrameKeyListener(SPVFrame frame) {
    }
}
