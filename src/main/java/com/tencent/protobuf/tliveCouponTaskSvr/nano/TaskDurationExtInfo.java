/*
 * Encodes three numbers as protobuf varint fields: a 64-bit duration (1), a 64-bit
 * share-enter-room count (2) and a 32-bit share-increase count (3). computeSerializedSize and
 * writeTo apply the same non-zero tests in the same order, so the size reported for a length
 * prefix when this message is nested matches the bytes written. mergeFrom is their inverse and
 * assigns each field as its tag arrives. A field left at zero is never written, so it reads back
 * as the zero set by clear().
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TaskDurationExtInfo extends MessageNano {
    public static volatile TaskDurationExtInfo[] _emptyArray;
    public long duration;
    public long shareEnterRoomNum;
    public int shareIncreaseTimes;

    public static TaskDurationExtInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskDurationExtInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public TaskDurationExtInfo() {
        clear();
    }

    public TaskDurationExtInfo clear() {
        duration = 0L;
        shareEnterRoomNum = 0L;
        shareIncreaseTimes = 0;
        // -1 marks the cached size as unknown, so the next size query recomputes it after a reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.duration != 0L) {
            // Example: duration 300 costs one tag byte plus a two-byte varint, because 300 needs
            // two 7-bit groups, adding 3 bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.duration);
        }
        if (this.shareEnterRoomNum != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.shareEnterRoomNum);
        }
        if (this.shareIncreaseTimes != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.shareIncreaseTimes);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.duration != 0L) {
            output.writeInt64(1, this.duration);
        }
        if (this.shareEnterRoomNum != 0L) {
            output.writeInt64(2, this.shareEnterRoomNum);
        }
        if (this.shareIncreaseTimes != 0) {
            output.writeInt32(3, this.shareIncreaseTimes);
        }
        super.writeTo(output);
    }

    @Override
    public TaskDurationExtInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type ((1 << 3) | 0); 16 and 24 are fields 2
                // and 3 built the same way. A field that appears twice keeps the later value.
                case 8: {
                    this.duration = input.readInt64();
                    break;
                }
                case 16: {
                    this.shareEnterRoomNum = input.readInt64();
                    break;
                }
                case 24: {
                    this.shareIncreaseTimes = input.readInt32();
                    break;
                }
                default: {
                    // Fields this type does not know are skipped and dropped rather than kept for
                    // re-serialization.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static TaskDurationExtInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskDurationExtInfo(), data);
    }

    public static TaskDurationExtInfo parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new TaskDurationExtInfo().mergeFrom(input);
    }
}
