/*
 * Carries a response of a signed 32-bit code (field 1) and a message string (field 2) in protobuf
 * wire format. Both are omitted when they are zero or empty, so a default response serializes to
 * no bytes. The size and write methods must list the fields in the same order, and parsing
 * overwrites each field with the last value read.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RecordEventRsp extends MessageNano {
    public static volatile RecordEventRsp[] _emptyArray;
    public String errMsg;
    public int retcode;

    public static RecordEventRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecordEventRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public RecordEventRsp() {
        clear();
    }

    public RecordEventRsp clear() {
        this.retcode = 0;
        this.errMsg = "";
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            // retcode is a signed Int32, so a negative code is sign-extended to a 10-byte varint:
            // -1 adds 1 + 10 = 11 bytes, while 1 adds only 2.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // errMsg is counted only when non-empty, matching the check in writeTo.
        return !this.errMsg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.errMsg) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        super.writeTo(output);
    }

    public RecordEventRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 varint, read back as signed; tag 18 is field 2 length-delimited.
            // Other tags are skipped, and an end-group tag stops parsing.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.errMsg = input.readString();
            }
        }
    }

    public static RecordEventRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecordEventRsp(), data);
    }

    public static RecordEventRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RecordEventRsp().mergeFrom(input);
    }
}
