/*
 * Supply kinds; their ordinals index the list and tracker class registries.
 */
package org.zalvetro.dailybonus.common.supply;

public enum SupplyType {
	
	ACTIVITY,
	CALENDAR
	
}
