// Stand-in for Forge's FMLServerStoppedEvent, passed to the mod's @Mod.EventHandler methods.
package net.minecraftforge.fml.common.event;

public class FMLServerStoppedEvent {
}
