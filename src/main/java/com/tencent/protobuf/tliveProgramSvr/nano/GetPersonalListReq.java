/*
 * Encodes a request made of start (uint32, field 1), num (uint32, field 2) and anchorUid (uint64,
 * field 3) in the protobuf nano format. The constructor's call to clear sets all three to zero.
 * Zero fields are left out of both the computed size and the written bytes, and the fields that
 * are written appear in field-number order. mergeFrom reads varint tags 8, 16 and 24 into these
 * fields until the input ends and skips any other field.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetPersonalListReq extends MessageNano {
    public static volatile GetPersonalListReq[] _emptyArray;
    /**
     * Stored as a signed long but encoded as uint64, so any negative value takes the full 10-byte
     * varint.
     */
    public long anchorUid;
    public int num;
    public int start;

    public static GetPersonalListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPersonalListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetPersonalListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPersonalListReq(), data);
    }

    public static GetPersonalListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPersonalListReq().mergeFrom(input);
    }

    public GetPersonalListReq() {
        clear();
    }

    /**
     * Resets every field to zero and marks the cached size stale, which lets an instance be
     * reused. mergeFrom leaves untouched any field that the input does not carry.
     */
    public GetPersonalListReq clear() {
        this.start = 0;
        this.num = 0;
        this.anchorUid = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int start = this.start;
        // A zero start adds nothing. Otherwise start costs 1 tag byte plus its unsigned varint
        // length, for example 2 bytes for start 1.
        if (start != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, start);
        }
        int num = this.num;
        if (num != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, num);
        }
        // anchorUid is the last field, so its size is returned directly. For example, anchorUid
        // 1000000 is a 3-byte varint plus 1 tag byte, which adds 4.
        long anchorUid = this.anchorUid;
        if (anchorUid != 0) {
            return size + CodedOutputByteBufferNano.computeUInt64Size(3, anchorUid);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int start = this.start;
        if (start != 0) {
            output.writeUInt32(1, start);
        }
        int num = this.num;
        if (num != 0) {
            output.writeUInt32(2, num);
        }
        // The fields are written in the same order and under the same non-zero tests as in
        // computeSerializedSize, so the byte count matches.
        long anchorUid = this.anchorUid;
        if (anchorUid != 0) {
            output.writeUInt64(3, anchorUid);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetPersonalListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each pass reads one tag. A return of 0 means the input is used up, and the message is
        // returned with whatever fields were set.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.start = input.readUInt32();
            } else if (tag == 16) {
                this.num = input.readUInt32();
            } else if (tag != 24) {
                // Tag 24 is field 3 as a varint. Any other tag is skipped here, and an end-group
                // tag ends this message.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.anchorUid = input.readUInt64();
            }
        }
    }
}
