/*
 * Protobuf nano message holding one repeated uint64 field, uin, as field number 1. clear() resets
 * it to an empty array and marks the size as not yet computed. computeSerializedSize and writeTo
 * emit each value unpacked, under its own tag. mergeFrom reads both the unpacked form (tag 8) and
 * the packed form (tag 10), appends to whatever uin already holds, and skips unknown fields
 * through WireFormatNano.
 */
package com.tencent.superuser.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class iLiveWhiteList extends MessageNano {

    /**
     * Shared zero-length array created lazily with double-checked locking; volatile makes the
     * published array visible to other threads.
     */
    public static volatile iLiveWhiteList[] _emptyArray;
    /**
     * May be set to null by callers; the size, write and merge code all treat null like an empty
     * array.
     */
    public long[] uin;

    public static iLiveWhiteList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new iLiveWhiteList[0];
                }
            }
        }
        return _emptyArray;
    }

    public iLiveWhiteList() {
        clear();
    }

    public iLiveWhiteList clear() {
        uin = WireFormatNano.EMPTY_LONG_ARRAY;
        // A negative cachedSize marks the serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uin != null && uin.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < uin.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(uin[i]);
            }
            size += dataSize;
            // Each element carries its own one-byte tag (field 1, varint wire type, tag 8). Values
            // 1, 300 and 0 take 1+2+1 data bytes plus 3 tag bytes, 7 in all.
            size += 1 * uin.length;
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (uin != null && uin.length > 0) {
            for (int i = 0; i < uin.length; i++) {
                output.writeUInt64(1, uin[i]);
            }
        }
        super.writeTo(output);
    }

    public static iLiveWhiteList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new iLiveWhiteList(), data);
    }

    public static iLiveWhiteList parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new iLiveWhiteList().mergeFrom(input);
    }

    @Override
    public iLiveWhiteList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) return this;
            switch (tag) {
                case 8: {
                    // Counts the run of consecutive tag-8 entries so the array grows once; the
                    // first tag of the run has already been read.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int currentLength = uin == null ? 0 : uin.length;
                    long[] newArray = new long[currentLength + arrayLength];
                    if (currentLength != 0) {
                        System.arraycopy(uin, 0, newArray, 0, currentLength);
                    }
                    // Each value read here is followed by reading the next tag of the run. The
                    // last value is read after the loop, so no tag past the run is consumed.
                    for (int i = currentLength; i < newArray.length - 1; i++) {
                        newArray[i] = input.readUInt64();
                        input.readTag();
                    }
                    newArray[newArray.length - 1] = input.readUInt64();
                    uin = newArray;
                    break;
                }
                case 10: {
                    // Packed form: a length prefix bounds the values. They are counted first, then
                    // the position is rewound and they are read into the grown array.
                    int end = input.pushLimit(input.readRawVarint32());
                    int count = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt64();
                        count++;
                    }
                    input.rewindToPosition(startPos);
                    int currentLength = uin == null ? 0 : uin.length;
                    long[] newArray = new long[currentLength + count];
                    if (currentLength != 0) {
                        System.arraycopy(uin, 0, newArray, 0, currentLength);
                    }
                    for (int i = currentLength; i < newArray.length; i++) {
                        newArray[i] = input.readUInt64();
                    }
                    uin = newArray;
                    input.popLimit(end);
                    break;
                }
                default: {
                    // A false result stops parsing and returns what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
