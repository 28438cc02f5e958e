/*
 * Shows a modal progress dialog with an indeterminate bar, kept as one static instance. The show
 * method resets state and count, creates the dialog on first use, picks a title and label by type,
 * swaps the label into the top slot of the panel and displays it. Because the dialog is modal,
 * show does not return until hideDialog or a window close hides it, so hideDialog must be reached
 * from code running while the dialog is shown. The labels are built from texts in the static
 * initializer.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;
import com.brabeza.shadowview.*;

public class ProgressDialog extends JDialog implements com.brabeza.OwnerMarker {

    private static ProgressDialog instance;
    private static JPanel panel;
    private static JLabel currentLabel;
    private static final JLabel defaultLabel;
    private static final JLabel altLabel;
    private static JProgressBar progressBar;
    private static int state;
    private static int count;

    private ProgressDialog(Frame owner) {
        super(owner);
        setModal(true);
        setResizable(false);
        buildLayout();
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle(Messages.getMessage(texts[1]));
    }

    private void buildLayout() {
        int w = 250;
        int h = 70;
        // In startup mode 1 the base size is scaled by the font scale. For example, a scale of 1.5
        // gives 375x105 instead of 250x70.
        if (Colors.getStartupMode() == 1) {
            w *= Colors.getFontScale();
            h *= Colors.getFontScale();
        }

        setSize(w, h);
        currentLabel = defaultLabel;
        progressBar = new JProgressBar(0, 100);
        progressBar.setStringPainted(true);
        // String painting is on, but the string is empty, so no percentage text appears on the
        // bar.
        progressBar.setString("");
        progressBar.setIndeterminate(true);
        progressBar.setPreferredSize(new Dimension(200, 50));

        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setAlignmentX(0.0F);

        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.add(currentLabel);
        panel.add(progressBar);
    }

    public static void show(Component parentComponent, int type) {
        Frame frame = JOptionPane.getFrameForComponent(parentComponent);
        state = -1;
        count = 0;

        if (instance == null) {
            // The owner frame is fixed by the first call, and later calls with another parent
            // reuse that owner.
            instance = new ProgressDialog(frame);
        }

        switch (type) {
            case 1:
                instance.setTitle(Messages.getMessage(texts[2]));
                currentLabel = altLabel;
                // A non-zero Messages.debugFlag turns type 1 back into the default title and
                // label.
                if (Messages.debugFlag != 0) {
                    instance.setTitle(Messages.getMessage(texts[1]));
                    currentLabel = defaultLabel;
                }
                break;
            default:
                instance.setTitle(Messages.getMessage(texts[1]));
                currentLabel = defaultLabel;
                break;
        }

        // Index 0 is the label that buildLayout added first. Replacing it at the same index keeps
        // the progress bar below it.
        panel.remove(0);
        panel.add(currentLabel, 0);
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
        instance.validate();
    }

    public static void hideDialog() {
        if (instance != null) {
            instance.setVisible(false);
        }
    }

    private static final String[] texts;

    static {
        texts = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
        instance = null;
        panel = null;
        currentLabel = null;
        // The texts array must be decoded before this line, because both labels read their
        // messages from it during class initialisation.
        defaultLabel = new JLabel(Messages.getMessage(texts[3]));
        altLabel = new JLabel(Messages.getMessage(texts[4]));
        progressBar = null;
        state = 0;
        count = 0;
    }

    // Decodes an XOR-masked string constant.
    private static String decode(String encoded) {
        char[] data = encoded.toCharArray();
        // The key repeats every five characters. For example, index 9 gives 9 % 5 = 4, so that
        // character is XORed with 127.
        for (int i = 0; i < data.length; ++i) {
            data[i] = (char) (data[i] ^
                    switch (i % 5) {
                        case 0 -> 122;
                        case 1 -> 94;
                        case 2 -> 50;
                        case 3 -> 12;
                        default -> 127;
                    });
        }
        return new String(data).intern();
    }
}
