/*
 * Holds an integer error code, an error message and a boolean flag as a protobuf nano message.
 * writeTo and computeSerializedSize share the same default tests, so 0, "" and false are never put
 * on the wire. mergeFrom leaves any field absent from the input at the value it already held.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponCheckReceivePermissionRsp extends MessageNano {
    public static volatile CouponCheckReceivePermissionRsp[] _emptyArray;
    public boolean couldGet;
    public int errCode;
    public String errMsg;

    public static CouponCheckReceivePermissionRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponCheckReceivePermissionRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public CouponCheckReceivePermissionRsp() {
        clear();
    }

    public CouponCheckReceivePermissionRsp clear() {
        this.errCode = 0;
        this.errMsg = "";
        // False is the default, so a response whose flag is false encodes exactly like one where
        // the flag was never set.
        this.couldGet = false;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.errCode != 0) {
            output.writeInt32(1, this.errCode);
        }
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        // A bool is one varint byte, so a true flag costs two bytes including its tag 24.
        if (this.couldGet) {
            output.writeBool(3, this.couldGet);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.errCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.errCode);
        }
        if (!this.errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        if (this.couldGet) {
            // For errCode 1, an empty message and a true flag, the size is 2 + 2 = 4 bytes.
            return size + CodedOutputByteBufferNano.computeBoolSize(3, this.couldGet);
        }
        return size;
    }

    public CouponCheckReceivePermissionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 marks the end of input. Checking it first means the dispatch below only sees
            // real tags.
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 24) {
                        // Any other tag is skipped. The skip returns false only for an end-group
                        // tag, which ends this message's parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.couldGet = input.readBool();
                    }
                } else {
                    this.errMsg = input.readString();
                }
            } else {
                this.errCode = input.readInt32();
            }
        }
    }

    public static CouponCheckReceivePermissionRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on malformed bytes. In the returned message,
        // every field missing from the data keeps its default.
        return MessageNano.mergeFrom(new CouponCheckReceivePermissionRsp(), data);
    }

    public static CouponCheckReceivePermissionRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponCheckReceivePermissionRsp().mergeFrom(input);
    }
}
