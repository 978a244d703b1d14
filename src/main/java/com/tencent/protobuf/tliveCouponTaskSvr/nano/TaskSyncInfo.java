/*
 * Carries two optional nested records, one for duration sync and one for invitation sync, on field
 * numbers 3 and 5. It converts them to and from the protobuf wire format. A null field counts as
 * absent: it adds nothing to computeSerializedSize, writeTo skips it, and mergeFrom creates it
 * only when its tag appears.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskSyncInfo extends MessageNano {
    public static volatile TaskSyncInfo[] _emptyArray;

    public static TaskSyncInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskSyncInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Field 3. The field number is not 1, so it cannot be renumbered without changing the wire
     * format.
     */
    public TaskDurationSyncInfo taskDurationSyncInfo;
    /**
     * Field 5. Field numbers 1, 2 and 4 have no case in mergeFrom and are skipped when read.
     */
    public TaskInvitationSyncInfo taskInvitationSyncInfo;

    public TaskSyncInfo() {
        clear();
    }

    public TaskSyncInfo clear() {
        taskDurationSyncInfo = null;
        taskInvitationSyncInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A nested message costs its tag, a length varint and its own size. A nested record of 2
        // bytes therefore costs 1 + 1 + 2 = 4.
        if (this.taskDurationSyncInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.taskDurationSyncInfo);
        }
        if (this.taskInvitationSyncInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.taskInvitationSyncInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 3 is written before field 5, in the same order computeSerializedSize counts them.
        if (this.taskDurationSyncInfo != null) {
            output.writeMessage(3, this.taskDurationSyncInfo);
        }
        if (this.taskInvitationSyncInfo != null) {
            output.writeMessage(5, this.taskInvitationSyncInfo);
        }
        super.writeTo(output);
    }

    public static TaskSyncInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskSyncInfo().mergeFrom(input);
    }

    @Override
    public TaskSyncInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 26 is field 3 and 42 is field 5, both wire type 2 (length-delimited). A tag of 0
            // signals end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 26: {
                    // An existing object is kept, so a second field-3 entry merges its fields into
                    // the first.
                    if (this.taskDurationSyncInfo == null) {
                        this.taskDurationSyncInfo = new TaskDurationSyncInfo();
                    }
                    input.readMessage(this.taskDurationSyncInfo);
                    break;
                }
                case 42: {
                    if (this.taskInvitationSyncInfo == null) {
                        this.taskInvitationSyncInfo = new TaskInvitationSyncInfo();
                    }
                    input.readMessage(this.taskInvitationSyncInfo);
                    break;
                }
                default: {
                    // A false return from parseUnknownField, on an end-group tag, ends parsing and
                    // keeps whatever was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static TaskSyncInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed input raises InvalidProtocolBufferNanoException instead of returning a partly
        // filled message.
        return MessageNano.mergeFrom(new TaskSyncInfo(), data);
    }
}
