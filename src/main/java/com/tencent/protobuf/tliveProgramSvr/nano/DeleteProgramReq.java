/*
 * Carries a single string, programId, as protobuf field 1 and converts it to and from the nano
 * wire format. clear, which the constructor calls, sets programId to the empty string. The empty
 * string is also the value left out of the encoding, so an empty id serializes to zero bytes and
 * parses back as empty. parseFrom builds a fresh instance and fills it through mergeFrom.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteProgramReq extends MessageNano {
    public static volatile DeleteProgramReq[] _emptyArray;
    public String programId;

    /**
     * Returns one shared zero-length array. The array is created at most once, under the
     * library-wide lazy-init lock, with a second null check inside the lock.
     */
    public static DeleteProgramReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteProgramReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteProgramReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteProgramReq(), data);
    }

    public static DeleteProgramReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteProgramReq().mergeFrom(input);
    }

    public DeleteProgramReq() {
        clear();
    }

    public DeleteProgramReq clear() {
        this.programId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The size is the tag byte plus the varint length plus the UTF-8 bytes. For programId "p1"
        // that is 1 + 1 + 2 = 4.
        if (!this.programId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.programId.equals("")) {
            output.writeString(1, this.programId);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public DeleteProgramReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Only tag 10 (field 1, length-delimited) is read. Every other tag is skipped, and a
            // false result from parseUnknownField stops parsing at an end-group tag.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.programId = input.readString();
            }
        }
    }
}
