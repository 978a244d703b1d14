/*
 * Describes a reply with an int result code, an error text and a 64-bit harvest amount, and
 * converts it to and from the protobuf wire format. Zero and empty values are omitted on write.
 * After parsing, ret 0, an empty err and harvest 0 are therefore indistinguishable from the fields
 * being absent. mergeFrom reads tags 8, 18 and 24 and skips all others.
 */
package com.tencent.protobuf.tliveHarvestSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddHarvestByProgramRsp extends MessageNano {
    public static volatile AddHarvestByProgramRsp[] _emptyArray;

    public static AddHarvestByProgramRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddHarvestByProgramRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public int ret;
    public String err;
    /**
     * Held as a long and written as int64, so amounts beyond the int range survive the round trip.
     */
    public long harvest;

    public AddHarvestByProgramRsp() {
        clear();
    }

    /**
     * The defaults set here are exactly the values that writeTo skips.
     */
    public AddHarvestByProgramRsp clear() {
        ret = 0;
        err = "";
        harvest = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.ret != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
        }
        if (!this.err.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.err);
        }
        // int64 is a plain varint. A harvest of 1000 takes 2 bytes plus the 1-byte tag, and any
        // negative value takes 10 bytes plus the tag.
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
        // The base-class output follows the three fields.
        super.writeTo(output);
    }

    public static AddHarvestByProgramRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddHarvestByProgramRsp().mergeFrom(input);
    }

    @Override
    public AddHarvestByProgramRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 8 is field 1 varint, 18 is field 2 length-delimited, 24 is field 3 varint, and 0
            // means the input is exhausted.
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
                    this.harvest = input.readInt64();
                    break;
                }
                default: {
                    // Unknown fields are discarded. A false return ends this message with the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Wraps the bytes and reports malformed data as InvalidProtocolBufferNanoException.
     */
    public static AddHarvestByProgramRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddHarvestByProgramRsp(), data);
    }
}
