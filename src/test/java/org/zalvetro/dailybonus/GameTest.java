/*
 * End-to-end tests that run a server and one or more clients as separate processes and script them
 * through console commands. Each test checks the lines the processes print: startup logs, drawn
 * text with its screen position, played sounds and opened screens. A fresh temporary folder holds
 * each test's config files and saved trackers. A second server started in the same test reuses
 * that folder, so a restart keeps its tasks.cfg and progress.
 */
package org.zalvetro.dailybonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test a job, through the stand-in game's server and client programs.
 */
public class GameTest {

    /** Four activity tasks of 1, 2, 3 and 4 minutes; the third costs 2 levels to unlock. */
    private static final String TASKS = "tasks {\n    S:activity <\n        1;-1;minecraft:bread\n        2;-1;minecraft:iron_ingot\n"
        + "        3;2;minecraft:gold_ingot\n        4;5;minecraft:diamond\n     >\n    S:calendar <\n        minecraft:apple\n"
        + "        minecraft:bread\n        minecraft:coal;minecraft:emerald;BASIC\n        minecraft:iron_ingot\n"
        + "        minecraft:gold_ingot;minecraft:diamond;VIP\n        minecraft:cake\n        minecraft:cookie\n     >\n}\n";

    // Where the journal lays things out on the 427x240 screen.
    private static final String CALENDAR_DAY_1 = "click 115 140";
    /**
     * These coordinates match the task layout above. The fifth calendar line, the gold ingot with
     * the diamond extra, is marked VIP, which is why clicking its extra asks for that status.
     */
    private static final String CALENDAR_DAY_5_EXTRA = "click 300 190";
    private static final String ACTIVITY_TASK_3 = "click 240 55";
    private static final String TAKE = "click 175 131";
    private static final String UNLOCK = "click 170 131";
    /**
     * Used to dismiss the dialog that stays open after a refused unlock.
     */
    private static final String CANCEL_ALONE = "click 200 131";

    /**
     * A new folder per test, so no config or saved progress leaks between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the task config only when it is absent, so a second server started in the same test
     * keeps the same file and the data saved beside it.
     */
    private Program server() throws Exception {
        File tasks = new File(folder.getRoot(), "server/config/DailyBonus/tasks.cfg");
        if (!tasks.isFile()) {
            tasks.getParentFile().mkdirs();
            Files.write(tasks.toPath(), TASKS.getBytes(StandardCharsets.UTF_8));
        }
        return Program.server(new File(folder.getRoot(), "server"));
    }

    /**
     * The client's directory is named after the player, so two clients with one name share a
     * directory and its config.
     */
    private Program client(String name, Program server) throws Exception {
        return Program.client(new File(folder.getRoot(), name), name, server);
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * String.matches needs the whole line to match, which is why patterns start with ".*" or
     * "\\d+" to cover the x coordinate.
     */
    private static boolean has(List<String> lines, String regex) {
        return lines.stream().anyMatch(line -> line.matches(regex));
    }

    @Test
    public void clientLoadWritesItsConfigBindsKeysAndRegistersSounds() throws Exception {
        try (Program client = client("Ann", null)) {
            assertTrue(client.startup.contains("key bound: key.dailies.journal = J"));
            assertTrue(client.startup.contains("key bound: key.dailies.overlay = CONTROL+J"));
            // Counts every registered sound under the mod's domain, and checks one by name.
            assertEquals(7, client.startup.stream().filter(line -> line.startsWith("sound registered: dailybonus:")).count());
            assertTrue(client.startup.contains("sound registered: dailybonus:unlock.fatal"));

            String config = read("Ann/config/dailybonus.cfg");
            assertTrue(config, config.contains("S:services=https://portal.example/"));
            assertTrue(config, config.contains("S:docs=https://forum.portal.example/"));
            assertTrue(config, config.contains("S:horizontal=1.0") && config.contains("S:vertical=0.5"));
            assertTrue(config, config.contains("B:overlayEnabled=true"));
        }
    }

    @Test
    public void serverLoadWritesTheDefaultTasksAndReadsThem() throws Exception {
        // Calls Program.server directly rather than server(), so no tasks.cfg exists yet and the
        // server writes its default tasks.
        try (Program server = Program.server(new File(folder.getRoot(), "server")); Program client = client("Ann", server)) {
            String tasks = read("server/config/DailyBonus/tasks.cfg");
            assertTrue(tasks, tasks.contains("15;-1;minecraft:bread") && tasks.contains("minecraft:gold_ingot;minecraft:diamond;VIP"));

            client.send("connect").await("connected to .*");
            // The first activity task's 15 minutes label the first slot.
            assertTrue(has(client.frame("key J"), "\\d+ 77 15м"));
        }
    }

    @Test
    public void loginTracksBothTrackersUntilDisconnect() throws Exception {
        // Before connecting, no tracker exists, so no frame draws the marker.
        try (Program server = server(); Program client = client("Ann", server)) {
            assertFalse(has(client.frame(), ".*\\[J\\]"));
            client.send("connect").await("connected to .*");
            server.await("player logged in: Ann");
            assertTrue(has(client.frame(), ".*§l\\[J\\]"));

            client.send("disconnect").await("disconnected");
            assertFalse(has(client.frame(), ".*\\[J\\]"));
        }
    }

    @Test
    public void hudMarkerShowsTheReadyCountAndCtrlJHidesItForGood() throws Exception {
        // This first block turns the overlay off and saves that in the client config.
        try (Program server = server(); Program client = client("Ann", server)) {
            client.send("connect").await("connected to .*");
            // Today's calendar reward is ready: the count sits near the marker's top-right corner.
            List<String> frame = client.frame("tick 2");
            assertTrue(frame.toString(), frame.contains("418 100 1") && frame.contains("402 129 §l[J]"));

            assertTrue(client.frame("key ctrl+J").isEmpty());
            assertTrue(read("Ann/config/dailybonus.cfg").contains("B:overlayEnabled=false"));
        }
        // The same folder, and so the saved overlayEnabled=false, is reused. The marker stays
        // hidden after a fresh start.
        try (Program server = server(); Program client = client("Ann", server)) {
            client.send("connect").await("connected to .*");
            assertTrue(client.frame("tick 2").isEmpty());
        }
    }

    @Test
    public void readyCountRisingPlaysTheNotification() throws Exception {
        // 1200 server ticks at 20 ticks a second is one minute online, which completes the first
        // one-minute activity task and raises the ready count.
        try (Program server = server(); Program client = client("Ann", server)) {
            client.send("connect").await("connected to .*");
            // The marker counts once both trackers have stayed in place for a tick.
            client.frame("tick 3");
            server.send("tick 1200").await("ticked 1200");
            client.tickUntil("sound played: dailybonus:notification.rewards");
        }
    }

    @Test
    public void onlineMinutesRaiseTheActivityLevel() throws Exception {
        try (Program server = server(); Program client = client("Ann", server)) {
            // The label at y 92 shows the activity level in minutes. It starts at 0 and reaches 1
            // after 1200 server ticks.
            client.send("connect", "key J").await("screen opened: GuiSupplyJournal");
            assertTrue(has(client.frame(), "\\d+ 92 0м"));
            server.send("tick 1200").await("ticked 1200");
            client.tickUntil("text \\d+ 92 1м");
        }
    }

    @Test
    public void journalOpensOnlyWhileTrackingAndTheWheelScrollsTheCalendar() throws Exception {
        try (Program server = server(); Program client = client("Ann", server)) {
            // Sending "frame" gives the output a "frame done" line to stop at. Without a tracker,
            // key J opens no screen.
            client.send("key J", "frame");
            assertFalse(has(client.until("frame done"), "screen opened.*"));

            client.send("connect", "key J").await("screen opened: GuiSupplyJournal");
            List<String> before = client.frame();
            // One wheel step moves the calendar: day 1's label goes from x 112 to 63, and day 7
            // comes into view at x 357.
            assertTrue(before.contains("112 163 1") && !before.contains("357 163 7"));
            List<String> after = client.frame("wheel 200 150 -1");
            assertTrue(after.toString(), after.contains("63 163 1") && after.contains("357 163 7"));
        }
    }

    @Test
    public void gettingARewardPutsItInTheInventoryOnce() throws Exception {
        // Both clients share one directory and player name and connect to the same server.
        try (Program server = server(); Program first = client("Ann", server); Program second = client("Ann", server)) {
            // A saved tracker: both clients of Ann get the same one.
            first.send("connect").await("connected to .*");
            // Waiting for the logout line lets the server save the tracker before the player
            // reconnects.
            first.send("disconnect").await("disconnected");
            server.await("player logged out: Ann");
            first.send("connect").await("connected to .*");
            second.send("connect").await("connected to .*");

            assertTrue(first.frame("key J", CALENDAR_DAY_1).contains("162 103 Take this reward?"));
            assertTrue(first.frame(TAKE).contains("138 118 Waiting for the server..."));
            first.tickUntil("sound played: dailybonus:get.success");
            // Day 1's COMMON reward is an apple, and taking it leaves the level unchanged.
            server.send("list").await("Ann level 0 inventory \\[1 minecraft:apple\\]");
            // SYNC_ALL marked it taken, so no second dialog opens.
            assertFalse(has(first.frame(CALENDAR_DAY_1), ".*Take this reward\\?"));

            // The other client still shows it untaken; the server refuses.
            second.send("key J", CALENDAR_DAY_1, TAKE);
            // The second client's tracker was not updated, so it still offers the dialog. The
            // server checks the real state and answers with failure.
            second.tickUntil("sound played: dailybonus:get.failure");
        }
    }

    @Test
    public void unlockingAnActivityTaskCostsLevels() throws Exception {
        try (Program server = server(); Program client = client("Ann", server)) {
            client.send("connect", "key J").await("screen opened: GuiSupplyJournal");
            // The third task costs 2 levels, and a new player has 0.
            assertTrue(has(client.frame(ACTIVITY_TASK_3), ".*Unlock this reward for 2 experience levels\\?"));
            client.send(UNLOCK).tickUntil("sound played: dailybonus:unlock.failure");
            assertTrue(has(client.frame(), ".*You do not have enough experience levels."));

            client.send(CANCEL_ALONE);
            // With 3 levels, the 2-level unlock succeeds and leaves 1. Unlocking does not put
            // anything in the inventory.
            server.send("xp Ann 3").await("Ann level 3");
            client.send(ACTIVITY_TASK_3, UNLOCK).tickUntil("sound played: dailybonus:unlock.success");
            server.send("list").await("Ann level 1 inventory \\[\\]");
        }
    }

    @Test
    public void lockedExtraOffersThePortalAndAStaleTrackerClosesTheJournal() throws Exception {
        // Each client connects separately, so the second login comes later and replaces the first
        // client's tracker on the server.
        try (Program server = server(); Program first = client("Ann", server); Program second = client("Ann", server)) {
            first.send("connect", "key J").await("screen opened: GuiSupplyJournal");
            assertTrue(has(first.frame(CALENDAR_DAY_5_EXTRA), ".*This reward needs the VIP status.*"));
            first.send("key ESCAPE");

            // A second login of Ann replaces the first one's unsaved tracker.
            second.send("connect").await("connected to .*");
            // The first client still sends the old tracker's id. The server answers with a fatal
            // status, and the journal closes in that same tick.
            List<String> tick = first.send(CALENDAR_DAY_1, TAKE).tickUntil("sound played: dailybonus:get.fatal");
            assertTrue(tick.contains("screen closed: GuiSupplyJournal"));
        }
    }

    @Test
    public void progressIsKeptAcrossAServerRestart() throws Exception {
        try (Program server = server(); Program client = client("Ann", server)) {
            // Takes day 1 and then adds one online minute before stopping, so both kinds of
            // progress must survive the restart.
            client.send("connect", "key J", CALENDAR_DAY_1, TAKE).tickUntil("sound played: dailybonus:get.success");
            server.send("tick 1200").await("ticked 1200");
            server.send("stop").await("server stopped");
            // Stopping the server drops the connection, and the client reports it within the ticks
            // it runs.
            client.tickUntil("disconnected");
        }
        // server() sees the existing tasks.cfg and leaves it unchanged, so the restarted server
        // reads the saved trackers against the same tasks.
        try (Program server = server(); Program client = client("Ann", server)) {
            client.send("connect", "key J").await("screen opened: GuiSupplyJournal");
            List<String> frame = client.frame(CALENDAR_DAY_1);
            // The level still reads 1 minute, and clicking day 1 opens no take dialog because it
            // stays taken.
            assertTrue(frame.toString(), has(frame, "\\d+ 92 1м") && !has(frame, ".*Take this reward\\?"));
        }
    }
}
