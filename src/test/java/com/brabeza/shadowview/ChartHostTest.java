/*
 * Tests the timeline in the tools view (view 11) and on its own. TimelinePanel's private ticks and
 * events fields are read through reflection. ticks() sets a range and checks that every tick lies
 * within it, in strictly rising order. The other tests cover one marker per chosen dated entry,
 * tick density by chart width, rebuilding the ticks when the date separator changes, month levels
 * starting a month early, and painting every scale level without an exception.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;

/**
 * The tools view: the timeline of the chosen entries' dates under its time scale.
 */
class ChartHostTest {

    /**
     * The field must be declared on the object's own runtime class. getDeclaredField does not
     * search superclasses and throws NoSuchFieldException otherwise.
     */
    private static Object read(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Takes a 1-based month and returns midnight local time.
     */
    private static Date day(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    @SuppressWarnings("unchecked")
    private static Vector<TickMark> ticks(TimelinePanel timeline, Date start, Date end) throws Exception {
        DialogFixture.onEdt(() -> timeline.setRange(start, end));
        Vector<TickMark> ticks = (Vector<TickMark>) read(timeline, "ticks");
        Date previous = null;
        for (TickMark tick : ticks) {
            // Both ends are inclusive. The tick's date is the failure message.
            assertTrue(!tick.getDate().before(start) && !tick.getDate().after(end), tick.getDate().toString());
            assertTrue(null == previous || tick.getDate().after(previous), tick.getDate().toString());
            previous = tick.getDate();
        }
        return ticks;
    }

    @Test
    void toolsViewDrawsTheTimelineOfTheChosenEntries() throws Exception {
        DialogFixture.openSample();
        DialogFixture.onEdt(() -> SPVFrame.switchView(11, null));
        assertSame(SPVFrame.tools, SPVFrame.currentView.getView());
        DialogFixture.onEdt(() -> {
            SPVFrame.tools.setSize(900, 500);
            SPVFrame.tools.validate();
        });
        // This empty task queues behind any events that validate posted, so the layout is settled
        // before the fields are read.
        DialogFixture.onEdt(() -> { });

        TimelinePanel timeline = (TimelinePanel) read(SPVFrame.tools, "timeline");
        Vector<Account> chosen = AppSettings.getInstance().getAccounts();
        int dated = 0;
        // The events array can hold null slots. Each non-null marker must sit at a positive
        // offset.
        for (EventMarker marker : (EventMarker[]) read(timeline, "events")) {
            if (marker != null) {
                dated++;
                assertTrue(marker.getOffset() > 0);
            }
        }
        // Every account chosen in AppSettings must have received exactly one marker.
        assertEquals(chosen.size(), dated);
        assertTrue(dated > 0);

        BufferedImage image = new BufferedImage(900, 500, BufferedImage.TYPE_INT_RGB);
        // Painting into an offscreen image exercises the drawing code. Afterwards the axis must
        // place the model's end date at a positive x.
        DialogFixture.onEdt(() -> SPVFrame.tools.paint(image.getGraphics()));
        TimelineModel model = SPVFrame.tools.getTimelineModel();
        assertTrue(model.getAxis().positionOf(model.getEnd()) > 0);
    }

    @Test
    void ticksStayInTheirRangeAndInOrderAndEntriesWithoutDatesAreLeftOut() throws Exception {
        DialogFixture.openSample();
        TimelinePanel timeline = new TimelinePanel(0, 400, 0, SPVFrame.tools);

        // a narrow axis over the turn of the year takes week ticks, a wide one over ten days day ticks
        timeline.setChartWidth(2 * timeline.origin().x + 60 + 14);
        assertTrue(ticks(timeline, day(2024, 12, 2), day(2025, 2, 20)).size() > 3);
        timeline.setChartWidth(1000);
        assertTrue(ticks(timeline, day(2026, 3, 2), day(2026, 3, 12)).size() > 5);

        Vector<Account> all = new Vector<Account>(SPVFrame.getDocument().getEntries());
        DialogFixture.onEdt(() -> AppSettings.getInstance().setSelection(all, false));
        int dated = 0;
        for (Account entry : all) {
            // An entry counts as dated when field 3, a date in the sample, is non-null.
            dated += entry.getValue(3) != null ? 1 : 0;
        }
        EventMarker[] events = (EventMarker[]) read(timeline, "events");
        for (int i = 0; i < events.length; i++) {
            // Dated entries fill the front of the events array and the slots from dated onward
            // stay null, so undated entries leave no gaps.
            assertEquals(i < dated, events[i] != null);
        }
        // This makes sure the sample really contains an undated entry, so the null tail was
        // tested.
        assertTrue(dated < all.size());
    }

    // The week ticks' pattern is the separator alone (the pattern letters are hidden); a new separator reaches the ticks.
    @Test
    @SuppressWarnings("unchecked")
    void aNewDateSeparatorRebuildsTheTicks() throws Exception {
        DialogFixture.openSample();
        TimelinePanel timeline = new TimelinePanel(0, 400, 0, SPVFrame.tools);
        timeline.setChartWidth(2 * timeline.origin().x + 60 + 14);
        // AppConfig is static and shared by the whole suite, so the old separator is restored in
        // finally.
        String old = AppConfig.getDateSeparator().getValue();
        try {
            AppConfig.getDateSeparator().setValue("-");
            ticks(timeline, day(2024, 12, 2), day(2025, 2, 20));
            // The ticks are re-read without calling setRange again, so the setting's change on the
            // event thread must rebuild them by itself.
            DialogFixture.onEdt(() -> AppConfig.getDateSeparator().setValue("/"));
            for (TickMark tick : (Vector<TickMark>) read(timeline, "ticks")) {
                assertEquals("/", tick.getFormat().toPattern());
            }
        } finally {
            AppConfig.getDateSeparator().setValue(old);
        }
    }

    @Test
    void monthLevelsStartAMonthEarlyAndTheScaleDrawsEveryLevel() throws Exception {
        DialogFixture.openSample();
        TimelineModel model = new TimelineModel(1);
        model.setRange(day(2026, 3, 15), day(2026, 4, 10));
        // The range starts on 15 March, but x 0 of the month-level axis is 1 February, one month
        // before the start month.
        assertEquals(day(2026, 2, 1), model.getAxis().dateAt(0));

        ChartHost host = new ChartHost();
        DialogFixture.onEdt(host::init);
        BufferedImage image = new BufferedImage(1200, 30, BufferedImage.TYPE_INT_RGB);
        // Levels 0 to 4 are each painted over 2–27 March. The loop passes if no paint throws.
        for (int level = 0; level <= 4; level++) {
            host.getTimelineModel().setLevel(level);
            host.getTimelineModel().setRange(day(2026, 3, 2), day(2026, 3, 27));
            DialogFixture.onEdt(() -> new TimeScalePanel(host).paint(image.getGraphics()));
        }
    }
}
