/*
 * Holds the fixed look of one table cell: font, size, bold, italic, underline and both colours,
 * all set at construction. Only the font name is resolved late. A null name makes getFontName ask
 * MainWindow on every call, so such a style follows the document's font.
 */
package com.brabeza;

import java.awt.Color;

/**
 * How a cell is drawn: font, weight, slant, underline and colours. A null font name means the document's font.
 */
public class CellStyle {
    private final String fontName;
    private final int fontSize;
    private final boolean bold;
    private final boolean italic;
    private final boolean underlined;
    private final Color foreground;
    private final Color background;

    public CellStyle(String fontName, int fontSize, boolean bold, boolean italic, boolean underlined,
            Color foreground, Color background) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.foreground = foreground;
        this.background = background;
    }

    public String getFontName() {
        // A style built with its own font name keeps that name whatever the document font becomes.
        return fontName != null ? fontName : MainWindow.getFontName();
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public Color getForeground() {
        return foreground;
    }

    public Color getBackground() {
        return background;
    }
}
