// Stand-in for Minecraft 1.12.2's ItemStack: an item, a count and a damage value.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;

public class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final int damage;

    public ItemStack(Item item, int count) {
        this(item, count, 0);
    }

    public ItemStack(Item item, int count, int damage) {
        this.item = item;
        this.count = count;
        this.damage = damage;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_190916_E() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int count) {
        this.count += count;
    }

    public int getItemDamage() {
        return damage;
    }

    public boolean func_190926_b() {
        return item == null || count <= 0;
    }

    public ItemStack func_77946_l() {
        return new ItemStack(item, count, damage);
    }

    public boolean isItemEqual(ItemStack other) {
        return item == other.item && damage == other.damage;
    }

    /**
     * Always COMMON here; Minecraft asks the item, which by default gives RARE for an enchanted
     * stack.
     */
    public EnumRarity func_77953_t() {
        return EnumRarity.COMMON;
    }

    /** One line: the item's name. */
    public List<String> func_82840_a(EntityPlayer player, ITooltipFlag flag) {
        List<String> lines = new ArrayList<>();
        // Only the registry name; Minecraft shows the display name.
        lines.add(func_190926_b() ? "Air" : item.getRegistryName().toString());
        return lines;
    }

    @Override
    public String toString() {
        return func_190926_b() ? "empty" : count + " " + item.getRegistryName() + (damage == 0 ? "" : "@" + damage);
    }
}
