/*
 * Holds a reply made of an int32 result code (field 1), an error message string (field 2) and an
 * unsigned 64-bit uid (field 3), and converts it to and from protobuf nano bytes. clear resets the
 * three fields to their defaults of 0, an empty string and 0. Default values are left out of the
 * output, so they are indistinguishable from absent fields after parsing. mergeFrom reads the
 * fields back by tag, and a later occurrence of a field overwrites an earlier one.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ChangePersonalInfoRsp extends MessageNano {
    public static volatile ChangePersonalInfoRsp[] _emptyArray;
    public String errorMsg;
    public int result;
    public long uid;

    public static ChangePersonalInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChangePersonalInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChangePersonalInfoRsp() {
        clear();
    }

    public ChangePersonalInfoRsp clear() {
        this.result = 0;
        // errorMsg starts as an empty string rather than null because writeTo and
        // computeSerializedSize call equals on it.
        this.errorMsg = "";
        this.uid = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int resultCode = this.result;
        if (resultCode != 0) {
            output.writeInt32(1, resultCode);
        }
        if (!this.errorMsg.equals("")) {
            output.writeString(2, this.errorMsg);
        }
        long userId = this.uid;
        if (userId != 0) {
            // Written as a uint64 varint; a negative long keeps its bit pattern and reads back
            // unchanged through readUInt64.
            output.writeUInt64(3, userId);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int resultCode = this.result;
        if (resultCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        if (!this.errorMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errorMsg);
        }
        long userId = this.uid;
        // The uid size is added only for a non-zero uid, matching the check in writeTo.
        return userId != 0 ? size + CodedOutputByteBufferNano.computeUInt64Size(3, userId) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ChangePersonalInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited, and 24 is field 3 as a
            // varint.
            if (tag == 8) {
                this.result = input.readInt32();
            } else if (tag == 18) {
                this.errorMsg = input.readString();
            } else if (tag == 24) {
                this.uid = input.readUInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ChangePersonalInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangePersonalInfoRsp(), data);
    }

    public static ChangePersonalInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ChangePersonalInfoRsp().mergeFrom(input);
    }
}
