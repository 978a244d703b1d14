/*
 * Carries a uid and a room ID as two unsigned 64-bit protobuf fields, written as varints under
 * field numbers 1 and 2 and read back by mergeFrom. Zero means unset: clear zeroes both, and the
 * size and write methods omit zero values, so a zero field and an absent field decode the same.
 */
package com.tencent.trpcprotocol.ilive.iliveNestConfigSvr.iliveNestConfigSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetLiveBackgroundReq extends MessageNano {
    public static volatile GetLiveBackgroundReq[] _emptyArray;
    public long roomID;
    public long uid;

    /**
     * Lazily builds one shared empty array with double-checked locking on the library's lock, so
     * every caller gets the same instance.
     */
    public static GetLiveBackgroundReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLiveBackgroundReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetLiveBackgroundReq() {
        clear();
    }

    public GetLiveBackgroundReq clear() {
        this.uid = 0;
        this.roomID = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long uid = this.uid;
        // For example, uid 300 adds 3 bytes: one tag byte plus a two-byte varint. A negative long
        // is encoded as a large unsigned value and takes 10 varint bytes.
        if (uid != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
        }
        long roomID = this.roomID;
        return roomID != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(2, roomID) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long uid = this.uid;
        if (uid != 0) {
            output.writeUInt64(1, uid);
        }
        long roomID = this.roomID;
        if (roomID != 0) {
            output.writeUInt64(2, roomID);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetLiveBackgroundReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint ((1 << 3) | 0), and tag 16 is field 2. Any other tag
            // goes to parseUnknownField, and when that returns false the loop stops and returns
            // what was read so far.
            if (tag == 8) {
                this.uid = input.readUInt64();
            } else if (tag == 16) {
                this.roomID = input.readUInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when data is not a well-formed encoding of this
     * message.
     */
    public static GetLiveBackgroundReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetLiveBackgroundReq(), data);
    }

    public static GetLiveBackgroundReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLiveBackgroundReq().mergeFrom(input);
    }
}
