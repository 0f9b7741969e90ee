/*
 * Client-wide singleton that holds the current tracker for each supply type and plays throttled
 * notification sounds. The network handler stores trackers here as sync packets arrive.
 */
package org.zalvetro.dailybonus.side.client.supply;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;

import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.common.util.EnumMap;

public class SupplyManager {

    private static final SupplyManager instance = new SupplyManager();
    
    public static SupplyManager getInstance() {
        return instance;
    }
    
    private final EnumMap<SupplyType, SupplyTracker> trackers = EnumMap.of(SupplyType.class);
    private long lastNotification;
    
    /**
     * True only after trackers for both the activity and calendar types have been stored.
     */
    public boolean isTracking() {
        return getTracker(SupplyType.ACTIVITY) != null
            && getTracker(SupplyType.CALENDAR) != null
        ;
    }
    
    public SupplyTracker getTracker(SupplyType type) {
        return trackers.get(type);
    }
    
    public void setTracker(SupplyType type, SupplyTracker tracker) {
        trackers.set(type, tracker);
    }
    
    /**
     * Plays at most once per second unless ignoreTimeout is set. With lastNotification at 5000, a
     * call at 5600 is skipped and a call at 6000 plays. The field starts at 0, so the first call
     * plays.
     */
    public void notificate(ISound sound, boolean ignoreTimeout) {
        long time = System.currentTimeMillis();
        
        if (ignoreTimeout || time >= lastNotification + 1000) {
            lastNotification = time;
            Minecraft.func_71410_x().func_147118_V().func_147682_a(sound);
        }
    }
}
