/*
 * Holds one task record (a string id, an int type and an optional nested TaskInfo) and converts it
 * to and from the protobuf binary wire format as fields 1, 2 and 3. The constructor runs clear,
 * which sets the defaults that the serializers compare against. computeSerializedSize and writeTo
 * skip any field still at its default, and mergeFrom reads tags until the input ends, so parsing
 * empty bytes gives an all-default object. Each parseFrom overload wraps a fresh instance around
 * mergeFrom.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CurrentTask extends MessageNano {
    /**
     * Shared zero-length array, created once by emptyArray; it is volatile so that the
     * double-checked locking there publishes the array fully to other threads.
     */
    public static volatile CurrentTask[] _emptyArray;
    public TaskInfo taskInfo;
    public String taskId;
    public int taskType;
    
    public static CurrentTask[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CurrentTask[0];
                }
            }
        }
        return _emptyArray;
    }
    
    public CurrentTask() {
        clear();
    }
    
    public CurrentTask clear() {
        taskId = "";
        taskType = 0;
        taskInfo = null;
        // Setting -1 marks the cached serialized size as stale, so the base class recomputes it
        // after the fields change.
        cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // taskId must be non-null here, as clear leaves it; an empty id is omitted. Example:
        // taskId "abc" adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.taskId);
        }
        if (this.taskType != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.taskType);
        }
        if (this.taskInfo != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(3, this.taskInfo);
        }
        return size;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.taskId.equals("")) {
            output.writeString(1, this.taskId);
        }
        if (this.taskType != 0) {
            output.writeInt32(2, this.taskType);
        }
        if (this.taskInfo != null) {
            output.writeMessage(3, this.taskInfo);
        }
        super.writeTo(output);
    }
    
    @Override
    public CurrentTask mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Unknown fields are skipped, not kept; parseUnknownField returns false only on an
                // end-group tag, which ends this message.
                default: {
                    if (!WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 with wire type 2 (length-delimited), 16 is field 2 as a
                // varint, and 26 is field 3 as an embedded message.
                case 10: {
                    this.taskId = input.readString();
                    break;
                }
                case 16: {
                    this.taskType = input.readInt32();
                    break;
                }
                case 26: {
                    // An existing taskInfo is reused, so a repeated occurrence, or a merge into an
                    // already filled object, combines into one message instead of replacing it.
                    if (this.taskInfo == null) {
                        this.taskInfo = new TaskInfo();
                    }
                    input.readMessage(this.taskInfo);
                    break;
                }
            }
        }
    }
    
    public static CurrentTask parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano
                .mergeFrom(new CurrentTask(), data);
    }
    
    /**
     * Reads until end of input or an end-group tag, so the stream should hold only this message or
     * be length-limited by the caller.
     */
    public static CurrentTask parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new CurrentTask()
                .mergeFrom(input);
    }
}
