/*
 * Holds the five fields of one message and turns them into protobuf wire bytes and back through
 * the nano runtime. Callers set the public fields directly. computeSerializedSize and writeTo then
 * emit only fields that differ from their defaults, in field order 1 to 5. mergeFrom reads tags
 * until the input ends. The size and write methods must test the same conditions, because the
 * runtime sizes the output from the first before the second fills it.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ShareTaskFinishMsg extends MessageNano {
    /**
     * Shared zero-length array built on first use by emptyArray; volatile so the double-checked
     * lock there publishes it whole to other threads.
     */
    public static volatile ShareTaskFinishMsg[] _emptyArray;
    public int cardType;
    public CouponStockInfo couponStockInfo;
    public String couponTaskId;
    public String screenMsg;
    public int taskType;

    public ShareTaskFinishMsg() {
        clear();
    }

    public static ShareTaskFinishMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ShareTaskFinishMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a complete byte array into a fresh, cleared instance; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static ShareTaskFinishMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ShareTaskFinishMsg(), data);
    }

    public ShareTaskFinishMsg clear() {
        this.couponTaskId = "";
        this.couponStockInfo = null;
        this.screenMsg = "";
        this.cardType = 0;
        this.taskType = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it rather than
        // reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty string is the default and is skipped, so it costs no bytes and reads back as
        // empty.
        if (!this.couponTaskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.couponTaskId);
        }
        CouponStockInfo stockInfo = this.couponStockInfo;
        if (stockInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, stockInfo);
        }
        if (!this.screenMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.screenMsg);
        }
        int cardTypeValue = this.cardType;
        // A non-zero int32 costs one tag byte plus its varint, so cardType 3 takes 2 bytes; a
        // negative value is sign-extended to a 10-byte varint.
        if (cardTypeValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, cardTypeValue);
        }
        int taskTypeValue = this.taskType;
        return taskTypeValue != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(5, taskTypeValue) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.couponTaskId.equals("")) {
            output.writeString(1, this.couponTaskId);
        }
        CouponStockInfo stockInfo = this.couponStockInfo;
        if (stockInfo != null) {
            output.writeMessage(2, stockInfo);
        }
        if (!this.screenMsg.equals("")) {
            output.writeString(3, this.screenMsg);
        }
        int cardTypeValue = this.cardType;
        if (cardTypeValue != 0) {
            output.writeInt32(4, cardTypeValue);
        }
        int taskTypeValue = this.taskType;
        if (taskTypeValue != 0) {
            output.writeInt32(5, taskTypeValue);
        }
        super.writeTo(output);
    }

    public static ShareTaskFinishMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ShareTaskFinishMsg().mergeFrom(input);
    }

    public ShareTaskFinishMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is field*8+wire type: 10, 18 and 26 are fields 1 to 3 length-delimited, 32
            // and 40 are fields 4 and 5 as varints; readTag returns 0 at end of input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.couponTaskId = input.readString();
            } else if (tag == 18) {
                // A repeated field 2 merges into the existing nested message instead of replacing
                // it, while strings and ints just keep the last value read.
                if (this.couponStockInfo == null) {
                    this.couponStockInfo = new CouponStockInfo();
                }
                input.readMessage(this.couponStockInfo);
            } else if (tag == 26) {
                this.screenMsg = input.readString();
            } else if (tag == 32) {
                this.cardType = input.readInt32();
            } else if (tag == 40) {
                this.taskType = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
