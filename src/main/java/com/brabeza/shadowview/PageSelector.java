/*
 * mode is static, so every selector shares it and PagePreview reads it directly; setMode stores
 * any value unchecked and repaints only this preview.
 */
package com.brabeza.shadowview;

/**
 * Holds how many pages the preview shows: 0 one, 1 two, 2 all.
 */
public class PageSelector {
    static int mode = 0;
    private final PagePreview preview;

    public PageSelector(PagePreview preview) {
        this.preview = preview;
    }

    public void setMode(int value) {
        mode = value;
        preview.repaint();
    }
}
