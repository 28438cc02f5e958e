/*
 * Keeps one painter in the colour given at construction and uses it for every link highlight.
 */
package com.brabeza.shadowview;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/**
 * The highlighter of a result page: marks the current link in the given colour.
 */
public class LinkHighlighter extends DefaultHighlighter
{
    private final LinkHighlightPainter painter;

    public LinkHighlighter(Color color)
    {
        painter = new LinkHighlightPainter(color);
    }

    public void addLinkHighlight(int start, int end) throws BadLocationException
    {
        // Throws BadLocationException for offsets outside the document; earlier highlights are not
        // removed here.
        addHighlight(start, end, painter);
    }
}
