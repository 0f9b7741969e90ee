// Stand-in for Minecraft 1.12.2's EnumRarity: the colour an item's name is shown in.
package net.minecraft.item;

import net.minecraft.util.text.TextFormatting;

public enum EnumRarity {
    COMMON(TextFormatting.WHITE);

    public final TextFormatting field_77937_e;

    EnumRarity(TextFormatting color) {
        this.field_77937_e = color;
    }
}
