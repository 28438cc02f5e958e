/*
 * Offers one shared modal dialog in which the user picks a column name from a combo box, reporting
 * the outcome through the static result and chosenIndex fields. show stores the source styles and
 * the exclusion list, builds the dialog on first use, refills the combo box, and then blocks in
 * setVisible until a button hides the dialog. populate walks the column ids, preferring a source
 * entry's name over the registry's, skips excluded or disabled ids, and lists the rest in sorted
 * order. indexByName maps each listed name back to its id for actionPerformed.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.brabeza.CellStyles;
import com.brabeza.ColumnRegistry;
import com.brabeza.ItemEntry;
import com.brabeza.spv.Colors;

public class ItemPickerDialog extends JDialog implements ActionListener {

    ItemPickerDialog() {
        setModal(true);
        setResizable(false);
        buildUi();
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        pack();
        // Widens the packed size by 25 pixels and keeps the packed height.
        setSize((int) getSize().getWidth()+25, (int) getSize().getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Messages.getMessage(texts[3]));
    }

    public static void show(CellStyles src, LinkedList<String> exless) {
        source = src;
        excludedItems = exless;
        // The dialog is built only once; its widgets live in static fields that every later call
        // reuses.
        if (instance == null) {
            instance = new ItemPickerDialog();
        }
        populate(source);
        Frame f = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(f);
        instance.setVisible(true);
    }
    
    private static void populate(CellStyles src) {
        boolean flowFlag = ClassFactory.flowFlag;
        itemCombo.removeAllItems();
        indexByName.clear();
        // The TreeSet sorts the names and merges duplicates; if two ids share a name, indexByName
        // keeps the later id because put overwrites.
        TreeSet<String> nameSet = new TreeSet<String>();
        // Scans ids 0 to 229.
        for (int i = 0; i < 0xe6; i++) {
            String id = ColumnRegistry.getColumn(i).getName();
            ItemEntry entry = src.getEntry(i);
            if (entry != null)
                id = entry.getName();
            // An id is listed only when its resolved name is absent from excludedItems and Colors
            // reports the id enabled, so excludedItems must be set before this runs.
            if (!excludedItems.contains(id) && Colors.isIdEnabled(i)) {
                nameSet.add(id);
                indexByName.put(id, i);
            }
            if (flowFlag)
                break;
        }
        for (String name : nameSet) {
            itemCombo.addItem(name);
            if (flowFlag)
                break;
        }
    }

    private void buildUi() {
        itemCombo = new JComboBox<String>();
        
        JButton okBtn = Colors.createButton(okText, this);
        JButton cancelBtn = Colors.createButton(cancelText, this);

        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        JLabel lbl = new JLabel(Messages.getMessage(texts[2]));
        lbl.setAlignmentX(Component.LEFT_ALIGNMENT);
        itemCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(lbl);
        contentPanel.add(Box.createVerticalStrut(5));
        contentPanel.add(itemCombo);
        contentPanel.add(Box.createVerticalStrut(10));

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(cancelBtn);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(okBtn);

        Container pane = getContentPane();
        pane.add(contentPanel, BorderLayout.CENTER);
        pane.add(buttonPane, BorderLayout.SOUTH);
        // Pressing Enter activates cancelBtn.
        getRootPane().setDefaultButton(cancelBtn);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals(okText)) {
            // This branch restores the starting values of chosenIndex and result.
            chosenIndex = ColumnRegistry.COUNT;
            result = 2;
            if (!ClassFactory.flowFlag) {
                setVisible(false);
                return;
            }
        }
        if (cmd.equals(cancelText)) {
            // This branch maps the selected name back to its id through indexByName and sets
            // result to 1.
            String id = (String) itemCombo.getSelectedItem();
            chosenIndex = indexByName.get(id);
            result = 1;
        }
        setVisible(false);
    }

    private static ItemPickerDialog instance;
    private static CellStyles source;
    /**
     * Callers read result and chosenIndex after show returns; both keep their values between
     * calls.
     */
    public static int result = 2;
    public static int chosenIndex = ColumnRegistry.COUNT;
    private static HashMap<String,Integer> indexByName = new HashMap<String, Integer>();

    private static JPanel contentPanel;
    private static JComboBox<String> itemCombo;

    private static final String okText = Messages.getMessage("".intern());
    private static final String cancelText = Messages.getMessage("".intern());

    /**
     * Holds the names to leave out, compared with each candidate name in populate.
     */
    private static LinkedList<String> excludedItems;
    
    private static final String[] texts =
            {"".intern(), "".intern(), "".intern(), "".intern(), "".intern()};
}
