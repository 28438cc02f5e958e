package com.brabeza.shadowview;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * The second drop-down of the ribbon: the commands of the window's (hidden) menu bar, one entry per menu item,
 * rebuilt by refreshItems() each time it opens.
 */
public class SecondaryMenu extends BasePanel {
    public SecondaryMenu() {
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public void refreshItems() {
        removeAll();
        JMenuBar bar = JFrameRibbonTest.instance2.getJMenuBar();
        for (int m = 0; bar != null && m < bar.getMenuCount(); m++) {
            JMenu menu = bar.getMenu(m);
            if (menu == null) continue;
            if (getComponentCount() > 0) add(new JSeparator());
            for (Component c : menu.getMenuComponents()) {
                if (!(c instanceof JMenuItem) || c instanceof JMenu) continue;
                JMenuItem item = (JMenuItem) c;
                MenuButton button = new MenuButton();
                button.setText(item.getText());
                button.setIcon(item.getIcon());
                button.setEnabled(item.isEnabled());
                button.setBorderPainted(false);
                button.setContentAreaFilled(false);
                button.setFocusable(false);
                button.setHorizontalAlignment(SwingConstants.LEFT);
                button.setMargin(new Insets(1, 1, 0, 0));
                button.addActionListener(new ItemListener(this, item));
                add(button);
            }
        }
        JFrameRibbonTest.applyFontSize(this, 12);
    }

    static class ItemListener implements ActionListener {
        private final SecondaryMenu menu;
        private final JMenuItem item;

        ItemListener(SecondaryMenu menu, JMenuItem item) {
            this.menu = menu;
            this.item = item;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (menu.getFocusHandler() != null) menu.getFocusHandler().focusLost(null);
            item.doClick(0);
        }
    }
}
