/*
 * Response carrying an error code and an error message as fields 1 and 2. A zero code and an empty
 * message are left off the wire, so a default response encodes to no bytes. mergeFrom reads both
 * back and skips any other tag.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class IncrRoomStarCountRsp extends MessageNano {
    /**
     * Shared zero-length array, built once under the double-checked lock in emptyArray().
     */
    public static volatile IncrRoomStarCountRsp[] _emptyArray;
    public int errCode;
    public String errMsg;

    public static IncrRoomStarCountRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new IncrRoomStarCountRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public IncrRoomStarCountRsp() {
        clear();
    }

    public IncrRoomStarCountRsp clear() {
        this.errCode = 0;
        // Starting errMsg at "" keeps the equals checks in writeTo and computeSerializedSize from
        // throwing.
        this.errMsg = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int intValue = this.errCode;
        if (intValue != 0) {
            // errCode is written as an unsigned 32-bit varint. A negative code takes five bytes
            // and reads back as the same int.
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
        // Example: errCode = 1 and errMsg = "ok" give 2 + (1 + 1 + 2) = 6 bytes.
        return !this.errMsg.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.errMsg) : computeSerializedSize;
    }

    public IncrRoomStarCountRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Tag 18 is field 2, length-delimited. Any other tag
            // takes the skip path.
            if (readTag == 8) {
                this.errCode = codedInputByteBufferNano.readUInt32();
            } else if (readTag != 18) {
                // A false result comes from an end-group tag. This returns the fields read so far
                // without an error.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.errMsg = codedInputByteBufferNano.readString();
            }
        }
    }

    public static IncrRoomStarCountRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Through MessageNano.mergeFrom, malformed bytes or an early stop come back as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new IncrRoomStarCountRsp(), data);
    }

    public static IncrRoomStarCountRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new IncrRoomStarCountRsp().mergeFrom(codedInputByteBufferNano);
    }
}
