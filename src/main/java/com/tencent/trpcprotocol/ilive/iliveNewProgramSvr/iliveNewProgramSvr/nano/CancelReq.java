/*
 * Request naming one item by a string id, held in field 1 of a protobuf nano message. An empty id
 * is the default: writeTo then emits nothing and computeSerializedSize returns only the base size.
 * When mergeFrom meets field 1 more than once, it keeps the last value.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CancelReq extends MessageNano {
    public static volatile CancelReq[] _emptyArray;
    /**
     * Never null after clear(). writeTo and computeSerializedSize call equals on it, so assigning
     * null makes both throw NullPointerException.
     */
    public String id;

    public static CancelReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CancelReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public CancelReq() {
        clear();
    }

    public CancelReq clear() {
        this.id = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.id.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.id);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Example: id "abc" costs 1 tag byte, 1 length byte and 3 character bytes, 5 in total.
        if (!this.id.equals("")) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CancelReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type. Any other tag is skipped, and
            // an end-group tag ends the parse.
            if (readTag != 10) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.id = codedInputByteBufferNano.readString();
            }
        }
    }

    /**
     * Parses a complete byte array; malformed data is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static CancelReq parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CancelReq(), bArr);
    }

    public static CancelReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new CancelReq().mergeFrom(codedInputByteBufferNano);
    }
}
