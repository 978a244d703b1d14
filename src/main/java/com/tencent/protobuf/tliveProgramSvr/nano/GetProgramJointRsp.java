/*
 * Carries a result code, an error text and one nested program message as fields 1 to 3, in the
 * protocol-buffers nano wire format. writeTo and computeSerializedSize share the same skip rules,
 * leaving out a zero code, empty text and null program, so the computed size equals the bytes
 * written. mergeFrom reads the three tags back and skips any others.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetProgramJointRsp extends MessageNano {
    public static volatile GetProgramJointRsp[] _emptyArray;
    public String errMsg;
    public ProgramJoint program;
    public int retcode;

    /**
     * Returns a shared zero-length array, created once under the runtime's lazy-init lock.
     */
    public static GetProgramJointRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetProgramJointRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetProgramJointRsp() {
        clear();
    }

    /**
     * A null program means field 3 is absent. The object is only created when field 3 is read.
     */
    public GetProgramJointRsp clear() {
        this.retcode = 0;
        this.errMsg = "";
        this.program = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            // int32 encoding: a negative retcode takes ten bytes on the wire, while a small
            // positive one takes a single byte.
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errMsg);
        }
        ProgramJoint programJoint = this.program;
        if (programJoint != null) {
            codedOutputByteBufferNano.writeMessage(3, programJoint);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        ProgramJoint programJoint = this.program;
        // Adds field 3's tag, length prefix and body only when program is set.
        return programJoint != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, programJoint) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetProgramJointRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // 8, 18 and 26 are fields 1, 2 and 3 (field number times 8 plus wire type 0 or 2).
            if (readTag != 8) {
                if (readTag != 18) {
                    if (readTag != 26) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        // Reading field 3 again merges into the same ProgramJoint instead of
                        // replacing it. Fields set by an earlier occurrence stay unless the later
                        // one overwrites them.
                        if (this.program == null) {
                            this.program = new ProgramJoint();
                        }
                        codedInputByteBufferNano.readMessage(this.program);
                    }
                } else {
                    this.errMsg = codedInputByteBufferNano.readString();
                }
            } else {
                this.retcode = codedInputByteBufferNano.readInt32();
            }
        }
    }

    /**
     * Parses a complete byte array into a new message. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static GetProgramJointRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetProgramJointRsp(), bytes);
    }

    public static GetProgramJointRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetProgramJointRsp().mergeFrom(codedInputByteBufferNano);
    }
}
