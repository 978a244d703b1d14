/*
 * Describes a request holding only a program id string. It is serialized as field 1 when
 * non-empty, read back from tag 10, and any other tag is skipped.
 */
package com.tencent.protobuf.tliveHarvestSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetHarvestByProgramReq extends MessageNano {
    public static volatile GetHarvestByProgramReq[] _emptyArray;

    public static GetHarvestByProgramReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetHarvestByProgramReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public String programId;

    public GetHarvestByProgramReq() {
        clear();
    }

    /**
     * Clearing sets the id to "", which writeTo omits, so a cleared request writes no field bytes.
     */
    public GetHarvestByProgramReq clear() {
        programId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Only a non-empty id counts. An id "p1" adds 1 tag + 1 length + 2 characters = 4 bytes.
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.programId.equals("")) {
            output.writeString(1, this.programId);
        }
        super.writeTo(output);
    }

    public static GetHarvestByProgramReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetHarvestByProgramReq().mergeFrom(input);
    }

    @Override
    public GetHarvestByProgramReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 10 is field 1 with wire type 2 (length-delimited), and tag 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.programId = input.readString();
                    break;
                }
                default: {
                    // Any other tag is skipped. A false return on an end-group tag stops parsing
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static GetHarvestByProgramReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed input raises InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GetHarvestByProgramReq(), data);
    }
}
