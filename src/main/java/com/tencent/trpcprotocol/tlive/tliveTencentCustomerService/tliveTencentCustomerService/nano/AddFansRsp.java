/*
 * Holds a reply code and message and converts them to and from protobuf nano bytes as field 1, a
 * varint, and field 2, a string. Defaults of 0 and the empty string are never written, and they
 * are restored by clear when absent on read.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddFansRsp extends MessageNano {
    public static volatile AddFansRsp[] _emptyArray;
    /**
     * Zero is omitted on the wire, so "no code" and code 0 decode the same.
     */
    public int code;
    /**
     * Kept non-null, because the size and write paths call msg.equals on it.
     */
    public String msg;

    public AddFansRsp() {
        clear();
    }

    public static AddFansRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddFansRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static AddFansRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddFansRsp(), data);
    }

    public static AddFansRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddFansRsp().mergeFrom(input);
    }

    public AddFansRsp clear() {
        this.code = 0;
        this.msg = "";
        // Marks the cached size as stale after the reset.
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
        // Example: a code of 3 with a msg of "fail" gives 2 bytes for field 1 plus 1 + 1 + 4 = 6
        // for field 2, 8 bytes in all.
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
    public AddFansRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 holds field 1 as a varint, and tag 18 holds field 2 as length-prefixed text.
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
