/*
 * Holds a request made of two unsigned 64-bit ids, an int platform type and a program id string,
 * converting it to and from protobuf wire format with the nano runtime. The constructor clears
 * every field to zero or empty. computeSerializedSize and writeTo walk fields 1 to 4 in order and
 * skip defaults, and mergeFrom assigns fields by tag until the input runs out.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ShowPedantsReq extends MessageNano {
    /**
     * Zero-length array shared across callers, created lazily in emptyArray().
     */
    public static volatile ShowPedantsReq[] _emptyArray;
    public long anchorUid;
    public int platformType;
    public String programId;
    public long uid;

    public ShowPedantsReq() {
        clear();
    }

    public static ShowPedantsReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ShowPedantsReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ShowPedantsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ShowPedantsReq(), data);
    }

    public ShowPedantsReq clear() {
        this.anchorUid = 0;
        this.uid = 0;
        this.platformType = 0;
        this.programId = "";
        // Marks the cached size unknown so a later size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long anchorUid = this.anchorUid;
        // Both ids are uint64: an id of 1 costs 2 bytes, and an id that needs all 64 bits, held as
        // a negative long, costs 11.
        if (anchorUid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, anchorUid);
        }
        long uid = this.uid;
        if (uid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, uid);
        }
        int platformType = this.platformType;
        // int32 encoding: a platformType of 1 costs 2 bytes, and -1 costs 11.
        if (platformType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, platformType);
        }
        // programId must be non-null; an empty string is treated as absent and adds nothing.
        return !this.programId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.programId) : size;
    }

    /**
     * Conditions and order match computeSerializedSize, so the bytes written equal the computed
     * size.
     */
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
        if (!this.programId.equals("")) {
            output.writeString(4, this.programId);
        }
        super.writeTo(output);
    }

    public static ShowPedantsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ShowPedantsReq().mergeFrom(input);
    }

    public ShowPedantsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1 to 3 as varints, and 34 is field 4 as a
            // length-delimited string. The last occurrence of a field wins.
            if (tag == 8) {
                this.anchorUid = input.readUInt64();
            } else if (tag == 16) {
                this.uid = input.readUInt64();
            } else if (tag == 24) {
                this.platformType = input.readInt32();
            } else if (tag == 34) {
                this.programId = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
