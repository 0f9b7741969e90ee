/*
 * Holds the icon stack and rarity tier of one reward, and both setters return the same object so a
 * reward can be built in one chained expression.
 */
package org.zalvetro.dailybonus.common.supply;

import net.minecraft.item.ItemStack;

public class SupplyReward {
	
	public static enum Rarity {
		
		BASIC, VIP, PREMIUM, DELUXE;
		
	}
	
	private ItemStack icon = null;
	/**
	 * A new reward is BASIC with no icon until set.
	 */
	private Rarity rarity = Rarity.BASIC;
	
	public ItemStack getIcon() {
		return icon;
	}
	
	public SupplyReward setIcon(ItemStack stack) {
		this.icon = stack;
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
