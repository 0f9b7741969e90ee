// Stand-in for Forge's FMLServerStoppingEvent, passed to the mod's @Mod.EventHandler methods.
package net.minecraftforge.fml.common.event;

public class FMLServerStoppingEvent {
}
