/*
 * Response with an error code and message as fields 1 and 2. The encoding, size and parse steps
 * match those of the room response. Zero and empty values are left out, and mergeFrom overwrites
 * only the fields present in the input.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class IncrVideoStarCountRsp extends MessageNano {
    /**
     * Shared zero-length array, built once under the double-checked lock in emptyArray().
     */
    public static volatile IncrVideoStarCountRsp[] _emptyArray;
    public int errCode;
    public String errMsg;

    public static IncrVideoStarCountRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new IncrVideoStarCountRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public IncrVideoStarCountRsp() {
        clear();
    }

    public IncrVideoStarCountRsp clear() {
        this.errCode = 0;
        // A non-null "" lets writeTo and computeSerializedSize call equals on errMsg.
        this.errMsg = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int intValue = this.errCode;
        // Written as an unsigned 32-bit varint. A negative code costs five bytes and reads back
        // unchanged.
        if (intValue != 0) {
            codedOutputByteBufferNano.writeUInt32(1, intValue);
        }
        if (!this.errMsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errMsg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int intValue = this.errCode;
        if (intValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, intValue);
        }
        // Example: errCode = 2 and errMsg = "bad" give 2 + (1 + 1 + 3) = 7 bytes.
        return !this.errMsg.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.errMsg) : computeSerializedSize;
    }

    public IncrVideoStarCountRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Tag 18 is field 2, length-delimited. Everything else
            // is skipped.
            if (readTag == 8) {
                this.errCode = codedInputByteBufferNano.readUInt32();
            } else if (readTag != 18) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    // A false result marks an end-group tag, and the message is returned as read
                    // so far.
                    return this;
                }
            } else {
                this.errMsg = codedInputByteBufferNano.readString();
            }
        }
    }

    public static IncrVideoStarCountRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on malformed input or when parsing ends before
        // the last byte.
        return MessageNano.mergeFrom(new IncrVideoStarCountRsp(), data);
    }

    public static IncrVideoStarCountRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new IncrVideoStarCountRsp().mergeFrom(codedInputByteBufferNano);
    }
}
