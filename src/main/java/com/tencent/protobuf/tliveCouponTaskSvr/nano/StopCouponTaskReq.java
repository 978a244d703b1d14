/*
 * Encodes a request of a string id in field 1 and an int32 appid in field 100, and decodes it
 * back. Defaults are omitted on output, so a cleared request is zero bytes long. Its wire layout
 * is identical to StopCouponTaskNoauthReq.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StopCouponTaskReq extends MessageNano {
    public static volatile StopCouponTaskReq[] _emptyArray;
    public int appid;
    public String couponTaskId;

    public StopCouponTaskReq() {
        clear();
    }

    public static StopCouponTaskReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StopCouponTaskReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Builds a new instance and merges the full array into it, or throws
     * InvalidProtocolBufferNanoException on bad bytes.
     */
    public static StopCouponTaskReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopCouponTaskReq(), data);
    }

    public StopCouponTaskReq clear() {
        this.appid = 0;
        this.couponTaskId = "";
        // Stale-size marker, so sizes are computed again after clear.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.couponTaskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.couponTaskId);
        }
        int appidValue = this.appid;
        // The appid tag needs two varint bytes because its value 800 exceeds 127, so appid 7 costs
        // 3 bytes.
        return appidValue != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(100, appidValue) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.couponTaskId.equals("")) {
            output.writeString(1, this.couponTaskId);
        }
        int appidValue = this.appid;
        if (appidValue != 0) {
            // Must match the condition in computeSerializedSize, or the precomputed buffer size
            // would be wrong.
            output.writeInt32(100, appidValue);
        }
        super.writeTo(output);
    }

    public static StopCouponTaskReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StopCouponTaskReq().mergeFrom(input);
    }

    public StopCouponTaskReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 once the input is exhausted, which is the normal way out of the
            // loop.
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
