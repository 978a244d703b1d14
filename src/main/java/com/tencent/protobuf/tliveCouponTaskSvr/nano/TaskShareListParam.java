/*
 * Maps a protobuf message with two int32 fields around a repeated int64 field onto public fields
 * with the nano runtime. computeSerializedSize and writeTo go through fields 1, 2 and 3 in that
 * order, skip zero scalars and an empty uids array, and write uids unpacked. mergeFrom accepts
 * uids in either encoding, tag 16 unpacked or tag 18 packed, and appends the new values after any
 * already held. A caller that reuses an instance without clear therefore accumulates uids across
 * merges.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskShareListParam extends MessageNano {
    /**
     * One lazily built, shared empty array; volatile so readers that skip the lock see a completed
     * array.
     */
    public static volatile TaskShareListParam[] _emptyArray;
    public int delaySeconds;
    public int topNum;
    public long[] uids;

    public static TaskShareListParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskShareListParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskShareListParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskShareListParam(), data);
    }

    public TaskShareListParam() {
        clear();
    }

    public TaskShareListParam clear() {
        this.topNum = 0;
        // Uses the shared empty long array from WireFormatNano rather than null, so a cleared
        // message serializes no uids.
        this.uids = WireFormatNano.EMPTY_LONG_ARRAY;
        this.delaySeconds = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.topNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.topNum);
        }
        // Field 2's tag fits in one byte, hence length * 1. For example, uids {5, 70000} cost 1 +
        // 3 varint bytes plus 2 tag bytes, giving 6 bytes.
        if (this.uids != null && this.uids.length > 0) {
            int dataSize = 0;
            for (long element : this.uids) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(element);
            }
            size = (size + dataSize) + (this.uids.length * 1);
        }
        if (this.delaySeconds != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.delaySeconds);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.topNum != 0) {
            output.writeInt32(1, this.topNum);
        }
        if (this.uids != null && this.uids.length > 0) {
            for (long element : this.uids) {
                output.writeInt64(2, element);
            }
        }
        if (this.delaySeconds != 0) {
            output.writeInt32(3, this.delaySeconds);
        }
        super.writeTo(output);
    }

    public TaskShareListParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1, tag 16 is field 2 as a varint, tag 18 is field 2 length-delimited,
            // and tag 24 is field 3.
            if (tag == 8) {
                this.topNum = input.readInt32();
            } else if (tag == 16) {
                // Counts the consecutive tag-16 entries starting with the current one, then leaves
                // the input where it was so their values can be read in turn.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                int i = this.uids == null ? 0 : this.uids.length;
                long[] newArray = new long[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.uids, 0, newArray, 0, i);
                }
                // Every value except the last is followed by reading its next tag, which is known
                // to be 16 from the count. The final value is read after the loop so that the tag
                // ending the run is left for the outer loop. For example, 0 existing uids and a
                // run of 1 skip the loop and read just index 0.
                while (true) {
                    int i2 = i;
                    if (i2 >= newArray.length - 1) {
                        break;
                    }
                    newArray[i2] = input.readInt64();
                    input.readTag();
                    i = i2 + 1;
                }
                newArray[i] = input.readInt64();
                this.uids = newArray;
            } else if (tag == 18) {
                // Narrows the input to the packed payload; popLimit must run afterwards to restore
                // the outer limit, or later fields would read against the wrong bound.
                int limit = input.pushLimit(input.readRawVarint32());
                int arrayLength2 = 0;
                int startPos = input.getPosition();
                // Counts the packed varints first, then rewinds so the same bytes are read again
                // into a correctly sized array after the existing entries.
                while (input.getBytesUntilLimit() > 0) {
                    input.readInt64();
                    arrayLength2++;
                }
                input.rewindToPosition(startPos);
                int i3 = this.uids == null ? 0 : this.uids.length;
                long[] newArray2 = new long[(i3 + arrayLength2)];
                if (i3 != 0) {
                    System.arraycopy(this.uids, 0, newArray2, 0, i3);
                }
                for (int i4 = i3; i4 < newArray2.length; i4++) {
                    newArray2[i4] = input.readInt64();
                }
                this.uids = newArray2;
                input.popLimit(limit);
            } else if (tag == 24) {
                this.delaySeconds = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static TaskShareListParam parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskShareListParam().mergeFrom(input);
    }
}
