/*
 * Encodes a coupon task id string as field 1 and an int32 task type as field 2, writing each only
 * when it differs from its default ("" or 0). computeSerializedSize and writeTo share the same
 * checks, so the computed size matches the bytes produced, and mergeFrom restores both values by
 * tag.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TaskEndMsg extends MessageNano {
    public static volatile TaskEndMsg[] _emptyArray;
    public String couponTaskId;
    public int taskType;

    public static TaskEndMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskEndMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public TaskEndMsg() {
        clear();
    }

    public TaskEndMsg clear() {
        // The id starts as the empty string, not null; the size and write paths call equals on it,
        // so assigning null makes them throw NullPointerException.
        couponTaskId = "";
        taskType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.couponTaskId.equals("")) {
            // A string field costs a tag byte, a varint byte length and the UTF-8 bytes; an id of
            // 10 ASCII characters adds 1 + 1 + 10 = 12 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.couponTaskId);
        }
        if (this.taskType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.taskType);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.couponTaskId.equals("")) {
            output.writeString(1, this.couponTaskId);
        }
        if (this.taskType != 0) {
            output.writeInt32(2, this.taskType);
        }
        super.writeTo(output);
    }

    @Override
    public TaskEndMsg mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; readString decodes the UTF-8 bytes and
                // replaces any earlier id.
                case 10: {
                    this.couponTaskId = input.readString();
                    break;
                }
                case 16: {
                    this.taskType = input.readInt32();
                    break;
                }
                default: {
                    // Unknown fields are skipped, not stored; false signals an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static TaskEndMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskEndMsg(), data);
    }

    public static TaskEndMsg parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new TaskEndMsg().mergeFrom(input);
    }
}
