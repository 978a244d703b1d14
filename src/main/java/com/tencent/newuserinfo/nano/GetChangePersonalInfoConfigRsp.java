/*
 * Response message carrying a signed result code, an error text and three unsigned counters,
 * encoded in protobuf nano form as fields 1 to 5. clear restores zeros and an empty string.
 * computeSerializedSize and writeTo test the same defaults in the same order, so only fields that
 * differ from their defaults reach the wire. mergeFrom maps each known tag back onto its field and
 * skips the others.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetChangePersonalInfoConfigRsp extends MessageNano {
    public static volatile GetChangePersonalInfoConfigRsp[] _emptyArray;
    public int changeConis;
    public int changeSwitch;
    public int changeTimes;
    /**
     * clear sets this to an empty string; size and write call equals on it, so it must not be null
     * when they run.
     */
    public String errorMsg;
    public int result;

    public static GetChangePersonalInfoConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetChangePersonalInfoConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetChangePersonalInfoConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetChangePersonalInfoConfigRsp(), data);
    }

    public GetChangePersonalInfoConfigRsp() {
        clear();
    }

    public GetChangePersonalInfoConfigRsp clear() {
        this.result = 0;
        this.errorMsg = "";
        this.changeSwitch = 0;
        this.changeTimes = 0;
        this.changeConis = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) {
            // result is written as a signed int32, so a negative code takes the full 10-byte
            // varint plus its tag, 11 bytes in all, while a code of 1 takes 2.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }
        if (!this.errorMsg.equals("")) {
            // String size is the tag byte, a length varint and the UTF-8 bytes of the text.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errorMsg);
        }
        if (this.changeSwitch != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.changeSwitch);
        }
        if (this.changeTimes != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.changeTimes);
        }
        if (this.changeConis != 0) {
            return size + CodedOutputByteBufferNano.computeUInt32Size(5, this.changeConis);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.result != 0) {
            output.writeInt32(1, this.result);
        }
        if (!this.errorMsg.equals("")) {
            output.writeString(2, this.errorMsg);
        }
        if (this.changeSwitch != 0) {
            output.writeUInt32(3, this.changeSwitch);
        }
        if (this.changeTimes != 0) {
            output.writeUInt32(4, this.changeTimes);
        }
        if (this.changeConis != 0) {
            output.writeUInt32(5, this.changeConis);
        }
        super.writeTo(output);
    }

    public GetChangePersonalInfoConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    // A repeated field replaces the earlier value rather than accumulating.
                    this.result = input.readInt32();
                } else if (tag == 18) {
                    this.errorMsg = input.readString();
                } else if (tag == 24) {
                    this.changeSwitch = input.readUInt32();
                } else if (tag == 32) {
                    this.changeTimes = input.readUInt32();
                } else if (tag == 40) {
                    this.changeConis = input.readUInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static GetChangePersonalInfoConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetChangePersonalInfoConfigRsp().mergeFrom(input);
    }
}
