/*
 * Request wrapping an optional Program in field 1 and an unsigned integer in field 2. A null info
 * means the field is absent: clear() sets it that way, writeTo then skips it, and the size leaves
 * it out. When field 1 appears more than once, mergeFrom reads each copy into the same Program, so
 * later data merges with the earlier data instead of replacing it.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CreateReq extends MessageNano {
    public static volatile CreateReq[] _emptyArray;
    /**
     * Written only when non-zero, as a uint32 varint under tag 16.
     */
    public int createIdOnly;
    /**
     * Null until a caller assigns it or mergeFrom meets tag 10.
     */
    public Program info;

    public static CreateReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CreateReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CreateReq() {
        clear();
    }

    public CreateReq clear() {
        this.info = null;
        this.createIdOnly = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        Program program = this.info;
        if (program != null) {
            // writeMessage emits tag 10, the Program's length and then its bytes.
            codedOutputByteBufferNano.writeMessage(1, program);
        }
        int createIdOnlyValue = this.createIdOnly;
        if (createIdOnlyValue != 0) {
            codedOutputByteBufferNano.writeUInt32(2, createIdOnlyValue);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Program program = this.info;
        if (program != null) {
            // computeMessageSize covers the tag, the nested length prefix and the Program's own
            // size.
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, program);
        }
        int createIdOnlyValue = this.createIdOnly;
        if (createIdOnlyValue != 0) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(2, createIdOnlyValue);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CreateReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 10) {
                if (readTag != 16) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.createIdOnly = codedInputByteBufferNano.readUInt32();
                }
            } else {
                // Creates the Program only on first sight; a second field-1 entry merges into the
                // existing one.
                if (this.info == null) {
                    this.info = new Program();
                }
                codedInputByteBufferNano.readMessage(this.info);
            }
        }
    }

    /**
     * Parses a complete byte array; malformed data is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static CreateReq parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateReq(), bArr);
    }

    public static CreateReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new CreateReq().mergeFrom(codedInputByteBufferNano);
    }
}
