/*
 * Holds a fan-group logo record as a protobuf nano message and converts it to and from the wire
 * format. clear sets every field to its default. computeSerializedSize and writeTo walk the fields
 * in the same order and skip any field equal to its default. mergeFrom reads tags until the input
 * ends, overwriting each field it recognises. The size computed first and the bytes written later
 * must agree, so a field added to one method needs the same number and type in the other.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class FanGroupLogo extends MessageNano {
    /**
     * Shared zero-length array created on first use under the library lock; volatile plus the
     * second null check keep two threads from publishing different instances.
     */
    public static volatile FanGroupLogo[] _emptyArray;
    public int fanGroupBg;
    public long fanGroupUid;
    public int fanGroupFrame;
    public byte[] fanGroupName;

    public static FanGroupLogo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FanGroupLogo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static FanGroupLogo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FanGroupLogo(), data);
    }

    public FanGroupLogo() {
        clear();
    }

    public FanGroupLogo clear() {
        fanGroupName = WireFormatNano.EMPTY_BYTES;
        fanGroupBg = 0;
        fanGroupFrame = 0;
        fanGroupUid = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // returning a value from before the clear.
        cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A zero or empty field is left out of the output, so a receiver cannot tell a sent zero
        // from an absent field.
        if (!Arrays.equals(this.fanGroupName, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.fanGroupName);
        }
        if (this.fanGroupBg != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.fanGroupBg);
        }
        if (this.fanGroupFrame != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.fanGroupFrame);
        }
        if (this.fanGroupUid != 0) {
            return size + CodedOutputByteBufferNano.computeUInt64Size(4, this.fanGroupUid);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!Arrays.equals(this.fanGroupName, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, this.fanGroupName);
        }
        if (this.fanGroupBg != 0) {
            output.writeUInt32(2, this.fanGroupBg);
        }
        if (this.fanGroupFrame != 0) {
            output.writeUInt32(3, this.fanGroupFrame);
        }
        if (this.fanGroupUid != 0) {
            output.writeUInt64(4, this.fanGroupUid);
        }
        super.writeTo(output);
    }

    public FanGroupLogo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-prefixed byte run; 16, 24
            // and 32 are fields 2, 3 and 4 as varints.
            if (tag == 10) {
                this.fanGroupName = input.readBytes();
            } else if (tag == 16) {
                this.fanGroupBg = input.readUInt32();
            } else if (tag == 24) {
                this.fanGroupFrame = input.readUInt32();
            } else if (tag == 32) {
                // readUInt64 returns a Java long, so an id at or above 2^63 shows up as negative.
                this.fanGroupUid = input.readUInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static FanGroupLogo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FanGroupLogo().mergeFrom(input);
    }
}
