/*
 * Request holding a video string, a count and a guid string as protocol buffer fields 1, 2 and 3.
 * Encoding skips empty strings and a zero count, and computeSerializedSize adds up exactly what
 * writeTo emits. mergeFrom overwrites the fields it meets, so parsing into a cleared instance
 * leaves absent fields at "" or 0.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class IncrVideoStarCountReq extends MessageNano {
    /**
     * Shared zero-length array, built once under the double-checked lock in emptyArray().
     */
    public static volatile IncrVideoStarCountReq[] _emptyArray;
    public String guid;
    public long num;
    public String vid;

    public static IncrVideoStarCountReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new IncrVideoStarCountReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public IncrVideoStarCountReq() {
        clear();
    }

    public IncrVideoStarCountReq clear() {
        // Both strings start as "" so the equals checks during encoding don't meet null.
        this.vid = "";
        this.num = 0;
        this.guid = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Field 1 here is the string vid with tag 10. In the room request, field 1 is instead a
        // varint.
        if (!this.vid.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.vid);
        }
        long longValue = this.num;
        if (longValue != 0) {
            codedOutputByteBufferNano.writeUInt64(2, longValue);
        }
        if (!this.guid.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.guid);
        }
        // Adds the base class's part after the known fields, in step with the super call in
        // computeSerializedSize.
        super.writeTo(codedOutputByteBufferNano);
    }

    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.vid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.vid);
        }
        long longValue = this.num;
        if (longValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, longValue);
        }
        // Example: vid = "v1", num = 2 and an empty guid give (1 + 1 + 2) + 2 = 6 bytes.
        return !this.guid.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.guid) : computeSerializedSize;
    }

    public IncrVideoStarCountReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1, a string. Tag 16 is field 2, a varint. Tag 26 is field 3, a
            // string. A repeated field keeps the last value read.
            if (readTag == 10) {
                this.vid = codedInputByteBufferNano.readString();
            } else if (readTag == 16) {
                this.num = codedInputByteBufferNano.readUInt64();
            } else if (readTag != 26) {
                // An end-group tag makes this false, and parsing stops with what has been read so
                // far.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.guid = codedInputByteBufferNano.readString();
            }
        }
    }

    public static IncrVideoStarCountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Fails with InvalidProtocolBufferNanoException on malformed bytes or on a stop before the
        // end of the array.
        return MessageNano.mergeFrom(new IncrVideoStarCountReq(), data);
    }

    public static IncrVideoStarCountReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new IncrVideoStarCountReq().mergeFrom(codedInputByteBufferNano);
    }
}
