/*
 * Handles tracker packets on the client. Sync packets either install a tracker into the shared
 * SupplyManager singleton or update the one already held there. Response packets are turned into
 * ResponseEvents and passed to the supply journal screen when it is open.
 */
package org.zalvetro.dailybonus.side.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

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
        // INIT mode replaces whatever tracker is stored for that type outright.
        if (message.getMode() == PacketTrackerSync.Mode.INIT) {
            SupplyManager manager = SupplyManager.getInstance();
            SupplyTracker tracker = message.getTracker();

            manager.setTracker(tracker.getType(), tracker);
        }
        else {
            SupplyManager manager = SupplyManager.getInstance();
            SupplyTracker newTracker = message.getTracker();
            SupplyTracker currentTracker = manager.getTracker(newTracker.getType());

            // Any other mode updates the current tracker in place, but only when the incoming
            // tracker carries the same id; a packet for a different id is ignored.
            if (currentTracker.getId().equals(newTracker.getId())) {
                // SYNC_ALL copies the full state, while any other non-INIT mode syncs only the
                // level.
                if (message.getMode() == PacketTrackerSync.Mode.SYNC_ALL) {
                    currentTracker.syncWith(newTracker);
                }
                else {
                    currentTracker.syncLevel(newTracker);
                }
            }
        }

        // Returning null means no reply packet is sent back.
        return null;
    }

    @Override
    public IMessage handleResponse(PacketTrackerResponse message, MessageContext ctx) {
        // Reads the screen that is currently displayed.
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        
        // When the journal is not the open screen, the response is dropped.
        if (screen instanceof GuiSupplyJournal) {
            ((GuiSupplyJournal)screen).getScreen().dispatchEvent(new ResponseEvent(
                message.getTransaction(), message.getStatus()));
        }
        
        return null;
    }
}
