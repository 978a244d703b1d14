/*
 * Wraps a single string, field 1, as a nano protobuf message. clear sets it to the empty string,
 * which writeTo and computeSerializedSize both treat as absent, so an empty id serializes to no
 * bytes. mergeFrom keeps the last value seen for tag 10 and skips any other field; parseFrom runs
 * it on a new instance.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CancelProgramReq extends MessageNano {
    /**
     * Zero-length array created once on demand by emptyArray under InternalNano's lazy-init lock.
     */
    public static volatile CancelProgramReq[] _emptyArray;
    public String programId;

    public static CancelProgramReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CancelProgramReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CancelProgramReq() {
        clear();
    }

    public CancelProgramReq clear() {
        this.programId = "";
        // -1 marks the cached size as not computed, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.programId.equals("")) {
            output.writeString(1, this.programId);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.programId.equals("")) {
            return size;
        }
        // Example: programId "p1" takes one tag byte, one length byte and two data bytes, 4 bytes.
        return size + CodedOutputByteBufferNano.computeStringSize(1, this.programId);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CancelProgramReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited; for any other tag, a false return from
            // parseUnknownField, as for an end-group tag, ends parsing.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.programId = input.readString();
            }
        }
    }

    public static CancelProgramReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CancelProgramReq(), data);
    }

    /**
     * Reads from the stream's current position until readTag returns 0 or an end-group tag stops
     * it.
     */
    public static CancelProgramReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CancelProgramReq().mergeFrom(input);
    }
}
