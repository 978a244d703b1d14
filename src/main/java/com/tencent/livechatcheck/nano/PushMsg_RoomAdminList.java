/*
 * Protocol-buffer nano message with a repeated RoomAdminDetail field 1 and a bool field 2. Size
 * and write both walk admins in order, skipping null entries, and include the bool only when true.
 * mergeFrom appends each run of consecutive field-1 entries to the existing array instead of
 * replacing it, so merging into a used instance accumulates admins.
 */
package com.tencent.livechatcheck.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PushMsg_RoomAdminList extends MessageNano {
	public static volatile PushMsg_RoomAdminList[] _emptyArray;
	/**
	 * Set to RoomAdminDetail's shared empty array by clear, so it is not null on a fresh message.
	 */
	public RoomAdminDetail[] admins;
	public boolean isMasterInRoom;

	public static PushMsg_RoomAdminList[] emptyArray() {
		if (PushMsg_RoomAdminList._emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (PushMsg_RoomAdminList._emptyArray == null) {
					PushMsg_RoomAdminList._emptyArray = new PushMsg_RoomAdminList[0];
				}
			}
		}
		return PushMsg_RoomAdminList._emptyArray;
	}

	public PushMsg_RoomAdminList() {
		this.clear();
	}

	public PushMsg_RoomAdminList clear() {
		this.admins = RoomAdminDetail.emptyArray();
		this.isMasterInRoom = false;
		this.cachedSize = -1;
		return this;
	}

	@Override
	public int computeSerializedSize() {
		int n = super.computeSerializedSize();
		// Null slots are skipped, so an array with holes produces fewer entries than its length.
		if (this.admins != null && this.admins.length > 0) {
			for (int i = 0; i < this.admins.length; ++i) {
				final RoomAdminDetail roomAdminDetail = this.admins[i];
				if (roomAdminDetail != null) {
					n += CodedOutputByteBufferNano.computeMessageSize(1, roomAdminDetail);
				}
			}
		}
		if (this.isMasterInRoom) {
			// false is the default and is omitted.
			n += CodedOutputByteBufferNano.computeBoolSize(2, this.isMasterInRoom);
		}
		return n;
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
		if (this.admins != null && this.admins.length > 0) {
			for (int i = 0; i < this.admins.length; ++i) {
				final RoomAdminDetail roomAdminDetail = this.admins[i];
				if (roomAdminDetail != null) {
					codedOutputByteBufferNano.writeMessage(1, roomAdminDetail);
				}
			}
		}
		if (this.isMasterInRoom) {
			codedOutputByteBufferNano.writeBool(2, this.isMasterInRoom);
		}
		super.writeTo(codedOutputByteBufferNano);
	}

	@Override
	public PushMsg_RoomAdminList mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
		while (true) {
			final int readTag = codedInputByteBufferNano.readTag();
			switch (readTag) {
			case 0: {
				return this;
			}
			case 10: {
				// Counts how many field-1 entries follow back to back, this one included, without
				// consuming them.
				final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
				final int n = (this.admins == null) ? 0 : this.admins.length;
				// Example: 2 existing admins and a run of 3 give a 5-slot array; slots 0 and 1 are
				// copied and slots 2 to 4 are parsed.
				final RoomAdminDetail[] admins = new RoomAdminDetail[n + repeatedFieldArrayLength];
				if (n != 0) {
					System.arraycopy(this.admins, 0, admins, 0, n);
				}
				int i = n;
				for (; i < admins.length - 1; ++i) {
					codedInputByteBufferNano.readMessage(admins[i] = new RoomAdminDetail());
					// Consumes the tag of the next entry in the run, known to be field 1; the last
					// entry is read outside the loop so the outer readTag sees whatever follows
					// the run.
					codedInputByteBufferNano.readTag();
				}
				// Runs even when the loop body did not, so a run of one still reads exactly one
				// message.
				codedInputByteBufferNano.readMessage(admins[i] = new RoomAdminDetail());
				this.admins = admins;
				continue;
			}
			case 16: {
				this.isMasterInRoom = codedInputByteBufferNano.readBool();
				continue;
			}
			default: {
				if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
					continue;
				}
				return this;
			}
			}
		}
	}

	public static PushMsg_RoomAdminList parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new PushMsg_RoomAdminList(), array);
	}

	public static PushMsg_RoomAdminList parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
		return new PushMsg_RoomAdminList().mergeFrom(codedInputByteBufferNano);
	}
}
