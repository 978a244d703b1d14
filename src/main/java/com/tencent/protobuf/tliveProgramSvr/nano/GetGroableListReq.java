/*
 * Encodes a paging request of two unsigned 32-bit values in the protobuf nano format: start as
 * field 1 and num as field 2. Both default to zero, clear resets them, and each is left out of the
 * encoding while it is zero. So a request with start 0 carries only num, or nothing at all when
 * num is also 0. mergeFrom reads varint tags 8 and 16 into start and num and skips any other
 * field.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGroableListReq extends MessageNano {
    public static volatile GetGroableListReq[] _emptyArray;
    public int num;
    public int start;

    public static GetGroableListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGroableListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetGroableListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGroableListReq(), data);
    }

    public static GetGroableListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGroableListReq().mergeFrom(input);
    }

    public GetGroableListReq() {
        clear();
    }

    public GetGroableListReq clear() {
        this.start = 0;
        this.num = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // start is written as uint32, so the Java int is treated as unsigned. For example, start
        // 300 takes a 2-byte varint plus 1 tag byte, which is 3, and any negative int takes a
        // 5-byte varint.
        int start = this.start;
        if (start != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, start);
        }
        int num = this.num;
        if (num != 0) {
            return size + CodedOutputByteBufferNano.computeUInt32Size(2, num);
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
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetGroableListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The loop ends when readTag returns 0 at the end of the input. If a tag for the same
        // field appears more than once, the field keeps the last value read.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.start = input.readUInt32();
            } else if (tag != 16) {
                // Tags other than 8 and 16 are skipped. The loop ends early only when
                // parseUnknownField reports an end-group tag.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.num = input.readUInt32();
            }
        }
    }
}
