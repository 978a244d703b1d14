/*
 * Encodes a list of CurrentTask messages as repeated field 1 and an int32 appid as field 100, to
 * and from the protobuf wire format. The list is sized and written element by element, skipping
 * null slots, and appid follows only when non-zero. On parsing, entries with tag 10 are appended
 * in batches to the array already held, and tag 800 sets appid.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * appid - taskid映射
 */
public final class AppidTaskIdList extends MessageNano {
    public static volatile AppidTaskIdList[] _emptyArray;

    public int appid;
    public CurrentTask[] currentTaskList;

    public static AppidTaskIdList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AppidTaskIdList[0];
                }
            }
        }
        return _emptyArray;
    }

    public AppidTaskIdList() {
        super();
        clear();
    }

    public AppidTaskIdList clear() {
        appid = 0;
        // A zero-length shared array instead of null, so code reading the list after clear sees
        // length 0.
        currentTaskList = CurrentTask.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.currentTaskList != null && this.currentTaskList.length > 0) {
            for (int i = 0; i < this.currentTaskList.length; i++) {
                CurrentTask element = this.currentTaskList[i];
                if (element != null) {
                    // Each element costs 1 tag byte, a varint length and its own serialized size,
                    // e.g. an element of 20 bytes adds 1 + 1 + 20 = 22.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.appid != 0) {
            // A negative appid would take 2 tag bytes plus 10, as int32 values are sign-extended.
            size += CodedOutputByteBufferNano.computeInt32Size(100, this.appid);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.currentTaskList != null && this.currentTaskList.length > 0) {
            for (int i = 0; i < this.currentTaskList.length; i++) {
                CurrentTask element = this.currentTaskList[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.appid != 0) {
            output.writeInt32(100, this.appid);
        }
        super.writeTo(output);
    }

    @Override
    public AppidTaskIdList mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // This tag has been read already; the count covers it and each identical tag
                    // that follows immediately, and the input is rewound so nothing is consumed.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.currentTaskList == null ? 0 : this.currentTaskList.length;
                    // Grows by copying into a new array, so an existing list gains the new entries
                    // at its end, e.g. 1 held plus 2 read gives length 3.
                    CurrentTask[] newArray = new CurrentTask[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.currentTaskList, 0, newArray, 0, i);
                    }
                    // Only the entries before the last consume a following tag, which the count
                    // proves is another tag 10; the outer loop then reads whatever field comes
                    // next.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CurrentTask();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new CurrentTask();
                    input.readMessage(newArray[i]);
                    this.currentTaskList = newArray;
                    break;
                }
                // 800 is field 100 with varint wire type 0 (100 times 8).
                case 800: {
                    this.appid = input.readInt32();
                    break;
                }
            }
        }
    }

    public static AppidTaskIdList parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppidTaskIdList(), data);
    }

    public static AppidTaskIdList parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Unlike parseFrom(byte[]), does not check that parsing ended at end of input.
        return new AppidTaskIdList().mergeFrom(input);
    }
}
