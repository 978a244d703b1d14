/*
 * Encodes a status query holding a type and an explicitId as unsigned varint protobuf fields 1 and
 * 2. clear resets both to 0, and writeTo and computeSerializedSize leave out zero values, so an
 * all-zero request serializes to no bytes. mergeFrom fills the fields from tags 8 and 16 until
 * input ends.
 */
package com.tencent.protobuf.tlivePushStreamSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LiveStatusReq extends MessageNano {
    public static volatile LiveStatusReq[] _emptyArray;
    public long explicitId;
    public int type;

    /**
     * Double-checked lazy creation under the runtime's lock; every call returns the same
     * zero-length array.
     */
    public static LiveStatusReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LiveStatusReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public LiveStatusReq() {
        clear();
    }

    public LiveStatusReq clear() {
        this.type = 0;
        this.explicitId = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.type != 0) {
            // type is written as uint32, so a negative int still encodes as a 5-byte varint of its
            // bit pattern rather than being rejected.
            codedOutputByteBufferNano.writeUInt32(1, this.type);
        }
        if (this.explicitId != 0) {
            codedOutputByteBufferNano.writeUInt64(2, this.explicitId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
        }
        // Example: explicitId = 1 adds 1 tag byte and 1 varint byte; 0 adds nothing, matching
        // writeTo.
        return this.explicitId != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(2, this.explicitId) : computeSerializedSize;
    }

    /**
     * Reading does not reset any field, so merging into an instance already in use keeps whatever
     * the input leaves out.
     */
    public LiveStatusReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.type = codedInputByteBufferNano.readUInt32();
            } else if (readTag == 16) {
                this.explicitId = codedInputByteBufferNano.readUInt64();
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static LiveStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LiveStatusReq(), data);
    }

    public static LiveStatusReq parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new LiveStatusReq().mergeFrom(codedInputByteBufferNano);
    }
}
