// Stand-in for Minecraft 1.12.2's EntityPlayer: an inventory and an experience level.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;

public class EntityPlayer extends Entity {
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public int field_71068_ca;

    public EntityPlayer(String name) {
        super(name);
    }

    /** Adds levels; a negative count takes them, down to 0. */
    public void func_82242_a(int levels) {
        field_71068_ca = Math.max(0, field_71068_ca + levels);
    }
}
