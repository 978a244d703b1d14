/*
 * Protocol-buffer nano message with an unsigned 64-bit uid (field 1), a bytes payload (field 2)
 * and an unsigned 32-bit type (field 3). Each field is sized and written only when it differs from
 * its default, in field-number order, and computeSerializedSize and writeTo must stay in step.
 * mergeFrom overwrites fields as their tags arrive, in any order, and skips unknown ones.
 */
package com.tencent.livechatcheck.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class PushMsg_PersonalMessage extends MessageNano {
	public static volatile PushMsg_PersonalMessage[] _emptyArray;
	/**
	 * Held in a signed long; wire values above Long.MAX_VALUE read as negative but are written
	 * back with the same bits.
	 */
	public long uid;
	public byte[] msg;
	/**
	 * Signed int holding the uint32 bits; a negative value is still nonzero and so is written.
	 */
	public int msgType;

	public static PushMsg_PersonalMessage[] emptyArray() {
		if (PushMsg_PersonalMessage._emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (PushMsg_PersonalMessage._emptyArray == null) {
					PushMsg_PersonalMessage._emptyArray = new PushMsg_PersonalMessage[0];
				}
			}
		}
		return PushMsg_PersonalMessage._emptyArray;
	}

	public PushMsg_PersonalMessage() {
		this.clear();
	}

	public PushMsg_PersonalMessage clear() {
		this.uid = 0L;
		this.msg = WireFormatNano.EMPTY_BYTES;
		this.msgType = 0;
		this.cachedSize = -1;
		return this;
	}

	@Override
	public int computeSerializedSize() {
		int computeSerializedSize = super.computeSerializedSize();
		if (this.uid != 0L) {
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
		}
		if (!Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) {
			computeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(2, this.msg);
		}
		if (this.msgType != 0) {
			// Example: uid 5, empty msg and msgType 2 size to 2 bytes for field 1 (tag plus
			// one-byte varint) and 2 for field 3, total 4.
			computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.msgType);
		}
		return computeSerializedSize;
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
		if (this.uid != 0L) {
			codedOutputByteBufferNano.writeUInt64(1, this.uid);
		}
		if (!Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) {
			codedOutputByteBufferNano.writeBytes(2, this.msg);
		}
		if (this.msgType != 0) {
			codedOutputByteBufferNano.writeUInt32(3, this.msgType);
		}
		super.writeTo(codedOutputByteBufferNano);
	}

	@Override
	public PushMsg_PersonalMessage mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
		while (true) {
			final int readTag = codedInputByteBufferNano.readTag();
			// Tags 8, 18 and 24 are fields 1, 2 and 3 with wire types varint, length-delimited and
			// varint.
			switch (readTag) {
			case 0: {
				return this;
			}
			case 8: {
				this.uid = codedInputByteBufferNano.readUInt64();
				continue;
			}
			case 18: {
				this.msg = codedInputByteBufferNano.readBytes();
				continue;
			}
			case 24: {
				this.msgType = codedInputByteBufferNano.readUInt32();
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

	public static PushMsg_PersonalMessage parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new PushMsg_PersonalMessage(), array);
	}

	public static PushMsg_PersonalMessage parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
		return new PushMsg_PersonalMessage().mergeFrom(codedInputByteBufferNano);
	}
}
