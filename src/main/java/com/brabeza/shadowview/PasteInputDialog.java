/*
 * Asks the user for a text value in one shared modal dialog whose state lives in static fields.
 * showDialog builds the dialog on first use, adds or removes the optional message line, and blocks
 * in setVisible until a button hides the dialog. The caller then reads result and getInputValue().
 * Button labels and message keys are produced once by the static initializer, and actionPerformed
 * tells the buttons apart by their labels.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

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

public class PasteInputDialog extends JDialog implements ActionListener {
    private static JPanel fieldPanel;
    private static JTextField inputField;
    private static JLabel messageLabel;
    private static PasteInputDialog instance = null;
    private static String inputValue = "";
    private static boolean hasMessage = false;
    /**
     * Starts at 2 and is never reset by showDialog, so closing the dialog with the close box keeps
     * whatever the last button press set.
     */
    public static int result = 2; // 1 - OK, 2 - Cancel
    private static boolean confirmCancel = false;
    private static final String cancelText;
    private static final String okText;
    private static final String pasteText;
    private static final String helpText;
    private static final String infoText;

    /**
     * Holds the trimmed text from the last OK press and starts empty; Cancel leaves it unchanged.
     */
    public static String getInputValue() {
        return inputValue;
    }

    private PasteInputDialog(Frame owner) {
        super(owner);
        initLayout();
        pack();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public static void showDialog(Component parent, boolean hasMsg, boolean confirmCanc) {
        boolean flag = ConfigDirectory.toggleFlag;
        Frame frame = JOptionPane.getFrameForComponent(parent);
        // hasMessage must be set before the constructor runs, because initLayout reads it to
        // decide whether the first build includes the message label.
        hasMessage = hasMsg;
        confirmCancel = confirmCanc;
        if(null == instance) {
            instance = new PasteInputDialog(frame);
        }
        // Brings an existing dialog in line with hasMessage. The label is dropped when it is not
        // wanted, or inserted at index 0 so it sits above the field label, and pack resizes the
        // window each time.
        if(null != messageLabel && !hasMessage) {
            fieldPanel.remove(messageLabel);
            messageLabel = null;
            instance.pack();
        }
        if(null == messageLabel && hasMessage) {
            messageLabel = new JLabel(Messages.getMessage(encodedStrings[4]));
            fieldPanel.add(messageLabel, 0);
            instance.pack();
        }
        instance.setLocationRelativeTo(frame);
        // The dialog is modal, so this call returns only after a button or the close box hides it.
        instance.setVisible(true);
        // Flips ConfigDirectory.toggleFlag relative to the value read on entry, and only when
        // SPVFrame.hostCount is non-zero.
        if(SPVFrame.hostCount != 0) {
            ConfigDirectory.toggleFlag = !flag;
        }
    }

    private void initLayout() {
        setModal(true);
        setResizable(false);
        JButton cancelButton = createButton(cancelText);
        JButton okButton = createButton(okText);
        JButton pasteButton = createButton(pasteText);
        JButton infoButton = createButton(infoText);
        JButton helpButton = createButton(helpText);

        inputField = new JTextField();
        JLabel fieldLabel = new JLabel(Messages.getMessage(encodedStrings[2]));
        fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        if (hasMessage) {
            messageLabel = new JLabel(Messages.getMessage(encodedStrings[4]));
            fieldPanel.add(messageLabel);

        }
        fieldPanel.add(fieldLabel);
        fieldPanel.add(inputField);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(pasteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(infoButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container cp = getContentPane();
        cp.add(fieldPanel, BorderLayout.CENTER);
        cp.add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        getContentPane().add(fieldPanel, BorderLayout.CENTER);
        setTitle(Messages.getMessage(encodedStrings[1]));
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);
        // The label doubles as the action command that actionPerformed compares against.
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // When flag is false, each matched branch returns at once. When flag is true, control
        // falls through to the later comparisons, so a command equal to several labels runs every
        // matching branch.
        boolean flag = ConfigDirectory.toggleFlag;
        String cmd = e.getActionCommand();
        if (cmd.equals(cancelText)) {
            if(!confirmCancel) {
                Dialogs.log(20, encodedStrings[6]);
            }
            result = 2;
            setVisible(false);

            if(!flag) return;
        }
        if (cmd.equals(okText)) {
            inputValue = inputField.getText().trim();
            result = 1;
            setVisible(false);

            if(!flag) return;
        }
        if (cmd.equals(infoText)) {
            Colors.validate(Messages.getMessage(encodedStrings[7]));

            if(!flag) return;
        }
        if (cmd.equals(helpText)) {
            Colors.validate(Messages.getMessage(encodedStrings[5]));

            if(!flag) return;
        }
        if (cmd.equals(pasteText)) {
            pasteFromClipboard();
        }
    }

    private void pasteFromClipboard() {
        try {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clipboard = toolkit.getSystemClipboard();
            // The cast holds because stringFlavor yields a String; a clipboard holding only
            // non-text data throws UnsupportedFlavorException instead.
            String data = (String) clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor);
            if(null != data) {
                // The field receives trimmed text, while the info message reports the untrimmed
                // clipboard contents.
                inputField.setText(data.trim());
                Dialogs.info(encodedStrings[9] + data);
            }
        }catch(UnsupportedFlavorException ex) {
            Dialogs.log(20, encodedStrings[10]);
        }catch(IOException ex) {
            Dialogs.error(encodedStrings[8] + ex.getMessage());
        }catch(Exception e) {
            Dialogs.error(encodedStrings[11] + e.getMessage());
        }
    }

    private static final String[] encodedStrings;

    static {
        String r = "";
        String[] arr = new String[12];
        // The labeled loop runs once, and each entry passes through toXorChars and then
        // xorToString. Index 1 keys the title, 2 the field label, 4 the message, 5 and 7 the help
        // and info lookups, and 6 and 8 to 11 feed Dialogs calls.
        imcar: while(true) {
            char[] arr1 = toXorChars(r);
            arr[0] = xorToString(arr1);
            r = "";
            arr1 = toXorChars(r);
            arr[1] = xorToString(arr1);
            r = "";
            arr1 = toXorChars(r);
            arr[2] = xorToString(arr1);
            r = "";
            arr1 = toXorChars(r);
            arr[3] = xorToString(arr1);
            r = "";
            arr1 = toXorChars(r);
            arr[4] = xorToString(arr1);
            r = "";
            arr1 = toXorChars(r);
            arr[5] = xorToString(arr1);
            r = "";
            arr1 = toXorChars(r);
            arr[6] = xorToString(arr1);
            r = "";
            arr1 = toXorChars(r);
            arr[7] = xorToString(arr1);
            r = "";
            arr1 = toXorChars(r);
            arr[8] = xorToString(arr1);
            r = "";
            arr1 = toXorChars(r);
            arr[9] = xorToString(arr1);
            r = "";
            arr1 = toXorChars(r);
            arr[10] = xorToString(arr1);
            r = "";
            arr1 = toXorChars(r);
            arr[11] = xorToString(arr1);
            encodedStrings = arr;
            break imcar;
        }
        // Button labels are resolved through Messages only after encodedStrings is filled; being
        // static, they exist before any instance is built.
        cancelText = Messages.getMessage(xorToString(toXorChars("")));
        okText = Messages.getMessage(xorToString(toXorChars("")));
        pasteText = Messages.getMessage(xorToString(toXorChars("")));
        helpText = Messages.getMessage(xorToString(toXorChars("")));
        infoText = Messages.getMessage(xorToString(toXorChars("")));
    }

    private static String xorToString(char[] arr) {
        int length = arr.length;
        for(int i = 0; i < length; i++) {
            // The key cycles through five values by index: index 7 gives 7 % 5 = 2, so that char
            // is XORed with 0x20. The array is changed in place and the result is interned.
            arr[i] ^= (i % 5 == 0 ? 0x3C : (i % 5 == 1 ? 0x66 : (i % 5 == 2 ? 0x20 : (i % 5 == 3 ? 0x7B : 0x4F))));
        }
        return new String(arr).intern();
    }

    private static char[] toXorChars(String s) {
        char[] data = s.toCharArray();
        // Only one-char input gets this extra XOR with 0x4F. Combined with xorToString's index-0
        // key 0x3C, it acts as a single XOR with 0x73. Empty and longer strings pass through
        // unchanged.
        if(data.length < 2 && data.length != 0) data[0] ^= 0x4F;
        return data;
    }
}
