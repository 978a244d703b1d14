/*
 * Defines the request message that carries a list of room ids as protobuf field 1, each encoded as
 * an unsigned 64-bit varint. The constructor calls clear to start from an empty list.
 * computeSerializedSize sizes the message, and writeTo serializes it. mergeFrom fills it, and both
 * parseFrom helpers run it on a fresh instance. writeTo emits only the unpacked form, one tag per
 * id, while mergeFrom accepts both the unpacked and the packed encoding and appends to any ids
 * already held.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRoomStarCountReq extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray; volatile so the double-checked
     * initialization below publishes it safely to other threads.
     */
    public static volatile GetRoomStarCountReq[] _emptyArray;
    public long[] roomIds;

    public static GetRoomStarCountReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomStarCountReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomStarCountReq() {
        clear();
    }

    public static GetRoomStarCountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRoomStarCountReq(), data);
    }

    public GetRoomStarCountReq clear() {
        this.roomIds = WireFormatNano.EMPTY_LONG_ARRAY;
        // Marks the cached serialized size as not yet computed, so the next size query recomputes
        // it from the current fields.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An absent or empty id list contributes no bytes at all.
        if (this.roomIds == null || this.roomIds.length <= 0) {
            return size;
        }
        int o_size = 0;
        for (long j : this.roomIds) {
            o_size += CodedOutputByteBufferNano.computeUInt64SizeNoTag(j);
        }
        // Each id costs its varint length plus one tag byte (tag 8); for ids {5, 300} that is 1 +
        // 2 value bytes and 2 tag bytes, 5 bytes in total.
        return (size + o_size) + (this.roomIds.length * 1);
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomIds != null && this.roomIds.length > 0) {
            for (long j : this.roomIds) {
                output.writeUInt64(1, j);
            }
        }
        super.writeTo(output);
    }

    public GetRoomStarCountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 means the input is exhausted and ends parsing.
            int tag = input.readTag();
            int n;
            if (tag != 0) {
                if (tag == 8) {
                    // Counts how many consecutive field-1 varints follow, so the array is grown
                    // once for the whole run instead of once per element.
                    n = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i = this.roomIds == null ? 0 : this.roomIds.length;
                    long[] newArray = new long[(i + n)];
                    if (i != 0) {
                        System.arraycopy(this.roomIds, 0, newArray, 0, i);
                    }
                    // Every value but the last is followed by its repeated tag, which readTag
                    // consumes here; the tag after the last value is left for the outer loop to
                    // read.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readUInt64();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readUInt64();
                    this.roomIds = newArray;
                } else if (tag == 10) {
                    // packed encoding: count the values first, then rewind and read them
                    int i2;
                    // The length prefix bounds reading to the packed block, and the previous limit
                    // is kept so popLimit can restore it.
                    int limit = input.pushLimit(input.readRawVarint32());
                    n = input.getPosition();
                    i2 = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt64();
                        i2++;
                    }
                    input.rewindToPosition(n);
                    n = this.roomIds == null ? 0 : this.roomIds.length;
                    long[] newArray2 = new long[(n + i2)];
                    if (n != 0) {
                        System.arraycopy(this.roomIds, 0, newArray2, 0, n);
                    }
                    i2 = n;
                    while (i2 < newArray2.length) {
                        newArray2[i2] = input.readUInt64();
                        i2++;
                    }
                    this.roomIds = newArray2;
                    // Restores the outer limit so that fields after the packed block are read
                    // normally.
                    input.popLimit(limit);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    // parseUnknownField skips fields this message does not know and returns false
                    // on an end-group tag, which stops parsing.
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static GetRoomStarCountReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRoomStarCountReq().mergeFrom(input);
    }
}
