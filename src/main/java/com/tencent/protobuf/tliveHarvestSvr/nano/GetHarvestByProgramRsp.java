/*
 * Describes a reply with a result code, an error string and a 64-bit harvest amount, converted to
 * and from the protobuf wire format. computeSerializedSize and writeTo use the same default checks
 * in the same order, so the size they report matches the bytes produced. mergeFrom dispatches on
 * tags 8, 18 and 24 and skips any other tag.
 */
package com.tencent.protobuf.tliveHarvestSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetHarvestByProgramRsp extends MessageNano {
    public static volatile GetHarvestByProgramRsp[] _emptyArray;

    public static GetHarvestByProgramRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetHarvestByProgramRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public int ret;
    public String err;
    /**
     * A long field carried as int64. It is not sent when it is 0, so a receiver reads a missing
     * amount as 0.
     */
    public long harvest;

    public GetHarvestByProgramRsp() {
        clear();
    }

    /**
     * The values set here match the ones writeTo leaves out.
     */
    public GetHarvestByProgramRsp clear() {
        ret = 0;
        err = "";
        harvest = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A negative ret is sign-extended, so ret -1 costs 1 tag byte plus a 10-byte varint.
        if (this.ret != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
        }
        // An empty err is not sent, so a reply with only ret 0 and harvest 0 has no field bytes at
        // all.
        if (!this.err.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.err);
        }
        if (this.harvest != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.harvest);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.ret != 0) {
            output.writeInt32(1, this.ret);
        }
        if (!this.err.equals("")) {
            output.writeString(2, this.err);
        }
        if (this.harvest != 0L) {
            output.writeInt64(3, this.harvest);
        }
        super.writeTo(output);
    }

    public static GetHarvestByProgramRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetHarvestByProgramRsp().mergeFrom(input);
    }

    @Override
    public GetHarvestByProgramRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 8 is field 1 varint, 18 is field 2 length-delimited, 24 is field 3 varint, and 0
            // marks the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.ret = input.readInt32();
                    break;
                }
                case 18: {
                    this.err = input.readString();
                    break;
                }
                case 24: {
                    // If tag 24 appears twice, the last harvest value read wins.
                    this.harvest = input.readInt64();
                    break;
                }
                default: {
                    // Unknown fields are skipped without being kept. A false return ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static GetHarvestByProgramRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses the full array into a new reply and reports bad bytes as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GetHarvestByProgramRsp(), data);
    }
}
