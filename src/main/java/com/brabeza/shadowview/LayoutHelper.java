/*
 * The constructor takes a FilterDialog, and the class holds no state.
 */
package com.brabeza.shadowview;

/**
 * The layout of the filter dialog, made once the dialog is packed.
 */
public class LayoutHelper {
    public LayoutHelper(FilterDialog dialog) {
    }
}
