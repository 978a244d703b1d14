/*
 * Protocol-buffer nano message holding a single bytes field numbered 1. An empty array counts as
 * unset and is neither sized nor written. Parsing reads until the input ends or an end-group tag
 * appears, and keeps the last value seen for field 1.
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

public final class PushMsg_KickOutSomebody extends MessageNano {
	/**
	 * Shared zero-length array created once under the library's lock; volatile makes the
	 * double-checked creation visible across threads.
	 */
	public static volatile PushMsg_KickOutSomebody[] _emptyArray;
	public byte[] msg;

	public static PushMsg_KickOutSomebody[] emptyArray() {
		if (PushMsg_KickOutSomebody._emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (PushMsg_KickOutSomebody._emptyArray == null) {
					PushMsg_KickOutSomebody._emptyArray = new PushMsg_KickOutSomebody[0];
				}
			}
		}
		return PushMsg_KickOutSomebody._emptyArray;
	}

	public PushMsg_KickOutSomebody() {
		this.clear();
	}

	public PushMsg_KickOutSomebody clear() {
		// The default is the shared empty array, not null, so a fresh message serializes to
		// nothing.
		this.msg = WireFormatNano.EMPTY_BYTES;
		this.cachedSize = -1;
		return this;
	}

	@Override
	public int computeSerializedSize() {
		int n = super.computeSerializedSize();
		// Example: a 3-byte msg adds 1 tag byte, 1 length byte and 3 data bytes, so 5 in total.
		if (!Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) {
			n += CodedOutputByteBufferNano.computeBytesSize(1, this.msg);
		}
		return n;
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
		if (!Arrays.equals(this.msg, WireFormatNano.EMPTY_BYTES)) {
			codedOutputByteBufferNano.writeBytes(1, this.msg);
		}
		super.writeTo(codedOutputByteBufferNano);
	}

	@Override
	public PushMsg_KickOutSomebody mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
		while (true) {
			final int readTag = codedInputByteBufferNano.readTag();
			switch (readTag) {
			case 0: {
				return this;
			}
			// 10 is field 1 with the length-delimited wire type, that is (1 << 3) | 2.
			case 10: {
				// If field 1 appears more than once, the later value replaces the earlier one.
				this.msg = codedInputByteBufferNano.readBytes();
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

	public static PushMsg_KickOutSomebody parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new PushMsg_KickOutSomebody(), array);
	}

	public static PushMsg_KickOutSomebody parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
		return new PushMsg_KickOutSomebody().mergeFrom(codedInputByteBufferNano);
	}
}
