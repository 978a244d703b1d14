/*
 * Holds a status reply with four fields numbered 1 to 4: a signed ret code, an err string, a
 * liveStat number and a programId string. The nano runtime sizes the message with
 * computeSerializedSize before it calls writeTo, so both must skip the same defaults: 0 for
 * numbers and the empty string for strings. mergeFrom decodes tags 8, 18, 24 and 34 and stops at
 * end of input or at an end-group tag.
 */
package com.tencent.protobuf.tlivePushStreamSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LiveStatusRsp extends MessageNano {
    public static volatile LiveStatusRsp[] _emptyArray;
    public String err;
    public int liveStat;
    public String programId;
    public int ret;

    public static LiveStatusRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LiveStatusRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public LiveStatusRsp() {
        clear();
    }

    /**
     * Both strings reset to empty rather than null, because the serializers call equals on them
     * and would fail on null.
     */
    public LiveStatusRsp clear() {
        this.ret = 0;
        this.err = "";
        this.liveStat = 0;
        this.programId = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.ret != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.ret);
        }
        if (!this.err.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.err);
        }
        // liveStat goes out as uint32 at field 3. A value of 0 is left off and reads back as 0, so
        // on the wire 0 cannot be told apart from absent.
        if (this.liveStat != 0) {
            codedOutputByteBufferNano.writeUInt32(3, this.liveStat);
        }
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.programId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.ret != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
        }
        if (!this.err.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.err);
        }
        if (this.liveStat != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.liveStat);
        }
        // Example: programId "abc" adds 1 tag byte, 1 length byte and 3 data bytes, 5 in total.
        return !this.programId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, this.programId) : computeSerializedSize;
    }

    /**
     * Tag 34 is field 4 (32) plus wire type 2. Any other unmatched tag goes to parseUnknownField,
     * which skips it or, on an end-group tag, ends the parse.
     */
    public LiveStatusRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                if (readTag == 8) {
                    this.ret = codedInputByteBufferNano.readInt32();
                } else if (readTag == 18) {
                    this.err = codedInputByteBufferNano.readString();
                } else if (readTag == 24) {
                    this.liveStat = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 34) {
                    this.programId = codedInputByteBufferNano.readString();
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static LiveStatusRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LiveStatusRsp(), data);
    }

    public static LiveStatusRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new LiveStatusRsp().mergeFrom(codedInputByteBufferNano);
    }
}
