/*
 * Represents a response made of an int status code and a message string, with the nano runtime
 * handling protobuf encoding and decoding. The constructor calls clear() to set both to zero or
 * empty. Sizing and writing omit default values, and mergeFrom reads tags until the input ends, so
 * an empty byte array parses to code 0 and an empty msg.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportWXShortLinkRsp extends MessageNano {
    /**
     * Shared zero-length array, built once by emptyArray().
     */
    public static volatile ReportWXShortLinkRsp[] _emptyArray;
    public int code;
    public String msg;

    public ReportWXShortLinkRsp() {
        clear();
    }

    public static ReportWXShortLinkRsp[] emptyArray() {
        // Once the array is set, the volatile read skips the lock; the inner recheck prevents a
        // second creation when threads race.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportWXShortLinkRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReportWXShortLinkRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportWXShortLinkRsp(), data);
    }

    public ReportWXShortLinkRsp clear() {
        this.code = 0;
        this.msg = "";
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int code = this.code;
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        // Example: code 0 with msg "ok" gives 4 bytes in total, since code is omitted and msg
        // takes a tag byte, a length byte and two content bytes. msg must be non-null.
        return !this.msg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.msg) : size;
    }

    /**
     * Order and conditions mirror computeSerializedSize; changing one without the other breaks the
     * size contract.
     */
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

    public static ReportWXShortLinkRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportWXShortLinkRsp().mergeFrom(input);
    }

    public ReportWXShortLinkRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 is field 1 as a varint and 18 is field 2 as a length-delimited string; a repeated
            // field keeps the last value.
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
