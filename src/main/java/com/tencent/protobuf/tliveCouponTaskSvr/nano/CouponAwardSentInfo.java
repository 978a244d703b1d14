/*
 * Holds a coupon that has been sent as an award: an internal coupon id, an optional nested
 * CouponInfo and a jump URL string. It is encoded to and decoded from protobuf wire format through
 * the nano runtime. clear sets the defaults that writeTo and computeSerializedSize skip. mergeFrom
 * fills the fields from a tag stream until the input ends.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponAwardSentInfo extends MessageNano {
    /**
     * Lazily built shared empty array; the volatile field and lock give double-checked
     * initialisation.
     */
    public static volatile CouponAwardSentInfo[] _emptyArray;
    public CouponInfo couponInfo;
    public String innerCouponId;
    public String jumpUrl;

    public static CouponAwardSentInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponAwardSentInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CouponAwardSentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponAwardSentInfo(), data);
    }

    public static CouponAwardSentInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponAwardSentInfo().mergeFrom(input);
    }

    public CouponAwardSentInfo() {
        clear();
    }

    /**
     * Strings reset to "" rather than null, because writeTo and computeSerializedSize call equals
     * on them and would throw on null.
     */
    public CouponAwardSentInfo clear() {
        this.innerCouponId = "";
        this.couponInfo = null;
        this.jumpUrl = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field-number order 1, 2, 3; only non-default values are
        // emitted.
        if (!this.innerCouponId.equals("")) {
            output.writeString(1, this.innerCouponId);
        }
        if (this.couponInfo != null) {
            output.writeMessage(2, this.couponInfo);
        }
        if (!this.jumpUrl.equals("")) {
            output.writeString(3, this.jumpUrl);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: innerCouponId "abc" adds one tag byte, one length byte and three data bytes, 5
        // in all; the same three checks as writeTo keep the total exact.
        if (!this.innerCouponId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.innerCouponId);
        }
        if (this.couponInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.couponInfo);
        }
        if (this.jumpUrl.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.jumpUrl);
    }

    public CouponAwardSentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    this.innerCouponId = input.readString();
                } else if (tag == 18) {
                    // Reusing the existing CouponInfo makes repeated field-2 records merge field
                    // by field, while the string fields simply keep the last value read.
                    if (this.couponInfo == null) {
                        this.couponInfo = new CouponInfo();
                    }
                    input.readMessage(this.couponInfo);
                } else if (tag == 26) {
                    this.jumpUrl = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }
}
