/*
 * Encodes a response of an int32 retcode in field 1 and a string errmsg in field 2, and decodes it
 * back. Both fields are written only when non-default, so a response with retcode 0 and no message
 * has an empty encoding. It has the same wire layout as StopCouponTaskNoauthRsp.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StopCouponTaskRsp extends MessageNano {
    public static volatile StopCouponTaskRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public StopCouponTaskRsp() {
        clear();
    }

    public static StopCouponTaskRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StopCouponTaskRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a full byte array into a new instance.
     */
    public static StopCouponTaskRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopCouponTaskRsp(), data);
    }

    public StopCouponTaskRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // Invalidates the cached size after the reset.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcodeValue = this.retcode;
        // Zero is omitted, so a parsed zero and an absent retcode look the same.
        if (retcodeValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcodeValue);
        }
        // A string costs tag, length prefix and UTF-8 bytes: errmsg "ok" costs 4 bytes.
        return !this.errmsg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcodeValue = this.retcode;
        if (retcodeValue != 0) {
            output.writeInt32(1, retcodeValue);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        super.writeTo(output);
    }

    public static StopCouponTaskRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StopCouponTaskRsp().mergeFrom(input);
    }

    public StopCouponTaskRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 is field 1 as a varint and 18 is field 2 length-delimited.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
