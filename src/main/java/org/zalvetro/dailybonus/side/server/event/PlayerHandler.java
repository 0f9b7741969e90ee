/*
 * Server login, logout and player tick events go to the SupplyManager together with the current
 * wall-clock time. Each packet that comes back is sent to that same player through the mod's
 * network channel. Logout produces no packets.
 */
package org.zalvetro.dailybonus.side.server.event;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.zalvetro.dailybonus.DailyBonusMod;
import org.zalvetro.dailybonus.common.network.PacketTrackerSync;
import org.zalvetro.dailybonus.side.server.supply.SupplyManager;

/**
 * Drives the players' trackers: built at login, counted each tick, saved at logout.
 */
public class PlayerHandler {

    private final SupplyManager manager;

    public PlayerHandler(SupplyManager manager) {
        this.manager = manager;
    }

    /**
     * Packets go out one at a time in the order the manager listed them; an empty list sends
     * nothing.
     */
    private static void send(List<PacketTrackerSync> packets, EntityPlayerMP player) {
        for (PacketTrackerSync packet : packets) {
            DailyBonusMod.getNetworkManager().getChannel().sendTo(packet, player);
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Login both loads the player's progress and returns one INIT packet per tracker, ACTIVITY
        // first.
        send(manager.login((EntityPlayerMP) event.player, System.currentTimeMillis()), (EntityPlayerMP) event.player);
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        manager.logout((EntityPlayerMP) event.player);
    }

    /**
     * Each tick fires START and END; only END counts.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Checking the phase keeps a tick from adding two ticks of online time.
        if (event.phase == TickEvent.Phase.END) {
            send(manager.tick((EntityPlayerMP) event.player, System.currentTimeMillis()), (EntityPlayerMP) event.player);
        }
    }
}
