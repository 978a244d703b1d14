/*
 * Request carrying a list of program id strings as repeated field 1 of a protobuf nano message.
 * clear() installs the shared empty string array. writeTo emits one field-1 record per non-null
 * id, and computeSerializedSize counts those same bytes. mergeFrom appends parsed ids to the
 * current array, so parsing into an instance that already holds ids extends the list rather than
 * replacing it.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetProgramReq extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray(); volatile for the double-checked lock
     * below.
     */
    public static volatile BatchGetProgramReq[] _emptyArray;
    /**
     * Null entries are tolerated: they are neither written nor counted in the size.
     */
    public String[] programId;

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

    /**
     * Leaves programId as an empty array rather than null. Setting cachedSize to -1 makes the next
     * size query recompute.
     */
    public BatchGetProgramReq clear() {
        this.programId = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        String[] programIds = this.programId;
        // The null and length check lets a caller assign null or an empty array; either writes
        // nothing, so the request then serializes to zero bytes.
        if (programIds != null && programIds.length > 0) {
            int index = 0;
            while (true) {
                String[] currentIds = this.programId;
                if (index >= currentIds.length) {
                    break;
                }
                String id = currentIds[index];
                if (id != null) {
                    codedOutputByteBufferNano.writeString(1, id);
                }
                index++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Example: ids {"p1", "p22"} cost 3 + 4 data bytes plus 2 tag bytes, 9 bytes in total.
        int computeSerializedSize = super.computeSerializedSize();
        String[] programIds = this.programId;
        if (programIds != null && programIds.length > 0) {
            int index = 0;
            int dataSize = 0;
            int count = 0;
            while (true) {
                String[] currentIds = this.programId;
                if (index >= currentIds.length) {
                    break;
                }
                String id = currentIds[index];
                if (id != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(id);
                }
                index++;
            }
            // One-byte tag per non-null id.
            return computeSerializedSize + dataSize + (count * 1);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BatchGetProgramReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 10) {
                // Unknown tags are skipped; an end-group tag makes parseUnknownField return false,
                // which ends the parse.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                // Counts the consecutive tag-10 entries ahead of the cursor, then rewinds, so the
                // array is sized once as the old length plus that count.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                String[] oldIds = this.programId;
                int length = oldIds == null ? 0 : oldIds.length;
                String[] newIds = new String[repeatedFieldArrayLength + length];
                if (length != 0) {
                    System.arraycopy(oldIds, 0, newIds, 0, length);
                }
                // Each read except the last also consumes the next tag-10, so the final element
                // leaves the following tag for the outer loop.
                while (length < newIds.length - 1) {
                    newIds[length] = codedInputByteBufferNano.readString();
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                newIds[length] = codedInputByteBufferNano.readString();
                this.programId = newIds;
            }
        }
    }

    /**
     * Parses a complete byte array; malformed data is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static BatchGetProgramReq parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGetProgramReq(), bArr);
    }

    public static BatchGetProgramReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new BatchGetProgramReq().mergeFrom(codedInputByteBufferNano);
    }
}
