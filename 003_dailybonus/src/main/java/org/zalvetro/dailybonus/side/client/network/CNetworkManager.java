/*
 * Applies tracker packets from the server to the client-side SupplyManager singleton and hands
 * request results to the open journal screen. An INIT sync installs the received tracker under its
 * type. Later syncs update the installed tracker in place, and only when the tracker ids match.
 * Both handlers return null, so no reply message is sent back.
 */
package org.zalvetro.dailybonus.side.client.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

import org.zalvetro.dailybonus.common.network.NetworkManager;
import org.zalvetro.dailybonus.common.network.PacketTrackerResponse;
import org.zalvetro.dailybonus.common.network.PacketTrackerSync;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.side.client.gui.GuiSupplyJournal;
import org.zalvetro.dailybonus.side.client.gui.event.ResponseEvent;
import org.zalvetro.dailybonus.side.client.supply.SupplyManager;

public class CNetworkManager extends NetworkManager {
    @Override
    public IMessage handleSync(PacketTrackerSync message, MessageContext ctx) {
        // INIT replaces whatever tracker was stored for this type. The other modes need that
        // stored tracker to already be there.
        if (message.getMode() == PacketTrackerSync.Mode.INIT) {
            SupplyManager manager = SupplyManager.getInstance();
            SupplyTracker tracker = message.getTracker();
            manager.setTracker(tracker.getType(), tracker);
        } else {
            SupplyManager manager = SupplyManager.getInstance();
            SupplyTracker newTracker = message.getTracker();
            SupplyTracker currentTracker = manager.getTracker(newTracker.getType());

            // A sync carrying a different id than the installed tracker is dropped, so stale
            // packets cannot overwrite a newer tracker.
            if (currentTracker.getId().equals(newTracker.getId())) {
                if (message.getMode() == PacketTrackerSync.Mode.SYNC_ALL) {
                    currentTracker.syncWith(newTracker);
                } else {
                    // Any mode other than INIT and SYNC_ALL updates only the level, leaving the
                    // rest of the tracker's state as it was.
                    currentTracker.syncLevel(newTracker);
                }
            }
        }
        return null;
    }

    @Override
    public IMessage handleResponse(PacketTrackerResponse message, MessageContext ctx) {
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        // A response that arrives while another screen, or no screen, is open is discarded.
        if (screen instanceof GuiSupplyJournal) {
            ((GuiSupplyJournal) screen).getScreen().dispatchEvent(new ResponseEvent(
                message.getTransaction(),
                message.getStatus()));
        }
        return null;
    }
}
