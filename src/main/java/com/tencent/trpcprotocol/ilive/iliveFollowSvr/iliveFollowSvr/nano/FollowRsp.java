/*
 * Holds the result of a follow call as protobuf fields 1 and 2: a 64-bit return code and a text
 * message. The constructor runs clear, so msg starts as the empty string. The size and write
 * methods need that, because they call equals on it. A zero code or an empty message is not
 * written and reads back as the default. mergeFrom reads tags until the input ends, and returns
 * early if the skip helper stops on an unknown field.
 */
package com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FollowRsp extends MessageNano {
    /**
     * Lazily created shared zero-length array handed out by emptyArray.
     */
    public static volatile FollowRsp[] _emptyArray;

    public long ret;
    public String msg;

    public static FollowRsp[] emptyArray() {
        if (FollowRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (FollowRsp._emptyArray == null) {
                    FollowRsp._emptyArray = new FollowRsp[0];
                }
            }
        }
        return FollowRsp._emptyArray;
    }

    public static FollowRsp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FollowRsp(), data);
    }

    public FollowRsp() {
        clear();
    }

    public FollowRsp clear() {
        ret = 0L;
        msg = "";
        cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (ret != 0L) {
            // Worked number: a ret of -1 is sign-extended to a 10-byte varint, so with the tag it
            // takes 11 bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, ret);
        }
        if (!msg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, msg);
        }
        return size;
    }

    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (ret != 0L) {
            output.writeInt64(1, ret);
        }
        if (!msg.equals("")) {
            output.writeString(2, msg);
        }
        super.writeTo(output);
    }

    public static FollowRsp parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new FollowRsp().mergeFrom(input);
    }

    public FollowRsp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 as a varint, and 18 is field 2 as a length-delimited record.
                case 8:
                    ret = input.readInt64();
                    break;
                case 18:
                    msg = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
