/*
 * Response to a coupon-task creation request, holding a return code, an error message and the new
 * task's identifier, encoded in protobuf nano format. A zero retcode and empty strings are not
 * emitted, so a response with all defaults serializes only whatever unknown data the superclass
 * retains. mergeFrom reads tags 8, 18 and 26 back into the three fields and skips anything else.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CreateCouponTaskRsp extends MessageNano {
    /**
     * Shared zero-length array, created once under the library's lock and published through the
     * volatile field.
     */
    public static volatile CreateCouponTaskRsp[] _emptyArray;
    public String couponTaskId;
    public String errmsg;
    public int retcode;

    public static CreateCouponTaskRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CreateCouponTaskRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public CreateCouponTaskRsp() {
        clear();
    }

    /**
     * Resets fields to their wire defaults, so a cleared response writes none of them, and
     * invalidates the cached size.
     */
    public CreateCouponTaskRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.couponTaskId = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (!this.couponTaskId.equals("")) {
            output.writeString(3, this.couponTaskId);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo; the early return when couponTaskId is empty keeps the size computed for the
     * first two fields.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (this.couponTaskId.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.couponTaskId);
    }

    public CreateCouponTaskRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3 as length-delimited
            // strings.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag != 26) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.couponTaskId = input.readString();
            }
        }
    }

    public static CreateCouponTaskRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateCouponTaskRsp(), data);
    }

    public static CreateCouponTaskRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateCouponTaskRsp().mergeFrom(input);
    }
}
