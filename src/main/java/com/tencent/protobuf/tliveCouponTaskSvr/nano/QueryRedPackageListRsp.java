/*
 * Holds the reply to a request for a list of red packages: a numeric return code, an error message
 * and any number of TaskInfo entries, encoded as protocol buffer fields 1, 2 and 3. The
 * constructor calls clear() to set defaults. computeSerializedSize and writeTo apply the same skip
 * rules in the same field order, so the computed size matches the bytes written. mergeFrom reads
 * tags until input ends, appends every field-3 entry to the existing array, and overwrites the
 * scalar fields each time they appear. The parseFrom helpers build a fresh instance and run
 * mergeFrom on it.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryRedPackageListRsp extends MessageNano {
    /**
     * One zero-length array shared by every caller of emptyArray(); volatile makes the lazily
     * created array visible to other threads once it is set.
     */
    public static volatile QueryRedPackageListRsp[] _emptyArray;
    public String errmsg;
    public int retcode;
    /**
     * Repeated field 3. After clear() it is a shared empty array rather than null, and null slots
     * inside it are skipped when sizing and writing.
     */
    public TaskInfo[] taskInfo;

    /**
     * Double-checked locking on the library-wide lock, so at most one empty array is ever stored
     * even if several threads race on the first call.
     */
    public static QueryRedPackageListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryRedPackageListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryRedPackageListRsp() {
        clear();
    }

    /**
     * Also sets cachedSize to -1, which marks any previously computed size as stale so the base
     * class recomputes it on the next request.
     */
    public QueryRedPackageListRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.taskInfo = TaskInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Zero and empty values are left out, so an all-default reply sizes to only what the base
        // class counts; errmsg must be non-null because equals is called on it.
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        TaskInfo[] taskInfoArray = this.taskInfo;
        // Each non-null entry costs its tag byte, a length prefix and its own size; with two
        // non-null entries and one null slot, only two field-3 records are counted.
        if (taskInfoArray != null && taskInfoArray.length > 0) {
            int index = 0;
            while (true) {
                TaskInfo[] currentArray = this.taskInfo;
                if (index >= currentArray.length) {
                    break;
                }
                TaskInfo info = currentArray[index];
                if (info != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, info);
                }
                index++;
            }
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        TaskInfo[] taskInfoArray = this.taskInfo;
        if (taskInfoArray != null && taskInfoArray.length > 0) {
            int index = 0;
            while (true) {
                TaskInfo[] currentArray = this.taskInfo;
                if (index >= currentArray.length) {
                    break;
                }
                TaskInfo info = currentArray[index];
                if (info != null) {
                    codedOutputByteBufferNano.writeMessage(3, info);
                }
                index++;
            }
        }
        // The base class write runs after this class's fields.
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public QueryRedPackageListRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // A tag of 0 means the end of input, or the end of the current length limit when this
            // message is nested.
            if (readTag == 0) {
                return this;
            }
            // Tags combine field number and wire type as field*8+type: 8 is field 1 as a varint,
            // 18 is field 2 and 26 is field 3, both length-delimited.
            if (readTag != 8) {
                if (readTag != 18) {
                    if (readTag != 26) {
                        // Unknown fields are skipped; a false result, such as from an end-group
                        // tag, stops parsing and returns what has been read so far.
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        // The count covers this entry and the consecutive field-3 entries right
                        // after it. New entries are appended after any existing ones: with 2
                        // existing and 3 incoming, the array grows to 5, and slots 2 to 4 are
                        // filled.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                        TaskInfo[] oldArray = this.taskInfo;
                        int length = oldArray == null ? 0 : oldArray.length;
                        TaskInfo[] newArray = new TaskInfo[length + repeatedFieldArrayLength];
                        if (oldArray != null) {
                            System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
                        }
                        // Every element but the last is followed by the tag of the next one
                        while (length < newArray.length - 1) {
                            newArray[length] = new TaskInfo();
                            codedInputByteBufferNano.readMessage(newArray[length]);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        // No readTag follows the final element, so the next loop iteration reads
                        // the tag that comes after the run.
                        newArray[length] = new TaskInfo();
                        codedInputByteBufferNano.readMessage(newArray[length]);
                        this.taskInfo = newArray;
                    }
                } else {
                    this.errmsg = codedInputByteBufferNano.readString();
                }
            } else {
                this.retcode = codedInputByteBufferNano.readInt32();
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static QueryRedPackageListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryRedPackageListRsp(), data);
    }

    public static QueryRedPackageListRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new QueryRedPackageListRsp().mergeFrom(codedInputByteBufferNano);
    }
}
