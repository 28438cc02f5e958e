/*
 * A ten-column text field, filled with the given date in the shared date format when there is one.
 * It listens to its own document and tells the transaction panel, statically, whether the field
 * holds text.
 */
package com.brabeza.shadowview;

import java.util.Date;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A date entry field of the transaction panel; typing into it marks the entry as changed.
 */
class DateField extends JTextField implements DocumentListener {
    final TransactionEntryPanel owner;

    DateField(TransactionEntryPanel owner, Date date) {
        super(10);
        this.owner = owner;
        if (date != null) {
            setText(DateFormats.getDateFormat().format(date));
        }
        // The listener is added after the initial text is set, so filling in the date does not
        // count as a change.
        getDocument().addDocumentListener(this);
    }

    public void insertUpdate(DocumentEvent e) {
        // Any insertion means there is text; a removal passes whether any is left, so clearing the
        // field passes false.
        TransactionEntryPanel.updateCancelText(true);
    }

    public void removeUpdate(DocumentEvent e) {
        TransactionEntryPanel.updateCancelText(getText().length() > 0);
    }

    /**
     * Attribute changes do not alter the text, so nothing is reported.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
