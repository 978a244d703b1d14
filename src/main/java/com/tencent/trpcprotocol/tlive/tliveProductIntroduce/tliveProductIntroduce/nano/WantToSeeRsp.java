/*
 * Holds a reply code and message and maps them to and from protobuf nano bytes as fields 1 and 2.
 * The size and write steps skip a code of 0 and an empty message alike. mergeFrom therefore
 * restores those defaults from clear whenever the fields are absent.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WantToSeeRsp extends MessageNano {
    public static volatile WantToSeeRsp[] _emptyArray;
    /**
     * Field 1. Because 0 is never written, a decoded reply that lacks this field also reads as 0.
     */
    public int code;
    /**
     * Must stay non-null, since both size and write call msg.equals.
     */
    public String msg;

    public WantToSeeRsp() {
        clear();
    }

    public static WantToSeeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WantToSeeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static WantToSeeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WantToSeeRsp(), data);
    }

    public static WantToSeeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WantToSeeRsp().mergeFrom(input);
    }

    public WantToSeeRsp clear() {
        this.code = 0;
        this.msg = "";
        // Resets the size cache so it is recomputed after the fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int code = this.code;
        if (code != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        // Example: a msg of "ok" adds 1 tag byte, 1 length byte and 2 text bytes, 4 bytes in all.
        return !this.msg.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.msg) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int code = this.code;
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (!this.msg.equals("")) {
            output.writeString(2, this.msg);
        }
        super.writeTo(output);
    }

    @Override
    public WantToSeeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 is (1<<3)|0, the varint code, and 18 is (2<<3)|2, the length-prefixed msg.
            if (tag == 8) {
                this.code = input.readInt32();
            } else if (tag == 18) {
                this.msg = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
