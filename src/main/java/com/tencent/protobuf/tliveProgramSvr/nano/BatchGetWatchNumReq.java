/*
 * Holds a repeated string field, field 1, as a nano protobuf message. After clear the array is a
 * shared empty array, not null. Serialization writes one tagged string per non-null element, and
 * the size method counts the same elements so the byte totals match. Parsing appends to the
 * current array, so repeated mergeFrom calls on one instance keep earlier ids; the static
 * parseFrom helpers begin with a new instance.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetWatchNumReq extends MessageNano {
    /**
     * Cached zero-length array for emptyArray; volatile because it is read outside the lock.
     */
    public static volatile BatchGetWatchNumReq[] _emptyArray;
    public String[] programIds;

    public static BatchGetWatchNumReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchGetWatchNumReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public BatchGetWatchNumReq() {
        clear();
    }

    public BatchGetWatchNumReq clear() {
        this.programIds = WireFormatNano.EMPTY_STRING_ARRAY;
        // Marks the serialized size as unknown, so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        String[] ids = this.programIds;
        // Writes nothing for a null or empty array, and passes over null elements.
        if (ids != null && ids.length > 0) {
            int index = 0;
            while (true) {
                String[] currentIds = this.programIds;
                if (index >= currentIds.length) {
                    break;
                }
                String element = currentIds[index];
                if (element != null) {
                    output.writeString(1, element);
                }
                index++;
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        String[] ids = this.programIds;
        if (ids == null || ids.length <= 0) {
            return size;
        }
        int dataCount = 0;
        int dataSize = 0;
        int index = 0;
        while (true) {
            String[] currentIds = this.programIds;
            if (index >= currentIds.length) {
                // One tag byte per non-null element, since field 1 with the length-delimited type
                // encodes as a single byte. Example: ids "x" and "yz" cost 2 + 3 data bytes plus 2
                // tag bytes, 7 bytes.
                return size + dataSize + (dataCount * 1);
            }
            String element = currentIds[index];
            if (element != null) {
                dataCount++;
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
            index++;
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BatchGetWatchNumReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Looks ahead to count the consecutive field-1 tags, including the current one,
                // then rewinds so the strings can be read in order.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                String[] ids = this.programIds;
                int i = ids == null ? 0 : ids.length;
                // The new array holds the old ids followed by the whole run; existing ids are
                // copied to the front.
                String[] newArray = new String[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(ids, 0, newArray, 0, i);
                }
                // readTag after each string but the last steps over the next element's tag.
                // Example: 1 existing id and a run of 2 give length 3, with index 1 read here and
                // index 2 read after the loop.
                while (i < newArray.length - 1) {
                    newArray[i] = input.readString();
                    input.readTag();
                    i++;
                }
                // The final string is read without a readTag, so the outer loop reads the tag that
                // follows the run.
                newArray[i] = input.readString();
                this.programIds = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static BatchGetWatchNumReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGetWatchNumReq(), data);
    }

    public static BatchGetWatchNumReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchGetWatchNumReq().mergeFrom(input);
    }
}
