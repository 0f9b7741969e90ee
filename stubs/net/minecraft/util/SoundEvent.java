// Stand-in for Minecraft 1.12.2's SoundEvent with Forge's registry name.
package net.minecraft.util;

public class SoundEvent {
    private final ResourceLocation soundName;
    private ResourceLocation registryName;

    public SoundEvent(ResourceLocation soundName) {
        this.soundName = soundName;
    }

    public ResourceLocation getSoundName() {
        return soundName;
    }

    public SoundEvent setRegistryName(String domain, String name) {
        // Replaces any name; Forge throws if one is set.
        this.registryName = new ResourceLocation(domain, name);
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
