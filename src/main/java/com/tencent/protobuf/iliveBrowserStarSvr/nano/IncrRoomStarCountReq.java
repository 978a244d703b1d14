/*
 * Request holding a room id, a count and a guid string, encoded as protocol buffer fields 1, 2 and
 * 3. writeTo and computeSerializedSize skip zero and empty values in the same order. mergeFrom
 * overwrites only the fields that appear in the input, and parseFrom applies it to a freshly
 * cleared instance.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class IncrRoomStarCountReq extends MessageNano {
    /**
     * Shared zero-length array, built once under the double-checked lock in emptyArray().
     */
    public static volatile IncrRoomStarCountReq[] _emptyArray;
    public String guid;
    public long num;
    public long roomId;

    public static IncrRoomStarCountReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new IncrRoomStarCountReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public IncrRoomStarCountReq() {
        // clear() sets guid to "" so the equals checks during encoding never meet null.
        clear();
    }

    public IncrRoomStarCountReq clear() {
        this.roomId = 0;
        this.num = 0;
        this.guid = "";
        // Marks any cached size as stale after the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * A num of 0 is not written, so the receiver sees the same value it would get if the field
     * were absent.
     */
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        long longValue = this.roomId;
        if (longValue != 0) {
            codedOutputByteBufferNano.writeUInt64(1, longValue);
        }
        longValue = this.num;
        if (longValue != 0) {
            codedOutputByteBufferNano.writeUInt64(2, longValue);
        }
        if (!this.guid.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.guid);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Must match writeTo. Example: roomId = 1, num = 5 and an empty guid give 2 + 2 = 4 bytes.
     */
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long longValue = this.roomId;
        if (longValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, longValue);
        }
        longValue = this.num;
        if (longValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, longValue);
        }
        return !this.guid.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.guid) : computeSerializedSize;
    }

    public IncrRoomStarCountReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1 and tag 16 is field 2, both varints. Tag 26 is field 3 as a
            // length-delimited string. A later copy of a field replaces an earlier one.
            if (readTag == 8) {
                this.roomId = codedInputByteBufferNano.readUInt64();
            } else if (readTag == 16) {
                this.num = codedInputByteBufferNano.readUInt64();
            } else if (readTag != 26) {
                // Unknown fields are skipped. A false result means an end-group tag, which ends
                // parsing early.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.guid = codedInputByteBufferNano.readString();
            }
        }
    }

    public static IncrRoomStarCountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Unlike the stream overload, this throws InvalidProtocolBufferNanoException when the
        // bytes are malformed or parsing stops before the end.
        return MessageNano.mergeFrom(new IncrRoomStarCountReq(), data);
    }

    public static IncrRoomStarCountReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new IncrRoomStarCountReq().mergeFrom(codedInputByteBufferNano);
    }
}
