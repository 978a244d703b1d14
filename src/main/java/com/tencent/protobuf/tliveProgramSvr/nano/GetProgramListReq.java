/*
 * Holds a request with three integers (type, start and num) as fields 1 to 3 in protocol-buffers
 * nano format. Zero values are omitted on write and come back as zero on read, so a receiver
 * cannot tell an explicit zero from an unset field. writeTo and computeSerializedSize apply the
 * same nonzero checks, so the size matches the bytes written.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetProgramListReq extends MessageNano {
    public static volatile GetProgramListReq[] _emptyArray;
    public int num;
    public int start;
    public int type;

    /**
     * Lazily creates, then reuses, one shared zero-length array.
     */
    public static GetProgramListReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetProgramListReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetProgramListReq() {
        clear();
    }

    /**
     * All three fields default to 0, which writeTo omits, so a cleared request produces no field
     * bytes.
     */
    public GetProgramListReq clear() {
        this.type = 0;
        this.start = 0;
        this.num = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int type = this.type;
        // type is a signed int32, while start and num are uint32. A negative start or num is
        // written as its unsigned value in five bytes and reads back as the same Java int.
        if (type != 0) {
            codedOutputByteBufferNano.writeInt32(1, type);
        }
        int start = this.start;
        if (start != 0) {
            codedOutputByteBufferNano.writeUInt32(2, start);
        }
        int num = this.num;
        if (num != 0) {
            codedOutputByteBufferNano.writeUInt32(3, num);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int type = this.type;
        if (type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        int start = this.start;
        if (start != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, start);
        }
        int num = this.num;
        // Adds num's size only when it is nonzero, mirroring writeTo.
        return num != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(3, num) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetProgramListReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // 8, 16 and 24 are fields 1, 2 and 3 as varints (field number times 8). Any other tag
            // is skipped, and an end-group tag ends parsing.
            if (readTag != 8) {
                if (readTag != 16) {
                    if (readTag != 24) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.num = codedInputByteBufferNano.readUInt32();
                    }
                } else {
                    this.start = codedInputByteBufferNano.readUInt32();
                }
            } else {
                this.type = codedInputByteBufferNano.readInt32();
            }
        }
    }

    /**
     * Parses a complete byte array into a new request. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static GetProgramListReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetProgramListReq(), bytes);
    }

    public static GetProgramListReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetProgramListReq().mergeFrom(codedInputByteBufferNano);
    }
}
