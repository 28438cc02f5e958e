/*
 * Layout for a ribbon whose six groups each have an expanded form and a collapsed popup trigger,
 * and which swaps which of the two is a child of the container. Groups are fetched from the ribbon
 * by index on each pass, so the add and remove callbacks do nothing. The preferred size has all
 * groups expanded and the minimum all collapsed, both summing widths and taking the tallest
 * height.
 */
package com.brabeza.shadowview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the groups of the ribbon band (RibbonPanel.getPanel) out from left to right. When the width runs out,
 * groups are swapped for their collapsed popup form, from the last group on.
 */
public class RibbonCardLayout implements LayoutManager {
    /**
     * The ribbon must supply BasePanels at indexes 0 to 5.
     */
    static final int GROUPS = 6;

    public RibbonCardLayout() {
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, false);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, true);
    }

    private Dimension size(Container parent, boolean collapsed) {
        RibbonPanel ribbon = (RibbonPanel) parent;
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (int i = 0; i < GROUPS; i++) {
            BasePanel group = (BasePanel) ribbon.getPanel(i);
            Dimension d = (collapsed ? group.popup : group).getPreferredSize();
            width += d.width;
            height = Math.max(height, d.height);
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    public void layoutContainer(Container parent) {
        RibbonPanel ribbon = (RibbonPanel) parent;
        Insets insets = parent.getInsets();
        int available = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;
        BasePanel[] groups = new BasePanel[GROUPS];
        boolean[] collapsed = new boolean[GROUPS];
        int total = 0;
        for (int i = 0; i < GROUPS; i++) {
            groups[i] = (BasePanel) ribbon.getPanel(i);
            total += groups[i].getPreferredSize().width;
        }
        // Collapses from the right until the row fits, subtracting each group's saving; e.g. with
        // 500 available and six groups 100 wide with 40-wide popups, collapsing group 5 leaves 540
        // and group 4 leaves 480, then it stops. If every group collapses and the row still
        // overflows, it runs past the edge.
        for (int i = GROUPS - 1; i >= 0 && total > available; i--) {
            collapsed[i] = true;
            total -= groups[i].getPreferredSize().width - groups[i].popup.getPreferredSize().width;
        }
        int x = insets.left;
        for (int i = 0; i < GROUPS; i++) {
            // a group lent to an open popup keeps its trigger until the popup closes
            boolean folded = collapsed[i] || groups[i].popupMode;
            Component shown = folded ? groups[i].popup : groups[i];
            Component hidden = folded ? groups[i] : groups[i].popup;
            // Only one form of each pair stays a child, so the hidden form neither paints nor gets
            // events.
            if (hidden.getParent() == parent) parent.remove(hidden);
            if (shown.getParent() != parent) parent.add(shown);
            // The slot width follows the collapse decision alone, so a group folded only because
            // its popup is open keeps its expanded width.
            int width = (collapsed[i] ? groups[i].popup : groups[i]).getPreferredSize().width;
            // Every shown form spans the full inner height.
            shown.setBounds(x, insets.top, width, height);
            x += width;
        }
    }
}
