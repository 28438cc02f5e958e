/*
 * A DefaultHighlightPainter with a fixed colour and no behaviour of its own.
 */
package com.brabeza.shadowview;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/**
 * Paints the marker of the current link of a result page.
 */
public class LinkHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter
{
    public LinkHighlightPainter(Color color)
    {
        super(color);
    }
}
