/*
 * Builds and registers the mod's sound events. Besides one notification sound, it creates one
 * sound per request action and status pair, named "action.status" in lower case. ofRequest finds a
 * pair's sound by computing its slot in a flat array.
 */
package org.zalvetro.dailybonus.side.client.sound;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.registries.IForgeRegistry;

import org.zalvetro.dailybonus.common.supply.request.Request;

public final class SoundFX {
    
    public static final SoundEvent NOTIFICATION_REWARDS;
    private static final SoundEvent[] REQUESTS;
    
    static {
        NOTIFICATION_REWARDS = sound("notification.rewards");
        // Sized for every action and status combination.
        REQUESTS = new SoundEvent[Request.Action.values().length * Request.Status.values().length];

        // One sound per action/status pair, laid out action-major
        int index = 0;
        for (Request.Action action : Request.Action.values()) {
            for (Request.Status status : Request.Status.values()) {
                REQUESTS[index++] = sound(action.name().toLowerCase() + "." + status.name().toLowerCase());
            }
        }
    }
    
    private static SoundEvent sound(String name) {
        return new SoundEvent(new ResourceLocation("dailybonus", name))
            .setRegistryName("dailybonus", name);
    }
    
    public static SoundEvent ofRequest(Request.Action action, Request.Status status) {
        // Slot is action ordinal times status count plus status ordinal; with 3 statuses, action
        // ordinal 1 and status ordinal 2 give slot 5.
        return REQUESTS[action.ordinal() * Request.Status.values().length + status.ordinal()];
    }
    
    /**
     * Registers the notification sound and then every request sound.
     */
    public static void register(IForgeRegistry<SoundEvent> registry) {
        registry.register(NOTIFICATION_REWARDS);
        
        for (SoundEvent sound : REQUESTS) {
            registry.register(sound);
        }
    }
}
