/*
 * Holds a request carrying a single program id string as field 1, encoded with the
 * protocol-buffers nano runtime. clear sets the empty-string default, writeTo and
 * computeSerializedSize both skip that default, and mergeFrom reads field 1 back while skipping
 * any other tag.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetProgramJointReq extends MessageNano {
    public static volatile GetProgramJointReq[] _emptyArray;
    public String programId;

    /**
     * Hands out one lazily created zero-length array, shared by all callers and built under the
     * runtime's shared lock.
     */
    public static GetProgramJointReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetProgramJointReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetProgramJointReq() {
        clear();
    }

    /**
     * programId must stay non-null, because writeTo and computeSerializedSize call equals on it.
     * Resetting cachedSize to -1 forces the size to be recomputed.
     */
    public GetProgramJointReq clear() {
        this.programId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.programId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // An empty id adds nothing, which matches writeTo writing no bytes for it.
        return !this.programId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.programId) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetProgramJointReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // 10 is field 1 with wire type 2 (1*8+2). A later field 1 overwrites an earlier one,
            // so the last value wins.
            if (readTag != 10) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.programId = codedInputByteBufferNano.readString();
            }
        }
    }

    public static GetProgramJointReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetProgramJointReq(), bytes);
    }

    public static GetProgramJointReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetProgramJointReq().mergeFrom(codedInputByteBufferNano);
    }
}
