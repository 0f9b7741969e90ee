/*
 * Round-trip tests for the mod's network packets. Server-side task lists and trackers are written
 * into a Netty buffer and read back into fresh packets through the client's decoding classes. Each
 * round trip must also consume every written byte. The tests cover INIT, SYNC_LEVEL and SYNC_ALL
 * tracker syncs, request and response packets, and the refusal of an unknown status byte.
 */
package org.zalvetro.dailybonus.common.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Date;
import java.util.UUID;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.dailybonus.common.supply.SupplyReward;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.common.supply.activity.ActivityTask;
import org.zalvetro.dailybonus.common.supply.calendar.CalendarTracker;
import org.zalvetro.dailybonus.common.supply.request.Request;
import org.zalvetro.dailybonus.side.client.network.CNetworkManager;
import org.zalvetro.dailybonus.side.client.proxy.CProxy;
import org.zalvetro.dailybonus.side.client.supply.SupplyManager;
import org.zalvetro.dailybonus.side.server.supply.activity.SActivityTaskList;
import org.zalvetro.dailybonus.side.server.supply.activity.SActivityTracker;
import org.zalvetro.dailybonus.side.server.supply.calendar.SCalendarTaskList;

/**
 * What the server's side writes, the client's side reads back: every packet mode.
 */
public class PacketTest {

    /**
     * Runs once before any test, so every decode below finds the client classes.
     */
    @BeforeClass
    public static void registerClientClasses() {
        // Loading CProxy registers the client's task lists and trackers, which decode the packets.
        new CProxy();
    }

    /**
     * A reward whose only field set is an icon stack of count 1. Its toString gives the count
     * first, as in "1 minecraft:diamond".
     */
    private static SupplyReward reward(String item) {
        return new SupplyReward().setIcon(new ItemStack(Item.func_111206_d(item), 1));
    }

    /**
     * The receiving packet is passed in and returned with its own type, so callers can read
     * decoded fields without a cast. Leftover bytes mean the reader took less than the writer
     * wrote.
     */
    private static <T extends IMessage> T roundTrip(IMessage sent, T received) {
        ByteBuf buf = Unpooled.buffer();
        sent.toBytes(buf);
        received.fromBytes(buf);
        assertEquals("bytes left unread", 0, buf.readableBytes());
        return received;
    }

    /**
     * Two tasks of 30 and 60 at level 1 with 0.25 experience. Task 1's COMMON socket is locked, so
     * the decoded states differ from all-default.
     */
    private static SActivityTracker activity() {
        SActivityTaskList tasks = new SActivityTaskList();
        tasks.add().setDuration(30).setCost(-1).getRewards().set(SupplyTask.Socket.COMMON, reward("minecraft:bread"));
        tasks.add().setDuration(60).setCost(4).getRewards().set(SupplyTask.Socket.COMMON, reward("minecraft:diamond"));
        SActivityTracker tracker = new SActivityTracker(tasks);
        tracker.setSeason(new Date(126, 2, 10));
        tracker.setLevel(1);
        tracker.setExp(0.25F);
        tracker.setState(1, SupplyTask.Socket.COMMON, SupplyTracker.STATE_LOCKED);
        return tracker;
    }

    @Test
    public void initCarriesTheActivityTasksSeasonLevelStatesAndId() {
        SActivityTracker sent = activity();
        SupplyTracker received = roundTrip(new PacketTrackerSync(sent, PacketTrackerSync.Mode.INIT), new PacketTrackerSync()).getTracker();

        assertEquals(SupplyType.ACTIVITY, received.getType());
        // The cast checks that INIT rebuilt activity tasks rather than generic ones.
        ActivityTask task = (ActivityTask) received.getTask(1);
        assertEquals(60, task.getDuration());
        assertEquals(4, task.getCost());
        assertEquals("1 minecraft:diamond", task.getRewards().get(SupplyTask.Socket.COMMON).getIcon().toString());
        assertEquals(sent.getSeason(), received.getSeason());
        assertTrue(Math.abs(received.getTimezone()) < 2000);
        assertEquals(1, received.getLevel());
        assertEquals(0.25F, received.getExp(), 0);
        // Comparing the whole array checks every socket of every task, the locked one included.
        assertArrayEquals(sent.getStates(), received.getStates());
        assertEquals(sent.getId(), received.getId());
    }

    @Test
    public void initCarriesTheStatesOfSixtyFourTasks() {
        // 64 tasks give a state array larger than any fixed small size, and the last index is
        // checked.
        SActivityTaskList tasks = new SActivityTaskList();
        for (int i = 0; i < 64; i++)
            tasks.add().setDuration(i + 1).setCost(1).getRewards().set(SupplyTask.Socket.COMMON, reward("minecraft:bread"));
        SActivityTracker sent = new SActivityTracker(tasks);
        sent.setSeason(new Date(126, 1, 10));
        sent.setState(63, SupplyTask.Socket.COMMON, SupplyTracker.STATE_LOCKED);

        SupplyTracker received = roundTrip(new PacketTrackerSync(sent, PacketTrackerSync.Mode.INIT), new PacketTrackerSync()).getTracker();

        // 128 entries for 64 tasks, two per task.
        assertEquals(128, received.getStates().length);
        assertEquals(SupplyTracker.STATE_LOCKED, received.getState(63, SupplyTask.Socket.COMMON));
    }

    @Test
    public void initCarriesCalendarRewardsWithTheirRarity() {
        SCalendarTaskList tasks = new SCalendarTaskList();
        tasks.add().getRewards().set(SupplyTask.Socket.COMMON, reward("minecraft:apple"));
        SupplyTask second = tasks.add();
        second.getRewards().set(SupplyTask.Socket.COMMON, reward("minecraft:bread"));
        second.getRewards().set(SupplyTask.Socket.EXTRA, reward("minecraft:diamond").setRarity(SupplyReward.Rarity.LEGEND));
        // The generic CalendarTracker serves as the server side here, paired with the server
        // calendar list.
        CalendarTracker<SCalendarTaskList> sent = new CalendarTracker<>(tasks);
        sent.setSeason(new Date(126, 2, 1));

        SupplyTracker received = roundTrip(new PacketTrackerSync(sent, PacketTrackerSync.Mode.INIT), new PacketTrackerSync()).getTracker();

        assertEquals(2, received.getTaskList().size());
        // Day 1 wrote a false flag, so the decoded task has no EXTRA socket at all.
        assertTrue(!received.getTask(0).getRewards().contains(SupplyTask.Socket.EXTRA));
        SupplyReward extra = received.getReward(1, SupplyTask.Socket.EXTRA);
        assertEquals("1 minecraft:diamond", extra.getIcon().toString());
        assertEquals(SupplyReward.Rarity.LEGEND, extra.getRarity());
    }

    @Test
    public void syncsUpdateTheTrackedTrackerInPlaceAndOnlyForItsId() {
        SActivityTracker server = activity();
        SupplyTracker client = roundTrip(new PacketTrackerSync(server, PacketTrackerSync.Mode.INIT), new PacketTrackerSync()).getTracker();
        // The decoded tracker is registered as the client's activity tracker, so handleSync finds
        // it and updates it.
        SupplyManager.getInstance().setTracker(SupplyType.ACTIVITY, client);
        CNetworkManager network = new CNetworkManager();

        server.setLevel(2);
        server.setState(0, SupplyTask.Socket.COMMON, SupplyTracker.STATE_FINISHED);
        server.getTask(0).getRewards().set(SupplyTask.Socket.COMMON, reward("minecraft:cake"));
        // SYNC_LEVEL yields no reply and carries only the level. The finished state and the new
        // cake reward are not applied yet.
        assertNull(network.handleSync(roundTrip(new PacketTrackerSync(server, PacketTrackerSync.Mode.SYNC_LEVEL), new PacketTrackerSync()), null));
        assertEquals(2, client.getLevel());
        assertEquals(SupplyTracker.STATE_DEFAULT, client.getState(0, SupplyTask.Socket.COMMON));

        // SYNC_ALL updates the same registered object, adding states and rewards, rather than
        // replacing the tracker.
        network.handleSync(roundTrip(new PacketTrackerSync(server, PacketTrackerSync.Mode.SYNC_ALL), new PacketTrackerSync()), null);
        assertSame(client, SupplyManager.getInstance().getTracker(SupplyType.ACTIVITY));
        assertEquals(SupplyTracker.STATE_FINISHED, client.getState(0, SupplyTask.Socket.COMMON));
        assertEquals("1 minecraft:cake", client.getReward(0, SupplyTask.Socket.COMMON).getIcon().toString());

        // A new id makes the sync target a different tracker, so the client's level stays 2
        // instead of dropping to 0.
        server.setId(UUID.randomUUID());
        server.setLevel(0);
        network.handleSync(roundTrip(new PacketTrackerSync(server, PacketTrackerSync.Mode.SYNC_ALL), new PacketTrackerSync()), null);
        assertEquals(2, client.getLevel());
    }

    @Test
    public void requestsAndResponsesRoundTrip() {
        // Arguments: transaction, tracker id, tracker type, task index, socket and action. Every
        // one is checked after decoding.
        Request sent = new Request(UUID.randomUUID(), UUID.randomUUID(), SupplyType.CALENDAR, 12, SupplyTask.Socket.EXTRA, Request.Action.UNLOCK);
        Request received = roundTrip(new PacketTrackerRequest(sent), new PacketTrackerRequest()).getRequest();
        assertEquals(sent.getTransaction(), received.getTransaction());
        assertEquals(sent.getTrackerId(), received.getTrackerId());
        assertEquals(SupplyType.CALENDAR, received.getTrackerType());
        assertEquals(12, received.getIndex());
        assertEquals(SupplyTask.Socket.EXTRA, received.getSocket());
        assertEquals(Request.Action.UNLOCK, received.getAction());

        PacketTrackerResponse response = roundTrip(new PacketTrackerResponse(sent.getTransaction(), Request.Status.FATAL), new PacketTrackerResponse());
        assertEquals(sent.getTransaction(), response.getTransaction());
        assertEquals(Request.Status.FATAL, response.getStatus());
    }

    /**
     * The status byte equals the number of statuses, one past the last ordinal, so the decoder
     * must reject it.
     */
    @Test(expected = IllegalArgumentException.class)
    public void anUnknownStatusIsRefused() {
        ByteBuf buf = Unpooled.buffer();
        // The transaction comes first, matching the response layout, so the bad status byte is
        // read in the status position.
        PacketTracker.writeUUID(buf, UUID.randomUUID());
        buf.writeByte(Request.Status.values().length);
        new PacketTrackerResponse().fromBytes(buf);
    }
}
