/*
 * Holds the icon stack and rarity tier of one supply reward; setters return the same instance so
 * calls chain, and rarity starts at BASIC while icon starts null.
 */
package org.zalvetro.dailybonus.common.supply;

import net.minecraft.item.ItemStack;

public class SupplyReward {
    public enum Rarity {
        BASIC, VIP, PREMIUM, DELUXE, LEGEND
    }

    private ItemStack icon = null;
    private Rarity rarity = Rarity.BASIC;

    public ItemStack getIcon() {
        return icon;
    }

    public SupplyReward setIcon(ItemStack icon) {
        this.icon = icon;
        return this;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public SupplyReward setRarity(Rarity rarity) {
        this.rarity = rarity;
        return this;
    }
}
