/*
 * Carries a string (field 1) and an unsigned 32-bit count (field 2) in protobuf wire format.
 * Serialization leaves out an empty string and a zero count, so when read back those defaults look
 * the same as absent fields. mergeFrom keeps the last value seen for each field.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramWatch extends MessageNano {
    public static volatile ProgramWatch[] _emptyArray;
    public String programId;
    public int watchNum;

    public static ProgramWatch[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProgramWatch[0];
                }
            }
        }
        return _emptyArray;
    }

    public ProgramWatch() {
        clear();
    }

    public ProgramWatch clear() {
        this.programId = "";
        this.watchNum = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A string costs tag byte, length varint and UTF-8 bytes: "abc" adds 1 + 1 + 3 = 5 bytes,
        // and a non-ASCII character takes more than one byte.
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        int watchNum = this.watchNum;
        // watchNum is sized as an unsigned varint, so a negative int takes 5 payload bytes rather
        // than failing.
        return watchNum != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(2, watchNum) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.programId.equals("")) {
            output.writeString(1, this.programId);
        }
        int watchNum = this.watchNum;
        if (watchNum != 0) {
            output.writeUInt32(2, watchNum);
        }
        super.writeTo(output);
    }

    public ProgramWatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited and tag 16 is field 2 varint; any other tag is
            // skipped.
            if (tag == 10) {
                this.programId = input.readString();
            } else if (tag != 16) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.watchNum = input.readUInt32();
            }
        }
    }

    public static ProgramWatch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramWatch(), data);
    }

    public static ProgramWatch parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProgramWatch().mergeFrom(input);
    }
}
