/*
 * When the sound event registry fires, its registry is handed to SoundFX so that SoundFX's sounds
 * are registered then.
 */
package org.zalvetro.dailybonus.side.client.event;

import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.zalvetro.dailybonus.side.client.sound.SoundFX;

public class SoundRegisterHandler {
	@SubscribeEvent
	public void onSoundRegistration(RegistryEvent.Register<SoundEvent> event) {
		SoundFX.register(event.getRegistry());
	}
}
