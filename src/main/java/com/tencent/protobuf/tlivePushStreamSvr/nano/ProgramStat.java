/*
 * Pairs a programId string with a numeric stat and moves the pair to and from protobuf bytes, with
 * the string as field 1 and stat as unsigned field 2. Default values are not written.
 * computeSerializedSize counts exactly what writeTo emits, so the runtime's cached size matches
 * the output, and mergeFrom reads the two tags back until input ends.
 */
package com.tencent.protobuf.tlivePushStreamSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramStat extends MessageNano {
    public static volatile ProgramStat[] _emptyArray;
    public String programId;
    public int stat;

    /**
     * Lazily creates one shared zero-length array under the runtime's lock; the volatile field and
     * the second null check stop threads from seeing a partly published array or creating a
     * duplicate one.
     */
    public static ProgramStat[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProgramStat[0];
                }
            }
        }
        return _emptyArray;
    }

    public ProgramStat() {
        clear();
    }

    public ProgramStat clear() {
        // programId must stay non-null for writeTo and computeSerializedSize, which call equals on
        // it.
        this.programId = "";
        this.stat = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.programId);
        }
        if (this.stat != 0) {
            codedOutputByteBufferNano.writeUInt32(2, this.stat);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.programId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        // Example: stat = 150 needs 2 varint bytes plus 1 tag byte, so 3 bytes are added.
        return this.stat != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(2, this.stat) : computeSerializedSize;
    }

    public ProgramStat mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1 shifted left by 3 (8) plus wire type 2 for the string; tag 16 is
            // field 2 as a varint.
            if (readTag == 10) {
                this.programId = codedInputByteBufferNano.readString();
            } else if (readTag == 16) {
                this.stat = codedInputByteBufferNano.readUInt32();
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static ProgramStat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramStat(), data);
    }

    public static ProgramStat parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ProgramStat().mergeFrom(codedInputByteBufferNano);
    }
}
