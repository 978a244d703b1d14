/*
 * Encodes a response of an int32 retcode in field 1 and a string errmsg in field 2, and decodes it
 * back. A zero retcode and an empty errmsg are both omitted, so a default response serialises to
 * zero bytes and parses back to the same defaults. clear sets those defaults and is run by the
 * constructor.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StopCouponTaskNoauthRsp extends MessageNano {
    public static volatile StopCouponTaskNoauthRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public StopCouponTaskNoauthRsp() {
        clear();
    }

    public static StopCouponTaskNoauthRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StopCouponTaskNoauthRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a whole byte array into a new cleared instance.
     */
    public static StopCouponTaskNoauthRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopCouponTaskNoauthRsp(), data);
    }

    public StopCouponTaskNoauthRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // Marks the cached size as unknown so later size queries recompute it.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcodeValue = this.retcode;
        if (retcodeValue != 0) {
            // One tag byte plus the varint: retcode 1 costs 2 bytes, while a negative code is
            // sign-extended to 10 value bytes, 11 in all.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcodeValue);
        }
        return !this.errmsg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcodeValue = this.retcode;
        if (retcodeValue != 0) {
            output.writeInt32(1, retcodeValue);
        }
        if (!this.errmsg.equals("")) {
            // Empty messages are skipped to match computeSerializedSize, which skips them too.
            output.writeString(2, this.errmsg);
        }
        super.writeTo(output);
    }

    public static StopCouponTaskNoauthRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StopCouponTaskNoauthRsp().mergeFrom(input);
    }

    public StopCouponTaskNoauthRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited; if a field
            // repeats, the last value wins.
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
