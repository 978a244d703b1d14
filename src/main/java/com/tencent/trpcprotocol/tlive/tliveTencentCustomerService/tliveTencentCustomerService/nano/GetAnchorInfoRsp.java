/*
 * Protobuf nano message with a 32-bit code in field 1, a text message in field 2 and an optional
 * nested AnchorInfo message in field 3. Sizing and writing skip zero, empty and null values.
 * mergeFrom fills the same fields, creates the nested message the first time it appears, and
 * merges later occurrences into it.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetAnchorInfoRsp extends MessageNano {
    public static volatile GetAnchorInfoRsp[] _emptyArray;
    /**
     * Null means the field is absent: nothing is written for field 3, and clear resets it to null.
     */
    public AnchorInfo anchorInfo;
    public int code;
    /**
     * Must be non-null when sizing or writing, because both call msg.equals; clear sets it to the
     * empty string.
     */
    public String msg;

    public static GetAnchorInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAnchorInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAnchorInfoRsp() {
        clear();
    }

    public GetAnchorInfoRsp clear() {
        this.code = 0;
        this.msg = "";
        this.anchorInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int code = this.code;
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if (!this.msg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        AnchorInfo info = this.anchorInfo;
        // computeMessageSize counts the tag byte, the varint length prefix and the nested
        // message's own serialized size.
        return info != null ? size + CodedOutputByteBufferNano.computeMessageSize(3, info) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int code = this.code;
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (!this.msg.equals("")) {
            output.writeString(2, this.msg);
        }
        AnchorInfo info = this.anchorInfo;
        if (info != null) {
            // Writes the tag, then the nested size as a length prefix, then the nested message
            // body.
            output.writeMessage(3, info);
        }
        super.writeTo(output);
    }

    public GetAnchorInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.code = input.readInt32();
            } else if (tag == 18) {
                this.msg = input.readString();
            } else if (tag == 26) {
                // Reusing an existing instance makes repeated field-3 entries merge into one
                // message instead of replacing it.
                if (this.anchorInfo == null) {
                    this.anchorInfo = new AnchorInfo();
                }
                // readMessage reads the length prefix and limits the nested parse to exactly that
                // many bytes.
                input.readMessage(this.anchorInfo);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses a whole byte array and reports malformed input as InvalidProtocolBufferNanoException.
     */
    public static GetAnchorInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAnchorInfoRsp(), data);
    }

    public static GetAnchorInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAnchorInfoRsp().mergeFrom(input);
    }
}
