/*
 * Response message with two signed 32-bit ints, stat and ret, and an err string, converted to and
 * from the protobuf nano wire format. Default values of 0 and empty are dropped on write and come
 * back as those defaults on parse, so to a reader a zero stat looks the same as an absent one.
 * computeSerializedSize must mirror writeTo field for field, since the library allocates the
 * output from the computed size.
 */
package com.tencent.protobuf.tlivePushStreamSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckStreamStatRsp extends MessageNano {
    public static volatile CheckStreamStatRsp[] _emptyArray;
    public String err;
    public int ret;
    public int stat;

    public CheckStreamStatRsp() {
        clear();
    }

    public static CheckStreamStatRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckStreamStatRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CheckStreamStatRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckStreamStatRsp(), data);
    }

    public CheckStreamStatRsp clear() {
        this.stat = 0;
        this.ret = 0;
        // Kept non-null, since both serialization methods call equals on it.
        this.err = "";
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.stat != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.stat);
        }
        // Int32 encoding sign-extends negatives to 64 bits, so ret -1 takes 1 tag byte plus 10
        // varint bytes, 11 in all, while ret 1 takes 2.
        if (this.ret != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.ret);
        }
        if (this.err.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.err);
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.stat != 0) {
            output.writeInt32(1, this.stat);
        }
        if (this.ret != 0) {
            output.writeInt32(2, this.ret);
        }
        if (!this.err.equals("")) {
            output.writeString(3, this.err);
        }
        super.writeTo(output);
    }

    public static CheckStreamStatRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CheckStreamStatRsp().mergeFrom(input);
    }

    /**
     * The loop overwrites fields in place; because the constructor has already called clear,
     * parseFrom returns defaults for any field the input leaves out.
     */
    public CheckStreamStatRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                // Tags 8 and 16 are varint fields 1 and 2, and 26 is length-delimited field 3;
                // readInt32 keeps the low 32 bits of the varint.
                this.stat = input.readInt32();
            } else if (tag == 16) {
                this.ret = input.readInt32();
            } else if (tag == 26) {
                this.err = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }
}
