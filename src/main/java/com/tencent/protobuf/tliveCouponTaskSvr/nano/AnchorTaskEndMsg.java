/*
 * Encodes a message of one string, three int32 counts and an optional nested CouponTaskInfo as
 * fields 1 to 5 of the protobuf wire format. Empty string, zero and null count as unset: clear()
 * produces them, computeSerializedSize and writeTo skip them with matching checks, and mergeFrom
 * sets only the fields present in the input. The nested message is sized, written and read through
 * its own MessageNano methods.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 优惠券任务结束 消息体
 */
public final class AnchorTaskEndMsg extends MessageNano {
    public static volatile AnchorTaskEndMsg[] _emptyArray;

    public String couponTaskId;
    public int taskType;
    public int total;
    public int sent;
    public CouponTaskInfo taskInfo;

    public static AnchorTaskEndMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AnchorTaskEndMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public AnchorTaskEndMsg() {
        super();
        clear();
    }

    public AnchorTaskEndMsg clear() {
        couponTaskId = "";
        taskType = 0;
        total = 0;
        sent = 0;
        // null means field 5 is absent; mergeFrom creates the instance only when tag 42 is read.
        taskInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.couponTaskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.couponTaskId);
        }
        if (this.taskType != 0) {
            // An int32 costs one tag byte plus its varint, e.g. taskType 300 takes 1 + 2 = 3
            // bytes, and a negative value takes 1 + 10 = 11 bytes because it is sign-extended to
            // 64 bits.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.taskType);
        }
        if (this.total != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.total);
        }
        if (this.sent != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.sent);
        }
        if (this.taskInfo != null) {
            // computeMessageSize also stores the nested size in taskInfo, and writeMessage reuses
            // that stored value as the length prefix, so taskInfo must not change between sizing
            // and writing.
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.taskInfo);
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
        if (this.total != 0) {
            output.writeInt32(3, this.total);
        }
        if (this.sent != 0) {
            output.writeInt32(4, this.sent);
        }
        if (this.taskInfo != null) {
            output.writeMessage(5, this.taskInfo);
        }
        super.writeTo(output);
    }

    @Override
    public AnchorTaskEndMsg mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.couponTaskId = input.readString();
                    break;
                }
                // Varint tags are field number times 8: 16, 24 and 32 for fields 2 to 4; case 42
                // is field 5 with wire type 2.
                case 16: {
                    this.taskType = input.readInt32();
                    break;
                }
                case 24: {
                    this.total = input.readInt32();
                    break;
                }
                case 32: {
                    this.sent = input.readInt32();
                    break;
                }
                case 42: {
                    // A second field 5 in the input is merged into the existing instance instead
                    // of replacing it.
                    if (this.taskInfo == null) {
                        this.taskInfo = new CouponTaskInfo();
                    }
                    input.readMessage(this.taskInfo);
                    break;
                }
            }
        }
    }

    public static AnchorTaskEndMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Rejects malformed bytes with InvalidProtocolBufferNanoException, and also fails if
        // parsing stopped at an end-group tag rather than at the end of the data.
        return MessageNano.mergeFrom(new AnchorTaskEndMsg(), data);
    }

    public static AnchorTaskEndMsg parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new AnchorTaskEndMsg().mergeFrom(input);
    }
}
