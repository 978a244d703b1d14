/*
 * Carries five optional nested messages as protobuf fields 1 to 5 through the nano runtime, any
 * mix of which may be set at once, since nothing here clears one when another is assigned. clear
 * nulls them all and marks the cached size stale. computeSerializedSize adds the framed size of
 * each non-null field, and writeTo emits the same fields in the same ascending order, so a field
 * added to one method must be added to the other. mergeFrom maps each incoming tag to its field,
 * creating the nested object on first sight and merging into it afterwards. The parseFrom
 * overloads start from a new instance and delegate to mergeFrom.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskParam extends MessageNano {
    /**
     * Lazily created zero-length array shared by all callers; volatile so the lock-free check in
     * emptyArray sees it only once fully built.
     */
    public static volatile TaskParam[] _emptyArray;
    public TaskAllParam taskAllParam;
    public TaskDurationParam taskDurationParam;
    public TaskInvitationParam taskInvitationParam;
    public TaskShareListParam taskShareListParam;
    public TaskShareParam taskShareParam;

    public static TaskParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskParam(), data);
    }

    public TaskParam() {
        clear();
    }

    public TaskParam clear() {
        this.taskAllParam = null;
        this.taskShareParam = null;
        this.taskDurationParam = null;
        this.taskShareListParam = null;
        this.taskInvitationParam = null;
        // A negative cached size forces the next size request to recompute rather than return a
        // stale figure.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Only non-null fields cost bytes. Each costs a one-byte tag, a length prefix and the
        // nested message's own serialized size, all included by computeMessageSize.
        if (this.taskAllParam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.taskAllParam);
        }
        if (this.taskShareParam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.taskShareParam);
        }
        if (this.taskDurationParam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.taskDurationParam);
        }
        if (this.taskShareListParam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.taskShareListParam);
        }
        if (this.taskInvitationParam != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(5, this.taskInvitationParam);
        }
        return size;
    }

    /**
     * Writes fields in ascending field-number order, matching computeSerializedSize; null fields
     * produce no bytes at all.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.taskAllParam != null) {
            output.writeMessage(1, this.taskAllParam);
        }
        if (this.taskShareParam != null) {
            output.writeMessage(2, this.taskShareParam);
        }
        if (this.taskDurationParam != null) {
            output.writeMessage(3, this.taskDurationParam);
        }
        if (this.taskShareListParam != null) {
            output.writeMessage(4, this.taskShareListParam);
        }
        if (this.taskInvitationParam != null) {
            output.writeMessage(5, this.taskInvitationParam);
        }
        super.writeTo(output);
    }

    public TaskParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2, which is
            // length-delimited.
            if (tag == 10) {
                // Creating the nested object only when absent means repeated occurrences of field
                // 1 merge into one object, so values set before the call are kept unless the input
                // overrides them.
                if (this.taskAllParam == null) {
                    this.taskAllParam = new TaskAllParam();
                }
                input.readMessage(this.taskAllParam);
            } else if (tag == 18) {
                if (this.taskShareParam == null) {
                    this.taskShareParam = new TaskShareParam();
                }
                input.readMessage(this.taskShareParam);
            } else if (tag == 26) {
                if (this.taskDurationParam == null) {
                    this.taskDurationParam = new TaskDurationParam();
                }
                input.readMessage(this.taskDurationParam);
            } else if (tag == 34) {
                if (this.taskShareListParam == null) {
                    this.taskShareListParam = new TaskShareListParam();
                }
                input.readMessage(this.taskShareListParam);
            } else if (tag == 42) {
                if (this.taskInvitationParam == null) {
                    this.taskInvitationParam = new TaskInvitationParam();
                }
                input.readMessage(this.taskInvitationParam);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static TaskParam parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskParam().mergeFrom(input);
    }
}
