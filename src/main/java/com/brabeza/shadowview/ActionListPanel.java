/*
 * A Swing panel that shows a scrollable list of titled action buttons above a toolbar with a
 * single button. Clicking a list entry runs the selected button's action, and the toolbar button
 * reports a focus loss to the panel's focus handler. The constructor builds the widgets and then
 * calls reset, which clears the selection and the items store and installs a fresh ItemListModel
 * bound to this panel. addItem fills the items store. The listener classes reach the private
 * handlers through the static onDismiss and onItemClicked bridges.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ActionListPanel extends BasePanel {

    /**
     * Order matters here: initComponents must create itemList and items must exist before reset
     * runs, because reset clears the selection and calls items.clear().
     */
    public ActionListPanel() {
        initComponents();
        JFrameRibbonTest.applyFontSize(this, 12);
        this.setActive(false);
        items = new ArrayList();
        reset();
    }

    @Override
    public void attach(BasePanel parent) {
        super.attach(parent);
        // Only a PopupPanel parent receives the four transparent 10x20 placeholder panels, passed
        // in the order group1, group, options, ok; any other parent only gets the base attach.
        if (parent instanceof PopupPanel) {
            // empty placeholder panels handed to the popup
            JPanel group1Place = new JPanel();
            group1Place.setMinimumSize(new Dimension(10, 20));
            group1Place.setOpaque(false);
            JPanel groupPlace = new JPanel();
            groupPlace.setMinimumSize(new Dimension(10, 20));
            groupPlace.setOpaque(false);
            JPanel optionsPlace = new JPanel();
            optionsPlace.setMinimumSize(new Dimension(10, 20));
            optionsPlace.setOpaque(false);
            JPanel okPlace = new JPanel();
            okPlace.setMinimumSize(new Dimension(10, 20));
            okPlace.setOpaque(false);
            ((PopupPanel)parent).setPanels(group1Place, groupPlace, optionsPlace, okPlace);
        }
    }

    public void refresh() {

    }

    public void reset() {
        // The selection is cleared before the model is swapped, and every reset installs a new
        // ItemListModel rather than reusing the old one.
        itemList.getSelectionModel().clearSelection();
        items.clear();
        itemList.setModel(new ItemListModel(this));
    }

    public void addItem(String title, AbstractAction action) {
    	// A title equal to the toString() of an item already stored is ignored. Otherwise a flat,
    	// unfocusable, left-aligned button with zero margin and no icon is appended to items, and
    	// the list is repainted.
    	boolean show = BasePanel.altMode;
        for (Object item: items) {
            if (item.toString().equals(title)) {
                return;
            }
            if (show) {
            	break;
            }
        }

        JButton b = new ActionItemButton(this, action);
        b.setFont(JFrameRibbonTest.baseFont);
        b.setText(title);
        b.setContentAreaFilled(false);
        b.setFocusPainted(false);
        b.setFocusable(false);
        b.setHorizontalAlignment(SwingConstants.LEFT);
        b.setMargin(new Insets(0,0,0,0));
        b.setIcon(null);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.1;
        items.add(b);

        itemList.repaint();
    }

    private void initComponents() {
        toolbar = new JPanel();
        addButton = new JButton();
        scrollPane = new JScrollPane();
        itemList = new JList();

        // Minimum and maximum are both 57x26 while the preferred size is 200x200, so the size the
        // panel gets depends on its container's layout. The list starts with an InitialListModel
        // until reset replaces it.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(200, 200));
        setLayout(new BorderLayout());

        toolbar.setPreferredSize(new Dimension(10, 30));

        // labels[3] is the toolbar button's text, and labels[2] is the font family used for the
        // list below.
        addButton.setText(labels[3]);
        addButton.addActionListener(new DismissListener(this));
        toolbar.add(addButton);

        this.add(toolbar, BorderLayout.SOUTH);

        itemList.setFont(new Font(labels[2], Font.PLAIN, 14));
        itemList.setModel(new InitialListModel(this));
        itemList.addMouseListener(new ItemClickListener(this));
        scrollPane.setViewportView(itemList);

        this.add(scrollPane, BorderLayout.CENTER);
    }

    private void dismiss(ActionEvent evt) {
        this.getFocusHandler().focusLost(null);
    }

    private void invokeSelected(MouseEvent evt) {
        // The selected value is cast to JButton and its action is run with a null event. With no
        // selection, or when the action throws, the exception is caught and nothing happens.
        try {
            ((JButton)itemList.getSelectedValue()).getAction().actionPerformed(null);
        } catch (Exception err) {
        }
    }

    /**
     * Static bridges let the listener classes call the private handlers on the panel they were
     * built with.
     */
    static void onDismiss(ActionListPanel panel, ActionEvent evt) {
        panel.dismiss(evt);
    }

    static void onItemClicked(ActionListPanel panel, MouseEvent evt) {
        panel.invokeSelected(evt);
    }

    private JButton addButton;
    private JList itemList;
    private JPanel toolbar;
    private JScrollPane scrollPane;

    /**
     * Raw list of button objects that addItem appends to and reset empties. It is package-visible.
     */
    ArrayList items;

    private static final String[] labels;

    static {
        // Runs once at class load, so labels is complete before any constructor reads it.
        String[] temp = new String[4];
        temp[0] = decode("");
        temp[1] = decode("");
        temp[2] = decode("");
        temp[3] = decode("");
        labels = temp;
    }

    // the label strings are stored XOR-masked with a repeating five-value key
    private static String decode(String masked) {
        // The mask is chosen by position modulo 5. For example, index 6 gives 6 % 5 = 1 and mask
        // 5. XOR is its own inverse, so masking twice returns the input. Interning lets equal
        // results share one instance.
        char[] chars = masked.toCharArray();
        for (int k = 0; k < chars.length; k++) {
            int mask;
            switch (k % 5) {
                case 0:
                    mask = 105;
                    break;
                case 1:
                    mask = 5;
                    break;
                case 2:
                    mask = 93;
                    break;
                case 3:
                    mask = 24;
                    break;
                default:
                    mask = 65;
                    break;
            }
            chars[k] = (char) (chars[k] ^ mask);
        }
        return new String(chars).intern();
    }
}
