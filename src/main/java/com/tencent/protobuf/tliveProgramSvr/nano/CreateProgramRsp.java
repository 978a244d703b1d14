/*
 * Holds the reply to a create-program request and converts it to and from protobuf wire format.
 * The reply has a result code, an error text, the new program's id string and an optional
 * ProgramBrief. clear, called by the constructor, resets the scalars to zero or empty and the
 * nested brief to null. computeSerializedSize and writeTo apply the same presence tests in field
 * order, so the size matches the output; mergeFrom reads fields by tag until the input ends.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class CreateProgramRsp extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray, assigned once on first request.
     */
    public static volatile CreateProgramRsp[] _emptyArray;
    public int retcode;
    public String errMsg;
    public String programId;
    public ProgramBrief brief;

    public CreateProgramRsp() {
        clear();
    }

    public static CreateProgramRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Checked again while holding the lock so that a thread that waited does not
                // replace an array another thread already stored.
                if (_emptyArray == null) {
                    _emptyArray = new CreateProgramRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses the given bytes as a CreateProgramRsp.
     */
    public static CreateProgramRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateProgramRsp(), data);
    }

    /**
     * Parses the given input as a CreateProgramRsp.
     */
    public static CreateProgramRsp parseFrom(
            CodedInputByteBufferNano
                    input)
            throws java.io.IOException {
        return new CreateProgramRsp().mergeFrom(input);
    }

    public CreateProgramRsp clear() {
        retcode = 0;
        errMsg = "";
        programId = "";
        brief = null;
        // -1 tells the runtime that the cached size no longer reflects the fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An int32 retcode of -1 is sign-extended to a ten-byte varint, so the field costs 11
        // bytes; a code of 0 costs nothing because it is omitted.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, retcode);
        }
        if (!errMsg.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, errMsg);
        }
        if (!programId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, programId);
        }
        // brief is written whenever the reference is set, even if it holds only defaults: an empty
        // ProgramBrief still costs 2 bytes, one for tag 34 and one for the zero length.
        if (brief != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(4, brief);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errMsg.equals("")) {
            output.writeString(2, errMsg);
        }
        if (!programId.equals("")) {
            output.writeString(3, programId);
        }
        if (brief != null) {
            output.writeMessage(4, brief);
        }
        super.writeTo(output);
    }

    @Override
    public CreateProgramRsp mergeFrom(
            CodedInputByteBufferNano
                    input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags map to fields as field << 3 | wire type: 8 is retcode, 18 is errMsg, 26 is
            // programId and 34 is brief. A zero tag means end of input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips fields this message does not define. It returns early only on the
                    // library's false result, which it gives for an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errMsg = input.readString();
                    break;
                }
                case 26: {
                    programId = input.readString();
                    break;
                }
                case 34: {
                    // A second brief entry merges into the object created by the first rather than
                    // replacing it, so its fields are combined with those already read.
                    if (brief == null) {
                        brief = new ProgramBrief();
                    }
                    input.readMessage(brief);
                    break;
                }
            }
        }
    }
}
