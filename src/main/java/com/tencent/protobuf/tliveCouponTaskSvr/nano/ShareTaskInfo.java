/*
 * Carries a nested stock-info message, an int32 state and a string id, and encodes and decodes
 * them as protobuf fields 1, 2 and 3. The nested message comes first here, unlike in
 * ShareTaskFinishMsg, so the same-named fields use different tags in the two types. Default values
 * (null, 0, empty string) are left out of the output and come back as defaults when parsed. clear,
 * run by the constructor, sets those defaults.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ShareTaskInfo extends MessageNano {
    public static volatile ShareTaskInfo[] _emptyArray;
    public CouponStockInfo couponStockInfo;
    public String couponTaskId;
    public int shareReceiveState;

    public ShareTaskInfo() {
        clear();
    }

    public static ShareTaskInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ShareTaskInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Builds a fresh instance and merges the whole array into it.
     */
    public static ShareTaskInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ShareTaskInfo(), data);
    }

    public ShareTaskInfo clear() {
        this.couponStockInfo = null;
        this.shareReceiveState = 0;
        this.couponTaskId = "";
        // Invalidates any cached size so a reused, cleared object is measured again.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        CouponStockInfo stockInfo = this.couponStockInfo;
        if (stockInfo != null) {
            // The nested size includes its own length prefix, so an empty CouponStockInfo still
            // costs 2 bytes: one tag byte and a zero length.
            size += CodedOutputByteBufferNano.computeMessageSize(1, stockInfo);
        }
        int receiveState = this.shareReceiveState;
        // A zero state is never written, so a receiver cannot tell 0 from an absent field.
        if (receiveState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, receiveState);
        }
        return !this.couponTaskId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(3, this.couponTaskId) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        CouponStockInfo stockInfo = this.couponStockInfo;
        if (stockInfo != null) {
            output.writeMessage(1, stockInfo);
        }
        int receiveState = this.shareReceiveState;
        if (receiveState != 0) {
            output.writeInt32(2, receiveState);
        }
        if (!this.couponTaskId.equals("")) {
            output.writeString(3, this.couponTaskId);
        }
        super.writeTo(output);
    }

    public static ShareTaskInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ShareTaskInfo().mergeFrom(input);
    }

    public ShareTaskInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 10 is field 1 length-delimited, 16 is field 2 as a varint and 26 is field 3
            // length-delimited.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Reuses an existing nested object, so parsing into a populated instance merges
                // the stock info rather than replacing it.
                if (this.couponStockInfo == null) {
                    this.couponStockInfo = new CouponStockInfo();
                }
                input.readMessage(this.couponStockInfo);
            } else if (tag == 16) {
                this.shareReceiveState = input.readInt32();
            } else if (tag == 26) {
                this.couponTaskId = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
