/*
 * Request message holding an unsigned 64-bit roomId, a programId string and a signed 32-bit
 * roomGameType as protobuf nano fields 1 to 3. The constructor calls clear, so new and parsed
 * objects start from defaults. writeTo emits fields in number order and skips zero and empty ones.
 * computeSerializedSize applies the same skip tests, so its total equals the bytes writeTo
 * produces.
 */
package com.tencent.protobuf.tlivePushStreamSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetStreamInfoReq extends MessageNano {
    public static volatile GetStreamInfoReq[] _emptyArray;
    public String programId;
    public int roomGameType;
    public long roomId;

    public GetStreamInfoReq() {
        clear();
    }

    public static GetStreamInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetStreamInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetStreamInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetStreamInfoReq(), data);
    }

    public GetStreamInfoReq clear() {
        this.roomId = 0;
        // Must stay non-null, since both serialization methods call equals on it.
        this.programId = "";
        this.roomGameType = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomId);
        }
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.programId);
        }
        // The last field returns early when set. Example: roomId 1, programId "p" and roomGameType
        // 2 give 2 + 3 + 2 = 7 bytes.
        if (this.roomGameType != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.roomGameType);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt64(1, this.roomId);
        }
        if (!this.programId.equals("")) {
            output.writeString(2, this.programId);
        }
        if (this.roomGameType != 0) {
            output.writeInt32(3, this.roomGameType);
        }
        super.writeTo(output);
    }

    public static GetStreamInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetStreamInfoReq().mergeFrom(input);
    }

    /**
     * Tags 8, 18 and 24 are field 1 as a varint, field 2 length-delimited and field 3 as a varint;
     * a 0 tag means end of input, and each field read replaces its current value.
     */
    public GetStreamInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                this.roomId = input.readUInt64();
            } else if (tag == 18) {
                this.programId = input.readString();
            } else if (tag == 24) {
                this.roomGameType = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }
}
