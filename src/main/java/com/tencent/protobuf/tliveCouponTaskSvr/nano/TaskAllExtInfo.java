/*
 * Holds a single int64 in field 1 and encodes and decodes it as protobuf. A zero value is omitted,
 * so a default instance encodes to zero bytes and any zero or missing value parses back as 0.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskAllExtInfo extends MessageNano {
    public static volatile TaskAllExtInfo[] _emptyArray;
    public long cardDisplayTimeS;

    public TaskAllExtInfo() {
        clear();
    }

    /**
     * Returns a shared empty array, created once under the nano runtime's lazy-init lock.
     */
    public static TaskAllExtInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskAllExtInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskAllExtInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskAllExtInfo(), data);
    }

    public TaskAllExtInfo clear() {
        this.cardDisplayTimeS = 0;
        // -1 makes the next size query recompute instead of reusing a stale size.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long displayTime = this.cardDisplayTimeS;
        // One tag byte plus a varint, so a value of 1 costs 2 bytes and 300 costs 3; a negative
        // value costs 11.
        return displayTime != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(1, displayTime) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long displayTime = this.cardDisplayTimeS;
        if (displayTime != 0) {
            output.writeInt64(1, displayTime);
        }
        // Base-class output follows the known field.
        super.writeTo(output);
    }

    public static TaskAllExtInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskAllExtInfo().mergeFrom(input);
    }

    public TaskAllExtInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type; repeated occurrences leave the last value.
            if (tag == 8) {
                this.cardDisplayTimeS = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
