/*
 * Holds the result of a relation check, coded as protobuf fields 1 to 3: a numeric return code, a
 * text message and a numeric status. The constructor runs clear, which sets the numbers to zero
 * and msg to the empty string. The size and write methods rely on that, because they call
 * msg.equals. Fields at their default are left out of the output and come back as defaults after
 * mergeFrom, which loops over tags until the input ends.
 */
package com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckRelationRsp extends MessageNano {
    public static volatile CheckRelationRsp[] _emptyArray;

    public long ret;
    /**
     * Must stay non-null, because computeSerializedSize and writeTo both call equals on it.
     */
    public String msg;
    public long status;

    public static CheckRelationRsp[] emptyArray() {
        if (CheckRelationRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (CheckRelationRsp._emptyArray == null) {
                    CheckRelationRsp._emptyArray = new CheckRelationRsp[0];
                }
            }
        }
        return CheckRelationRsp._emptyArray;
    }

    public static CheckRelationRsp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckRelationRsp(), data);
    }

    public CheckRelationRsp() {
        clear();
    }

    public CheckRelationRsp clear() {
        ret = 0L;
        msg = "";
        status = 0L;
        cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (ret != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, ret);
        }
        if (!msg.equals("")) {
            // A string costs a tag byte, a length varint, then its UTF-8 bytes, so "ok" would take
            // 1 + 1 + 2 = 4 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(2, msg);
        }
        if (status != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, status);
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
        if (status != 0L) {
            output.writeInt64(3, status);
        }
        // Written after the known fields, so anything the base class adds comes last.
        super.writeTo(output);
    }

    public static CheckRelationRsp parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new CheckRelationRsp().mergeFrom(input);
    }

    public CheckRelationRsp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    ret = input.readInt64();
                    break;
                case 18:
                    msg = input.readString();
                    break;
                // 24 is field 3 with the varint wire type.
                case 24:
                    status = input.readInt64();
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
