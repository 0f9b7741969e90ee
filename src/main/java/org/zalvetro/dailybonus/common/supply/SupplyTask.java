/*
 * Holds at most one reward per socket in a fixed-size map keyed by socket ordinal; Socket.of
 * matches names ignoring case and returns null when none match.
 */
package org.zalvetro.dailybonus.common.supply;

import org.zalvetro.dailybonus.common.util.EnumMap;

public class SupplyTask {
	
	public static enum Socket {
		
		COMMON, EXTRA;
		
		public static Socket of(String name) {
			for (Socket socket : values())
				if (socket.name().equalsIgnoreCase(name))
					return socket;
			return null;
		}
		
	}
	
	private final EnumMap<Socket, SupplyReward> rewards = EnumMap.of(Socket.class);
	
	public EnumMap<Socket, SupplyReward> getRewards() {
		return rewards;
	}
	
}
