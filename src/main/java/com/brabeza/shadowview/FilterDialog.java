/*
 * A modal dialog, built once and reused, in which the user picks one value of a table column to
 * filter on. show stores the ValueSource and column in static fields, resets result and the
 * selected value, builds the dialog on first use, refills the combo with the column's distinct
 * values and then blocks in setVisible until OK or Cancel hides it; callers then read result and
 * getSelectedValue. The combo offers a blank entry, the allLabel entry, which unlocks a free-text
 * field, and then each distinct value in the order its first row appears. All state is static, so
 * one dialog instance serves every caller.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FilterDialog extends JDialog implements ActionListener {
    private static FilterDialog instance;
    /**
     * Reset to JOptionPane.CANCEL_OPTION on every show; set to 1 only when OK is pressed with a
     * non-blank value.
     */
    public static int result;
    private static final String cancelCommand;
    private static final String okCommand;
    private static final String allLabel;
    private static JPanel valuePanel;
    private static JComboBox comboBox;
    private static JTextField textField;
    private static ValueSource source;
    private static String selectedValue;
    private static LayoutHelper layout;
    /**
     * Index of the column whose values fill the combo; -1 until show is first called.
     */
    public static int column;
    /**
     * Six decoded constants: strings[2] and strings[5] are passed to Messages as keys, and
     * strings[0] is appended to the label text as it stands.
     */
    private static final String[] strings;

    static {
        // the string constants are stored XOR-encoded and decoded once on class load
        String[] str_arr=new String[6];
        String[] str_arr2 = str_arr;
        String cancel = null;
        String ok = null;
        String all = null;
        String str = "";
        int i = -1;
        // Each pass XORs str with a key chosen by position modulo 5 (a one-character string first
        // gets an extra XOR with 0x50), then stores the result in the slot selected by i: the
        // first pass, with i=-1, goes to default and fills strings[0], and i=0 to 4 fill slots 1
        // to 5. After slot 5 the inner loop decodes three more keys and resolves them through
        // Messages, for cancel, ok and all in that order, and then leaves the whole block through
        // break decode.
        decode:
        while (true) {
            char[] ar = str.toCharArray();
            int c = i;
            char[] ar2 = ar;
            if (ar2.length == 1) {
                ar2[0] ^= 0x50;
            }
            for (int n = 0; n < ar2.length; n++) {
                int key;
                switch (n % 5) {
                    case 0:
                        key = 71;
                        break;
                    case 1:
                        key = 35;
                        break;
                    case 2:
                        key = 46;
                        break;
                    case 3:
                        key = 95;
                        break;
                    default:
                        key = 80;
                        break;
                }
                ar2[n] = (char) (ar2[n] ^ key);
            }
            String strFinal = new String(ar2).intern();
            switch (c) {
                case 0:
                    str_arr2[1] = strFinal;
                    str_arr2 = str_arr;
                    str = "";
                    i = 1;
                    break;
                case 1:
                    str_arr2[2] = strFinal;
                    str_arr2 = str_arr;
                    str = "";
                    i = 2;
                    break;
                case 2:
                    str_arr2[3] = strFinal;
                    str_arr2 = str_arr;
                    str = "";
                    i = 3;
                    break;
                case 3:
                    str_arr2[4] = strFinal;
                    str_arr2 = str_arr;
                    str = "";
                    i = 4;
                    break;
                case 4:
                    str_arr2[5] = strFinal;
                    instance=null;
                    // The static dialog fields are reset partway through decoding, so result
                    // starts out as CANCEL_OPTION and column as -1.
                    result=JOptionPane.CANCEL_OPTION;
                    str="";
                    i=-1;
                    while (true) {
                        char[] ar3 = str.toCharArray();
                        if (ar3.length == 1) {
                            ar3[0] ^= 0x50;
                        }
                        for (int n = 0; n < ar3.length; n++) {
                            int key;
                            switch (n % 5) {
                                case 0:
                                    key = 71;
                                    break;
                                case 1:
                                    key = 35;
                                    break;
                                case 2:
                                    key = 46;
                                    break;
                                case 3:
                                    key = 95;
                                    break;
                                default:
                                    key = 80;
                                    break;
                            }
                            ar3[n] = (char) (ar3[n] ^ key);
                        }
                        String strFinal2 = new String(ar3).intern();
                        switch (i) {
                            case 0:
                                ok=Messages.getMessage(strFinal2);
                                str="";
                                i=1;
                                break;
                            case 1:
                                all=Messages.getMessage(strFinal2);
                                valuePanel = null;
                                comboBox = null;
                                textField = null;
                                source=null;
                                selectedValue = null;
                                layout=null;
                                column=-1;
                                break decode;
                            default:
                                cancel=Messages.getMessage(strFinal2);
                                str="";
                                i=0;
                                break;
                        }
                    }
                default:
                    str_arr2[0] = strFinal;
                    str_arr2 = str_arr;
                    str = "";
                    i = 0;
                    break;
            }
        }
        strings = str_arr;
        cancelCommand = cancel;
        okCommand = ok;
        allLabel = all;
    }

    FilterDialog() {
        // SPVFrame.instance is the owner, so the dialog belongs to the main frame.
        super(SPVFrame.instance);
        boolean b = DebugFlags.enabled;
        setModal(true);
        setResizable(false);
        buildUi();
        Container c = this.getContentPane();
        c.add(valuePanel, BorderLayout.CENTER);

        // The dialog is packed to its preferred size and then made 25 pixels wider at the same
        // height; LayoutHelper is created after pack so it sees the packed dialog.
        pack();
        layout = new LayoutHelper(this);
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // HIDE_ON_CLOSE keeps the single instance for reuse; closing from the title bar leaves
        // result as the CANCEL_OPTION set by show.
        super.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Messages.getMessage(strings[5]));
        if (SPVFrame.hostCount != 0) {
            DebugFlags.enabled = !b;
        }
    }

    public static void show(ValueSource source, int column) {
        FilterDialog.source = source;
        FilterDialog.column = column;
        // Because the reset happens before the dialog is shown, any way of closing it other than a
        // valid OK reports cancel.
        result = JOptionPane.CANCEL_OPTION;
        selectedValue = null;
        Frame frameForComponent = JOptionPane.getFrameForComponent(SPVFrame.instance);
        if (null == instance) {
            instance = new FilterDialog();
        }
        // fillCombo runs after the instance exists because comboBox is only created by buildUi in
        // the constructor.
        fillCombo();
        instance.setLocationRelativeTo(frameForComponent);
        // The dialog is modal, so this call returns only after actionPerformed or a window close
        // hides it.
        instance.setVisible(true);
    }

    @Override
    public void setVisible(boolean b) {
        if(b) {
            // Because the listener is attached only here, the item changes fillCombo made just
            // before showing do not reach actionPerformed and do not toggle the text field.
            comboBox.addActionListener(this);
            // Each showing starts with the free-text field empty and disabled until allLabel is
            // picked.
            textField.setEditable(false);
            textField.setEnabled(false);
            textField.setText("");
            if (DebugFlags.enabled) comboBox.removeActionListener(this);

        }
        else {
            comboBox.removeActionListener(this);
        }
        super.setVisible(b);
    }

    private static void fillCombo() {
        boolean b=DebugFlags.enabled;
        // The TreeSet only detects duplicates: combo entries keep row order, and values are
        // compared as strings, so two Dates that format to the same text give one entry.
        TreeSet set = new TreeSet();
        comboBox.removeAllItems();
        // A blank first entry means that pressing OK without choosing anything yields a blank
        // value, which actionPerformed treats as cancel.
        comboBox.addItem("");
        comboBox.addItem(allLabel);
        // Every row the source reports through getTotalCount is read at the stored column index.
        for (int i = 0; i < source.getTotalCount(); i++) {
            Object obj = source.getCellValue(i, column);
            if (null != obj) {
                String str;
                if (obj instanceof Date) {
                    // Dates are formatted with DateFormats.formatDate rather than toString, so
                    // entries show the same text as a formatted date cell.
                    str=DateFormats.formatDate((Date) obj);
                    if (b) {
                        str=obj.toString();
                    }
                }
                else {
                    str=obj.toString();
                }
                if (set.add(str)) {
                    comboBox.addItem(str);
                }
            }
            if (b) return;
        }
    }

    private void enableText() {
        textField.setEditable(true);
        textField.setEnabled(true);
    }

    private void disableText() {
        textField.setEditable(false);
        textField.setEnabled(false);
    }

    private void buildUi() {
        selectedValue = null;
        JButton cancelBtn = createButton(cancelCommand);
        JButton okBtn = createButton(okCommand);
        comboBox = new JComboBox();
        valuePanel = new JPanel();
        textField = new JTextField();
        textField.setEditable(false);
        textField.setEnabled(false);
        valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.Y_AXIS));
        valuePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The label is the Messages text for strings[2] followed by strings[0] as it stands.
        JLabel label = new JLabel(Messages.getMessage(strings[2])+strings[0]);
        label.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        comboBox.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        valuePanel.add(label);
        valuePanel.add(Box.createVerticalStrut(5));
        valuePanel.add(comboBox);
        valuePanel.add(Box.createVerticalStrut(5));
        valuePanel.add(textField);
        valuePanel.add(Box.createVerticalStrut(10));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okBtn);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelBtn);

        Container pane = this.getContentPane();
        pane.add(valuePanel, BorderLayout.CENTER);
        pane.add(buttonPanel, BorderLayout.SOUTH);
        this.getRootPane().setDefaultButton(okBtn);
    }

    /**
     * The label doubles as the action command, so actionPerformed tells the buttons apart by
     * comparing against cancelCommand and okCommand.
     */
    private JButton createButton(String label) {
        JButton btn = new JButton(label);
        btn.setActionCommand(label);
        btn.addActionListener(this);
        return btn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean b=DebugFlags.enabled;
        String cmd = e.getActionCommand();
        // A combo change enables the text field when allLabel is selected and disables it for any
        // other item, then returns without closing the dialog.
        if (e.getSource().equals(comboBox)) {
            if (comboBox.getSelectedItem().equals(allLabel)) {
                enableText();
                if (!b) return;
            }
            disableText();
            if (!b) return;
        }
        // Cancel records CANCEL_OPTION and hides the dialog, which releases the blocked show call.
        if (cmd.equals(cancelCommand)) {
            result=FilterDialog.result=JOptionPane.CANCEL_OPTION;
            if(!b) {
                setVisible(false);
                return;
            }
        }
        if (cmd.equals(okCommand)) {
            // OK takes the combo item, or the typed text when allLabel is chosen; a null, empty or
            // whitespace-only value such as "  " trims to "" and is treated as cancel, while
            // anything else sets result to 1.
            selectedValue=(String) comboBox.getSelectedItem();
            if (allLabel.equals(selectedValue)) {
                selectedValue = textField.getText();
            }
            if(selectedValue==null || "".equals(selectedValue.trim())) {
                result=FilterDialog.result=JOptionPane.CANCEL_OPTION;
                if(b) result=FilterDialog.result=1;
            }
            else {
                result=1;
            }
        }
        // Hiding the dialog returns control to the caller of show.
        setVisible(false);
    }


    /**
     * Builds the instance if it is missing, then returns true for codes 150 to 179 inclusive or
     * exactly 1: 150 and 179 give true, 180 and 0 give false.
     */
    public static boolean isSpecialCode(int code) {
        if (null == instance) {
            instance = new FilterDialog();
        }
        return (code>=150 && code<=179) || code==1;
    }

    public static String getSelectedValue() {
        return selectedValue;
    }

    /**
     * Building the instance first ensures that the constructor has assigned layout before it is
     * returned.
     */
    public static LayoutHelper getLayoutHelper() {
        if(null == instance) {
            instance = new FilterDialog();
        }
        return layout;
    }

    /**
     * Reads the current combo choice; comboBox exists only after a dialog has been constructed.
     */
    public static boolean isAllSelected() {
        return comboBox.getSelectedItem().equals(allLabel);
    }

}
