/*
 * Records what an award sent, as two optional sub-messages: coupon details at field 1 and
 * red-package details at field 2. A null field is omitted from both the size count and the output,
 * so either, both or neither may appear. mergeFrom creates a sub-message only when its tag first
 * appears, and parseFrom fills a new instance through mergeFrom.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AwardSentInfo extends MessageNano {
    public static volatile AwardSentInfo[] _emptyArray;
    public CouponAwardSentInfo couponAwardSentInfo;
    public RedPackageAwardSentInfo redPackageAwardSentInfo;

    public AwardSentInfo() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created on first use under double-checked locking.
     */
    public static AwardSentInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AwardSentInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static AwardSentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AwardSentInfo(), data);
    }

    public AwardSentInfo clear() {
        this.couponAwardSentInfo = null;
        this.redPackageAwardSentInfo = null;
        // Marks the cached size invalid so the size is recomputed after the fields are reset.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.couponAwardSentInfo != null) {
            // A sub-message is length-prefixed: with a 10-byte body this adds 1 tag byte, 1 length
            // byte and 10 bytes, 12 in all.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.couponAwardSentInfo);
        }
        if (this.redPackageAwardSentInfo != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.redPackageAwardSentInfo);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.couponAwardSentInfo != null) {
            output.writeMessage(1, this.couponAwardSentInfo);
        }
        if (this.redPackageAwardSentInfo != null) {
            output.writeMessage(2, this.redPackageAwardSentInfo);
        }
        // Fields are written in the same order and under the same null checks as
        // computeSerializedSize, so the written length equals the computed size.
        super.writeTo(output);
    }

    public static AwardSentInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AwardSentInfo().mergeFrom(input);
    }

    public AwardSentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited.
            if (tag == 10) {
                // An already present sub-message is kept and merged into, so repeated occurrences
                // of the field combine instead of the last one winning.
                if (this.couponAwardSentInfo == null) {
                    this.couponAwardSentInfo = new CouponAwardSentInfo();
                }
                input.readMessage(this.couponAwardSentInfo);
            } else if (tag == 18) {
                if (this.redPackageAwardSentInfo == null) {
                    this.redPackageAwardSentInfo = new RedPackageAwardSentInfo();
                }
                input.readMessage(this.redPackageAwardSentInfo);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
