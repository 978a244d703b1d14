/*
 * Carries two unsigned 64-bit ids and three strings as a protobuf nano message, and converts them
 * to and from the protobuf wire format. The constructor calls clear, so new and parsed objects
 * start from defaults of 0 and empty string. computeSerializedSize and writeTo emit only
 * non-default fields in field-number order. mergeFrom reads tagged fields back until the input
 * ends. The size and write methods must apply the same tests, because the library sizes the output
 * array from the former before the latter fills it.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserInfo extends MessageNano {
    /**
     * Zero-length array shared by all callers and created on first use by emptyArray; volatile so
     * a thread that sees it non-null also sees the finished array.
     */
    public static volatile UserInfo[] _emptyArray;
    public long anchorUid;
    public long explicitUid;
    public String logo;
    public String nick;
    public String wechatPub;

    public UserInfo() {
        clear();
    }

    public static UserInfo[] emptyArray() {
        // The unlocked check avoids taking the shared lock once the array exists; the second check
        // inside the lock stops two threads from each creating one.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserInfo(), data);
    }

    public UserInfo clear() {
        this.anchorUid = 0;
        this.explicitUid = 0;
        // Strings default to empty, not null: both serialization methods call equals on them, so
        // they must be non-null before serializing.
        this.logo = "";
        this.nick = "";
        this.wechatPub = "";
        // -1 marks the cached serialized size as unknown, so it is recomputed after the fields
        // change.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Zero and empty values are left out, matching the defaults clear sets. Example: anchorUid
        // 300 costs one tag byte plus a two-byte varint, 3 bytes; logo "abc" costs tag, length and
        // three bytes, 5 in all.
        if (this.anchorUid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
        }
        if (this.explicitUid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.explicitUid);
        }
        if (!this.logo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.logo);
        }
        if (!this.nick.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.nick);
        }
        if (this.wechatPub.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(5, this.wechatPub);
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.anchorUid != 0) {
            output.writeUInt64(1, this.anchorUid);
        }
        if (this.explicitUid != 0) {
            output.writeUInt64(2, this.explicitUid);
        }
        if (!this.logo.equals("")) {
            output.writeString(3, this.logo);
        }
        if (!this.nick.equals("")) {
            output.writeString(4, this.nick);
        }
        if (!this.wechatPub.equals("")) {
            output.writeString(5, this.wechatPub);
        }
        super.writeTo(output);
    }

    public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserInfo().mergeFrom(input);
    }

    /**
     * Fields are overwritten, not reset first, so fields absent from the input keep their current
     * values and a repeated field keeps its last occurrence.
     */
    public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 at end of input. Each tag is field number times 8 plus wire type:
            // 8 and 16 are varint fields 1 and 2, and 26, 34 and 42 are length-delimited fields 3
            // to 5.
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                this.anchorUid = input.readUInt64();
            } else if (tag == 16) {
                this.explicitUid = input.readUInt64();
            } else if (tag == 26) {
                this.logo = input.readString();
            } else if (tag == 34) {
                this.nick = input.readString();
            } else if (tag == 42) {
                this.wechatPub = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }
}
