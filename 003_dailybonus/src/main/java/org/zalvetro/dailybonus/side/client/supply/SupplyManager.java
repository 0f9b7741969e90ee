/*
 * Single client-wide store of the current tracker for each supply type, along with a throttle for
 * notification sounds. Network sync handlers write trackers into it, and other code reads them
 * back by type.
 */
package org.zalvetro.dailybonus.side.client.supply;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.util.ResourceLocation;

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
     * Tracking counts as active only once both the ACTIVITY and CALENDAR trackers are set.
     */
    public boolean isTracking() {
        return getTracker(SupplyType.ACTIVITY) != null && getTracker(SupplyType.CALENDAR) != null;
    }

    public SupplyTracker getTracker(SupplyType type) {
        return trackers.get(type);
    }

    public void setTracker(SupplyType type, SupplyTracker tracker) {
        trackers.set(type, tracker);
    }

    /**
     * The sound is looked up in the "dailybonus" resource domain. Sounds are limited to one per
     * second unless ignoreTimeout is set. For example, if the last sound was at 5000 ms, a call at
     * 5600 is skipped and a call at 6000 plays.
     */
    public void notificate(String sound, boolean ignoreTimeout) {
        long time = System.currentTimeMillis();
        if (ignoreTimeout || time >= lastNotification + 1000) {
            // The timestamp is updated even when the timeout is ignored, so a forced sound also
            // delays the next unforced one.
            lastNotification = time;
            Minecraft.func_71410_x().func_147118_V().func_147682_a(
                PositionedSoundRecord.func_147673_a(new ResourceLocation("dailybonus:" + sound)));
        }
    }
}
