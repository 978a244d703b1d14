/*
 * Defines a protobuf nano response message that carries an integer code and a text message for the
 * coupon consume event. clear() sets both fields to their defaults. Size computation and writing
 * emit only the non-default fields, and mergeFrom() restores them from tags 8 and 18.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponConsumeEventRsp extends MessageNano {
    /**
     * A single zero-length array is created lazily under the library's shared lock and then
     * reused.
     */
    public static volatile CouponConsumeEventRsp[] _emptyArray;
    public int errCode;
    public String errMsg;

    public CouponConsumeEventRsp() { clear(); }
    public static CouponConsumeEventRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponConsumeEventRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CouponConsumeEventRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponConsumeEventRsp(), data);
    }

    public CouponConsumeEventRsp clear() {
        errCode = 0;
        errMsg = "";
        // Resetting the fields invalidates any cached size, so it is set back to -1.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An errCode of 0 is not written at all, so a reader sees an absent field and a zero code
        // the same way. A negative int32 costs ten bytes.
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
        if (errCode != 0) {
            output.writeInt32(1, errCode);
        }
        if (!errMsg.equals("")) {
            output.writeString(2, errMsg);
        }
        super.writeTo(output);
    }

    public static CouponConsumeEventRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponConsumeEventRsp().mergeFrom(input);
    }

    /**
     * Parsing continues until readTag returns 0 at the end of input.
     */
    public CouponConsumeEventRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 = (1 << 3) | 0, meaning field 1 is a varint.
                case 8:
                    errCode = input.readInt32();
                    break;
                // 18 = (2 << 3) | 2, meaning field 2 is a length-delimited string.
                case 18:
                    errMsg = input.readString();
                    break;
                default:
                    // Unrecognised fields are skipped. Only a false result from the skip ends
                    // parsing before the input is exhausted.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

}
