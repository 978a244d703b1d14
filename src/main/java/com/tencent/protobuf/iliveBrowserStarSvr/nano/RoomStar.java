/*
 * Pairs a room id with a count, encoded as unsigned 64-bit varint fields 1 and 2. Zero values are
 * not written, so a RoomStar with both fields zero encodes to no bytes. mergeFrom sets whichever
 * of the two fields it reads and skips any other tag.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RoomStar extends MessageNano {
    /**
     * Shared zero-length array, built once under the double-checked lock in emptyArray().
     */
    public static volatile RoomStar[] _emptyArray;
    public long num;
    public long roomId;

    public static RoomStar[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomStar[0];
                }
            }
        }
        return _emptyArray;
    }

    public RoomStar() {
        clear();
    }

    public RoomStar clear() {
        this.roomId = 0;
        this.num = 0;
        // -1 marks the cached size as stale after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        long longValue = this.roomId;
        if (longValue != 0) {
            // A negative long is written as an unsigned ten-byte varint and reads back as the same
            // long.
            codedOutputByteBufferNano.writeUInt64(1, longValue);
        }
        longValue = this.num;
        if (longValue != 0) {
            codedOutputByteBufferNano.writeUInt64(2, longValue);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long longValue = this.roomId;
        if (longValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, longValue);
        }
        longValue = this.num;
        if (longValue != 0) {
            // Example: roomId = 1000 and num = 0 give one tag byte plus a two-byte varint, 3
            // bytes.
            return computeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(2, longValue);
        }
        return computeSerializedSize;
    }

    public RoomStar mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1 and tag 16 is field 2, both varints. If a field repeats, the later
            // value wins.
            if (readTag == 8) {
                this.roomId = codedInputByteBufferNano.readUInt64();
            } else if (readTag != 16) {
                // An end-group tag makes this false, and parsing stops without an error.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.num = codedInputByteBufferNano.readUInt64();
            }
        }
    }

    public static RoomStar parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Reports malformed bytes, or a stop before the end of the array, as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new RoomStar(), data);
    }

    public static RoomStar parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new RoomStar().mergeFrom(codedInputByteBufferNano);
    }
}
