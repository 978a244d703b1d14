/*
 * Message type with no fields: parsing reads through the input and discards every field it meets,
 * and sizing and writing are inherited unchanged from MessageNano, so an instance carries nothing
 * of its own on the wire. The constructor and both parseFrom entry points go through clear().
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TaskAllParam extends MessageNano {
    public static volatile TaskAllParam[] _emptyArray;

    /**
     * Creates one shared zero-length array on first call; the volatile field plus the second null
     * check under the library-wide lock keep concurrent first callers from building or seeing two
     * arrays.
     */
    public static TaskAllParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskAllParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public TaskAllParam() {
        clear();
    }

    public TaskAllParam clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public TaskAllParam mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Every tag is skipped here; a false return means an end-group tag closed this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static TaskAllParam parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskAllParam(), data);
    }

    public static TaskAllParam parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new TaskAllParam().mergeFrom(input);
    }
}
