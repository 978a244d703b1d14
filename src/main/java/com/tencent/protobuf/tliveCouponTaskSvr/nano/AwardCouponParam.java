/*
 * Wraps one string field as field 1 of a protobuf nano message and converts it to and from the
 * wire format, omitting it when it is "".
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 优惠券奖品 参数
 */
public final class AwardCouponParam extends MessageNano {
    public static volatile AwardCouponParam[] _emptyArray;

    public String innerStockId;

    /**
     * Builds the shared zero-length array once under the library lock; the second null check stops
     * two threads that both saw null from creating two arrays.
     */
    public static AwardCouponParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AwardCouponParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public AwardCouponParam() {
        super();
        clear();
    }

    public AwardCouponParam clear() {
        innerStockId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // innerStockId must be non-null since equals is called on it; a 10-byte value adds 1 tag
        // byte, 1 length byte and 10 data bytes, 12 in all.
        if (!this.innerStockId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.innerStockId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.innerStockId.equals("")) {
            output.writeString(1, this.innerStockId);
        }
        super.writeTo(output);
    }

    @Override
    public AwardCouponParam mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // Tag 10 is field 1 with wire type 2; readTag returns 0 at end of input, and any other
            // tag is skipped, with an end-group tag ending the parse.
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
                    // A later field 1 overwrites an earlier one.
                    this.innerStockId = input.readString();
                    break;
                }
            }
        }
    }

    public static AwardCouponParam parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Fails with InvalidProtocolBufferNanoException on malformed data or if parsing stopped at
        // an end-group tag.
        return MessageNano.mergeFrom(new AwardCouponParam(), data);
    }

    public static AwardCouponParam parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new AwardCouponParam().mergeFrom(input);
    }
}
