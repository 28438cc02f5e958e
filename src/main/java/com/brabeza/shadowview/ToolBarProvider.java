/*
 * Implementers return an array of JToolBar objects.
 */
package com.brabeza.shadowview;

import javax.swing.JToolBar;

/**
 * A view that brings its own tool bars.
 */
public interface ToolBarProvider
{
    JToolBar[] getToolBars();
}
