/*
 * Checks how a calendar tracker keeps two states per task, grows its state array when set past the
 * end, copies progress from another tracker and caps a level read from a buffer; tracker(n) builds
 * each one over n added tasks.
 */
package org.zalvetro.dailybonus.common.supply;

import static org.junit.Assert.assertEquals;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.junit.Test;
import org.zalvetro.dailybonus.common.supply.calendar.CalendarTracker;
import org.zalvetro.dailybonus.side.server.supply.calendar.SCalendarTaskList;

public class SupplyTrackerTest {

    private static CalendarTracker<SCalendarTaskList> tracker(int tasks) {
        SCalendarTaskList list = new SCalendarTaskList();
        for (int i = 0; i < tasks; i++) {
            list.add();
        }
        return new CalendarTracker<>(list);
    }

    @Test
    public void statesGrowToCoverTheTaskSet() {
        CalendarTracker<SCalendarTaskList> tracker = tracker(2);
        assertEquals(4, tracker.getStates().length);
        // Task 6's EXTRA slot is index 6 * 2 + 1 = 13, so the four entries grow to 14.
        tracker.setState(6, SupplyTask.Socket.EXTRA, SupplyTracker.STATE_FINISHED);
        assertEquals(14, tracker.getStates().length);
        assertEquals(SupplyTracker.STATE_FINISHED, tracker.getStates()[13]);
        assertEquals(SupplyTracker.STATE_FINISHED, tracker.getState(6, SupplyTask.Socket.EXTRA));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void readingPastTheStatesThrows() {
        // Task 2's COMMON slot is index 4, past the four entries; reads do not grow the array the
        // way setState does.
        tracker(2).getState(2, SupplyTask.Socket.COMMON);
    }

    @Test
    public void syncCopiesOnlyTheTasksBothHave() {
        CalendarTracker<SCalendarTaskList> shorter = tracker(1);
        CalendarTracker<SCalendarTaskList> longer = tracker(3);
        longer.setState(0, SupplyTask.Socket.EXTRA, SupplyTracker.STATE_LOCKED);
        longer.setState(2, SupplyTask.Socket.COMMON, SupplyTracker.STATE_FINISHED);
        longer.setLevel(3);
        longer.setExp(0.5F);

        // Level 3 is copied although the shorter tracker has one task, while its states keep their
        // length of 2 and take only task 0's.
        shorter.syncWith(longer);
        assertEquals(3, shorter.getLevel());
        assertEquals(0.5F, shorter.getExp(), 0);
        assertEquals(2, shorter.getStates().length);
        assertEquals(SupplyTracker.STATE_LOCKED, shorter.getState(0, SupplyTask.Socket.EXTRA));
    }

    @Test
    public void aLevelReadIsCappedAtTheTaskCount() {
        ByteBuf buf = Unpooled.buffer();
        buf.writeShort(9);
        buf.writeFloat(0.75F);
        CalendarTracker<SCalendarTaskList> tracker = tracker(3);
        // Reads a short level, then a float exp; the 9 is cut to the 3 tasks.
        tracker.readLevel(buf);
        assertEquals(3, tracker.getLevel());
        assertEquals(0.75F, tracker.getExp(), 0);
    }
}
