/*
 * Holds a request to receive an award: a coupon task id string as field 1 and an app id as field
 * 100. The constructor calls clear() to set the defaults. computeSerializedSize and writeTo skip
 * an empty string and a zero id in the same way and in ascending field order. mergeFrom reads tags
 * until input ends, and a field that repeats keeps its last value.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReceiveAwardReq extends MessageNano {
    public static volatile ReceiveAwardReq[] _emptyArray;
    public int appid;
    /**
     * Must be non-null whenever the message is sized or written, since equals is called on it.
     */
    public String couponTaskId;

    public static ReceiveAwardReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReceiveAwardReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public ReceiveAwardReq() {
        clear();
    }

    public ReceiveAwardReq clear() {
        this.appid = 0;
        this.couponTaskId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.couponTaskId.equals("")) {
            // An id of "t1" costs 4 bytes: one tag byte, one length byte and two characters.
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.couponTaskId);
        }
        int appid = this.appid;
        if (appid != 0) {
            // Field 100's tag needs two bytes, so an appid of 1 adds 3 bytes and a negative appid
            // adds 12.
            return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(100, appid);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields go out in ascending number, matching the size computation above.
        if (!this.couponTaskId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.couponTaskId);
        }
        int appid = this.appid;
        if (appid != 0) {
            codedOutputByteBufferNano.writeInt32(100, appid);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public ReceiveAwardReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1 as a string; tag 800 is field 100 as a varint; other tags are
            // skipped, and parsing stops if skipping reports false.
            if (readTag == 10) {
                this.couponTaskId = codedInputByteBufferNano.readString();
            } else if (readTag != 800) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.appid = codedInputByteBufferNano.readInt32();
            }
        }
    }

    /**
     * Parses the whole byte array into a new request, raising InvalidProtocolBufferNanoException
     * on malformed input.
     */
    public static ReceiveAwardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveAwardReq(), data);
    }

    public static ReceiveAwardReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ReceiveAwardReq().mergeFrom(codedInputByteBufferNano);
    }
}
