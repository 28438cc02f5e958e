/*
 * Shows one reused modal dialog that asks for either a date or a duration, and keeps the outcome
 * in static fields for the caller to read after the dialog closes. A caller invokes show, which
 * creates the dialog on first use, records the mode and calls layoutAndShow to rebuild the content
 * and block until it is hidden. The two buttons route to actionPerformed, which sets status, input
 * and, in date mode, the parsed date, and getStatus, getInput and getDate then return them. Button
 * labels and prompt pieces come from a string table built at class load through two
 * character-masking helpers.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

public class DateEntryDialog extends JDialog implements ActionListener {


    /**
     * One dialog shared by every call; show creates it, so show must run before layoutAndShow,
     * which dereferences it directly.
     */
    static private DateEntryDialog instance = null;

    /**
     * Picks which prompt layoutAndShow builds and how actionPerformed handles an OK press.
     */
    static private DisplayMode mode = DisplayMode.DATE;

    static private JTextField dateField;

    /**
     * Only the OK branch assigns this, so after a Cancel it still holds the text from an earlier
     * OK.
     */
    static private String input = "";

    /**
     * Set only in DATE mode, and parseDate relies on layoutAndShow having set it before OK is
     * pressed.
     */
    static private SimpleDateFormat dateFormat = null;

    static private Date result = null;

    public DateEntryDialog(Frame aFrame) {
        super(aFrame, "", true);
    }

    public static void show(Component aParent, DisplayMode modeType) {
        Frame frame = JOptionPane.getFrameForComponent(aParent);

        // Created once; later calls reuse this dialog and the owner frame from the first call.
        if (instance == null) {
            instance = new DateEntryDialog(frame);
            instance.setSize(200, 100);
        }

        mode = modeType;
        instance.setLocationRelativeTo(frame);
        layoutAndShow();
    }

    public static void layoutAndShow() {

        // Clearing the old content lets each call rebuild the layout for the current mode instead
        // of stacking new panels on the previous ones.
        instance.getContentPane().removeAll();
        instance.setModal(true);

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        panel.add(Box.createHorizontalGlue());

        JButton okButton = createButton(okText);
        JButton cancelButton = createButton(cancelText);

        panel.add(okButton);
        panel.add(Box.createRigidArea(new Dimension(10, 0)));
        panel.add(cancelButton);

        dateField = new JTextField(10);
        dateField.setMaximumSize(new Dimension(60, 18));

        // Reset before showing so that closing the window without a button leaves getStatus at
        // CANCELED and getDate at null.
        result = null;
        status = CANCELED;
        JLabel promptLabel = new JLabel();
        switch (mode) {
            case DATE:
                instance.setTitle(Messages.getMessage(strings[1]));
                dateFormat = DateFormats.getDateFormat();
                // The prompt shows the pattern upper-cased, so a pattern of dd/MM/yyyy appears as
                // DD/MM/YYYY.
                String pattern = dateFormat.toPattern().toUpperCase();
                promptLabel.setText(Messages.getMessage(strings[2])
                        + strings[5]
                        + pattern + strings[4]);
                break;

            case DURATION:
                instance.setTitle(Messages.getMessage(strings[7]));
                dateField.setInputVerifier(new DateInputVerifier());
                NumberFormat format = SPVFrame.getDocument().getNumberFormat();
                String durationSample = "";
                if (format != null) {
                    // Takes the first character of the formatted 1.0, so output such as 1,00
                    // yields the sample 1; with no format the sample stays empty.
                    durationSample = format.format(1.0).substring(0, 1);
                }

                promptLabel.setText(Messages.getMessage(strings[3])
                        + strings[5]
                        + durationSample + strings[4]);
                break;
        }

        // put the prompt in larger font
        promptLabel.setFont(new Font(promptLabel.getFont().getName(),
                Font.PLAIN, promptLabel.getFont().getSize() + 2));

        TabPanel dateEntryPanel = new TabPanel(new Dimension(190, 30),
                0, 5);
        dateEntryPanel.add(promptLabel);
        dateEntryPanel.addComponent(Box.createHorizontalGlue());
        dateEntryPanel.add(dateField);

        // Layout the components
        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        instance.getContentPane().add(dateEntryPanel, BorderLayout.CENTER);
        instance.getContentPane().add(panel, BorderLayout.SOUTH);

        instance.setSize(200, 100);
        instance.setResizable(false);
        // Makes the Enter key press OK.
        instance.getRootPane().setDefaultButton(okButton);

        // The dialog is modal, so this call blocks until actionPerformed hides it, and the static
        // results are final by the time show returns.
        instance.setVisible(true);

    }

    private static JButton createButton(String label) {
        JButton button = new JButton(label);
        // The command equals the label, which is what lets actionPerformed tell the buttons apart
        // by comparing against okText and cancelText.
        button.setActionCommand(label);
        button.addActionListener(instance);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();

        if (command.equals(cancelText)) {
            status = CANCELED;
            setVisible(false);
            return;
        }
        if (command.equals(okText)) {
            input = dateField.getText();
            switch (mode) {
                case DATE:
                    result = parseDate(input);
                    // Unparseable text yields a null result, which is reported as CANCELED even
                    // though OK was pressed.
                    status = null == result ? CANCELED : COMMITTED;
                    setVisible(false);
                    break;
                case DURATION:
                    // Duration text is not parsed here; the caller reads the raw text through
                    // getInput.
                    status = COMMITTED;
                    setVisible(false);
                    break;
            }

        }
    }

    private static Date parseDate(String s) {
        try {
            // SimpleDateFormat.parse(String) reads from the start of the text and need not consume
            // all of it, so trailing characters after a valid date are ignored.
            return dateFormat.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getStatus() {
        return status;
    }

    public static String getInput() {
        return input;
    }

    public static Date getDate() {
        return result;
    }

    //------------------------------------------------------------------
    // constants
    static final private int CANCELED = 2;
    static final private int COMMITTED = 1;

    static final private String cancelText = Messages.getMessage(fromXorChars(toXorChars("")));
    static final private String okText = Messages.getMessage(fromXorChars(toXorChars("")));

    static private int status = CANCELED;

    //--------------------------------------------------------
    // encoded string table, decoded when the class loads
    private static final String[] strings = {
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
    };

    // single-character strings get an extra mask on their only character
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        // The 0x7a mask applies only to one-character arrays; longer strings pass through
        // unchanged before fromXorChars.
        if (chars.length == 1) {
            chars[0] ^= 0x7a;
        }
        return chars;
    }

    private static String fromXorChars(char[] chars) {
        // The key cycles by position modulo 5, so positions 0, 5 and 10 use 59 and position 1 uses
        // 44; XOR with the same key twice restores a character.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one instance.
        return new String(chars).intern();
    }

}
