/*
 * Protobuf nano message with a single unsigned 64-bit id in field 1 and a 32-bit platform code in
 * field 2. computeSerializedSize and writeTo both omit zero defaults, and they must agree so that
 * the cached size matches the bytes written. mergeFrom reads the two varint fields back and skips
 * anything else.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetAnchorInfoReq extends MessageNano {
    public static volatile GetAnchorInfoReq[] _emptyArray;
    public long anchorUid;
    public int platformType;

    public static GetAnchorInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAnchorInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAnchorInfoReq() {
        clear();
    }

    public GetAnchorInfoReq clear() {
        this.anchorUid = 0;
        this.platformType = 0;
        // -1 marks the cached size stale, so the next getSerializedSize call recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long uid = this.anchorUid;
        if (uid != 0) {
            // A uint64 varint takes 1 to 10 bytes: 127 fits in one, 128 needs two, and negative
            // longs, read as values above Long.MAX_VALUE, take all ten.
            size += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
        }
        int platform = this.platformType;
        // Adds a tag byte plus the int32 varint for field 2, only when platformType is non-zero.
        return platform != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(2, platform) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long uid = this.anchorUid;
        if (uid != 0) {
            output.writeUInt64(1, uid);
        }
        int platform = this.platformType;
        if (platform != 0) {
            output.writeInt32(2, platform);
        }
        super.writeTo(output);
    }

    public GetAnchorInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with the varint wire type; when it repeats, the last value wins.
            if (tag == 8) {
                this.anchorUid = input.readUInt64();
            } else if (tag == 16) {
                this.platformType = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Wraps a whole byte array and reports malformed input as InvalidProtocolBufferNanoException.
     */
    public static GetAnchorInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAnchorInfoReq(), data);
    }

    public static GetAnchorInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAnchorInfoReq().mergeFrom(input);
    }
}
