/*
 * Declares a protobuf message with no fields under the nano runtime. Its mergeFrom reads and
 * discards every field it meets, stopping at end of input or when skipping reports false. It
 * overrides neither computeSerializedSize nor writeTo, so its size and output come from
 * MessageNano. clear therefore has only the cached size to reset, and the parseFrom overloads
 * return a new, empty instance after consuming the input.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskShareExtInfo extends MessageNano {
    public static volatile TaskShareExtInfo[] _emptyArray;

    public static TaskShareExtInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskShareExtInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskShareExtInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskShareExtInfo(), data);
    }

    public TaskShareExtInfo() {
        clear();
    }

    public TaskShareExtInfo clear() {
        // With no fields, resetting the cached size to -1 is all clear has to do.
        this.cachedSize = -1;
        return this;
    }

    public TaskShareExtInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // Every tag goes straight to parseUnknownField, since no field number is recognised; a
        // zero tag means end of input.
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static TaskShareExtInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskShareExtInfo().mergeFrom(input);
    }
}
