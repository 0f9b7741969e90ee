/*
 * Per-player progress stays in memory from login to logout and is stored as one properties file
 * per player UUID. login loads the file, keeping only trackers whose saved season matches the
 * current one, then counts the day and computes the activity level. tick advances minutes and
 * turns seasons, apply handles claim and unlock requests, and logout and saveAll write the files.
 * The activity level is always derived from stored minutes by updateLevel. The calendar level is
 * stored instead and goes up by one for each new day counted.
 */
package org.zalvetro.dailybonus.side.server.supply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

import org.zalvetro.dailybonus.DailyBonusMod;
import org.zalvetro.dailybonus.common.network.PacketTrackerSync;
import org.zalvetro.dailybonus.common.supply.SupplyReward;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.common.supply.activity.ActivityTask;
import org.zalvetro.dailybonus.common.supply.calendar.CalendarTracker;
import org.zalvetro.dailybonus.common.supply.request.Request;
import org.zalvetro.dailybonus.side.server.supply.activity.SActivityTaskList;
import org.zalvetro.dailybonus.side.server.supply.activity.SActivityTracker;
import org.zalvetro.dailybonus.side.server.supply.calendar.SCalendarTaskList;

/**
 * Each online player's ACTIVITY and CALENDAR trackers and the counters behind their levels. The
 * methods return the packets to send to the player; times are server clock milliseconds.
 */
public class SupplyManager {

    /** Online ticks that make one minute of activity. */
    public static final int TICKS_PER_MINUTE = 1200;

    /**
     * A mutable record for one player. A season turn replaces a tracker and resets the counters
     * that belong to it.
     */
    private static class Progress {
        private SActivityTracker activity;
        private CalendarTracker<SCalendarTaskList> calendar;
        private int minutes;
        /**
         * Counts ticks since the last whole minute. It is not saved, so a partial minute is lost
         * at logout.
         */
        private int ticks;
        /** Start of the last day counted into the calendar level, or -1. */
        private long countedDay = -1;
    }

    /** Today 00:00 for ACTIVITY; the 1st of this month 00:00 for CALENDAR. */
    public static long getSeason(SupplyType type, long now) {
        // Calendar.getInstance uses the default time zone, so day and month boundaries follow the
        // server's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (type == SupplyType.CALENDAR) {
            // Example: day 17 of a month at 15:40 gives day 17 at 00:00 for ACTIVITY and day 1 at
            // 00:00 for CALENDAR.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        // This value is also the season's identity: tick and load compare tracker seasons to it by
        // exact millisecond equality.
        return calendar.getTimeInMillis();
    }

    private final SActivityTaskList activityTasks;
    private final SCalendarTaskList calendarTasks;
    private final File folder;
    /**
     * Keyed by player UUID, and holds only players between login and logout.
     */
    private final Map<UUID, Progress> players = new HashMap<>();

    public SupplyManager(SActivityTaskList activityTasks, SCalendarTaskList calendarTasks, File folder) {
        this.activityTasks = activityTasks;
        this.calendarTasks = calendarTasks;
        this.folder = folder;
    }

    public SupplyTracker getTracker(EntityPlayerMP player, SupplyType type) {
        Progress progress = players.get(player.func_110124_au());
        // Returns null for a player who is not loaded; any type other than ACTIVITY yields the
        // calendar tracker.
        return progress == null ? null : type == SupplyType.ACTIVITY ? progress.activity : progress.calendar;
    }

    /**
     * A fresh tracker of the season: new id, level 0, COMMON locked where the activity task has a
     * cost, EXTRA locked where its rarity is above BASIC.
     */
    private SupplyTracker newTracker(SupplyType type, long now) {
        // The callers cast the result according to the type they passed in.
        SupplyTracker tracker = type == SupplyType.ACTIVITY
            ? new SActivityTracker(activityTasks) : new CalendarTracker<>(calendarTasks);
        tracker.setSeason(new Date(getSeason(type, now)));
        for (int i = 0; i < tracker.getTaskList().size(); i++) {
            SupplyTask task = tracker.getTask(i);
            // A cost of 0 still locks; only a negative cost leaves COMMON in its starting state.
            if (task instanceof ActivityTask && ((ActivityTask) task).getCost() >= 0) {
                tracker.setState(i, SupplyTask.Socket.COMMON, SupplyTracker.STATE_LOCKED);
            }
            SupplyReward extra = task.getRewards().get(SupplyTask.Socket.EXTRA);
            // Calendar extras whose rarity is not BASIC, such as VIP or PREMIUM, start locked,
            // while a BASIC extra keeps its starting state.
            if (extra != null && extra.getRarity() != SupplyReward.Rarity.BASIC) {
                tracker.setState(i, SupplyTask.Socket.EXTRA, SupplyTracker.STATE_LOCKED);
            }
        }
        return tracker;
    }

    /** Level: the tasks whose running total of minutes is reached; exp: the share of the next. */
    private void updateLevel(Progress progress) {
        SActivityTracker tracker = progress.activity;
        int level = 0;
        int total = 0;
        float exp = 0;
        // Tasks are walked in order, adding each duration until the next one would pass the stored
        // minutes. Example: durations 15, 30 and 60 with 50 minutes reach 15 and 45, then 45 + 60
        // > 50, giving level 2 and exp (50 - 45) / 60 ≈ 0.083. Once every task is reached, the
        // loop ends at the list size with exp 0.
        for (; level < tracker.getTaskList().size(); level++) {
            int duration = tracker.getTaskList().get(level).getDuration();
            // The test is strict, so reaching a running total exactly completes that task: 45
            // minutes gives level 2 with exp 0.
            if (total + duration > progress.minutes) {
                // The divisor cannot be zero here, because total never exceeds minutes and so a
                // zero duration never passes the test above.
                exp = (float) (progress.minutes - total) / duration;
                break;
            }
            total += duration;
        }
        tracker.setLevel(level);
        tracker.setExp(exp);
    }

    /** Counts today into the calendar level once; true when it did. */
    private boolean countDay(Progress progress, long now) {
        // The start of the day is used, not of the month, because countedDay records days.
        long today = getSeason(SupplyType.ACTIVITY, now);
        if (progress.countedDay == today) {
            return false;
        }
        progress.countedDay = today;
        CalendarTracker<SCalendarTaskList> calendar = progress.calendar;
        // The level is capped at the number of calendar tasks, so days beyond the list add
        // nothing.
        calendar.setLevel(Math.min(calendar.getTaskList().size(), calendar.getLevel() + 1));
        return true;
    }

    public List<PacketTrackerSync> login(EntityPlayerMP player, long now) {
        Progress progress = load(player, now);
        players.put(player.func_110124_au(), progress);
        // Counting at login credits the day even before any tick. The result is ignored because
        // both trackers are sent whole just below.
        countDay(progress, now);
        // Minutes may have come from the file, so the level is rebuilt before the INIT packets
        // capture it.
        updateLevel(progress);
        return Arrays.asList(new PacketTrackerSync(progress.activity, PacketTrackerSync.Mode.INIT),
            new PacketTrackerSync(progress.calendar, PacketTrackerSync.Mode.INIT));
    }

    /**
     * One tick of the player online: a turned season starts a fresh tracker (INIT), a new day or
     * a new minute may raise a level (SYNC_LEVEL).
     */
    public List<PacketTrackerSync> tick(EntityPlayerMP player, long now) {
        List<PacketTrackerSync> packets = new ArrayList<>();
        Progress progress = players.get(player.func_110124_au());
        // A tick for a player with no progress, for example one already logged out, produces no
        // packets.
        if (progress == null) {
            return packets;
        }

        // A mismatch means a new day has begun. The activity tracker is replaced and its minutes
        // start again from zero.
        if (progress.activity.getSeason().getTime() != getSeason(SupplyType.ACTIVITY, now)) {
            progress.activity = (SActivityTracker) newTracker(SupplyType.ACTIVITY, now);
            progress.minutes = 0;
            progress.ticks = 0;
            updateLevel(progress);
            packets.add(new PacketTrackerSync(progress.activity, PacketTrackerSync.Mode.INIT));
        }
        // A new month replaces the calendar tracker and counts the current day at once, so the
        // fresh tracker goes out in INIT at level 1 when its list is not empty. Within the same
        // month, only a newly counted day sends SYNC_LEVEL.
        if (progress.calendar.getSeason().getTime() != getSeason(SupplyType.CALENDAR, now)) {
            progress.calendar = (CalendarTracker<SCalendarTaskList>) newTracker(SupplyType.CALENDAR, now);
            progress.countedDay = -1;
            countDay(progress, now);
            packets.add(new PacketTrackerSync(progress.calendar, PacketTrackerSync.Mode.INIT));
        } else if (countDay(progress, now)) {
            packets.add(new PacketTrackerSync(progress.calendar, PacketTrackerSync.Mode.SYNC_LEVEL));
        }

        // The pre-increment counts this tick, so the 1200th call sets ticks back to 0 and adds one
        // minute.
        if (++progress.ticks >= TICKS_PER_MINUTE) {
            progress.ticks = 0;
            progress.minutes++;
            int level = progress.activity.getLevel();
            float exp = progress.activity.getExp();
            updateLevel(progress);
            // After the last task both level and exp stay fixed, so further minutes send no
            // packet.
            if (level != progress.activity.getLevel() || exp != progress.activity.getExp()) {
                packets.add(new PacketTrackerSync(progress.activity, PacketTrackerSync.Mode.SYNC_LEVEL));
            }
        }
        return packets;
    }

    public void logout(EntityPlayerMP player) {
        // Removal comes before saving, so later ticks for this player find no progress and send
        // nothing.
        Progress progress = players.remove(player.func_110124_au());
        if (progress != null) {
            save(player.func_110124_au(), progress);
        }
    }

    public void saveAll() {
        // The map is left as it is, so every player stays loaded.
        for (Map.Entry<UUID, Progress> entry : players.entrySet()) {
            save(entry.getKey(), entry.getValue());
        }
    }

    /**
     * FATAL for a tracker that is not the player's current one. GET gives a reached, unclaimed
     * reward; UNLOCK buys a locked activity task with experience levels. Anything else is refused.
     */
    public Request.Status apply(EntityPlayerMP player, Request request) {
        SupplyTracker tracker = getTracker(player, request.getTrackerType());
        // A request built for a tracker that a season turn has since replaced no longer matches
        // its id.
        if (tracker == null || !tracker.getId().equals(request.getTrackerId())) {
            return Request.Status.FATAL;
        }
        int index = request.getIndex();
        SupplyTask.Socket socket = request.getSocket();
        // An out-of-range index fails without touching any state.
        if (index < 0 || index >= tracker.getTaskList().size()) {
            return Request.Status.FAILURE;
        }

        if (request.getAction() == Request.Action.GET) {
            SupplyReward reward = tracker.getReward(index, socket);
            // The conditions are checked in order, so the call on field_71071_by runs last, and
            // only for a reached, unclaimed, present reward. If that call returns false, the state
            // stays STATE_DEFAULT and the claim can be tried again.
            if (index < tracker.getLevel() && tracker.getState(index, socket) == SupplyTracker.STATE_DEFAULT
                && reward != null && player.field_71071_by.func_70441_a(reward.getIcon().func_77946_l())) {
                tracker.setState(index, socket, SupplyTracker.STATE_FINISHED);
                return Request.Status.SUCCESS;
            }
        } else if (tracker.getType() == SupplyType.ACTIVITY && socket == SupplyTask.Socket.COMMON
            && tracker.getState(index, socket) == SupplyTracker.STATE_LOCKED) {
            int cost = ((ActivityTask) tracker.getTask(index)).getCost();
            // Example: a cost of 5 against a field_71068_ca of 3 fails and the socket stays
            // locked.
            if (player.field_71068_ca >= cost) {
                player.func_82242_a(-cost);
                tracker.setState(index, socket, SupplyTracker.STATE_DEFAULT);
                return Request.Status.SUCCESS;
            }
        }
        return Request.Status.FAILURE;
    }

    private File file(UUID player) {
        // One file per player, named by the UUID, inside folder.
        return new File(folder, player + ".properties");
    }

    private void save(UUID player, Progress progress) {
        Properties properties = new Properties();
        for (SupplyTracker tracker : new SupplyTracker[]{progress.activity, progress.calendar}) {
            String type = tracker.getType().name();
            properties.setProperty(type + ".id", tracker.getId().toString());
            properties.setProperty(type + ".season", Long.toString(tracker.getSeason().getTime()));
            // Arrays.toString gives "[0, 1, 2]", and the regex strips the brackets and spaces to
            // leave "0,1,2", which load splits on commas.
            properties.setProperty(type + ".states", Arrays.toString(tracker.getStates()).replaceAll("[\\[\\] ]", ""));
        }
        // Only minutes are kept for activity, because level and exp are rebuilt from them at
        // login. The calendar level is saved directly because it is counted, not derived.
        properties.setProperty("ACTIVITY.minutes", Integer.toString(progress.minutes));
        properties.setProperty("CALENDAR.level", Integer.toString(progress.calendar.getLevel()));
        properties.setProperty("CALENDAR.day", Long.toString(progress.countedDay));

        // The folder is created on the first save. If that fails, the stream's IOException is
        // caught and logged below.
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(file(player))) {
            properties.store(out, "DailyBonus progress");
        } catch (IOException e) {
            DailyBonusMod.getLogger().error("Cannot save the progress of " + player, e);
        }
    }

    /** The saved trackers whose season is still the current one; fresh ones for the rest. */
    private Progress load(EntityPlayerMP player, long now) {
        Progress progress = new Progress();
        // Fresh trackers are built first, so a missing file or a part from an older season falls
        // back to them.
        progress.activity = (SActivityTracker) newTracker(SupplyType.ACTIVITY, now);
        progress.calendar = (CalendarTracker<SCalendarTaskList>) newTracker(SupplyType.CALENDAR, now);

        Properties properties = new Properties();
        File file = file(player.func_110124_au());
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                // A read failure is logged rather than thrown, so login still goes on.
                DailyBonusMod.getLogger().error("Cannot read " + file, e);
            }
        }
        for (SupplyTracker tracker : new SupplyTracker[]{progress.activity, progress.calendar}) {
            String type = tracker.getType().name();
            // The saved season text must equal the fresh season exactly. A file from yesterday
            // keeps only its calendar part, and one from last month keeps neither.
            if (Long.toString(tracker.getSeason().getTime()).equals(properties.getProperty(type + ".season"))) {
                tracker.setId(UUID.fromString(properties.getProperty(type + ".id")));
                String[] states = properties.getProperty(type + ".states").split(",");
                // Only as many states as both sides hold are copied, so a task list whose length
                // has changed since the save loads the overlapping prefix.
                for (int i = 0; i < Math.min(states.length, tracker.getStates().length); i++) {
                    tracker.getStates()[i] = Byte.parseByte(states[i]);
                }
                if (tracker == progress.activity) {
                    // Minutes are restored only for the current day's activity; otherwise they
                    // stay 0.
                    progress.minutes = Integer.parseInt(properties.getProperty("ACTIVITY.minutes"));
                } else {
                    // The saved level is capped at the current list size, the same cap countDay
                    // applies.
                    tracker.setLevel(Math.min(tracker.getTaskList().size(), Integer.parseInt(properties.getProperty("CALENDAR.level"))));
                    // With countedDay restored, countDay at login skips a day already counted, so
                    // logging in again on the same day does not raise the level.
                    progress.countedDay = Long.parseLong(properties.getProperty("CALENDAR.day"));
                }
            }
        }
        return progress;
    }
}
