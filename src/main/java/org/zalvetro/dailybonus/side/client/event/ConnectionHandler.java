/*
 * Clears the tracker of every supply type in the SupplyManager when the client connects to or
 * disconnects from a server, so supply data does not carry over between sessions.
 */
package org.zalvetro.dailybonus.side.client.event;

import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.side.client.supply.SupplyManager;

public class ConnectionHandler {
	private void flush() {
		SupplyManager manager = SupplyManager.getInstance();
		for(SupplyType type : SupplyType.values()) {
			manager.setTracker(type, null);
		}
	}
	
	/**
	 * LOWEST priority makes both handlers run after other listeners of these events.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public final void onClientConnectedToServer(FMLNetworkEvent.ClientConnectedToServerEvent event) {
		flush();
	}
	
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public final void onClientDisconnectedFromServer(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
		flush();
	}
}
