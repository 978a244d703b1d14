/*
 * Defines a protobuf nano message for a coupon consume event and converts it to and from the
 * protobuf wire format. clear() sets every field to its default. computeSerializedSize() and
 * writeTo() then visit the same non-default fields in the same field-number order. mergeFrom()
 * reads tags until the input ends and maps each known tag back to its field. The field numbers
 * used here (orderId 7, orderMoney 8, ext 9, shopId 16) must match the schema of the peer that
 * sends or reads these bytes.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponConsumeEventReq extends MessageNano {
    /**
     * Shared zero-length array, created once by emptyArray(). It is volatile so the double-checked
     * read outside the lock sees a fully published reference.
     */
    public static volatile CouponConsumeEventReq[] _emptyArray;
    public String couponId;
    public Common common;
    public String ext;
    public String identifer;
    public String orderId;
    /**
     * orderMoney and eventTime are encoded as int64 varints, so a negative value takes ten bytes
     * on the wire.
     */
    public long orderMoney;
    public String shopId;
    public String stockId;
    public long eventTime; 

    /**
     * Starting from clear() means the string fields hold "" rather than null, which the equals("")
     * checks in the size and write methods depend on.
     */
    public CouponConsumeEventReq() { clear(); }
    public static CouponConsumeEventReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponConsumeEventReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Malformed bytes make MessageNano.mergeFrom throw InvalidProtocolBufferNanoException instead
     * of returning a partly filled message.
     */
    public static CouponConsumeEventReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponConsumeEventReq(), data);
    }

    public CouponConsumeEventReq clear() {
        common = null;
        identifer = "";
        eventTime = 0L;
        stockId = "";
        couponId = "";
        orderId = "";
        orderMoney = 0L;
        ext = "";
        shopId = "";
        // A value of -1 marks the library's cached serialized size as stale, so the next size
        // query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Each field counts only when it differs from its default. This test must stay identical
        // to the one in writeTo, because the computed size becomes the length prefix when this
        // message is nested in another.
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
        if (!orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, orderId);
        }
        if (orderMoney != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, orderMoney);
        }
        if (!ext.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, ext);
        }
        if (!shopId.equals("")) {
            // Field 16 is past the one-byte tag range (fields 1 to 15), so its tag costs two
            // bytes.
            size += CodedOutputByteBufferNano.computeStringSize(16, shopId);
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
        if (eventTime != 0L) {
            output.writeInt64(3, eventTime);
        }
        if (!stockId.equals("")) {
            output.writeString(4, stockId);
        }
        if (!couponId.equals("")) {
            output.writeString(5, couponId);
        }
        if (!orderId.equals("")) {
            output.writeString(7, orderId);
        }
        if (orderMoney != 0L) {
            output.writeInt64(8, orderMoney);
        }
        if (!ext.equals("")) {
            output.writeString(9, ext);
        }
        if (!shopId.equals("")) {
            output.writeString(16, shopId);
        }
        super.writeTo(output);
    }

    public static CouponConsumeEventReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponConsumeEventReq().mergeFrom(input);
    }

    @Override
    public CouponConsumeEventReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each pass reads one tag. readTag returns 0 at the end of input, which ends the loop with
        // the filled message.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is (field number << 3) | wire type, so 10 = (1 << 3) | 2, meaning field 1
                // is length-delimited.
                case 10:
                    // The existing Common instance is reused, so a second occurrence of field 1
                    // merges into it instead of replacing it.
                    if (common == null) {
                        common = new Common();
                    }
                    input.readMessage(common);
                    break;
                case 18:
                    // For scalar and string fields, a later occurrence of the same tag overwrites
                    // the earlier value.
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
                case 58:
                    orderId = input.readString();
                    break;
                case 64:
                    orderMoney = input.readInt64();
                    break;
                case 74:
                    ext = input.readString();
                    break;
                // 130 = (16 << 3) | 2, which arrives as a two-byte varint tag.
                case 130:
                    shopId = input.readString();
                    break;
                default:
                    // Unknown tags are skipped so that fields added by a newer sender do not fail
                    // parsing. A false return (an end-group tag) stops the merge early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

}
