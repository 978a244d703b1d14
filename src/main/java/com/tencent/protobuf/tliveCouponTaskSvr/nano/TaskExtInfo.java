/*
 * Bundles up to five optional sub-messages as length-delimited fields 1 to 5, numbered in the
 * order TaskAllExtInfo, TaskShareExtInfo, TaskDurationExtInfo, TaskShareListExtInfo,
 * TaskInvitationExtInfo. Each is sized and written only when its reference is non-null, in
 * ascending field order, and each parsed field allocates its object lazily before merging bytes
 * into it. Nothing here requires exactly one of them to be set: any combination, including none,
 * encodes and decodes.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TaskExtInfo extends MessageNano {
    public static volatile TaskExtInfo[] _emptyArray;
    /**
     * Declaration order here differs from the wire numbering; the field numbers used in the
     * methods below are what fix compatibility.
     */
    public TaskAllExtInfo taskAllExtInfo;
    public TaskDurationExtInfo taskDurationExtInfo;
    public TaskInvitationExtInfo taskInvitationExtInfo;
    public TaskShareExtInfo taskShareExtInfo;
    public TaskShareListExtInfo taskShareListExtInfo;

    public static TaskExtInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskExtInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public TaskExtInfo() {
        clear();
    }

    /**
     * All five references start null, meaning absent; a present object that holds only defaults
     * still encodes as a tag and a zero-length body.
     */
    public TaskExtInfo clear() {
        taskAllExtInfo = null;
        taskShareExtInfo = null;
        taskDurationExtInfo = null;
        taskShareListExtInfo = null;
        taskInvitationExtInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each present child costs one tag byte, a varint length and its own encoded size; a
        // TaskDurationExtInfo carrying only duration 300 is 3 bytes, so it adds 1 + 1 + 3 = 5.
        if (this.taskAllExtInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.taskAllExtInfo);
        }
        if (this.taskShareExtInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.taskShareExtInfo);
        }
        if (this.taskDurationExtInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.taskDurationExtInfo);
        }
        if (this.taskShareListExtInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.taskShareListExtInfo);
        }
        if (this.taskInvitationExtInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.taskInvitationExtInfo);
        }
        return size;
    }

    /**
     * Order and conditions must match computeSerializedSize, since the size computed there is what
     * a containing message uses as this one's length prefix.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.taskAllExtInfo != null) {
            output.writeMessage(1, this.taskAllExtInfo);
        }
        if (this.taskShareExtInfo != null) {
            output.writeMessage(2, this.taskShareExtInfo);
        }
        if (this.taskDurationExtInfo != null) {
            output.writeMessage(3, this.taskDurationExtInfo);
        }
        if (this.taskShareListExtInfo != null) {
            output.writeMessage(4, this.taskShareListExtInfo);
        }
        if (this.taskInvitationExtInfo != null) {
            output.writeMessage(5, this.taskInvitationExtInfo);
        }
        super.writeTo(output);
    }

    @Override
    public TaskExtInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2 ((n << 3) | 2).
                // Merging into an existing child means repeated occurrences combine instead of the
                // last one winning.
                case 10: {
                    if (this.taskAllExtInfo == null) {
                        this.taskAllExtInfo = new TaskAllExtInfo();
                    }
                    input.readMessage(this.taskAllExtInfo);
                    break;
                }
                case 18: {
                    if (this.taskShareExtInfo == null) {
                        this.taskShareExtInfo = new TaskShareExtInfo();
                    }
                    input.readMessage(this.taskShareExtInfo);
                    break;
                }
                case 26: {
                    if (this.taskDurationExtInfo == null) {
                        this.taskDurationExtInfo = new TaskDurationExtInfo();
                    }
                    input.readMessage(this.taskDurationExtInfo);
                    break;
                }
                case 34: {
                    if (this.taskShareListExtInfo == null) {
                        this.taskShareListExtInfo = new TaskShareListExtInfo();
                    }
                    input.readMessage(this.taskShareListExtInfo);
                    break;
                }
                case 42: {
                    if (this.taskInvitationExtInfo == null) {
                        this.taskInvitationExtInfo = new TaskInvitationExtInfo();
                    }
                    input.readMessage(this.taskInvitationExtInfo);
                    break;
                }
                default: {
                    // Fields beyond 5 are skipped and lost; a false return means an end-group tag
                    // and stops parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static TaskExtInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskExtInfo(), data);
    }

    public static TaskExtInfo parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads until the input ends or an end-group tag, so the caller must bound the input to
        // this message's bytes.
        return new TaskExtInfo().mergeFrom(input);
    }
}
