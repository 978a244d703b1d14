/*
 * Response carrying an int32 status code in field 1 and a message string in field 2, as a protobuf
 * nano message. A zero code and an empty msg are defaults that writeTo skips and
 * computeSerializedSize leaves out, so an all-default response has size zero. mergeFrom tests for
 * end of input inside its branches, but it behaves like the other readers: it stops at tag 0,
 * assigns fields 1 and 2, and skips the rest.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CancelRsp extends MessageNano {
    public static volatile CancelRsp[] _emptyArray;
    /**
     * int32 on the wire: code 1 costs 2 bytes (tag plus one varint byte), while code -1 costs 11
     * because negative values are sign-extended to ten varint bytes.
     */
    public int code;
    /**
     * Never null after clear(); both writeTo and computeSerializedSize call equals on it.
     */
    public String msg;

    public static CancelRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CancelRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public CancelRsp() {
        clear();
    }

    public CancelRsp clear() {
        this.code = 0;
        this.msg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int codeValue = this.code;
        if (codeValue != 0) {
            codedOutputByteBufferNano.writeInt32(1, codeValue);
        }
        if (!this.msg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.msg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int codeValue = this.code;
        if (codeValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, codeValue);
        }
        if (!this.msg.equals("")) {
            // Returns early with the string size added. If msg is empty, the code size alone is
            // returned.
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CancelRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited; a repeated field
            // overwrites the earlier value.
            if (readTag != 0) {
                if (readTag != 8) {
                    if (readTag != 18) {
                        // Unknown tags are skipped; an end-group tag makes parseUnknownField
                        // return false, which ends the parse.
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.msg = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.code = codedInputByteBufferNano.readInt32();
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Parses a complete byte array; malformed data is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static CancelRsp parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CancelRsp(), bArr);
    }

    public static CancelRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new CancelRsp().mergeFrom(codedInputByteBufferNano);
    }
}
