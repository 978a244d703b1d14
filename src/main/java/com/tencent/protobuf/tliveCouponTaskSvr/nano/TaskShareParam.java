/*
 * Represents a message with no declared fields. The constructor only resets the cached size, and
 * both parseFrom overloads end in mergeFrom, which reads tags and discards each one until the
 * input runs out.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskShareParam extends MessageNano {
    /**
     * A zero-length array created once and shared. The volatile modifier lets the unlocked first
     * check in emptyArray see a fully published array.
     */
    public static volatile TaskShareParam[] _emptyArray;

    public static TaskShareParam[] emptyArray() {
        if (_emptyArray == null) {
            // Double-checked locking: the second null test inside the library's lazy-init lock
            // stops two threads from each creating an array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskShareParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public TaskShareParam() {
        clear();
    }

    public TaskShareParam clear() {
        // -1 marks the serialized size as not yet computed, so the library recomputes it on next
        // use.
        cachedSize = -1;
        return this;
    }

    public static TaskShareParam parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskShareParam().mergeFrom(input);
    }

    @Override
    public TaskShareParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // With no fields to match, every nonzero tag is skipped. parseUnknownField
                    // returns false on an end-group tag, and that stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static TaskShareParam parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskShareParam(), data);
    }
}
