/*
 * Drives a SupplyManager through one player's login, ticks, requests and logout, with times built
 * by at(). It checks the returned tracker-sync packets and the trackers' levels, exp and states.
 * setUp gives it a two-task activity list, which levels up with online minutes and restarts each
 * day, and a two-task calendar list, which counts days within a month. In login and on a new day,
 * the activity packet comes first and the calendar packet second.
 */
package org.zalvetro.dailybonus.side.server.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zalvetro.dailybonus.common.network.PacketTrackerSync;
import org.zalvetro.dailybonus.common.supply.SupplyReward;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.common.supply.request.Request;
import org.zalvetro.dailybonus.side.server.supply.activity.SActivityTaskList;
import org.zalvetro.dailybonus.side.server.supply.calendar.SCalendarTaskList;

/**
 * The server's rules: levels, seasons, requests and saved progress.
 */
public class SupplyManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SupplyManager manager;
    private final EntityPlayerMP player = new EntityPlayerMP("Ann");

    /**
     * Calendar months start at 0, hence month - 1; clear() zeroes the minutes, seconds and
     * milliseconds, so each value is an exact hour in the default time zone.
     */
    private static long at(int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, month - 1, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    private static final long MARCH_10 = at(3, 10, 12);

    private static SupplyReward reward(String item) {
        return new SupplyReward().setIcon(new ItemStack(Item.func_111206_d(item), 1));
    }

    @Before
    public void setUp() {
        // Activity: 2 minutes, then 4 minutes locked at 3 levels. Calendar: an apple, then bread
        // with a VIP diamond.
        SActivityTaskList activity = new SActivityTaskList();
        activity.add().setDuration(2).setCost(-1).getRewards().set(SupplyTask.Socket.COMMON, reward("minecraft:bread"));
        activity.add().setDuration(4).setCost(3).getRewards().set(SupplyTask.Socket.COMMON, reward("minecraft:diamond"));
        SCalendarTaskList calendar = new SCalendarTaskList();
        calendar.add().getRewards().set(SupplyTask.Socket.COMMON, reward("minecraft:apple"));
        SupplyTask second = calendar.add();
        second.getRewards().set(SupplyTask.Socket.COMMON, reward("minecraft:bread"));
        second.getRewards().set(SupplyTask.Socket.EXTRA, reward("minecraft:diamond").setRarity(SupplyReward.Rarity.VIP));
        manager = new SupplyManager(activity, calendar, folder.getRoot());
    }

    private List<PacketTrackerSync> minutes(int minutes, long now) {
        List<PacketTrackerSync> packets = null;
        // Runs minutes * TICKS_PER_MINUTE ticks at the same time now and returns only the last
        // tick's packets, so a level change on the final tick shows and earlier ones do not.
        for (int i = minutes * SupplyManager.TICKS_PER_MINUTE; i > 0; i--) {
            packets = manager.tick(player, now);
        }
        return packets;
    }

    private Request.Status request(SupplyType type, int index, SupplyTask.Socket socket, Request.Action action) {
        // Uses the player's current tracker id so the request is not refused as FATAL for a wrong
        // tracker, and a fresh request id each time.
        UUID id = manager.getTracker(player, type).getId();
        return manager.apply(player, new Request(UUID.randomUUID(), id, type, index, socket, action));
    }

    @Test
    public void loginSendsBothTrackersWithTheirStartingStates() {
        List<PacketTrackerSync> packets = manager.login(player, MARCH_10);
        assertEquals(2, packets.size());
        SupplyTracker activity = packets.get(0).getTracker();
        SupplyTracker calendar = packets.get(1).getTracker();
        assertEquals(PacketTrackerSync.Mode.INIT, packets.get(1).getMode());
        // The activity season begins at midnight of the login day, and the calendar's at midnight
        // on the first of the month.
        assertEquals(at(3, 10, 0), activity.getSeason().getTime());
        assertEquals(at(3, 1, 0), calendar.getSeason().getTime());
        assertEquals(0, activity.getLevel());
        // Logging in counts the first day, so the calendar starts at level 1 while activity starts
        // at 0.
        assertEquals(1, calendar.getLevel());
        assertEquals(SupplyTracker.STATE_DEFAULT, activity.getState(0, SupplyTask.Socket.COMMON));
        // Task 1, with a cost of 3, starts locked, as does the calendar's VIP extra on task 1;
        // task 0, with a cost of -1, does not.
        assertEquals(SupplyTracker.STATE_LOCKED, activity.getState(1, SupplyTask.Socket.COMMON));
        assertEquals(SupplyTracker.STATE_LOCKED, calendar.getState(1, SupplyTask.Socket.EXTRA));
    }

    @Test
    public void onlineMinutesRaiseTheActivityLevelAndExp() {
        manager.login(player, MARCH_10);
        SupplyTracker activity = manager.getTracker(player, SupplyType.ACTIVITY);

        List<PacketTrackerSync> packets = minutes(1, MARCH_10);
        // With a first task of 2 minutes, one minute gives exp 1/2 = 0.5 and a SYNC_LEVEL packet
        // on the tick that ends the minute; the very next tick sends nothing.
        assertEquals(PacketTrackerSync.Mode.SYNC_LEVEL, packets.get(0).getMode());
        assertEquals(0, activity.getLevel());
        assertEquals(0.5F, activity.getExp(), 0);
        assertTrue(manager.tick(player, MARCH_10).isEmpty());

        minutes(2, MARCH_10);
        // Three minutes in all: task 0 takes 2, leaving 1 of task 1's 4, so the result is level 1
        // and exp 0.25.
        assertEquals(1, activity.getLevel());
        assertEquals(0.25F, activity.getExp(), 0);
        minutes(3, MARCH_10);
        // Six minutes finish 2 + 4, so level 2 equals the task count with exp 0, and further
        // minutes send no packet.
        assertEquals(2, activity.getLevel());
        assertEquals(0F, activity.getExp(), 0);
        assertTrue(minutes(1, MARCH_10).isEmpty());
    }

    @Test
    public void aNewDayCountsOnceAndANewSeasonStartsAFreshTracker() {
        manager.login(player, MARCH_10);
        UUID activityId = manager.getTracker(player, SupplyType.ACTIVITY).getId();
        minutes(1, MARCH_10);

        // The first tick at midnight the next day replaces the activity tracker with a new id and
        // zero exp and raises the calendar to level 2; a tick an hour later sends nothing, so the
        // day counts once.
        List<PacketTrackerSync> packets = manager.tick(player, at(3, 11, 0));
        assertEquals(2, packets.size());
        SupplyTracker activity = packets.get(0).getTracker();
        assertEquals(PacketTrackerSync.Mode.INIT, packets.get(0).getMode());
        assertNotEquals(activityId, activity.getId());
        assertEquals(0F, activity.getExp(), 0);
        assertEquals(PacketTrackerSync.Mode.SYNC_LEVEL, packets.get(1).getMode());
        assertEquals(2, packets.get(1).getTracker().getLevel());
        assertTrue(manager.tick(player, at(3, 11, 1)).isEmpty());

        // The level stays within the task count; a new month starts again at one day.
        manager.tick(player, at(3, 12, 0));
        assertEquals(2, manager.getTracker(player, SupplyType.CALENDAR).getLevel());
        packets = manager.tick(player, at(4, 1, 0));
        assertEquals(PacketTrackerSync.Mode.INIT, packets.get(1).getMode());
        assertEquals(1, packets.get(1).getTracker().getLevel());
    }

    @Test
    public void requestsAreRefusedUnlessTheRulesAllowThem() {
        manager.login(player, MARCH_10);
        SupplyTracker activity = manager.getTracker(player, SupplyType.ACTIVITY);

        // A tracker id the player does not have is FATAL, and so is a player who has not logged
        // in, even with the first player's tracker id.
        assertEquals(Request.Status.FATAL, manager.apply(player, new Request(UUID.randomUUID(), UUID.randomUUID(),
            SupplyType.ACTIVITY, 0, SupplyTask.Socket.COMMON, Request.Action.GET)));
        assertEquals(Request.Status.FATAL, manager.apply(new EntityPlayerMP("Bob"), new Request(UUID.randomUUID(), activity.getId(),
            SupplyType.ACTIVITY, 0, SupplyTask.Socket.COMMON, Request.Action.GET)));
        assertEquals(Request.Status.FAILURE, request(SupplyType.ACTIVITY, -1, SupplyTask.Socket.COMMON, Request.Action.GET));
        assertEquals(Request.Status.FAILURE, request(SupplyType.ACTIVITY, 2, SupplyTask.Socket.COMMON, Request.Action.GET));
        // Not reached yet, then reached: once only.
        assertEquals(Request.Status.FAILURE, request(SupplyType.ACTIVITY, 0, SupplyTask.Socket.COMMON, Request.Action.GET));
        minutes(2, MARCH_10);
        // After two minutes the level is 1, enough for task 0, and its bread lands in the main
        // inventory.
        assertEquals(Request.Status.SUCCESS, request(SupplyType.ACTIVITY, 0, SupplyTask.Socket.COMMON, Request.Action.GET));
        assertEquals("[1 minecraft:bread]", player.field_71071_by.mainInventory.toString());
        assertEquals(Request.Status.FAILURE, request(SupplyType.ACTIVITY, 0, SupplyTask.Socket.COMMON, Request.Action.GET));
        // No EXTRA reward on an activity task; the calendar's VIP extra is locked and not for sale here.
        assertEquals(Request.Status.FAILURE, request(SupplyType.ACTIVITY, 0, SupplyTask.Socket.EXTRA, Request.Action.GET));
        assertEquals(Request.Status.FAILURE, request(SupplyType.CALENDAR, 1, SupplyTask.Socket.EXTRA, Request.Action.UNLOCK));

        // Unlocking: only a locked task, only with the levels, which it takes.
        assertEquals(Request.Status.FAILURE, request(SupplyType.ACTIVITY, 0, SupplyTask.Socket.COMMON, Request.Action.UNLOCK));
        // Two plus two levels make 4: the first try has only 2, short of task 1's cost of 3; the
        // second try succeeds and leaves 4 - 3 = 1.
        player.func_82242_a(2);
        assertEquals(Request.Status.FAILURE, request(SupplyType.ACTIVITY, 1, SupplyTask.Socket.COMMON, Request.Action.UNLOCK));
        player.func_82242_a(2);
        assertEquals(Request.Status.SUCCESS, request(SupplyType.ACTIVITY, 1, SupplyTask.Socket.COMMON, Request.Action.UNLOCK));
        assertEquals(1, player.field_71068_ca);
        assertEquals(SupplyTracker.STATE_DEFAULT, activity.getState(1, SupplyTask.Socket.COMMON));
        // Unlocked but not reached.
        assertEquals(Request.Status.FAILURE, request(SupplyType.ACTIVITY, 1, SupplyTask.Socket.COMMON, Request.Action.GET));
    }

    @Test
    public void progressComesBackOnlyWithinItsSeason() {
        manager.login(player, MARCH_10);
        // Three minutes give activity level 1 with exp 0.25 and let the calendar's task 0 be
        // claimed at level 1.
        minutes(3, MARCH_10);
        request(SupplyType.CALENDAR, 0, SupplyTask.Socket.COMMON, Request.Action.GET);
        UUID calendarId = manager.getTracker(player, SupplyType.CALENDAR).getId();
        manager.logout(player);

        // A login later the same day brings back the same calendar tracker and the activity
        // progress, and counts no extra day.
        List<PacketTrackerSync> packets = manager.login(player, at(3, 10, 20));
        assertEquals(1, packets.get(0).getTracker().getLevel());
        assertEquals(0.25F, packets.get(0).getTracker().getExp(), 0);
        SupplyTracker calendar = packets.get(1).getTracker();
        assertEquals(calendarId, calendar.getId());
        assertEquals(1, calendar.getLevel());
        assertEquals(SupplyTracker.STATE_FINISHED, calendar.getState(0, SupplyTask.Socket.COMMON));
        manager.saveAll();

        packets = manager.login(player, at(3, 11, 9));
        // The next day the activity starts over at 0, and the calendar counts a second day.
        assertEquals(0, packets.get(0).getTracker().getLevel());
        assertEquals(2, packets.get(1).getTracker().getLevel());
        packets = manager.login(player, at(4, 2, 9));
        // On the second of the next month the level is 1, not 2: the calendar counts days logged
        // in within its season, and the new tracker has task 0 unclaimed.
        assertEquals(1, packets.get(1).getTracker().getLevel());
        assertEquals(SupplyTracker.STATE_DEFAULT, packets.get(1).getTracker().getState(0, SupplyTask.Socket.COMMON));
    }
}
