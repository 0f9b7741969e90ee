/*
 * Tracker bound to the CALENDAR type, accepting any task list; it adds nothing beyond passing that
 * type up.
 */
package org.zalvetro.dailybonus.common.supply.calendar;

import org.zalvetro.dailybonus.common.supply.SupplyTaskList;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;

public class CalendarTracker<T extends SupplyTaskList> extends SupplyTracker<T> {
	
	public CalendarTracker(T taskList) {
		super(SupplyType.CALENDAR, taskList);
	}
	
}
