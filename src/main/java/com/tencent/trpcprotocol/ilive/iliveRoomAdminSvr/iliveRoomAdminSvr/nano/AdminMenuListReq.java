/*
 * A protobuf nano message carrying one source value as uint32 field 1. The value is written and
 * counted only when it is non-zero. mergeFrom keeps the last value read for tag 8 and skips all
 * other fields.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AdminMenuListReq extends MessageNano {
    public static volatile AdminMenuListReq[] _emptyArray;
    public int source;

    public static AdminMenuListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AdminMenuListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public AdminMenuListReq() {
        this.clear();
    }

    /**
     * Zero is the default that writeTo omits; -1 makes the cached size recompute on the next
     * query.
     */
    public AdminMenuListReq clear() {
        this.source = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.source != 0) {
            output.writeUInt32(1, this.source);
        }

        super.writeTo(output);
    }

    /**
     * Must match writeTo; e.g. source 200 adds a 1-byte tag and a 2-byte varint, 3 bytes, while 0
     * adds nothing.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.source != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.source);
        }

        return size;
    }

    public AdminMenuListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is (1 << 3) | 0, field 1 as a varint; a later occurrence overwrites an
                    // earlier one.
                    this.source = input.readUInt32();
                    break;
                default:
                    // Other fields are skipped and not kept; false means an end-group tag, ending
                    // the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static AdminMenuListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdminMenuListReq(), data);
    }

    public static AdminMenuListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AdminMenuListReq()).mergeFrom(input);
    }
}
