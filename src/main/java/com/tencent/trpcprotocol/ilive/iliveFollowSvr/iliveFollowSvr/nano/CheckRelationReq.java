/*
 * Carries two 64-bit user ids, the anchor and the fan, for a relation check, and encodes them as
 * protobuf fields 1 and 2. The constructor calls clear, so both ids start at zero and the cached
 * size is marked stale. Zero ids are left out of the output, so a zero id and a missing one read
 * back the same. computeSerializedSize must agree with writeTo on which fields are written.
 * mergeFrom reads tags until the input ends, and later values overwrite earlier ones.
 */
package com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckRelationReq extends MessageNano {
    /**
     * Lazily built shared empty array, returned by emptyArray.
     */
    public static volatile CheckRelationReq[] _emptyArray;

    public long anchorUid;
    public long fansUid;

    public static CheckRelationReq[] emptyArray() {
        if (CheckRelationReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (CheckRelationReq._emptyArray == null) {
                    CheckRelationReq._emptyArray = new CheckRelationReq[0];
                }
            }
        }
        return CheckRelationReq._emptyArray;
    }

    public static CheckRelationReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckRelationReq(), data);
    }

    public CheckRelationReq() {
        clear();
    }

    public CheckRelationReq clear() {
        anchorUid = 0L;
        fansUid = 0L;
        cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (anchorUid != 0L) {
            // Worked number: an anchorUid of 300 takes one tag byte and a two-byte varint, 3 bytes
            // in all. A negative id takes a 10-byte varint.
            size += CodedOutputByteBufferNano.computeInt64Size(1, anchorUid);
        }
        if (fansUid != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, fansUid);
        }
        return size;
    }

    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (anchorUid != 0L) {
            output.writeInt64(1, anchorUid);
        }
        if (fansUid != 0L) {
            output.writeInt64(2, fansUid);
        }
        super.writeTo(output);
    }

    public static CheckRelationReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new CheckRelationReq().mergeFrom(input);
    }

    public CheckRelationReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    anchorUid = input.readInt64();
                    break;
                // 16 is field 2 with the varint wire type. A second occurrence replaces the first
                // value.
                case 16:
                    fansUid = input.readInt64();
                    break;
                default:
                    // Returns early when the skip helper reports an end-group tag instead of a
                    // normal unknown field.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
