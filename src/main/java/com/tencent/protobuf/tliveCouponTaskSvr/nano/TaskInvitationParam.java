/*
 * Encodes and decodes a one-field protobuf nano message that carries an invite count as a 32-bit
 * integer in field 1. clear() sets the count to 0, writeTo and computeSerializedSize both omit it
 * when it is 0, and mergeFrom fills it from tag 8 while skipping any other field.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskInvitationParam extends MessageNano {
    public static volatile TaskInvitationParam[] _emptyArray;
    public int inviteNum;

    public static TaskInvitationParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskInvitationParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public TaskInvitationParam() {
        clear();
    }

    public TaskInvitationParam clear() {
        this.inviteNum = 0;
        // -1 marks the cached size as stale so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is not written, so a reader cannot tell an explicit 0 from an
        // absent field; either way it keeps the 0 set by clear().
        if (this.inviteNum != 0) {
            output.writeInt32(1, this.inviteNum);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.inviteNum != 0) {
            // computeInt32Size includes the one tag byte; a negative count sign-extends to a
            // ten-byte varint.
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.inviteNum);
        }
        return size;
    }

    public TaskInvitationParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); if the field appears more than
            // once, the last value read wins.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.inviteNum = input.readInt32();
            }
        }
    }

    public static TaskInvitationParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskInvitationParam(), data);
    }

    public static TaskInvitationParam parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskInvitationParam().mergeFrom(input);
    }
}
