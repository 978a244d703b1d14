/*
 * Maps a protobuf message with a repeated int64 field and five scalar fields onto public fields
 * using the nano runtime. clear sets uids to a shared empty array and zeroes the scalars.
 * computeSerializedSize and writeTo agree on the unpacked layout, with one tag per uid followed by
 * the scalars in field order, and they skip zero values. mergeFrom accepts uids both unpacked (tag
 * 8) and packed (tag 10), appending to any existing array in either case, and reads the scalars by
 * tag.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskShareListExtInfo extends MessageNano {
    public static volatile TaskShareListExtInfo[] _emptyArray;
    public int calculationCompleted;
    public int delaySeconds;
    public long shareEnterRoomNum;
    public int topNum;
    /**
     * Field 1; clear sets it to an empty array, not null, but the size, write and merge paths
     * still guard against null.
     */
    public long[] uids;
    public int userType;

    public static TaskShareListExtInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskShareListExtInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskShareListExtInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskShareListExtInfo(), data);
    }

    public TaskShareListExtInfo() {
        clear();
    }

    public TaskShareListExtInfo clear() {
        this.uids = WireFormatNano.EMPTY_LONG_ARRAY;
        this.userType = 0;
        this.delaySeconds = 0;
        this.topNum = 0;
        this.shareEnterRoomNum = 0;
        this.calculationCompleted = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        // Example: uids {1, 300} take 1 + 2 varint bytes plus one tag byte per element, because
        // field 1's tag fits in one byte, giving 5 bytes.
        int size = super.computeSerializedSize();
        if (this.uids != null && this.uids.length > 0) {
            int dataSize = 0;
            for (long element : this.uids) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(element);
            }
            size = (size + dataSize) + (this.uids.length * 1);
        }
        if (this.userType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.userType);
        }
        if (this.delaySeconds != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.delaySeconds);
        }
        if (this.topNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.topNum);
        }
        // int64 field 5 uses a varint, so a value of 200 takes one tag byte plus 2 value bytes.
        if (this.shareEnterRoomNum != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.shareEnterRoomNum);
        }
        if (this.calculationCompleted != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.calculationCompleted);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uids != null && this.uids.length > 0) {
            // Writes uids unpacked, one tag per element, which is the layout computeSerializedSize
            // counts.
            for (long element : this.uids) {
                output.writeInt64(1, element);
            }
        }
        if (this.userType != 0) {
            output.writeInt32(2, this.userType);
        }
        if (this.delaySeconds != 0) {
            output.writeInt32(3, this.delaySeconds);
        }
        if (this.topNum != 0) {
            output.writeInt32(4, this.topNum);
        }
        if (this.shareEnterRoomNum != 0) {
            output.writeInt64(5, this.shareEnterRoomNum);
        }
        if (this.calculationCompleted != 0) {
            output.writeInt32(6, this.calculationCompleted);
        }
        super.writeTo(output);
    }

    public TaskShareListExtInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a single varint. getRepeatedFieldArrayLength counts this and any
            // directly following tag-8 entries, then rewinds so the values can be read.
            if (tag == 8) {
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                int i = this.uids == null ? 0 : this.uids.length;
                // Grows the array by the counted run and copies the old elements, so uids read
                // earlier in the same input are kept ahead of the new ones.
                long[] newArray = new long[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.uids, 0, newArray, 0, i);
                }
                // Example: 2 existing uids and a run of 3 give length 5. The loop fills indices 2
                // and 3, reading the next tag after each; index 4 is read below without consuming
                // a tag, so the outer loop reads the tag that follows the run.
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
            } else if (tag == 10) {
                // The limit confines reading to the packed bytes; the returned value is the
                // previous limit, which popLimit restores at the end.
                int limit = input.pushLimit(input.readRawVarint32());
                int arrayLength2 = 0;
                int startPos = input.getPosition();
                // A first pass only counts the varints so the array can be sized exactly;
                // rewinding then lets the second pass store them.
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
            } else if (tag == 16) {
                this.userType = input.readInt32();
            } else if (tag == 24) {
                this.delaySeconds = input.readInt32();
            } else if (tag == 32) {
                this.topNum = input.readInt32();
            } else if (tag == 40) {
                this.shareEnterRoomNum = input.readInt64();
            } else if (tag == 48) {
                // Field 6 is stored as a plain int32; nonzero values are written and zero is left
                // off the wire.
                this.calculationCompleted = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static TaskShareListExtInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskShareListExtInfo().mergeFrom(input);
    }
}
