/*
 * Defines a protobuf nano message for a coupon select event and handles its wire encoding and
 * decoding. It shares fields 1 to 5 with the consume request, but ext is field 6 and shopId is
 * field 7 here. As a result, tag 58 means shopId in this message but orderId in the consume one.
 * clear(), computeSerializedSize(), writeTo() and mergeFrom() all work on the same field set, and
 * they must change together when a field is added.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponSelectEventReq extends MessageNano {
    /**
     * The lazily built shared empty array is volatile, which the double-checked locking in
     * emptyArray() needs.
     */
    public static volatile CouponSelectEventReq[] _emptyArray;
    public String couponId;
    public Common common;
    public String ext;
    public String identifer;
    public String shopId;
    public String stockId;
    public long eventTime; 

    /**
     * Running clear() on construction puts "" in every string field. The equals("") checks would
     * throw on a null field.
     */
    public CouponSelectEventReq() { clear(); }
    public static CouponSelectEventReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponSelectEventReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CouponSelectEventReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Invalid bytes raise InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
        return MessageNano.mergeFrom(new CouponSelectEventReq(), data);
    }

    public CouponSelectEventReq clear() {
        common = null;
        identifer = "";
        eventTime = 0L;
        stockId = "";
        couponId = "";
        ext = "";
        shopId = "";
        // The cached size is reset to -1 so a stale length is never reused after the fields
        // change.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // The total covers only non-default fields. It must agree byte for byte with what writeTo
        // emits, because nesting code writes this number as the length prefix.
        int size = super.computeSerializedSize();
        if (common != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, common);
        }
        if (!identifer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, identifer);
        }
        if (eventTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, eventTime);
        }
        if (!stockId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, stockId);
        }
        if (!couponId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, couponId);
        }
        if (!ext.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, ext);
        }
        if (!shopId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, shopId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (common != null) {
            output.writeMessage(1, common);
        }
        if (!identifer.equals("")) {
            output.writeString(2, identifer);
        }
        // eventTime is a signed int64, so a value of 0 is omitted and a negative value encodes in
        // ten bytes.
        if (eventTime != 0L) {
            output.writeInt64(3, eventTime);
        }
        if (!stockId.equals("")) {
            output.writeString(4, stockId);
        }
        if (!couponId.equals("")) {
            output.writeString(5, couponId);
        }
        if (!ext.equals("")) {
            output.writeString(6, ext);
        }
        if (!shopId.equals("")) {
            output.writeString(7, shopId);
        }
        // The base class contributes its part after the known fields, matching the order in
        // computeSerializedSize.
        super.writeTo(output);
    }

    public static CouponSelectEventReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponSelectEventReq().mergeFrom(input);
    }

    public CouponSelectEventReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // If field 1 appears twice, the second occurrence merges into the same Common
                    // object.
                    if (common == null) {
                        common = new Common();
                    }
                    input.readMessage(common);
                    break;
                case 18:
                    identifer = input.readString();
                    break;
                case 24:
                    eventTime = input.readInt64();
                    break;
                case 34:
                    stockId = input.readString();
                    break;
                case 42:
                    couponId = input.readString();
                    break;
                // 50 = (6 << 3) | 2, meaning field 6 (ext) is length-delimited.
                case 50:
                    ext = input.readString();
                    break;
                // 58 = (7 << 3) | 2, which this message maps to shopId.
                case 58:
                    shopId = input.readString();
                    break;
                default:
                    // Tags for unknown fields are skipped. The loop ends early only when the skip
                    // reports an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

}
