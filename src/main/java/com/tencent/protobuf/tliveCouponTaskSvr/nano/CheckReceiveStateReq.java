/*
 * Encodes a request to check receive state: a uid as uint64 field 1, and stockId and ext as
 * strings in fields 2 and 3. A zero uid and empty strings are omitted from the encoding, and clear
 * restores those same defaults. Because clear runs in the constructor, a field missing from the
 * input parses back to its default. The string fields must stay non-null, since both serializers
 * call equals on them.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckReceiveStateReq extends MessageNano {
    public static volatile CheckReceiveStateReq[] _emptyArray;
    public String ext;
    public String stockId;
    public long uid;

    public CheckReceiveStateReq() {
        clear();
    }

    /**
     * Lazily builds a single shared zero-length array, guarded by double-checked locking on the
     * volatile field.
     */
    public static CheckReceiveStateReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckReceiveStateReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CheckReceiveStateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckReceiveStateReq(), data);
    }

    public CheckReceiveStateReq clear() {
        this.uid = 0;
        this.stockId = "";
        this.ext = "";
        // Resets cachedSize so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0) {
            // uint64 treats the long as unsigned, so a negative uid is written as a 10-byte
            // varint. A uid of 300 takes 1 tag byte and 2 value bytes.
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        if (!this.stockId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.stockId);
        }
        if (!this.ext.equals("")) {
            // Returning here adds field 3's size directly, equivalent to adding it and falling
            // through.
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.ext);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0) {
            output.writeUInt64(1, this.uid);
        }
        if (!this.stockId.equals("")) {
            output.writeString(2, this.stockId);
        }
        if (!this.ext.equals("")) {
            output.writeString(3, this.ext);
        }
        super.writeTo(output);
    }

    public static CheckReceiveStateReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CheckReceiveStateReq().mergeFrom(input);
    }

    public CheckReceiveStateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Tags 18 and 26 are fields 2 and 3, length-delimited.
            if (tag == 8) {
                this.uid = input.readUInt64();
            } else if (tag == 18) {
                this.stockId = input.readString();
            } else if (tag == 26) {
                this.ext = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
