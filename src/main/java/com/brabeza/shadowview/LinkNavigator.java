/*
 * Tracks a current position in a list of HistoryEntry items and marks the current item in an
 * editor pane. select, next, previous and selectAt change index, then call highlight. highlight
 * removes every existing LinkHighlightPainter highlight and adds one over the current item's span.
 * The pane's highlighter must be a LinkHighlighter and the list must hold HistoryEntry objects, or
 * the casts throw. The no-argument constructor leaves items null, so navigation needs the Vector
 * constructor.
 */
package com.brabeza.shadowview;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

public class LinkNavigator {

    /**
     * A raw Vector whose elements are cast to HistoryEntry when read.
     */
    private Vector items = null;
    /**
     * Starts at 0, so highlighting before any selection marks the first item.
     */
    private int index = 0;

    public LinkNavigator() {
    }

    public LinkNavigator(Vector items) {
        this.items = items;
    }

    // --------------------------------------------------------------------------------------------
    // Properties and their access methods

    public Vector getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    // --------------------------------------------------------------------------------------------
    // Given an item index, sets current index and updates result text pane

    public void select(JEditorPane resultTextPane, int index) {
        // An index at or past the end is rejected with IllegalArgumentException, and the current
        // index is left unchanged.
        if (index >= items.size())
            throw new IllegalArgumentException(texts[1]);
        this.index = index;
        highlight(resultTextPane);
    }

    // --------------------------------------------------------------------------------------------
    // Selects next item in a cyclical order

    public void next(JEditorPane resultTextPane) {
        // Wraps from the last item to the first: with 3 items, index 2 becomes 0.
        index = (index == items.size() - 1) ? 0 : index + 1;
        highlight(resultTextPane);
    }

    // --------------------------------------------------------------------------------------------
    // Selects previous item in a cyclical order

    public void previous(JEditorPane resultTextPane) {
        // Wraps from the first item to the last: with 3 items, index 0 becomes 2.
        index = (index == 0) ? items.size() - 1 : index - 1;
        highlight(resultTextPane);
    }

    // --------------------------------------------------------------------------------------------
    // Selects item at given position, if possible

    public void selectAt(ResultPane resultPane, int position) {
        // The first entry whose inclusive start-to-end range contains position wins. A position
        // outside every item leaves the index and the highlight unchanged. Passing resultPane to
        // highlight means ResultPane is a JEditorPane type.
        int itemIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            HistoryEntry item = (HistoryEntry) items.get(i);
            if (item.getStart() <= position && item.getEnd() >= position) {
                itemIndex = i;
                break;
            }
        }
        if (itemIndex >= 0) {
            index = itemIndex;
            highlight(resultPane);
        }
    }

    // --------------------------------------------------------------------------------------------
    // Highlights current item in the result pane

    public void highlight(JEditorPane resultTextPane) {

        LinkHighlighter highlighter = (LinkHighlighter) resultTextPane.getHighlighter();
        Highlighter.Highlight[] highlights = highlighter.getHighlights();

        // Only link highlights are removed; highlights from other painters remain.
        for (int i = 0; i < highlights.length; i++) {
            Highlighter.Highlight h = highlights[i];
            if (h.getPainter() instanceof LinkHighlightPainter)
                highlighter.removeHighlight(h);
        }

        HistoryEntry item = (HistoryEntry) items.get(index);
        try {
            int start = item.getStart();
            // The end is derived from the text length, not getEnd: start 40 with text "abc" gives
            // 40 to 43.
            int end = start + item.getText().length();
            highlighter.addLinkHighlight(start, end);
        } catch (BadLocationException e) {
            Dialogs.showError(texts[0] + e.getMessage());
        }
    }

    // Restores a stored string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 31;
                    break;
                case 1:
                    mask = 24;
                    break;
                case 2:
                    mask = 39;
                    break;
                case 3:
                    mask = 21;
                    break;
                default:
                    mask = 88;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }

    private static final String[] texts = new String[2];
    static {
        texts[0] = decode("");
        texts[1] = decode("");
    }
}
