/*
 * Holds a task-start message and converts it to and from the protobuf wire format. It has four
 * fields: a task id string, a task type, a nested coupon stock record and a card display time.
 * computeSerializedSize and writeTo both skip any field still at its default, so the two must stay
 * in step field by field or the precomputed size will not match the bytes written. mergeFrom
 * reverses writeTo by dispatching on each tag. clear sets the defaults that both of them treat as
 * absent, and the constructor runs it.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskStartMsg extends MessageNano {
    public static volatile TaskStartMsg[] _emptyArray;

    public static TaskStartMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskStartMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public String couponTaskId;
    public int taskType;
    /**
     * Null means absent. It is written only when non-null, and mergeFrom creates it only when tag
     * 26 appears.
     */
    public CouponStockInfo couponStockInfo;
    public int cardDisplayTimeS;

    public TaskStartMsg() {
        clear();
    }

    /**
     * After clear, every field equals the value that writeTo omits, so a cleared message writes no
     * field bytes.
     */
    public TaskStartMsg clear() {
        couponTaskId = "";
        taskType = 0;
        couponStockInfo = null;
        cardDisplayTimeS = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty id is never written, so "" and a missing id read back the same. For example, id
        // "abc" costs 1 tag byte, 1 length byte and 3 characters, 5 bytes in all.
        if (!this.couponTaskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.couponTaskId);
        }
        // A negative int32 is sign-extended to a 10-byte varint, so taskType -1 adds 11 bytes with
        // its tag.
        if (this.taskType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.taskType);
        }
        if (this.couponStockInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.couponStockInfo);
        }
        if (this.cardDisplayTimeS != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.cardDisplayTimeS);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.couponTaskId.equals("")) {
            output.writeString(1, this.couponTaskId);
        }
        if (this.taskType != 0) {
            output.writeInt32(2, this.taskType);
        }
        if (this.couponStockInfo != null) {
            output.writeMessage(3, this.couponStockInfo);
        }
        if (this.cardDisplayTimeS != 0) {
            output.writeInt32(4, this.cardDisplayTimeS);
        }
        super.writeTo(output);
    }

    public static TaskStartMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskStartMsg().mergeFrom(input);
    }

    @Override
    public TaskStartMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is field number * 8 + wire type. Here 10 is field 1 length-delimited, 16 is
            // field 2 varint, 26 is field 3 length-delimited and 32 is field 4 varint. A tag of 0
            // means the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.couponTaskId = input.readString();
                    break;
                }
                case 16: {
                    this.taskType = input.readInt32();
                    break;
                }
                case 26: {
                    // Reusing an existing instance means a repeated field 3 merges into the same
                    // object instead of replacing it.
                    if (this.couponStockInfo == null) {
                        this.couponStockInfo = new CouponStockInfo();
                    }
                    input.readMessage(this.couponStockInfo);
                    break;
                }
                case 32: {
                    this.cardDisplayTimeS = input.readInt32();
                    break;
                }
                default: {
                    // Unknown tags are skipped so that extra fields from a sender do not break
                    // parsing. A false return ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static TaskStartMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses the whole array into a fresh message. Malformed bytes surface as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new TaskStartMsg(), data);
    }
}
