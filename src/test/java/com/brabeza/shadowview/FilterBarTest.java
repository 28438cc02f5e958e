/*
 * Tests the filter bar of the first tab view. Selecting a resource or a level in its combos
 * narrows the view's DataTable, and index 0 brings every row back. The menu's filter bar item
 * hides and shows the bar. shown() reads the accounts the table displays, in row order, through
 * its entry model.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;
import com.brabeza.MainWindow;
import com.brabeza.spv.PeriodSummary;

/**
 * The filter bar of a tab view: its combos narrow the view's table and the history brings a filter back.
 */
class FilterBarTest {

    private static List<Account> shown(DataTable table) {
        List<Account> accounts = new ArrayList<Account>();
        for (int row = 0; row < table.getRowCount(); row++) {
            accounts.add(table.getEntryModel().getRowAt(row));
        }
        return accounts;
    }

    @Test
    void resourceAndLevelCombosNarrowTheTableAndAnyBringsEveryEntryBack() throws Exception {
        DialogFixture.openSample();
        DebugFlags view = SPVFrame.views.get(0);
        PeriodSummary bar = view.getFilterBar();
        DataTable table = view.getTable();
        MainWindow doc = SPVFrame.getDocument();
        // This baseline row count must come back after each filter is reset.
        int all = table.getRowCount();

        JComboBox resources = bar.getResourceCombo(true);
        // Index 0 is the choice that keeps every entry, so item 1 is the first real resource.
        String resource = (String) resources.getItemAt(1);
        DialogFixture.onEdt(() -> resources.setSelectedIndex(1));
        List<Account> kept = shown(table);
        assertFalse(kept.isEmpty());
        assertTrue(kept.size() < all);
        for (Account account : kept) {
            // Every kept entry must belong to the chosen resource according to the document. The
            // entry's name is the failure message.
            assertTrue(doc.isOwnedBy(account, resource), String.valueOf(account.getValue(1)));
        }
        DialogFixture.onEdt(() -> resources.setSelectedIndex(0));
        assertEquals(all, table.getRowCount());

        JComboBox levels = bar.getLevelCombo(true);
        // Level "1" keeps only entries whose outline level (field 8) is at most 1.
        DialogFixture.onEdt(() -> levels.setSelectedItem("1"));
        kept = shown(table);
        assertTrue(kept.size() < all);
        for (Account account : kept) {
            assertTrue((Integer) account.getValue(8) <= 1, String.valueOf(account.getValue(1)));
        }
        DialogFixture.onEdt(() -> levels.setSelectedIndex(0));
        assertEquals(all, table.getRowCount());
    }

    @Test
    void theFilterBarItemHidesTheBarAndShowsItAgain() throws Exception {
        DialogFixture.openSample();
        PeriodSummary bar = SPVFrame.views.get(0).getFilterBar();
        // The view is shown first because isShowing is true only while the bar and all its
        // ancestors are displayed.
        DialogFixture.onEdt(() -> SPVFrame.switchView(0, null));
        assertTrue(bar.isShowing());
        // doClick(0) presses the item with no held delay, so the toggle happens within this
        // event-thread task.
        DialogFixture.onEdt(() -> SPVFrame.getMenus().filterBarItem.doClick(0));
        assertFalse(bar.isShowing());
        DialogFixture.onEdt(() -> SPVFrame.getMenus().filterBarItem.doClick(0));
        assertTrue(bar.isShowing());
    }
}
