/*
 * Carries one action on one reward slot: a transaction id, the tracker's id and type, a task
 * index, a socket and GET or UNLOCK. fromBytes reads the fields in exactly the order toBytes
 * writes them, using the shared UUID and enum helpers, so the two must change together. The empty
 * constructor leaves every field null or zero until fromBytes fills it.
 */
package org.zalvetro.dailybonus.common.supply.request;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import org.zalvetro.dailybonus.common.network.PacketTracker;
import org.zalvetro.dailybonus.common.supply.SupplyTask.Socket;
import org.zalvetro.dailybonus.common.supply.SupplyType;

public class Request {
	
	public static enum Action {
		
		GET, UNLOCK
		
	}
	
	public static enum Status {
		
		SUCCESS, FAILURE, FATAL
		
	}
	
	private UUID transaction;
	private UUID trackerId;
	private SupplyType trackerType;
	private int index;
	private Socket socket;
	private Action action;
	
	public Request() {}
	
	public Request(UUID transaction, UUID trackerId, SupplyType trackerType, int index, Socket socket, Action action) {
		this.transaction = transaction;
		this.trackerId = trackerId;
		this.trackerType = trackerType;
		this.index = index;
		this.socket = socket;
		this.action = action;
	}
	
	public UUID getTransaction() {
		return transaction;
	}
	
	public UUID getTrackerId() {
		return trackerId;
	}
	
	public SupplyType getTrackerType() {
		return trackerType;
	}
	
	public int getIndex() {
		return index;
	}
	
	public Socket getSocket() {
		return socket;
	}
	
	public Action getAction() {
		return action;
	}
	
	public void fromBytes(ByteBuf buf) {
		transaction = PacketTracker.readUUID(buf);
		trackerId = PacketTracker.readUUID(buf);
		trackerType = PacketTracker.readEnum(buf, SupplyType.class);
		// The index travels as one signed byte, so readByte gives -128 to 127; an index of 200
		// written by writeByte comes back as -56.
		index = buf.readByte();
		socket = PacketTracker.readEnum(buf, Socket.class);
		action = PacketTracker.readEnum(buf, Action.class);
	}
	
	public void toBytes(ByteBuf buf) {
		PacketTracker.writeUUID(buf, transaction);
		PacketTracker.writeUUID(buf, trackerId);
		PacketTracker.writeEnum(buf, trackerType);
		buf.writeByte(index);
		PacketTracker.writeEnum(buf, socket);
		PacketTracker.writeEnum(buf, action);
	}
	
}
