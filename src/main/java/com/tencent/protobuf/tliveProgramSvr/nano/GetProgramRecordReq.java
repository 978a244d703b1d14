/*
 * Holds a request carrying a single program id string as field 1 (tag 10) in protocol-buffers nano
 * format. An empty id is not written, and decoding input without field 1 leaves the id empty.
 * writeTo and computeSerializedSize use the same emptiness check, so the size matches the bytes
 * written.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetProgramRecordReq extends MessageNano {
    public static volatile GetProgramRecordReq[] _emptyArray;
    public String programId;

    /**
     * Returns one lazily built zero-length array, shared by all callers and guarded by the
     * runtime's lock.
     */
    public static GetProgramRecordReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetProgramRecordReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetProgramRecordReq() {
        clear();
    }

    /**
     * programId must remain non-null, because the write and size methods call equals on it. -1
     * marks the size as not yet computed.
     */
    public GetProgramRecordReq clear() {
        this.programId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Writes only a non-empty id, as tag 10, a length varint and the UTF-8 bytes. For example,
        // "ab" takes 4 bytes.
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.programId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        return !this.programId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.programId) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetProgramRecordReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // readTag returns 0 at end of input, which ends the loop and returns this message.
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 10) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                // Repeated occurrences overwrite one another, so the last value wins.
                this.programId = codedInputByteBufferNano.readString();
            }
        }
    }

    public static GetProgramRecordReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetProgramRecordReq(), bytes);
    }

    public static GetProgramRecordReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetProgramRecordReq().mergeFrom(codedInputByteBufferNano);
    }
}
