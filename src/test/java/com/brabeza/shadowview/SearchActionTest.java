/*
 * Drives the menu search end to end against a loaded project: each check types a query into the
 * shared search field, runs the action the frame builds, and reads the plain text of the results
 * pane that becomes the preview view. Paging is reached by switching to view 7 with a PageRequest
 * over the hit records. A link is followed by handing the pane a hyperlink event, and the no-hit
 * case goes through the information dialog that SPVFrameTest answers. The last test builds its own
 * HTML pane to check LinkCollector and LinkNavigator without the frame.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;

/**
 * The search of the menu: its hits on the results page, paging, the link to an entry, and no hits.
 */
class SearchActionTest {

    /**
     * Sets the query and scope index 0 on the event thread and fires the action with a null event,
     * so the action must not read its event. It then checks that the preview view is current
     * before returning that view's text.
     */
    private static String search(SPVFrame frame, String text) throws Exception {
        DialogFixture.onEdt(() -> {
            SPVFrame.menus.searchField.setText(text);
            SPVFrame.menus.searchScope.setSelectedIndex(0);
            frame.createSearchAction().actionPerformed(null);
        });
        assertSame(SPVFrame.previewView, SPVFrame.currentView.getView());
        return pageText();
    }

    private static ResultPane pane() {
        // The preview view's component is a scroll pane and the results pane is its viewport's
        // view, so this cast fails if the preview shows anything else.
        return (ResultPane) ((javax.swing.JScrollPane) SPVFrame.previewView.getComponent()).getViewport().getView();
    }

    private static String pageText() throws BadLocationException {
        ResultPane pane = pane();
        // The whole document text from offset 0 to its length, which is what the contains checks
        // search.
        return pane.getDocument().getText(0, pane.getDocument().getLength());
    }

    @Test
    void searchByNameTextAndDateShowsTheHitsOnTheResultsPage() throws Exception {
        SPVFrame frame = DialogFixture.openSample();

        // A match on names: both entries carrying the word appear, and an entry without it does
        // not.
        String page = search(frame, "specification");
        assertTrue(page.contains("Write specification"), page);
        assertTrue(page.contains("Review specification"), page);
        assertFalse(page.contains("Build prototype"), page);

        // This phrase is not in the name Build prototype, yet that entry is found, so the search
        // also looks beyond names.
        page = search(frame, "integration bench");
        assertTrue(page.contains("Build prototype"), page);

        // a resource with no notes
        page = search(frame, "Bob");
        assertTrue(page.contains("Bob"), page);

        // A date in day.month.year form finds the entries tied to that date, and Write
        // specification must not be among them.
        page = search(frame, "13.03.2026");
        for (String name : Arrays.asList("Design", "Review specification", "Design approved")) {
            assertTrue(page.contains(name), page);
        }
        assertFalse(page.contains("Write specification"), page);
    }

    @Test
    void moreThanTenHitsArePagedTenAtATime() throws Exception {
        // Twelve one-level tasks named Step A to Step L, where the letter is 'A' + i - 1 for i
        // from 1 to 12, so every task matches the query "step".
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<Project xmlns=\"http://schemas.microsoft.com/project\"><Tasks>");
        for (int i = 1; i <= 12; i++) {
            xml.append("<Task><UID>").append(i).append("</UID><ID>").append(i).append("</ID><Name>Step ")
                    .append((char) ('A' + i - 1)).append("</Name><OutlineNumber>").append(i)
                    .append("</OutlineNumber><OutlineLevel>1</OutlineLevel><Start>2026-03-02T08:00:00</Start>"
                            + "<Finish>2026-03-03T17:00:00</Finish><Duration>PT16H0M0S</Duration></Task>");
        }
        // A fresh temporary directory keeps the file apart from other runs.
        Path file = Files.createTempDirectory("paging").resolve("steps.xml");
        Files.write(file, xml.append("</Tasks></Project>").toString().getBytes("UTF-8"));
        SPVFrame frame = DialogFixture.open(file.toString());

        String page = search(frame, "step");
        // The first page holds ten hits, A through J, and leaves out K and L.
        assertTrue(page.contains("Step A") && page.contains("Step J"), page);
        assertFalse(page.contains("Step K") || page.contains("Step L"), page);
        // getRecords keeps all 12 hits, not only the ten shown, and the next page is cut from this
        // list.
        Vector rows = pane().getRecords();
        assertEquals(12, rows.size());

        // Asks for page 2 of the same hit list; with ten per page it holds hits 11 and 12 only.
        DialogFixture.onEdt(() -> SPVFrame.switchView(7, new PageRequest(rows, 1, -1, 2)));
        page = pageText();
        assertTrue(page.contains("Step K") && page.contains("Step L"), page);
        assertFalse(page.contains("Step A"), page);
        // Once spacing is collapsed, the second page shows its first hit 11, its last hit 12 and
        // the total 12 side by side.
        assertTrue(page.replaceAll("\\s+", " ").contains("11 12 12"), page);
    }

    @Test
    void aHitsLinkOpensThatEntryAndNoHitsGivesTheMessage() throws Exception {
        SPVFrame frame = DialogFixture.openSample();
        search(frame, "prototype");
        // Entry 5 supplies the id that the link targets.
        Account build = SPVFrame.getDocument().getEntry(5);
        ResultPane pane = pane();
        // every link kind and its separator are hidden strings: a link's target reads after its first character
        DialogFixture.onEdt(() -> pane.hyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED,
                null, "#" + build.getId(), pane.getDocument().getDefaultRootElement())));
        // After the link is activated, the preview stays on top and the list view below holds only
        // that entry's id.
        ViewRecord shown = SPVFrame.currentView;
        assertSame(SPVFrame.previewView, shown.getView());
        assertSame(SPVFrame.listView, shown.getBottomView());
        assertEquals(Arrays.asList(build.getId()), shown.getBottomData());

        // invokeLater rather than onEdt, because the action opens a modal message that holds the
        // event thread until the next line answers it.
        javax.swing.SwingUtilities.invokeLater(() -> {
            SPVFrame.menus.searchField.setText("nothing-like-this");
            frame.createSearchAction().actionPerformed(null);
        });
        // answer presses OK on the message and returns it; the message must be informational, and
        // the preview view stays current.
        assertEquals(JOptionPane.INFORMATION_MESSAGE, SPVFrameTest.answer(JOptionPane.OK_OPTION).getMessageType());
        assertSame(SPVFrame.previewView, SPVFrame.currentView.getView());
    }

    @Test
    void keyboardNavigationMovesRoundTheLinksOfAPageAndMarksTheCurrentOne() throws Exception {
        // A standalone HTML pane with two links, a1 and b2, tests link collection and keyboard
        // movement apart from the frame.
        JEditorPane pane = new JEditorPane();
        pane.setEditorKit(new HTMLEditorKit());
        pane.setHighlighter(new LinkHighlighter(java.awt.Color.blue));
        pane.setText("<html><body><a href=\"a1\">first</a> and <a href=\"b2\">second</a></body></html>");
        Vector links = LinkCollector.collect((HTMLDocument) pane.getDocument());
        assertEquals(2, links.size());
        HistoryEntry second = (HistoryEntry) links.get(1);
        assertEquals("second", second.getText());
        assertEquals("b2", second.getDescription());

        // With two links, next goes to 1, next again wraps to 0, and previous wraps back to 1, so
        // the index cycles in both directions.
        LinkNavigator navigator = new LinkNavigator(links);
        navigator.next(pane);
        assertEquals(1, navigator.getIndex());
        navigator.next(pane);
        assertEquals(0, navigator.getIndex());
        navigator.previous(pane);
        assertEquals(1, navigator.getIndex());
        // Only one highlight is left after three moves, so each move replaces the mark, and that
        // mark spans exactly the second link's offsets.
        Highlighter.Highlight[] marks = pane.getHighlighter().getHighlights();
        assertEquals(1, marks.length);
        assertEquals(second.getStart(), marks[0].getStartOffset());
        assertEquals(second.getEnd(), marks[0].getEndOffset());
    }
}
