/*
 * Tracks progress through a task list: a level, an experience value, a season date, a timezone
 * offset, an id and one state byte per task and socket. Trackers are made by type from a static
 * registry, like task lists. Reading, writing and syncing each run tasks, then level, then states.
 * The task steps are empty hooks for subclasses, and read and write must keep the same order for a
 * buffer to round-trip.
 */
package org.zalvetro.dailybonus.common.supply;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import org.zalvetro.dailybonus.common.supply.SupplyTask.Socket;
import org.zalvetro.dailybonus.common.util.EnumMap;

public class SupplyTracker<T extends SupplyTaskList> {
	
	private static final EnumMap<SupplyType, Class<? extends SupplyTracker>> classes = EnumMap.of(SupplyType.class);
	
	public static void register(SupplyType type, Class<? extends SupplyTracker> clazz) {
		classes.set(type, clazz);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static SupplyTracker createInstance(SupplyType type, SupplyTaskList tasks) {
		try {
			// getConstructor matches parameter types exactly, so the registered class needs a
			// public constructor declared with the runtime class of tasks; otherwise the exception
			// is printed and null returned.
			return classes.get(type).getConstructor(tasks.getClass()).newInstance(tasks);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static final int STATE_DEFAULT = 0;
	public static final int STATE_LOCKED = 1;
	public static final int STATE_FINISHED = 2;
	
	private final SupplyType type;
	private final T taskList;
	private Date season = null;
	private long timezone = 0L;
	private UUID id = UUID.randomUUID();
	// One state per socket for each task, stored task by task
	private byte[] states;
	private int level;
	private float exp;
	
	public SupplyTracker(SupplyType type, T taskList) {
		this.type = type;
		this.taskList = taskList;
		// Starts with room for every socket of every task, all at state 0.
		this.states = new byte[taskList.size() * Socket.values().length];
	}
	
	public SupplyType getType() {
		return type;
	}
	
	public T getTaskList() {
		return taskList;
	}
	
	public Date getSeason() {
		return season;
	}
	
	public void setSeason(Date season) {
		this.season = season;
	}
	
	public long getTimezone() {
		return timezone;
	}
	
	public void setTimezone(long timezone) {
		this.timezone = timezone;
	}
	
	public UUID getId() {
		return id;
	}
	
	public void setId(UUID id) {
		this.id = id;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public float getExp() {
		return exp;
	}
	
	public void setExp(float exp) {
		this.exp = exp;
	}
	
	public int getState(int index, Socket socket) {
		// With two sockets, task 3 on EXTRA sits at 3 * 2 + 1 = 7; an index past the array throws.
		return states[(index * Socket.values().length) + socket.ordinal()];
	}
	
	public SupplyTracker<T> setState(int index, Socket socket, int value) {
		int sockets = Socket.values().length;
		// Grows the array but never shrinks it, so a task past the end can be set: index 5 with
		// two sockets needs length 12.
		if ((index + 1) * sockets > states.length)
			states = Arrays.copyOf(states, (index + 1) * sockets);
		states[(index * sockets) + socket.ordinal()] = (byte)value;
		return this;
	}
	
	public byte[] getStates() {
		return states;
	}
	
	public SupplyTask getTask(int index) {
		return taskList.get(index);
	}
	
	public void readFromBuf(ByteBuf buf) {
		readTasks(buf);
		readLevel(buf);
		readStates(buf);
	}
	
	public void readTasks(ByteBuf buf) {}
	
	public void readLevel(ByteBuf buf) {
		// The level read is capped at the number of tasks in this tracker's list.
		setLevel(Math.min(getTaskList().size(), buf.readShort()));
		setExp(buf.readFloat());
	}
	
	public void readStates(ByteBuf buf) {
		// The length travels as one byte, read unsigned, so up to 255 bytes: the states of the 127
		// tasks a list can carry.
		states = new byte[buf.readUnsignedByte()];
		buf.readBytes(states);
	}
	
	public void writeToBuf(ByteBuf buf) {
		writeTasks(buf);
		writeLevel(buf);
		writeStates(buf);
	}
	
	public void writeTasks(ByteBuf buf) {}
	
	public void writeLevel(ByteBuf buf) {
		buf.writeShort(getLevel());
		buf.writeFloat(getExp());
	}
	
	public void writeStates(ByteBuf buf) {
		// Only the low eight bits of the length go out, matching the unsigned read.
		buf.writeByte(states.length);
		buf.writeBytes(states);
	}
	
	public void syncWith(SupplyTracker tracker) {
		syncTasks(tracker);
		syncLevel(tracker);
		syncStates(tracker);
	}
	
	public void syncTasks(SupplyTracker tracker) {}
	
	public void syncLevel(SupplyTracker tracker) {
		setLevel(tracker.getLevel());
		setExp(tracker.getExp());
	}
	
	public void syncStates(SupplyTracker tracker) {
		// Copies only the tasks both lists share; the rest of this tracker's states stay as they
		// were.
		int count = Math.min(getTaskList().size(), tracker.getTaskList().size());
		for (int i = 0; i < count; i ++)
			for (Socket socket : Socket.values())
				setState(i, socket, tracker.getState(i, socket));
	}
	
	public SupplyReward getReward(int index, Socket socket) {
		return getTask(index).getRewards().get(socket);
	}
	
}
