/*
 * Tracker bound to the ACTIVITY type whose list must hold activity tasks; it adds nothing beyond
 * fixing that type.
 */
package org.zalvetro.dailybonus.common.supply.activity;

import org.zalvetro.dailybonus.common.supply.SupplyTaskList;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;

public class ActivityTracker<T extends SupplyTaskList<? extends ActivityTask>> extends SupplyTracker<T> {
	
	public ActivityTracker(T taskList) {
		super(SupplyType.ACTIVITY, taskList);
	}
	
}
