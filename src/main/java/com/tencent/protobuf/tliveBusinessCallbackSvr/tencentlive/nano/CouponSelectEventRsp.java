/*
 * Defines a protobuf nano response message with an error code and an error message for the coupon
 * select event. It uses the same field numbers as the consume response, so both decode the same
 * bytes identically. Defaults are left out on write and filled back in by clear() on read.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponSelectEventRsp extends MessageNano {
    /**
     * The zero-length array is built once on first use and shared by all callers.
     */
    public static volatile CouponSelectEventRsp[] _emptyArray;
    public int errCode;
    public String errMsg;

    public CouponSelectEventRsp() { clear(); }
    public static CouponSelectEventRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponSelectEventRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CouponSelectEventRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponSelectEventRsp(), data);
    }

    /**
     * clear() puts the fields back to 0 and "" and discards the cached size.
     */
    public CouponSelectEventRsp clear() {
        errCode = 0;
        errMsg = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // The size counts only errCode when it is non-zero and errMsg when it is non-empty. An
        // empty message therefore has size 0.
        int size = super.computeSerializedSize();
        if (errCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, errCode);
        }
        if (!errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errMsg);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The write order and conditions match computeSerializedSize, so the declared size and the
        // written bytes agree.
        if (errCode != 0) {
            output.writeInt32(1, errCode);
        }
        if (!errMsg.equals("")) {
            output.writeString(2, errMsg);
        }
        super.writeTo(output);
    }

    public static CouponSelectEventRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponSelectEventRsp().mergeFrom(input);
    }

    /**
     * Reading runs until the end of input, which readTag signals by returning 0.
     */
    public CouponSelectEventRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 carries field 1 as a varint. readInt32 keeps the low 32 bits of the value.
                case 8:
                    errCode = input.readInt32();
                    break;
                // Tag 18 carries field 2 as a length-delimited UTF-8 string.
                case 18:
                    errMsg = input.readString();
                    break;
                default:
                    // Any other tag is skipped rather than rejected. A false result ends the
                    // merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

}
