/*
 * A request naming an anchor uid, a user uid and a platform type, serialized with protobuf nano as
 * fields 1, 2 and 3. Both uids are written as unsigned 64-bit varints and platformType as a signed
 * 32-bit varint. A field equal to 0 is omitted on write and falls back on read to the 0 set in
 * clear. mergeFrom dispatches on the tag and leaves fields it does not see unchanged.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddFansReq extends MessageNano {
    public static volatile AddFansReq[] _emptyArray;
    /**
     * Unsigned on the wire, so a negative long is sent as its full 64-bit pattern in ten varint
     * bytes.
     */
    public long anchorUid;
    /**
     * A negative platformType costs ten value bytes, because int32 varints are sign-extended to 64
     * bits.
     */
    public int platformType;
    public long uid;

    public AddFansReq() {
        clear();
    }

    public static AddFansReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddFansReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static AddFansReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddFansReq(), data);
    }

    public static AddFansReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddFansReq().mergeFrom(input);
    }

    public AddFansReq clear() {
        this.anchorUid = 0;
        this.uid = 0;
        this.platformType = 0;
        // -1 forces the base class to recompute the serialized size on its next use.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long anchorUid = this.anchorUid;
        if (anchorUid != 0) {
            // Example: an anchorUid of 1000 needs two varint bytes plus the one-byte tag 8, so it
            // adds 3 bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, anchorUid);
        }
        long uid = this.uid;
        if (uid != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, uid);
        }
        int platformType = this.platformType;
        // Each size term uses the same field number and encoding as the matching write call below.
        // Changing one without the other leaves the cached size disagreeing with the bytes
        // written.
        return platformType != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, platformType) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long anchorUid = this.anchorUid;
        if (anchorUid != 0) {
            output.writeUInt64(1, anchorUid);
        }
        long uid = this.uid;
        if (uid != 0) {
            output.writeUInt64(2, uid);
        }
        int platformType = this.platformType;
        if (platformType != 0) {
            output.writeInt32(3, platformType);
        }
        super.writeTo(output);
    }

    @Override
    public AddFansReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type. A repeated field
            // keeps its last value.
            if (tag == 8) {
                this.anchorUid = input.readUInt64();
            } else if (tag == 16) {
                this.uid = input.readUInt64();
            } else if (tag == 24) {
                this.platformType = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
