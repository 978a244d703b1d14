/*
 * Holds a response of an int error code as field 1 and an error message string as field 2, and
 * converts it to and from protobuf wire format. Both fields are left out when at their defaults of
 * 0 and empty string, so a zero code with an empty message encodes to no bytes.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DataEventRsp extends MessageNano {
    public static volatile DataEventRsp[] _emptyArray;
    public int errCode;
    public String errMsg;

    public DataEventRsp() {
        clear();
    }

    public static DataEventRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DataEventRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DataEventRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DataEventRsp(), data);
    }

    public static DataEventRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DataEventRsp().mergeFrom(input);
    }

    public DataEventRsp clear() {
        this.errCode = 0;
        this.errMsg = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // errCode is written as int32, so a negative code is sign-extended and takes ten varint
        // bytes, while 0 is not written at all.
        if (this.errCode != 0) {
            output.writeInt32(1, this.errCode);
        }
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.errCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.errCode);
        }
        // errMsg must be non-null, since equals is called on it here and in writeTo.
        if (this.errMsg.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }

    /**
     * Tag 8 is field 1 as a varint and tag 18 is field 2 as a length-delimited string; any other
     * tag is skipped, and a later duplicate overwrites an earlier value.
     */
    public DataEventRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.errCode = input.readInt32();
            } else if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.errMsg = input.readString();
            }
        }
    }
}
