/*
 * Shows a modal, reused dialog for creating or editing an annotation, with an icon picker, a note
 * text area and ok, remove and cancel buttons. The show method stores the account and annotation,
 * resets result to 0 and blocks in setVisible(true) until a button or the window close hides the
 * dialog. The caller then reads result and the static getters getAnnotationId, getSelectedIconName
 * and getNote. The combo, text area, icon array and panel are static, so every showing shares one
 * set of widgets, and iconFor can load the icons without building the dialog.
 */
package com.brabeza.spv;

import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import com.brabeza.shadowview.*;

public class AnnotationDialog extends JDialog implements ActionListener {
    private static AnnotationDialog instance;
    private static JPanel panel;
    private static JComboBox iconCombo;
    private static JTextArea textArea;
    /**
     * Outcome of the last showing: 0 while open, 1 after ok, 2 after cancel or before any showing,
     * 3 after remove. It stays 0 if the title-bar close is used, because HIDE_ON_CLOSE only hides
     * the window.
     */
    public static int result;

    private com.brabeza.Account account;
    private Annotation annotation;
    private JButton removeButton;
    /**
     * Icon file names resolved under Colors.getConfigDir(). Their order matters because fillCombo
     * fills icons[i] and combo item i from iconNames[i], and iconFor relies on that pairing.
     */
    private static final String[] iconNames;
    private static ImageIcon[] icons;

    public AnnotationDialog() throws HeadlessException {
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);
        buildLayout();
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();
        int w = (int) getSize().getWidth();
        int h = (int) getSize().getHeight();
        // Keeps the packed height but adds 25 pixels to the packed width.
        setSize(w + 25, h);
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel label = new JLabel(Messages.getMessage(texts[7]) + "");
        label.setAlignmentX(0.0F);
        // The combo may already exist, because iconFor can create it before the dialog is first
        // built.
        if (iconCombo == null) {
            initCombo();
        }
        iconCombo.setAlignmentX(0.0F);
        JPanel fill = new JPanel();
        fill.setLayout(new BoxLayout(fill, BoxLayout.LINE_AXIS));
        fill.setAlignmentX(0.0F);
        fill.add(label);
        fill.add(Box.createHorizontalStrut(10));
        fill.add(iconCombo);
        fill.add(Box.createHorizontalGlue());
        panel.add(Box.createVerticalStrut(10));
        panel.add(fill);
        panel.add(Box.createVerticalStrut(10));
        if (textArea == null) {
            textArea = new JTextArea(5, 40);
        }
        JLabel noteLabel = new JLabel(Messages.getMessage(texts[6]));
        noteLabel.setAlignmentX(0.0F);
        JScrollPane noteScroll = new JScrollPane(textArea);
        noteScroll.setAlignmentX(0.0F);
        fill = new JPanel();
        fill.setLayout(new BoxLayout(fill, BoxLayout.Y_AXIS));
        fill.setAlignmentX(0.0F);
        fill.add(noteLabel);
        fill.add(Box.createVerticalStrut(5));
        fill.add(noteScroll);
        panel.add(fill);
        panel.add(Box.createVerticalStrut(10));
        JButton cancelButton = Colors.createButton(Messages.getMessage(texts[2]), this);
        JButton okButton = Colors.createButton(Messages.getMessage(texts[0]), this);
        removeButton = Colors.createButton(Messages.getMessage(texts[1]), this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(removeButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());
        Container container = getContentPane();
        container.add(panel, BorderLayout.CENTER);
        container.add(buttonPanel, BorderLayout.SOUTH);
        // Pressing Enter in the dialog fires the ok button.
        getRootPane().setDefaultButton(okButton);
    }

    private static void initCombo() {
        iconCombo = new JComboBox();
        Dimension s = new Dimension(50, 20);
        // The combo and its renderer both get the same fixed 50x20 size, so the box layout cannot
        // stretch the picker.
        iconCombo.setSize(s);
        iconCombo.setPreferredSize(s);
        iconCombo.setMaximumSize(s);
        ComboItemRenderer renderer = new ComboItemRenderer();
        renderer.setMaximumSize(s);
        renderer.setSize(s);
        renderer.setPreferredSize(s);
        iconCombo.setRenderer(renderer);
        fillCombo();
    }

    private static void fillCombo() {
        boolean flag = ControlFlags.shortCircuit;
        String dir = Colors.getConfigDir();
        // The icons array is reallocated on each call while items are appended to the combo, so
        // this should only run on a freshly created combo, as initCombo does.
        icons = new ImageIcon[iconNames.length];
        int i = 0;
        for (String iconName : iconNames) {
            icons[i++] = new ImageIcon(dir + iconName);
            iconCombo.addItem(iconName);
            // When ControlFlags.shortCircuit is set, only the first name is loaded and added.
            if (flag) {
                break;
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean flag = ControlFlags.shortCircuit;
        String command = event.getActionCommand();
        // Buttons are told apart by comparing the action command with the Messages labels they
        // were created from: texts[2] is cancel, texts[0] is ok and texts[1] is remove.
        if (command.equals(Messages.getMessage(texts[2]))) {
            result = 2;
            if (!flag) {
                setVisible(false);
                return;
            }
        }
        if (command.equals(Messages.getMessage(texts[0]))) {
            result = 1;
            if (!flag) {
                setVisible(false);
                return;
            }
        }
        if (command.equals(Messages.getMessage(texts[1]))) {
            result = 3;
        }
        // An unmatched command still hides the dialog, leaving result at 0.
        setVisible(false);
    }

    public static void show(com.brabeza.Account account, Annotation annotation) {
        // The singleton is built lazily on the first show, with SPVFrame.instance as its owner.
        if (instance == null) {
            instance = new AnnotationDialog();
        }
        instance.setAccount(account);
        instance.setAnnotation(annotation);
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(frame);
        // Reset before the blocking call so that a window close leaves 0 rather than the previous
        // outcome.
        result = 0;
        instance.setVisible(true);
    }

    private void setAccount(com.brabeza.Account account) {
        this.account = account;
    }

    private void setAnnotation(Annotation annotation) {
        boolean flag = ControlFlags.shortCircuit;
        this.annotation = annotation;
        // The title comes from texts[3] for a new annotation (null) and from texts[4] for an
        // existing one.
        setTitle(annotation == null ? Messages.getMessage(texts[3])
                : Messages.getMessage(texts[4]));
        if (annotation != null) {
            for (int i = 0; i < iconCombo.getItemCount(); ++i) {
                // The combo entry must equal the stored icon name exactly. If no entry matches,
                // the previous selection stays.
                if (iconCombo.getItemAt(i).equals(annotation.getIconName())) {
                    iconCombo.setSelectedIndex(i);
                }
                if (flag) {
                    break;
                }
            }
            textArea.setText(annotation.getText());
            removeButton.setEnabled(true);
            if (!flag) {
                return;
            }
        }
        // New-annotation state: first icon selected, empty note, and the remove button disabled.
        iconCombo.setSelectedIndex(0);
        textArea.setText("");
        removeButton.setEnabled(false);
    }

    public static long getAnnotationId() {
        // Returns 0 when the dialog is creating an annotation rather than editing one.
        return instance.annotation == null ? 0L : instance.annotation.getId();
    }

    public static String getSelectedIconName() {
        return iconCombo.getSelectedItem().toString();
    }

    public static String getNote() {
        return textArea.getText();
    }

    public static ImageIcon iconFor(String name) {
        boolean flag = ControlFlags.shortCircuit;
        // A null icons array means fillCombo has not run yet, so initCombo builds both the combo
        // and the icons.
        if (icons == null) {
            initCombo();
        }
        int idx = 0;
        for (String iconName : iconNames) {
            // The match ignores case. For example, a name equal to iconNames[3] in any case
            // returns icons[3]. An unknown name falls through and returns null.
            if (iconName.equalsIgnoreCase(name)) {
                return icons[idx];
            }
            ++idx;
            if (flag) {
                break;
            }
        }
        return null;
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getCombo() {
        return iconCombo;
    }

    private static final String[] texts;

    static {
        // Indices used by this class: 0, 1 and 2 are the button labels, 3 and 4 the titles, 6 the
        // note label and 7 the icon label.
        texts = new String[] {
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare(""))
        };
        instance = null;
        panel = null;
        iconCombo = null;
        textArea = null;
        result = 2;
        iconNames = new String[] {
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare(""))
        };
    }

    // Single-character constants get an extra mask before decoding.
    private static char[] prepare(String encoded) {
        char[] data = encoded.toCharArray();
        // A one-character constant is XORed with 0x53 here and again with 69 in decode, since
        // index 0 takes the first key value.
        if (data.length == 1) {
            data[0] ^= 0x53;
        }
        return data;
    }

    // Decodes an XOR-masked string constant.
    private static String decode(char[] data) {
        // The key repeats every five characters. For example, index 7 gives 7 % 5 = 2, so that
        // character is XORed with 98. Because XOR undoes itself, the same routine also produces
        // the masked form. Interning makes equal decoded strings share one instance.
        for (int i = 0; i < data.length; ++i) {
            data[i] = (char) (data[i] ^
                    switch (i % 5) {
                        case 0 -> 69;
                        case 1 -> 115;
                        case 2 -> 98;
                        case 3 -> 79;
                        default -> 83;
                    });
        }
        return new String(data).intern();
    }
}
