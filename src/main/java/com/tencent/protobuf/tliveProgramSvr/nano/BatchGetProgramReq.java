/*
 * Carries a repeated string field, field 1, as a nano protobuf message. clear points the array at
 * a shared empty array rather than null. writeTo emits each non-null element as its own tagged
 * string, and computeSerializedSize counts exactly those elements so the two agree. mergeFrom
 * appends decoded strings to whatever the array already holds, so merging twice into one instance
 * accumulates ids; parseFrom starts from a fresh instance.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetProgramReq extends MessageNano {
    /**
     * Lazily created zero-length array handed out by emptyArray; volatile so the double-checked
     * lock publishes a fully built array.
     */
    public static volatile BatchGetProgramReq[] _emptyArray;
    public String[] programIds;

    public static BatchGetProgramReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchGetProgramReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public BatchGetProgramReq() {
        clear();
    }

    public BatchGetProgramReq clear() {
        this.programIds = WireFormatNano.EMPTY_STRING_ARRAY;
        // Resets the cached size to -1 so a stale size is not reused after the array changes.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        String[] ids = this.programIds;
        // Null and empty arrays write nothing, and null elements inside the array are skipped.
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
                // Every field-1 length-delimited tag encodes as one byte, hence one byte per
                // counted element. Example: ids "a" and "bc" give (1+1)+(1+2) data bytes plus 2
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
    public BatchGetProgramReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts how many field-1 tags follow in a row, starting with the one just read,
                // and restores the read position, so the whole run goes into one grown array.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                String[] ids = this.programIds;
                int i = ids == null ? 0 : ids.length;
                String[] newArray = new String[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(ids, 0, newArray, 0, i);
                }
                // After each element but the last, readTag consumes the next run member's tag.
                // Example: 2 existing ids and a run of 3 give a length-5 array, with indices 2 and
                // 3 read here.
                while (i < newArray.length - 1) {
                    newArray[i] = input.readString();
                    input.readTag();
                    i++;
                }
                // The last element is read without consuming a tag, so the tag after the run is
                // left for the outer loop.
                newArray[i] = input.readString();
                this.programIds = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static BatchGetProgramReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGetProgramReq(), data);
    }

    public static BatchGetProgramReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchGetProgramReq().mergeFrom(input);
    }
}
