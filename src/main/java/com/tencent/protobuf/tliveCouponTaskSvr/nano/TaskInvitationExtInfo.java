/*
 * Defines a protobuf nano message with two numeric fields: inviteNum as int32 at field 1 and
 * shareEnterRoomNum as int64 at field 2. Each is written only when non-zero, and
 * computeSerializedSize applies the same tests so its count equals what writeTo emits. mergeFrom
 * reads varints until input ends, and a repeated field keeps the last value. The parseFrom
 * overloads decode into a new instance.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskInvitationExtInfo
        extends MessageNano {
    public static volatile TaskInvitationExtInfo[] _emptyArray;
    public int inviteNum = 0;
    /**
     * A 64-bit counter, so it can hold values past the int32 range of inviteNum.
     */
    public long shareEnterRoomNum = 0L;

    public TaskInvitationExtInfo() {
        clear();
    }

    public static TaskInvitationExtInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskInvitationExtInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskInvitationExtInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskInvitationExtInfo(), data);
    }

    public static TaskInvitationExtInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new TaskInvitationExtInfo().mergeFrom(input);
    }

    public TaskInvitationExtInfo clear() {
        this.inviteNum = 0;
        this.shareEnterRoomNum = 0L;
        // -1 discards any cached size so the next size query recomputes from the reset fields.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Zero values cost nothing. For example, inviteNum = 3 and shareEnterRoomNum = 0 give 1
        // tag byte + 1 value byte = 2 bytes.
        if (this.inviteNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.inviteNum);
        }
        if (this.shareEnterRoomNum != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.shareEnterRoomNum);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.inviteNum != 0) {
            output.writeInt32(1, this.inviteNum);
        }
        if (this.shareEnterRoomNum != 0L) {
            output.writeInt64(2, this.shareEnterRoomNum);
        }
        super.writeTo(output);
    }

    public TaskInvitationExtInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // 8 = 1 << 3 | 0 and 16 = 2 << 3 | 0, both varints. Any other tag is skipped, and an
            // end-group tag stops decoding.
            if (tag != 8) {
                if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.shareEnterRoomNum = input.readInt64();
                }
            } else {
                this.inviteNum = input.readInt32();
            }
        }
        return this;
    }
}
