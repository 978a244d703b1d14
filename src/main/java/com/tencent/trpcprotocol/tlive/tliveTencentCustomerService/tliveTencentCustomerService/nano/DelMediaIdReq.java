/*
 * Protobuf nano message carrying a repeated list of unsigned 64-bit ids in field 1 and a 32-bit
 * platform code in field 2. Callers fill the public fields, computeSerializedSize sizes them, and
 * writeTo encodes them. mergeFrom decodes a stream into the same fields and appends ids to any
 * already present. The ids are always written unpacked, one tag per value, but mergeFrom accepts
 * both unpacked and packed input. Zero values are left off the wire.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DelMediaIdReq extends MessageNano {
    /**
     * Shared zero-length array, built once by emptyArray; it is volatile so the double-checked
     * lock there publishes it fully to other threads.
     */
    public static volatile DelMediaIdReq[] _emptyArray;
    /**
     * Non-null after clear; an empty array means no ids, and nothing is written for field 1.
     */
    public long[] anchorUid;
    public int platformType;

    public static DelMediaIdReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DelMediaIdReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public DelMediaIdReq() {
        clear();
    }

    /**
     * Resets the fields to their defaults and sets cachedSize to -1, so the next size query
     * recomputes instead of reusing a stale value.
     */
    public DelMediaIdReq clear() {
        this.anchorUid = WireFormatNano.EMPTY_LONG_ARRAY;
        this.platformType = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long[] uids = this.anchorUid;
        if (uids != null && uids.length > 0) {
            int dataSize = 0;
            int i = 0;
            long[] current;
            while (true) {
                current = this.anchorUid;
                if (i >= current.length) {
                    break;
                }
                dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(current[i]);
                i++;
            }
            // Each unpacked element costs one tag byte (field 1, varint) plus its own varint. For
            // ids {1, 300}, dataSize is 1 + 2 = 3, and adding 2 tag bytes gives 5.
            size = size + dataSize + (current.length * 1);
        }
        int platform = this.platformType;
        // A platformType of 5 adds 2 bytes, one for the tag and one for the varint; a negative
        // value is sign-extended and takes 10 varint bytes.
        return platform != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(2, platform) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = 0;
        long[] uids = this.anchorUid;
        if (uids != null && uids.length > 0) {
            while (true) {
                long[] current = this.anchorUid;
                if (i >= current.length) {
                    break;
                }
                // Each id gets its own tag 8, which matches the one tag byte per element counted
                // in computeSerializedSize.
                output.writeUInt64(1, current[i]);
                i++;
            }
        }
        int platform = this.platformType;
        if (platform != 0) {
            output.writeInt32(2, platform);
        }
        super.writeTo(output);
    }

    public DelMediaIdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // Counts the run of consecutive tag-8 entries starting at this one without
                // consuming them, so the array grows once for the whole run.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                long[] existing = this.anchorUid;
                int i = existing == null ? 0 : existing.length;
                long[] newArray = new long[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.anchorUid, 0, newArray, 0, i);
                }
                // Between values the loop consumes the next tag 8. The last value is read after
                // the loop, which leaves its following tag for the outer readTag. With 2 existing
                // ids and a run of 3, newArray has length 5: the loop fills indexes 2 and 3, and
                // index 4 is read below.
                while (i < newArray.length - 1) {
                    newArray[i] = input.readUInt64();
                    input.readTag();
                    i++;
                }
                newArray[i] = input.readUInt64();
                this.anchorUid = newArray;
            } else if (tag == 10) {
                // packed encoding: count the values first, then read them
                int length = input.pushLimit(input.readRawVarint32());
                int position = input.getPosition();
                int arrayLength2 = 0;
                while (input.getBytesUntilLimit() > 0) {
                    input.readUInt64();
                    arrayLength2++;
                }
                // Rewinding to the start of the packed bytes lets the second pass read the same
                // values into the array sized by the count.
                input.rewindToPosition(position);
                long[] existing = this.anchorUid;
                int index = existing == null ? 0 : existing.length;
                long[] newArray2 = new long[(arrayLength2 + index)];
                if (index != 0) {
                    System.arraycopy(this.anchorUid, 0, newArray2, 0, index);
                }
                while (index < newArray2.length) {
                    newArray2[index] = input.readUInt64();
                    index++;
                }
                this.anchorUid = newArray2;
                // Restores the outer limit saved by pushLimit, so parsing continues after the
                // packed block.
                input.popLimit(length);
            } else if (tag == 16) {
                // Tag 16 is field 2 as a varint; a later occurrence overwrites an earlier one.
                this.platformType = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Decodes a complete byte array; MessageNano.mergeFrom reports malformed input as
     * InvalidProtocolBufferNanoException.
     */
    public static DelMediaIdReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DelMediaIdReq(), data);
    }

    public static DelMediaIdReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DelMediaIdReq().mergeFrom(input);
    }
}
