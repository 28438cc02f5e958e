/*
 * Shows a single shared, modal dialog in which the user types a date in the format taken from
 * Settings. Callers use the static show method. It creates the instance on first use, replaces the
 * formatter, refreshes the hint and prompt, pre-fills the field, resets result to 2 and blocks in
 * setVisible(true) until the dialog hides. The caller then reads result and, when it is 1, calls
 * parseDate. actionPerformed handles both buttons: cancel stores 2 and hides the dialog, while OK
 * hides it and stores 1 only if the formatter can parse the text. dateField and formatter are
 * static and set by the instance and by show, so parseDate needs show to have run first.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import com.brabeza.spv.Colors;

// Allows a user to choose date in a modal dialog

public class DateDialog extends JDialog implements ActionListener {

    /**
     * Created on the first call to show and reused afterwards, so its components persist between
     * calls.
     */
    private static DateDialog instance = null;
    /**
     * These labels and the error text are resolved through Messages during class initialization.
     * actionPerformed tells the buttons apart by comparing the event's action command with
     * cancelText and okText.
     */
    private static final String errorText;
    private static final String okText;
    private static final String cancelText;
    // 1 after a confirmed date, 2 after cancel
    public static int result = 2;

    private JPanel inputPanel;
    /**
     * Static so that the static parseDate can read it without an instance.
     */
    private static JTextField dateField;
    /**
     * Replaced on every show with the current Settings format and null before the first show.
     */
    private static SimpleDateFormat formatter;
    private JLabel promptLabel;
    private JLabel hintLabel;

    // -------------------------------------------------------------------------------------

    public DateDialog() throws HeadlessException {
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);

        buildPanel();
        getContentPane().add(inputPanel, BorderLayout.CENTER);
        pack();
        // After packing, only the width is widened by 25 pixels, so a packed 200x120 dialog
        // becomes 225x120.
        int width = (int) getSize().getWidth();
        int height = (int) getSize().getHeight();
        width+=25;
        setSize(width,height);
        // Hiding rather than disposing keeps the shared instance reusable. Closing the window this
        // way leaves result at the 2 that show set.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    // ------------------------------------------------------------------------------------------

    private void buildPanel() {
        inputPanel = new JPanel();
        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
        inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        promptLabel = new JLabel();
        promptLabel.setAlignmentX(LEFT_ALIGNMENT);
        inputPanel.add(promptLabel);
        inputPanel.add(Box.createVerticalStrut(5));
        dateField = new JTextField();
        inputPanel.add(dateField);
        dateField.setAlignmentX(LEFT_ALIGNMENT);
        inputPanel.add(Box.createVerticalStrut(5));
        // This initial text is replaced by updateHint on every show.
        hintLabel = new JLabel(texts[0]);
        Font labelFont = hintLabel.getFont();
        Font italicFont = new Font(labelFont.getName(), Font.ITALIC, labelFont.getSize());
        hintLabel.setFont(italicFont);
        inputPanel.add(hintLabel);

        inputPanel.add(Box.createVerticalStrut(15));

        JButton cancelButton = Colors.createButton(cancelText, this);
        JButton okButton = Colors.createButton(okText, this);

        // Sets up the button panel and aligns buttons to the right

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPane = getContentPane();
        contentPane.add(inputPanel, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        // Pressing Enter in the field triggers the OK branch, including validation.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Returns null when the text cannot be parsed. DateFormat.parse(String) reads from the start
     * and may accept a valid leading part, ignoring trailing characters.
     */
    public static Date parseDate() {
        String text = dateField.getText();
        Date date = null;
        if (text != null) {
            try {
                date = formatter.parse(text);
            } catch (ParseException e) {
            }
        }
        return date;
    }

    // --------------------------------------------------------------------------------------------
    // Updates hint with an example date in the current format

    private void updateHint() {
        // Calendar.set changes only year, month and day, so the time fields keep the current time.
        // The hint shows how the current format renders a fixed sample date.
        Calendar sample = Calendar.getInstance();
        sample.set(2007, Calendar.DECEMBER, 30);
        hintLabel.setText(Messages.getMessage(texts[4]) + texts[5] +
                formatter.format(sample.getTime()));
    }

    // --------------------------------------------------------------------------------------------
    // Processes button clicks

    @Override
    public void actionPerformed(ActionEvent arg) {
        String command = arg.getActionCommand();
        if (command.equals(cancelText)) {
            // When ControlFlags.fallThrough is true, cancel does not return here. Control then
            // skips the OK check, since the command differs, and reaches the final
            // setVisible(false).
            result = 2;
            if (!ControlFlags.fallThrough) {
                setVisible(false);
                return;
            }
        }
        if (command.equals(okText)) {

            // An invalid entry keeps the dialog open so the user can correct it, and result stays
            // 2.
            if (!isValidDate()) {
                JOptionPane.showMessageDialog(SPVFrame.instance, errorText);
                return;
            }
            result = 1;
        }
        setVisible(false);
    }

    /**
     * Uses the same parse as parseDate but returns a flag. Any exception thrown while reading or
     * parsing counts as invalid.
     */
    private boolean isValidDate() {
        try {
            String text = dateField.getText();
            formatter.parse(text);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // --------------------------------------------------------------------------------------------
    // Main external method for showing the dialog with a given date and prompt

    public static void show(Date date, String header) {
        if (instance == null)
            instance = new DateDialog();

        // Updates date format


        formatter = new SimpleDateFormat(Settings.getInstance().getDateFormat());
        // This must follow the formatter assignment, because the hint is rendered with the new
        // format.
        instance.updateHint();
        instance.promptLabel.setText(header);

        String text = "";

        // A null date leaves the field empty.
        if (date != null)
            text = formatter.format(date);
        dateField.setText(text);

        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(frame);
        // Reset before showing so that closing the window without a button still reports 2. On a
        // modal dialog, setVisible(true) returns only after the dialog is hidden.
        result = 2;
        instance.setVisible(true);

    }

    // Restores a stored string literal
    private static String decode(String s) {
        // Single-character strings get an extra XOR with 0x73 before the cycle, so their one
        // character is effectively XORed with 81 ^ 0x73 = 34. Longer strings use only the
        // five-mask cycle by position modulo 5.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x73;
        }
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 81;
                    break;
                case 1:
                    mask = 23;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 86;
                    break;
                default:
                    mask = 115;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }



    /**
     * Filled in the same static block as the button labels and the error text, during class
     * initialization.
     */
    private static final String[] texts = new String[6];
    static {
        texts[0] = decode("");
        texts[1] = decode("");
        texts[2] = decode("");
        texts[3] = decode("");
        texts[4] = decode("");
        texts[5] = decode("");
        cancelText = Messages.getMessage(decode(""));
        okText = Messages.getMessage(decode(""));
        errorText = Messages.getMessage(decode(""));
    }
}
