/*
 * Keeps an ordered list of tasks of one supply type, plus a static registry from type to list
 * class. createInstance builds a registered list through its no-argument constructor, and add
 * builds each task the same way from the class given at construction. Both print the failure and
 * return null if the class is missing or cannot be instantiated. Subclasses define the buffer
 * encoding.
 */
package org.zalvetro.dailybonus.common.supply;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import org.zalvetro.dailybonus.common.util.EnumMap;

public abstract class SupplyTaskList<T extends SupplyTask> {
	
	private static final EnumMap<SupplyType, Class<? extends SupplyTaskList>> classes = EnumMap.of(SupplyType.class);
	
	public static void register(SupplyType type, Class<? extends SupplyTaskList> clazz) {
		classes.set(type, clazz);
	}
	
	@SuppressWarnings("rawtypes")
	public static SupplyTaskList createInstance(SupplyType type) {
		try {
			return classes.get(type).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private final SupplyType type;
	private final Class<T> clazz;
	private final ArrayList<T> tasks;
	
	public SupplyTaskList(SupplyType type, Class<T> clazz) {
		this.type = type;
		this.clazz = clazz;
		this.tasks = new ArrayList<T>();
	}
	
	public SupplyType getType() {
		return type;
	}
	
	public int size() {
		return tasks.size();
	}
	
	public T get(int index) {
		return tasks.get(index);
	}
	
	public T first() {
		// Throws on an empty list, as last does too.
		return tasks.get(0);
	}
	
	public T last() {
		return tasks.get(size() - 1);
	}
	
	public T add() {
		try {
			T task = clazz.newInstance();
			tasks.add(task);
			return task;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public abstract void writeToBuf(ByteBuf buf);
	
	public abstract void readFromBuf(ByteBuf buf);
	
}
