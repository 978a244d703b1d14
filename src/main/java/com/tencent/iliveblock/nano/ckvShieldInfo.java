/*
 * Protobuf nano message with two unsigned 64-bit fields: flag is field 1 and timestamp is field 2.
 * computeSerializedSize and writeTo skip any field equal to zero, so a cleared message adds no
 * bytes of its own and reads back as zeros. mergeFrom overwrites only the fields it finds in the
 * stream and leaves the others as they are. The parseFrom helpers therefore start from a new,
 * cleared instance.
 */
package com.tencent.iliveblock.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ckvShieldInfo extends MessageNano {
    public static volatile ckvShieldInfo[] _emptyArray;
    public long flag;
    public long timestamp;

    public static ckvShieldInfo[] emptyArray() {
        // Double-checked lazy creation under the shared nano lock; the volatile field lets other
        // threads see the finished array without taking the lock.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ckvShieldInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ckvShieldInfo() {
        clear();
    }

    public ckvShieldInfo clear() {
        this.flag = 0;
        this.timestamp = 0;
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long value = this.flag;
        if (value != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, value);
        }
        value = this.timestamp;
        if (value != 0) {
            return size + CodedOutputByteBufferNano.computeUInt64Size(2, value);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long value = this.flag;
        if (value != 0) {
            output.writeUInt64(1, value);
        }
        value = this.timestamp;
        if (value != 0) {
            output.writeUInt64(2, value);
        }
        super.writeTo(output);
    }

    @Override
    public ckvShieldInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type ((1<<3)|0) and tag 16 is field 2 ((2<<3)|0).
            // Any other tag is passed to parseUnknownField, and a false return from it ends the
            // merge.
            if (tag != 8) {
                if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.timestamp = input.readUInt64();
                }
            } else {
                this.flag = input.readUInt64();
            }
        }
    }

    public static ckvShieldInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ckvShieldInfo(), data);
    }

    public static ckvShieldInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ckvShieldInfo().mergeFrom(input);
    }
}
