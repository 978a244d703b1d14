/*
 * Defines a protobuf nano message with one optional nested message at field 5, a
 * TaskInvitationFinishExtInfo. computeSerializedSize and writeTo both skip the field while it is
 * null, and they must stay in step so that the size a parent uses as the length prefix matches the
 * bytes written. mergeFrom reads tags until input ends. It creates the nested message the first
 * time field 5 appears and fills it in place. Both parseFrom overloads start from a new instance
 * and hand the input to mergeFrom.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskFinishExtInfo
        extends MessageNano {
    /**
     * Zero-length array shared by every caller of emptyArray; volatile so the double-checked lazy
     * init under LAZY_INIT_LOCK publishes it safely.
     */
    public static volatile TaskFinishExtInfo[] _emptyArray;
    public TaskInvitationFinishExtInfo taskInvitationFinishExtInfo = null;

    public TaskFinishExtInfo() {
        clear();
    }

    public static TaskFinishExtInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskFinishExtInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskFinishExtInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskFinishExtInfo(), data);
    }

    public static TaskFinishExtInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new TaskFinishExtInfo().mergeFrom(input);
    }

    public TaskFinishExtInfo clear() {
        this.taskInvitationFinishExtInfo = null;
        // -1 marks the cached size as unknown, so the next size request recomputes it instead of
        // reusing a stale count.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.taskInvitationFinishExtInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.taskInvitationFinishExtInfo);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.taskInvitationFinishExtInfo != null) {
            output.writeMessage(5, this.taskInvitationFinishExtInfo);
        }
        super.writeTo(output);
    }

    public TaskFinishExtInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // 42 is field 5 shifted left by 3 with wire type 2 (length-delimited): 5 << 3 | 2 =
            // 42. Other tags are skipped, and parseUnknownField returns false on an end-group tag,
            // which ends this message.
            if (tag != 42) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            } else {
                // Reusing an existing instance makes a second field-5 record merge into the first
                // one instead of replacing it.
                if (this.taskInvitationFinishExtInfo == null) {
                    this.taskInvitationFinishExtInfo = new TaskInvitationFinishExtInfo();
                }
                input.readMessage(this.taskInvitationFinishExtInfo);
            }
        }
        return this;
    }
}
