/*
 * Holds a reply with a numeric code and a text message and converts it to and from the protobuf
 * nano wire format. Callers build it with the constructor or with parseFrom. Serialization runs
 * computeSerializedSize before writeTo, and both skip any field still at its default of 0 or the
 * empty string, so the size they report stays in step with the bytes written.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UploadFragmentRsp extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray. It is volatile so that a thread which sees
     * it non-null also sees the finished array.
     */
    public static volatile UploadFragmentRsp[] _emptyArray;
    public int code;
    /**
     * Must not be null, because computeSerializedSize and writeTo call msg.equals and would throw
     * NullPointerException.
     */
    public String msg;

    public UploadFragmentRsp() {
        clear();
    }

    public static UploadFragmentRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UploadFragmentRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static UploadFragmentRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UploadFragmentRsp(), data);
    }

    public static UploadFragmentRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UploadFragmentRsp().mergeFrom(input);
    }

    public UploadFragmentRsp clear() {
        this.code = 0;
        this.msg = "";
        // A value of -1 marks the cached size as stale, so the base class recomputes it before the
        // next serialization.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int code = this.code;
        if (code != 0) {
            // Field 1 is written as a varint. A code of 5 costs one tag byte plus one value byte,
            // 2 in all, while a negative code is sign-extended to ten value bytes, 11 in all.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        return !this.msg.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.msg) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int code = this.code;
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (!this.msg.equals("")) {
            output.writeString(2, this.msg);
        }
        super.writeTo(output);
    }

    @Override
    public UploadFragmentRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted, and any field absent from it keeps the value
            // this object already held.
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with wire type 0 (1<<3|0), and tag 18 is field 2 with wire type 2,
            // a length-prefixed string. When a field repeats in the input, the last copy wins.
            if (tag == 8) {
                this.code = input.readInt32();
            } else if (tag == 18) {
                this.msg = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
