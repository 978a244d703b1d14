/*
 * Encodes a request made of a string id in field 1 and an int32 appid in field 100, and decodes it
 * back. Both size and write skip default values in the same way, so the size always matches the
 * written bytes. Its wire layout is the same as StopCouponTaskReq, so bytes from one parse into
 * the other.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StopCouponTaskNoauthReq extends MessageNano {
    public static volatile StopCouponTaskNoauthReq[] _emptyArray;
    public int appid;
    public String couponTaskId;

    public StopCouponTaskNoauthReq() {
        clear();
    }

    public static StopCouponTaskNoauthReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StopCouponTaskNoauthReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a full byte array into a new instance, throwing InvalidProtocolBufferNanoException on
     * malformed input.
     */
    public static StopCouponTaskNoauthReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopCouponTaskNoauthReq(), data);
    }

    public StopCouponTaskNoauthReq clear() {
        this.appid = 0;
        this.couponTaskId = "";
        // -1 forces the size to be recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.couponTaskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.couponTaskId);
        }
        int appidValue = this.appid;
        // Field 100 has a two-byte tag, since 800 exceeds 127, so appid 5 costs 3 bytes in all;
        // zero costs nothing.
        return appidValue != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(100, appidValue) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.couponTaskId.equals("")) {
            output.writeString(1, this.couponTaskId);
        }
        int appidValue = this.appid;
        if (appidValue != 0) {
            // Written after field 1 to keep ascending field order, matching the size computation.
            output.writeInt32(100, appidValue);
        }
        super.writeTo(output);
    }

    public static StopCouponTaskNoauthReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StopCouponTaskNoauthReq().mergeFrom(input);
    }

    public StopCouponTaskNoauthReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.couponTaskId = input.readString();
            } else if (tag == 800) {
                this.appid = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
