/*
 * Holds an award parameter as a protobuf nano message with two optional sub-messages: a coupon
 * parameter at field 1 and a red-package parameter at field 2. Either one may be null.
 * computeSerializedSize and writeTo walk the fields in the same order and skip null ones, so the
 * reported size matches the bytes written. mergeFrom reads tags until the input ends, and both
 * parseFrom overloads fill a fresh instance through it.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AwardParam extends MessageNano {
    public static volatile AwardParam[] _emptyArray;
    public AwardCouponParam awardCouponParam;
    public AwardRedPackageParam awardRedPackageParam;

    public AwardParam() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array using double-checked locking on the volatile
     * field, so concurrent callers all receive the same instance.
     */
    public static AwardParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AwardParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public static AwardParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AwardParam(), data);
    }

    public AwardParam clear() {
        this.awardCouponParam = null;
        this.awardRedPackageParam = null;
        // Setting cachedSize to -1 marks any previously computed size as stale, so the next size
        // query recomputes it from the current fields.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.awardCouponParam != null) {
            // For a sub-message whose own encoding is 5 bytes, this adds 1 tag byte, 1 length byte
            // and the 5 payload bytes, 7 in total.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.awardCouponParam);
        }
        if (this.awardRedPackageParam != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.awardRedPackageParam);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.awardCouponParam != null) {
            output.writeMessage(1, this.awardCouponParam);
        }
        if (this.awardRedPackageParam != null) {
            output.writeMessage(2, this.awardRedPackageParam);
        }
        super.writeTo(output);
    }

    public static AwardParam parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AwardParam().mergeFrom(input);
    }

    public AwardParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited, because a tag is the
            // field number times 8 plus wire type 2.
            if (tag == 10) {
                // An existing sub-message is reused rather than replaced, so a field that appears
                // more than once in the input is merged into the same object.
                if (this.awardCouponParam == null) {
                    this.awardCouponParam = new AwardCouponParam();
                }
                input.readMessage(this.awardCouponParam);
            } else if (tag == 18) {
                if (this.awardRedPackageParam == null) {
                    this.awardRedPackageParam = new AwardRedPackageParam();
                }
                input.readMessage(this.awardRedPackageParam);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
