/*
 * Holds a response made of a numeric status code, a message and three link strings, and converts
 * it to and from protobuf wire format through the nano runtime. The constructor runs clear(),
 * which sets every field to zero or empty, so a parse starts from defaults. computeSerializedSize
 * and writeTo skip any field still at its default. mergeFrom fills fields from tagged input, and
 * fields absent from the input keep their defaults.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetJumpUrlRsp extends MessageNano {
    /**
     * Zero-length array that emptyArray() creates on first use and then returns to every caller.
     */
    public static volatile GetJumpUrlRsp[] _emptyArray;
    public int code;
    public String distributionLink;
    public String miniprogramJumpUrl;
    public String msg;
    public String qbMiniprogramJumpUrl;

    public GetJumpUrlRsp() {
        clear();
    }

    public static GetJumpUrlRsp[] emptyArray() {
        if (_emptyArray == null) {
            // Double-checked locking: the volatile field lets the unlocked check see a fully built
            // array, and the second check under the lock stops two racing threads from each
            // creating one.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetJumpUrlRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetJumpUrlRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetJumpUrlRsp(), data);
    }

    public GetJumpUrlRsp clear() {
        this.code = 0;
        this.msg = "";
        this.miniprogramJumpUrl = "";
        this.qbMiniprogramJumpUrl = "";
        this.distributionLink = "";
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it
        // after the reset.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int code = this.code;
        // A field equal to its default is left off the wire. A code of 5 costs 2 bytes (tag 0x08
        // plus one varint byte), while a negative code costs 11 bytes because int32 is
        // sign-extended to a 10-byte varint.
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        // The String fields must not be null here, or equals throws NullPointerException; an empty
        // string counts as absent.
        if (!this.msg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        if (!this.miniprogramJumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.miniprogramJumpUrl);
        }
        if (!this.qbMiniprogramJumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.qbMiniprogramJumpUrl);
        }
        return !this.distributionLink.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(5, this.distributionLink) : size;
    }

    /**
     * Must test the same fields, in the same order and under the same conditions, as
     * computeSerializedSize, or the bytes written will not match the size computed beforehand.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int code = this.code;
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (!this.msg.equals("")) {
            output.writeString(2, this.msg);
        }
        if (!this.miniprogramJumpUrl.equals("")) {
            output.writeString(3, this.miniprogramJumpUrl);
        }
        if (!this.qbMiniprogramJumpUrl.equals("")) {
            output.writeString(4, this.qbMiniprogramJumpUrl);
        }
        if (!this.distributionLink.equals("")) {
            output.writeString(5, this.distributionLink);
        }
        super.writeTo(output);
    }

    public static GetJumpUrlRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetJumpUrlRsp().mergeFrom(input);
    }

    public GetJumpUrlRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left by 3 plus the wire type: 8 is field 1 as a
            // varint, and 18, 26, 34 and 42 are fields 2 to 5 as length-delimited strings. A
            // repeated field overwrites the earlier value.
            if (tag == 8) {
                this.code = input.readInt32();
            } else if (tag == 18) {
                this.msg = input.readString();
            } else if (tag == 26) {
                this.miniprogramJumpUrl = input.readString();
            } else if (tag == 34) {
                this.qbMiniprogramJumpUrl = input.readString();
            } else if (tag == 42) {
                this.distributionLink = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
