/*
 * Holds a response made of an int32 retcode as field 1 and a string errMsg as field 2, with
 * methods to size, encode and parse it in the protobuf nano format. Zero and the empty string are
 * the defaults set by clear, and they are omitted when writing, so a response with retcode 0 and
 * no message encodes to nothing. computeSerializedSize and writeTo test the fields in the same
 * order and under the same conditions, so the precomputed size matches the output.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteProgramRsp extends MessageNano {
    public static volatile DeleteProgramRsp[] _emptyArray;
    public String errMsg;
    public int retcode;

    public static DeleteProgramRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteProgramRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteProgramRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteProgramRsp(), data);
    }

    public static DeleteProgramRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteProgramRsp().mergeFrom(input);
    }

    public DeleteProgramRsp() {
        clear();
    }

    /**
     * mergeFrom only overwrites fields that are present in the input, so call clear before reusing
     * an instance to drop old values.
     */
    public DeleteProgramRsp clear() {
        this.retcode = 0;
        this.errMsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // retcode is encoded as a signed int32 varint, and a negative value is sign-extended to
        // ten bytes. So retcode -1 costs 1 tag byte plus 10, which is 11, while retcode 5 costs 2.
        int retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public DeleteProgramRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, and tag 18 is field 2 as a length-delimited string.
            // Any other tag is skipped until an end-group tag ends parsing.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.errMsg = input.readString();
            }
        }
    }
}
