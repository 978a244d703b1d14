/*
 * Carries a nickname and two 64-bit ids and converts them to and from the protobuf nano wire
 * format, using field 1 for nick, 2 for explicitUid and 3 for uid. computeSerializedSize and
 * writeTo test the same non-default conditions in the same order, so the reported size matches the
 * bytes written. mergeFrom reads the fields back by tag.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserInfo extends MessageNano {
    public static volatile UserInfo[] _emptyArray;
    /**
     * Written as an unsigned varint. A negative long still round-trips, because readUInt64 returns
     * the same 64 bits that were written.
     */
    public long explicitUid;
    public String nick;
    /**
     * Zero is never written, so a reader cannot tell an unset uid from a uid of 0.
     */
    public long uid;

    public UserInfo() {
        clear();
    }

    public static UserInfo[] emptyArray() {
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

    public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserInfo().mergeFrom(input);
    }

    public UserInfo clear() {
        // Strings start as empty rather than null because the size and write paths call
        // nick.equals.
        this.nick = "";
        this.explicitUid = 0;
        this.uid = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.nick.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.nick);
        }
        long explicitUid = this.explicitUid;
        if (explicitUid != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, explicitUid);
        }
        long uid = this.uid;
        // Example: a uid of 300 adds one tag byte (24) and two varint bytes, 3 bytes in all, while
        // a uid of 0 adds nothing.
        return uid != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(3, uid) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.nick.equals("")) {
            output.writeString(1, this.nick);
        }
        long explicitUid = this.explicitUid;
        if (explicitUid != 0) {
            output.writeUInt64(2, explicitUid);
        }
        long uid = this.uid;
        if (uid != 0) {
            output.writeInt64(3, uid);
        }
        super.writeTo(output);
    }

    @Override
    public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number times 8 plus the wire type: 10 is field 1
            // length-delimited, 16 is field 2 varint and 24 is field 3 varint.
            if (tag == 10) {
                this.nick = input.readString();
            } else if (tag == 16) {
                this.explicitUid = input.readUInt64();
            } else if (tag == 24) {
                this.uid = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
