/*
 * Protobuf nano message holding a 32-bit result code in field 1 and a text message in field 2.
 * computeSerializedSize and writeTo skip each field that is at its default (0 or an empty string).
 * mergeFrom reads the fields back, and a repeated field on the wire overwrites the earlier value.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DelMediaIdRsp extends MessageNano {
    public static volatile DelMediaIdRsp[] _emptyArray;
    public int code;
    /**
     * Must be non-null when sizing or writing, because both call msg.equals; clear and mergeFrom
     * always leave a String here.
     */
    public String msg;

    public static DelMediaIdRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DelMediaIdRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public DelMediaIdRsp() {
        clear();
    }

    /**
     * Restores the defaults and marks cachedSize stale with -1, so the next size request
     * recomputes it.
     */
    public DelMediaIdRsp clear() {
        this.code = 0;
        this.msg = "";
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int code = this.code;
        if (code != 0) {
            // A code of 0 costs nothing, while 1 costs 2 bytes (tag plus a one-byte varint);
            // negative codes take 10 varint bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        // A non-empty msg costs one tag byte, a varint length and the UTF-8 bytes; "hi" gives 1 +
        // 1 + 2 = 4.
        return !this.msg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.msg) : size;
    }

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

    public DelMediaIdRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.code = input.readInt32();
            } else if (tag == 18) {
                this.msg = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static DelMediaIdRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DelMediaIdRsp(), data);
    }

    public static DelMediaIdRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DelMediaIdRsp().mergeFrom(input);
    }
}
