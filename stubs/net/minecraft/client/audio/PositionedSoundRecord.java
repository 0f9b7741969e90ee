// Stand-in for Minecraft 1.12.2's PositionedSoundRecord: a sound event with pitch and volume.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class PositionedSoundRecord implements ISound {
    private final SoundEvent sound;

    private PositionedSoundRecord(SoundEvent sound) {
        this.sound = sound;
    }

    public static PositionedSoundRecord func_194007_a(SoundEvent sound, float pitch, float volume) {
        return new PositionedSoundRecord(sound);
    }

    @Override
    public ResourceLocation getSoundLocation() {
        return sound.getSoundName();
    }
}
