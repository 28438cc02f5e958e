/*
 * A panel with a fixed preferred and maximum size whose box layout axis is chosen at construction.
 * It also has helpers that create a control, add it through addComponent (which skips null) and,
 * for some, return it. Flags.modeFlag changes two behaviours: an X_AXIS request becomes a vertical
 * layout, and addComponents adds only the first element.
 */
package com.brabeza.shadowview;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import com.brabeza.spv.Colors;

public class TabPanel extends JPanel {
    private Dimension size;

    public TabPanel(Dimension size, int alignment) {
        configure(size, alignment, 0);
    }

    public TabPanel(Dimension size, int alignment, int margin) {
        configure(size, alignment, margin);
    }

    private void configure(Dimension size, int alignment, int margin) {
        // An alignment other than X_AXIS or Y_AXIS keeps JPanel's default FlowLayout; margin sets
        // an equal empty border on all four sides.
        switch(alignment) {
            case BoxLayout.X_AXIS:
                setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
                if(Flags.modeFlag) {
                    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                }
                break;
            case BoxLayout.Y_AXIS:
                setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                break;
        }
        setAlignmentY(Component.TOP_ALIGNMENT);
        setAlignmentX(Component.LEFT_ALIGNMENT);
        this.size = size;
        setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));
    }

    /**
     * Both overrides return the stored Dimension itself; minimum size is not overridden.
     */
    @Override
    public Dimension getPreferredSize() {
        return size;
    }

    @Override
    public Dimension getMaximumSize() {
        return size;
    }

    public void addComponent(Component component) {
        if(null == component) return;
        add(component);
    }

    public void addComponents(Component[] components) {
        boolean flag = Flags.modeFlag;
        // A null or empty array adds nothing. Null elements are not filtered here, unlike in
        // addComponent.
        if(null == components || components.length <= 0) return;
        for(Component c : components) {
            add(c);
            if(flag) break;
        }
    }

    public void addLabel(String text) {
        if(text == null) return;
        JLabel label = new JLabel(text);
        label.setHorizontalAlignment(JLabel.LEFT);
        addComponent(label);
    }

    public JLabel addIconLabel(String text, Icon icon) {
        // Without an icon, nothing is added and null is returned, even when text is present.
        if(null == icon) return null;
        JLabel iconLabel = new JLabel(text, icon, JLabel.LEFT);
        iconLabel.setOpaque(false);
        addComponent(iconLabel);
        return iconLabel;
    }

    public NumberField addValidatedField(String value, int minValue, int maxValue, int flags) {
        if(null == value) return null;
        // A value of "0" shows as an empty field.
        if(value.equals("0")) {
            value = "";
        }
        // The field length is the digit count of maxValue, so 65535 gives 5. A negative maximum
        // counts its minus sign, so -10 gives 3.
        int maxLen = Integer.toString(maxValue).length();
        NumberField field = new NumberField(value, maxLen);
        // Equal bounds mean no range check is attached.
        if(minValue != maxValue) {
            field.setInputVerifier(new RangeVerifier(minValue, maxValue));
        }
        addComponent(field);
        return field;
    }

    public JComboBox addComboBox(Vector<String> values, String selected) {
        if(null == values) return null;
        JComboBox comboBox = new JComboBox(values);
        // Pinning the maximum size to the preferred size stops a box layout from stretching the
        // combo box.
        comboBox.setMaximumSize(new Dimension(comboBox.getPreferredSize().width,
                comboBox.getPreferredSize().height));
        addComponent(comboBox);
        comboBox.setSelectedItem(selected);
        return comboBox;
    }

    public JCheckBox addCheckBox(String label, boolean selected) {
        JCheckBox checkBox = new JCheckBox(label, selected);
        addComponent(checkBox);
        return checkBox;
    }

    public JRadioButton addRadioButton(String label, boolean selected) {
        return createRadioButton(label, selected, label);
    }

    private JRadioButton createRadioButton(String label, boolean selected, String group) {
        JRadioButton radioButton = new JRadioButton(label, selected);
        // The action command is the group argument, which addRadioButton sets to the label itself.
        radioButton.setActionCommand(group);
        addComponent(radioButton);

        return radioButton;
    }

    public void addDefaults() {
        addComponent(Colors.horizontalGap());
    }
}
