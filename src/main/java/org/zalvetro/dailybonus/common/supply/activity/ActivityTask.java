/*
 * Adds a duration and a cost to a task, both with chainable setters; cost starts at -1 while
 * duration starts at 0.
 */
package org.zalvetro.dailybonus.common.supply.activity;

import org.zalvetro.dailybonus.common.supply.SupplyTask;

public class ActivityTask extends SupplyTask {
	
	private int duration;
	private int cost = -1;
	
	public int getDuration() {
		return duration;
	}
	
	public ActivityTask setDuration(int duration) {
		this.duration = duration;
		return this;
	}
	
	public int getCost() {
		return cost;
	}
	
	public ActivityTask setCost(int cost) {
		this.cost = cost;
		return this;
	}
	
}
