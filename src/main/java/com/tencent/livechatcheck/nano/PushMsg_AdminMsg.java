/*
 * Protocol-buffer nano message with an unsigned 32-bit field 1 and a bytes field 2. Fields at
 * their defaults, 0 and an empty byte array, are left out of both the size and the output, so
 * computeSerializedSize and writeTo must test the same conditions. mergeFrom reads tags until the
 * input ends, overwriting known fields and skipping unknown ones.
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

public final class PushMsg_AdminMsg extends MessageNano {
	/**
	 * Shared zero-length array built lazily under the library's lock; volatile makes the
	 * double-checked creation visible across threads.
	 */
	public static volatile PushMsg_AdminMsg[] _emptyArray;
	public int msgType;
	public byte[] msg;

	public static PushMsg_AdminMsg[] emptyArray() {
		if (PushMsg_AdminMsg._emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (PushMsg_AdminMsg._emptyArray == null) {
					PushMsg_AdminMsg._emptyArray = new PushMsg_AdminMsg[0];
				}
			}
		}
		return PushMsg_AdminMsg._emptyArray;
	}

	public PushMsg_AdminMsg() {
		this.clear();
	}

	public PushMsg_AdminMsg clear() {
		this.msgType = 0;
		this.msg = WireFormatNano.EMPTY_BYTES;
		// cachedSize -1 marks any stored size as stale after the reset.
		this.cachedSize = -1;
		return this;
	}

	@Override
	public int computeSerializedSize() {
		int n = super.computeSerializedSize();
		if (this.msgType != 0) {
			n += CodedOutputByteBufferNano.computeUInt32Size(1, this.msgType);
		}
		// Arrays.equals compares contents, so any zero-length array counts as unset, not only the
		// shared instance.
		if (Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) {
			return n;
		}
		return n + CodedOutputByteBufferNano.computeBytesSize(2, this.msg);
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
		if (this.msgType != 0) {
			codedOutputByteBufferNano.writeUInt32(1, this.msgType);
		}
		if (!Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) {
			codedOutputByteBufferNano.writeBytes(2, this.msg);
		}
		super.writeTo(codedOutputByteBufferNano);
	}

	@Override
	public PushMsg_AdminMsg mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
		while (true) {
			final int readTag = codedInputByteBufferNano.readTag();
			// Tags combine field number and wire type: 8 is field 1 as a varint, 18 is field 2
			// length-delimited, and 0 means the input is exhausted.
			switch (readTag) {
			case 0: {
				return this;
			}
			case 8: {
				this.msgType = codedInputByteBufferNano.readUInt32();
				continue;
			}
			case 18: {
				this.msg = codedInputByteBufferNano.readBytes();
				continue;
			}
			default: {
				// Unknown fields are skipped; parseUnknownField returns false on an end-group tag,
				// which also ends this message.
				if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
					continue;
				}
				return this;
			}
			}
		}
	}

	public static PushMsg_AdminMsg parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new PushMsg_AdminMsg(), array);
	}

	public static PushMsg_AdminMsg parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
		return new PushMsg_AdminMsg().mergeFrom(codedInputByteBufferNano);
	}
}
