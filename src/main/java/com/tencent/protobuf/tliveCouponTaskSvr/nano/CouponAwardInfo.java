/*
 * Holds one coupon award, an internal stock id and an optional nested CouponStockInfo, and
 * converts it to and from protobuf wire format through the nano runtime. Each parseFrom starts
 * from a cleared instance and fills it with mergeFrom. writeTo and computeSerializedSize check the
 * same fields in the same order, so the computed size matches the bytes written.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponAwardInfo extends MessageNano {
    /**
     * Shared zero-length array, created once under the runtime's lazy-init lock; volatile lets the
     * unlocked first null check see a fully built array.
     */
    public static volatile CouponAwardInfo[] _emptyArray;
    public CouponStockInfo couponStockInfo;
    public String innerStockId;

    public static CouponAwardInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponAwardInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CouponAwardInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponAwardInfo(), data);
    }

    public static CouponAwardInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponAwardInfo().mergeFrom(input);
    }

    public CouponAwardInfo() {
        clear();
    }

    public CouponAwardInfo clear() {
        this.innerStockId = "";
        this.couponStockInfo = null;
        // -1 marks the cached size as stale, so the runtime recomputes it before the message is
        // next written length-prefixed.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // innerStockId must not be null, because equals is called on it; an empty string is not
        // sent, so a reader cannot tell it from an absent field.
        if (!this.innerStockId.equals("")) {
            output.writeString(1, this.innerStockId);
        }
        if (this.couponStockInfo != null) {
            output.writeMessage(8, this.couponStockInfo);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.innerStockId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.innerStockId);
        }
        if (this.couponStockInfo != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(8, this.couponStockInfo);
        }
        return size;
    }

    public CouponAwardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag is field number shifted left three bits plus wire type: 1<<3 | 2 = 10 for
                // field 1, and 8<<3 | 2 = 66 for field 8.
                if (tag == 10) {
                    this.innerStockId = input.readString();
                } else if (tag == 66) {
                    // An existing submessage is reused, so a second field-8 record merges into the
                    // first instead of replacing it.
                    if (this.couponStockInfo == null) {
                        this.couponStockInfo = new CouponStockInfo();
                    }
                    input.readMessage(this.couponStockInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Tag 0 means the input is exhausted.
                return this;
            }
        }
    }
}
