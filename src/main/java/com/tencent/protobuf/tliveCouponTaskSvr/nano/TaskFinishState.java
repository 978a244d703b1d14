/*
 * Defines a protobuf nano message with three scalar fields and a string. They are taskId (field
 * 1), isFinishTask (2), isReceiveWard (3) and appid (100). Serialization omits any field holding
 * its default, 0 or "". computeSerializedSize and writeTo test the same conditions in the same
 * field order, so the predicted size matches the written bytes. mergeFrom decodes tags until the
 * input ends, with the last value winning for a repeated field, and the parseFrom overloads wrap
 * it around a new instance.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskFinishState
        extends MessageNano {
    public static volatile TaskFinishState[] _emptyArray;
    public int appid = 0;
    public String taskId = "";
    public int isFinishTask = 0;
    public int isReceiveWard = 0;

    public TaskFinishState() {
        clear();
    }

    public static TaskFinishState[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskFinishState[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskFinishState parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskFinishState(), data);
    }

    public static TaskFinishState parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new TaskFinishState().mergeFrom(input);
    }

    /**
     * Restores every field to the default that serialization omits, so a cleared message encodes
     * to zero bytes.
     */
    public TaskFinishState clear() {
        this.appid = 0;
        this.taskId = "";
        this.isFinishTask = 0;
        this.isReceiveWard = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Because defaults are not written, a field explicitly set to 0 or "" reads back exactly
        // like one never set.
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.taskId);
        }
        if (this.isFinishTask != 0) {
            // A negative int32 is sign-extended and costs a 10-byte varint plus the tag, not 5
            // bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.isFinishTask);
        }
        if (this.isReceiveWard != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.isReceiveWard);
        }
        // Field 100 needs a two-byte tag because 100 << 3 = 800 is at least 128. For example,
        // appid = 7 adds 2 + 1 = 3 bytes.
        if (this.appid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(100, this.appid);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.taskId.equals("")) {
            output.writeString(1, this.taskId);
        }
        if (this.isFinishTask != 0) {
            output.writeInt32(2, this.isFinishTask);
        }
        if (this.isReceiveWard != 0) {
            output.writeInt32(3, this.isReceiveWard);
        }
        if (this.appid != 0) {
            output.writeInt32(100, this.appid);
        }
        super.writeTo(output);
    }

    public TaskFinishState mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tags are field << 3 | wire type: 10 = 1 << 3 | 2 (string), 16 and 24 are fields 2
            // and 3 as varints, and 800 = 100 << 3 | 0.
            if (tag != 10) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 800) {
                            // Unknown fields are skipped and dropped. A false return, from an
                            // end-group tag, stops decoding early.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                        } else {
                            this.appid = input.readInt32();
                        }
                    } else {
                        this.isReceiveWard = input.readInt32();
                    }
                } else {
                    this.isFinishTask = input.readInt32();
                }
            } else {
                this.taskId = input.readString();
            }
        }
        return this;
    }
}
