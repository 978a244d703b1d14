/*
 * Request message with an unsigned 64-bit roomId as field 1 and a programId string as field 2 in
 * protobuf nano form. clear is the one place that sets defaults, and the constructor calls it, so
 * parseFrom merges into a fresh default object. The size and write methods skip default values
 * under the same tests, so the computed size matches the bytes written.
 */
package com.tencent.protobuf.tlivePushStreamSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckStreamStatReq extends MessageNano {
    public static volatile CheckStreamStatReq[] _emptyArray;
    public String programId;
    public long roomId;

    public CheckStreamStatReq() {
        clear();
    }

    public static CheckStreamStatReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckStreamStatReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CheckStreamStatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckStreamStatReq(), data);
    }

    public CheckStreamStatReq clear() {
        this.roomId = 0;
        // Must stay non-null, since both serialization methods call equals on it.
        this.programId = "";
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomId);
        }
        // An empty programId is not encoded, so the size ends here. Example: roomId 5 with an
        // empty programId gives 2 bytes, one tag byte and one varint byte.
        if (this.programId.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.programId);
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeUInt64(1, this.roomId);
        }
        if (!this.programId.equals("")) {
            output.writeString(2, this.programId);
        }
        super.writeTo(output);
    }

    public static CheckStreamStatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CheckStreamStatReq().mergeFrom(input);
    }

    /**
     * Tag 8 is field 1 as a varint and 18 is field 2 length-delimited (2*8+2); a tag of 0 means
     * the input is exhausted.
     */
    public CheckStreamStatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                this.roomId = input.readUInt64();
            } else if (tag == 18) {
                this.programId = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }
}
