/*
 * Gives true only for non-empty trimmed text that the number format reads to its very end; any
 * other text keeps the focus in the field.
 */
package com.brabeza.shadowview;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts a duration field only when its whole text is a number in the document's number format.
 */
public class DateInputVerifier extends InputVerifier {
    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextField) input).getText().trim();
        NumberFormat format = SPVFrame.getDocument().getNumberFormat();
        if (format == null) {
            // Without a document format, the default locale's number format is used.
            format = NumberFormat.getNumberInstance();
        }
        ParsePosition position = new ParsePosition(0);
        // parse moves the position to the first character it cannot use and leaves it at 0 when
        // nothing parses, so no exception needs handling.
        format.parse(text, position);
        // "12.5x" stops at index 4 of length 5 and is rejected; empty text also gives index 0
        // equal to length 0, hence the length test.
        return text.length() > 0 && position.getIndex() == text.length();
    }
}
