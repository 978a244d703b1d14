/*
 * Encodes a 64-bit duration as field 1 and a 32-bit share-increase count as field 2, writing
 * nothing for a field equal to zero. The size computation and writeTo use identical conditions and
 * order, and mergeFrom reads the values back by tag, leaving any field that is absent from the
 * input at the zero set by clear().
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TaskDurationParam extends MessageNano {
    public static volatile TaskDurationParam[] _emptyArray;
    public long duration;
    public int shareIncreaseTimes;

    public static TaskDurationParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskDurationParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public TaskDurationParam() {
        clear();
    }

    public TaskDurationParam clear() {
        duration = 0L;
        shareIncreaseTimes = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.duration != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.duration);
        }
        if (this.shareIncreaseTimes != 0) {
            // A negative count is sign-extended by the int32 encoding to a 10-byte varint, so -1
            // adds 11 bytes here while 1 adds 2.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.shareIncreaseTimes);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.duration != 0L) {
            output.writeInt64(1, this.duration);
        }
        if (this.shareIncreaseTimes != 0) {
            output.writeInt32(2, this.shareIncreaseTimes);
        }
        super.writeTo(output);
    }

    @Override
    public TaskDurationParam mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.duration = input.readInt64();
                    break;
                }
                // Tag 16 is field 2 as a varint; in TaskDurationExtInfo the same tag carries
                // shareEnterRoomNum, so bytes of one type parsed as the other put this count into
                // the wrong field.
                case 16: {
                    this.shareIncreaseTimes = input.readInt32();
                    break;
                }
                default: {
                    // parseUnknownField returns false only on an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static TaskDurationParam parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskDurationParam(), data);
    }

    public static TaskDurationParam parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new TaskDurationParam().mergeFrom(input);
    }
}
