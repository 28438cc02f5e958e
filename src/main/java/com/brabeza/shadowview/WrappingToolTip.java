/*
 * Wraps long text as HTML lines joined by br tags. Each line breaks at the last space within the
 * limit, or mid-word when there is none.
 */
package com.brabeza.shadowview;

import javax.swing.JToolTip;

/**
 * A tooltip that breaks its text into lines of at most the given length.
 */
public class WrappingToolTip extends JToolTip
{
    /**
     * Zero or less turns wrapping off.
     */
    private int lineLength = 0;

    public void setLineLength(int lineLength) {
        // Applies from the next setTipText call; text already set is not wrapped again.
        this.lineLength = lineLength;
    }

    @Override
    public void setTipText(String tipText) {
        if (null == tipText || lineLength <= 0 || tipText.length() <= lineLength) {
            super.setTipText(tipText);
            return;
        }

        StringBuilder text = new StringBuilder("<html>");
        int lineStart = 0;
        while (tipText.length() - lineStart > lineLength) {
            // Searches back from lineStart + lineLength. Example: with a limit of 10, "alpha beta
            // gamma" breaks at the space at index 10, giving "alpha beta", and the remaining
            // "gamma" fits on the last line.
            int lineEnd = tipText.lastIndexOf(' ', lineStart + lineLength);
            // When there is no space after lineStart within reach, the line is cut at exactly the
            // limit, so the loop always moves forward.
            if (lineEnd <= lineStart) {
                lineEnd = lineStart + lineLength;
            }
            text.append(escape(tipText.substring(lineStart, lineEnd).trim())).append("<br>");
            lineStart = lineEnd;
        }
        text.append(escape(tipText.substring(lineStart).trim())).append("</html>");
        super.setTipText(text.toString());
    }

    private static String escape(String line) {
        // The ampersand is replaced first so that the entities added for < and > are not escaped a
        // second time.
        return line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
