/*
 * Encodes and decodes a protobuf nano message describing a task list: a repeated string id list
 * (field 1), three single string ids (fields 2, 3 and 5), a repeated CurrentTask message list
 * (field 4) and an int32 app id (field 100). The constructor runs clear(), which sets empty
 * strings, zero and shared empty arrays. writeTo emits fields in ascending field-number order, and
 * computeSerializedSize mirrors it field by field, skipping the same defaults and null entries.
 * mergeFrom dispatches on each tag, overwriting single fields and appending to the two repeated
 * lists.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskList extends MessageNano {
    public static volatile TaskList[] _emptyArray;
    public int appid;
    public String currentAllCouponTaskId;
    public String currentInvitationTaskId;
    public String currentShareCouponTaskId;
    public CurrentTask[] currentTaskList;
    public String[] couponTaskIdList;

    public static TaskList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskList[0];
                }
            }
        }
        return _emptyArray;
    }

    public TaskList() {
        clear();
    }

    public TaskList clear() {
        this.appid = 0;
        // Uses the library's shared empty String array, so a default instance creates no array of
        // its own for this list.
        this.couponTaskIdList = WireFormatNano.EMPTY_STRING_ARRAY;
        this.currentAllCouponTaskId = "";
        this.currentShareCouponTaskId = "";
        this.currentTaskList = CurrentTask.emptyArray();
        this.currentInvitationTaskId = "";
        // -1 forces the next size query to recompute rather than reuse a size from earlier
        // contents.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = 0;
        if (this.couponTaskIdList != null && this.couponTaskIdList.length > 0) {
            for (int i2 = 0; i2 < this.couponTaskIdList.length; i2++) {
                String element = this.couponTaskIdList[i2];
                // Each non-null id is written as its own field-1 entry, in array order; null slots
                // produce nothing.
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        if (!this.currentAllCouponTaskId.equals("")) {
            output.writeString(2, this.currentAllCouponTaskId);
        }
        if (!this.currentShareCouponTaskId.equals("")) {
            output.writeString(3, this.currentShareCouponTaskId);
        }
        if (this.currentTaskList != null && this.currentTaskList.length > 0) {
            while (true) {
                int i4 = i;
                if (i4 >= this.currentTaskList.length) {
                    break;
                }
                CurrentTask element2 = this.currentTaskList[i4];
                if (element2 != null) {
                    output.writeMessage(4, element2);
                }
                i = i4 + 1;
            }
        }
        // Like fields 2 and 3, an empty id is the default and is left out, so a reader keeps ""
        // from clear().
        if (!this.currentInvitationTaskId.equals("")) {
            output.writeString(5, this.currentInvitationTaskId);
        }
        // appid is written last as field 100; its tag 800 takes two varint bytes.
        if (this.appid != 0) {
            output.writeInt32(100, this.appid);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int i2 = 0;
        int size = super.computeSerializedSize();
        if (this.couponTaskIdList != null && this.couponTaskIdList.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i3 = 0; i3 < this.couponTaskIdList.length; i3++) {
                String element = this.couponTaskIdList[i3];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // Each string costs its length-prefixed body plus one tag byte, since tag 10 fits in
            // one byte; e.g. ids "a" and "bc" give (1+1)+(1+2)=5 plus 2 tag bytes, 7 in all. Null
            // entries count in neither term.
            size = size + dataSize + (dataCount * 1);
        }
        if (!this.currentAllCouponTaskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.currentAllCouponTaskId);
        }
        if (!this.currentShareCouponTaskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.currentShareCouponTaskId);
        }
        if (this.currentTaskList != null && this.currentTaskList.length > 0) {
            while (true) {
                int i4 = i2;
                if (i4 >= this.currentTaskList.length) {
                    break;
                }
                CurrentTask element2 = this.currentTaskList[i4];
                if (element2 != null) {
                    // computeMessageSize covers the tag, the length prefix and the nested message
                    // body.
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element2);
                }
                i2 = i4 + 1;
            }
        }
        if (!this.currentInvitationTaskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.currentInvitationTaskId);
        }
        if (this.appid != 0) {
            // The returned size includes the two-byte tag for field 100 as well as the varint
            // value.
            return size + CodedOutputByteBufferNano.computeInt32Size(100, this.appid);
        }
        return size;
    }

    public TaskList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are field number << 3 | wire type: 10, 18, 26, 34 and 42 are fields 1 to 5 as
            // length-delimited values, and 800 is field 100 as a varint. Any other tag is skipped,
            // and a false result from parseUnknownField ends parsing.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 34) {
                            if (tag != 42) {
                                if (tag != 800) {
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.appid = input.readInt32();
                                }
                            } else {
                                this.currentInvitationTaskId = input.readString();
                            }
                        } else {
                            // Counts the consecutive run of field-4 entries and rewinds, so the
                            // run is read into one array appended after the existing CurrentTask
                            // entries.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                            int i = this.currentTaskList == null ? 0 : this.currentTaskList.length;
                            CurrentTask[] newArray = new CurrentTask[(i + arrayLength)];
                            if (i != 0) {
                                System.arraycopy(this.currentTaskList, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = new CurrentTask();
                                input.readMessage(newArray[i]);
                                // Consumes the repeated tag between entries; the last entry below
                                // is read without it so the outer loop sees the next tag.
                                input.readTag();
                                i++;
                            }
                            newArray[i] = new CurrentTask();
                            input.readMessage(newArray[i]);
                            this.currentTaskList = newArray;
                        }
                    } else {
                        this.currentShareCouponTaskId = input.readString();
                    }
                } else {
                    this.currentAllCouponTaskId = input.readString();
                }
            } else {
                // Reads a run of consecutive id strings into one new array appended to the
                // existing list; e.g. 1 existing id and a run of 2 give 3 entries.
                int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i2 = this.couponTaskIdList == null ? 0 : this.couponTaskIdList.length;
                String[] newArray2 = new String[(i2 + arrayLength2)];
                if (i2 != 0) {
                    System.arraycopy(this.couponTaskIdList, 0, newArray2, 0, i2);
                }
                while (i2 < newArray2.length - 1) {
                    newArray2[i2] = input.readString();
                    input.readTag();
                    i2++;
                }
                // Last string of the run; no tag is read after it, so the outer loop reads the tag
                // that follows.
                newArray2[i2] = input.readString();
                this.couponTaskIdList = newArray2;
            }
        }
    }

    public static TaskList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskList(), data);
    }

    public static TaskList parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskList().mergeFrom(input);
    }
}
