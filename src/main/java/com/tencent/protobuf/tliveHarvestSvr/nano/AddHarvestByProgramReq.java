/*
 * Describes a request that carries a program id, an integer value and an integer flag, and
 * converts it to and from the protobuf wire format. Fields at their default ("" or 0) are left out
 * by both computeSerializedSize and writeTo, so a receiver cannot tell zero from absent. mergeFrom
 * reads fields 1 to 3 by tag and skips any other tag.
 */
package com.tencent.protobuf.tliveHarvestSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddHarvestByProgramReq extends MessageNano {
    public static volatile AddHarvestByProgramReq[] _emptyArray;

    public static AddHarvestByProgramReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddHarvestByProgramReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public String programId;
    public int value;
    public int flag;

    public AddHarvestByProgramReq() {
        clear();
    }

    /**
     * Restores the omitted-on-write defaults, so a freshly built request serializes to zero field
     * bytes.
     */
    public AddHarvestByProgramReq clear() {
        programId = "";
        value = 0;
        flag = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, programId "abc", value 300 and flag 0 give 5 + 3 + 0 = 8 bytes. The id
        // takes a tag byte, a length byte and 3 characters; the value takes a tag byte and a
        // 2-byte varint for 300.
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.value);
        }
        if (this.flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.flag);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written in the same field order and under the same default checks as
        // computeSerializedSize, so the size computed earlier matches the output.
        if (!this.programId.equals("")) {
            output.writeString(1, this.programId);
        }
        if (this.value != 0) {
            output.writeInt32(2, this.value);
        }
        if (this.flag != 0) {
            output.writeInt32(3, this.flag);
        }
        super.writeTo(output);
    }

    public static AddHarvestByProgramReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddHarvestByProgramReq().mergeFrom(input);
    }

    @Override
    public AddHarvestByProgramReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 10 is field 1 length-delimited, 16 is field 2 varint, 24 is field 3 varint, and 0
            // means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.programId = input.readString();
                    break;
                }
                case 16: {
                    // If a scalar tag repeats, the later value overwrites the earlier one.
                    this.value = input.readInt32();
                    break;
                }
                case 24: {
                    this.flag = input.readInt32();
                    break;
                }
                default: {
                    // Tags for other field numbers are skipped, not rejected. A false return on an
                    // end-group tag stops the loop.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static AddHarvestByProgramReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddHarvestByProgramReq(), data);
    }
}
