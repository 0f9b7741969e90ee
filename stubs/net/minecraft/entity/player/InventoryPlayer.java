// Stand-in for Minecraft 1.12.2's InventoryPlayer: 36 slots; a stack merges into slots of the same
// item up to 64, then takes empty ones.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    private static final int SLOTS = 36;
    private static final int MAX_STACK = 64;

    public final List<ItemStack> mainInventory = new ArrayList<>();

    /** False, with nothing added, when the whole stack does not fit. */
    public boolean func_70441_a(ItemStack stack) {
        int room = (SLOTS - mainInventory.size()) * MAX_STACK;
        for (ItemStack slot : mainInventory) {
            if (slot.isItemEqual(stack)) {
                room += MAX_STACK - slot.func_190916_E();
            }
        }
        if (stack.func_190926_b() || room < stack.func_190916_E()) {
            return false;
        }
        int left = stack.func_190916_E();
        for (ItemStack slot : mainInventory) {
            if (slot.isItemEqual(stack)) {
                int moved = Math.min(left, MAX_STACK - slot.func_190916_E());
                slot.grow(moved);
                left -= moved;
            }
        }
        while (left > 0) {
            ItemStack part = stack.func_77946_l();
            part.setCount(Math.min(left, MAX_STACK));
            mainInventory.add(part);
            left -= part.func_190916_E();
        }
        return true;
    }
}
