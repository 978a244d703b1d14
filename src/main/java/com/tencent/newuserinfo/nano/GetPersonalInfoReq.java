/*
 * Request for a user's personal info as a protobuf nano message: a bitmap, target and source user
 * ids, a refer value and an optional nested A2Key message. Scalar fields are written only when
 * nonzero. The nested key is written only when non-null, and its own class sizes and encodes it
 * inside a length-prefixed field 5. Parsing reads tags until the input ends and merges them into
 * this instance.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetPersonalInfoReq extends MessageNano {
    public static volatile GetPersonalInfoReq[] _emptyArray;
    /**
     * Null means absent; clear drops any existing key rather than clearing it in place.
     */
    public A2Key a2;
    public int bitmap;
    public long fromUid;
    public int refer;
    public long toUid;

    public static GetPersonalInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPersonalInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetPersonalInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPersonalInfoReq(), data);
    }

    public GetPersonalInfoReq() {
        clear();
    }

    public GetPersonalInfoReq clear() {
        this.bitmap = 0;
        this.toUid = 0;
        this.fromUid = 0;
        this.refer = 0;
        this.a2 = null;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.bitmap != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.bitmap);
        }
        if (this.toUid != 0) {
            // A uid with the top bit set counts as an unsigned value and takes the maximum 10-byte
            // varint.
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.toUid);
        }
        if (this.fromUid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.fromUid);
        }
        if (this.refer != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.refer);
        }
        if (this.a2 != null) {
            // Message size is the tag, a length varint and the nested key's own serialized size.
            return size + CodedOutputByteBufferNano.computeMessageSize(5, this.a2);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.bitmap != 0) {
            output.writeUInt32(1, this.bitmap);
        }
        if (this.toUid != 0) {
            output.writeUInt64(2, this.toUid);
        }
        if (this.fromUid != 0) {
            output.writeUInt64(3, this.fromUid);
        }
        if (this.refer != 0) {
            output.writeUInt32(4, this.refer);
        }
        if (this.a2 != null) {
            output.writeMessage(5, this.a2);
        }
        super.writeTo(output);
    }

    public GetPersonalInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    this.bitmap = input.readUInt32();
                } else if (tag == 16) {
                    this.toUid = input.readUInt64();
                } else if (tag == 24) {
                    this.fromUid = input.readUInt64();
                } else if (tag == 32) {
                    this.refer = input.readUInt32();
                } else if (tag == 42) {
                    // An existing key is reused, so a second occurrence of field 5 merges into it
                    // field by field instead of replacing it, as protobuf merging requires for
                    // nested messages.
                    if (this.a2 == null) {
                        this.a2 = new A2Key();
                    }
                    input.readMessage(this.a2);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static GetPersonalInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPersonalInfoReq().mergeFrom(input);
    }
}
