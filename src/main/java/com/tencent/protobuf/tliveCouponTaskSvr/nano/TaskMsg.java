/*
 * Maps one protobuf message onto public fields with the nano runtime: two int32 values and three
 * optional nested messages. clear resets every field to its default and marks the cached size
 * stale. computeSerializedSize and writeTo walk the same fields in the same order and skip zero or
 * null values, so the two must be changed together or the computed size will not match the written
 * bytes. mergeFrom reads tags until the input ends and fills or merges the nested messages; both
 * parseFrom overloads build a fresh instance and pass it to mergeFrom.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskMsg extends MessageNano {
    /**
     * Shared zero-length array, created lazily by emptyArray; volatile so the unlocked first null
     * check sees a fully published array.
     */
    public static volatile TaskMsg[] _emptyArray;
    public int appid;
    public NewTaskEndMsg taskEndMsg;
    public int taskMsgType;
    public NewTaskStartMsg taskStartMsg;
    public NewTaskSyncMsg taskSyncMsg;

    public static TaskMsg[] emptyArray() {
        // Double-checked locking: the lock is taken only while the array is still null, and the
        // inner check stops two racing threads from each creating one.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskMsg(), data);
    }

    public TaskMsg() {
        clear();
    }

    public TaskMsg clear() {
        this.appid = 0;
        this.taskMsgType = 0;
        this.taskStartMsg = null;
        this.taskEndMsg = null;
        this.taskSyncMsg = null;
        // -1 marks the size as unknown, so the next size query recomputes it instead of reusing a
        // value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.taskStartMsg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.taskStartMsg);
        }
        if (this.taskEndMsg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.taskEndMsg);
        }
        if (this.taskSyncMsg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.taskSyncMsg);
        }
        // Zero is the default and is left off the wire. Field 100 needs a two-byte tag, so appid 5
        // costs 2 + 1 = 3 bytes.
        if (this.appid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(100, this.appid);
        }
        if (this.taskMsgType != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(101, this.taskMsgType);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.taskStartMsg != null) {
            output.writeMessage(1, this.taskStartMsg);
        }
        if (this.taskEndMsg != null) {
            output.writeMessage(2, this.taskEndMsg);
        }
        if (this.taskSyncMsg != null) {
            output.writeMessage(3, this.taskSyncMsg);
        }
        if (this.appid != 0) {
            output.writeInt32(100, this.appid);
        }
        if (this.taskMsgType != 0) {
            output.writeInt32(101, this.taskMsgType);
        }
        super.writeTo(output);
    }

    public TaskMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left by three plus the wire type: 10, 18 and 26
            // are fields 1 to 3 as length-delimited messages, and 800 and 808 are fields 100 and
            // 101 as varints.
            if (tag == 10) {
                // An already present nested message is reused, so a second occurrence of the field
                // merges into it instead of replacing it.
                if (this.taskStartMsg == null) {
                    this.taskStartMsg = new NewTaskStartMsg();
                }
                input.readMessage(this.taskStartMsg);
            } else if (tag == 18) {
                if (this.taskEndMsg == null) {
                    this.taskEndMsg = new NewTaskEndMsg();
                }
                input.readMessage(this.taskEndMsg);
            } else if (tag == 26) {
                if (this.taskSyncMsg == null) {
                    this.taskSyncMsg = new NewTaskSyncMsg();
                }
                input.readMessage(this.taskSyncMsg);
            } else if (tag == 800) {
                this.appid = input.readInt32();
            } else if (tag == 808) {
                this.taskMsgType = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static TaskMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskMsg().mergeFrom(input);
    }
}
