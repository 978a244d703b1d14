/*
 * Request message carrying a programId string, an isBase64 flag and an optional nested ExtData as
 * fields 1, 2 and 3. Fields still at their defaults (empty string, zero, null) are left out by
 * both computeSerializedSize and writeTo. Those two methods check the same conditions in the same
 * order, so the computed size matches the bytes written. mergeFrom fills fields in place: a
 * repeated scalar field keeps the last value read, while a repeated extData merges into the
 * existing object.
 */
package com.tencent.protobuf.tliveCodeSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * <pre>
 *客户端请求二维码协议
 * </pre>
 */
public final class GetCodeReq extends MessageNano {

    public static volatile GetCodeReq[] _emptyArray;


    /**
     * <pre>
     *节目id
     * </pre>
     */
    public String programId;
    /**
     * <pre>
     *ret  buffer是否base64编码，1：base64编码,0:非base64编码
     * </pre>
     */
    public int isBase64;
    /**
     * <pre>
     *扩展协议
     * </pre>
     */
    public com.tencent.protobuf.tliveCodeSvr.nano.ExtData extData;

    public GetCodeReq() {
        clear();
    }

    public static GetCodeReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCodeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetCodeReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCodeReq(), data);
    }

    public static GetCodeReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GetCodeReq().mergeFrom(input);
    }

    public GetCodeReq clear() {
        programId = "";
        isBase64 = 0;
        // Null means absent; mergeFrom creates the nested object only when field 3 is actually
        // read.
        extData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Calls equals on programId, so it must not be null when sizing or writing.
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        if (isBase64 != 0) {
            // isBase64 is written as an unsigned varint; a value of 1 takes one tag byte and one
            // value byte, two bytes in total.
            size += CodedOutputByteBufferNano.computeUInt32Size(2, isBase64);
        }
        if (extData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, extData);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.programId.equals("")) {
            output.writeString(1, this.programId);
        }
        if (isBase64 != 0) {
            output.writeUInt32(2, isBase64);
        }
        if (extData != null) {
            output.writeMessage(3, extData);
        }
        super.writeTo(output);
    }

    @Override
    public GetCodeReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                case 10: {
                    this.programId = input.readString();
                    break;
                }
                // 16 is field 2 with the varint wire type (2 << 3 | 0).
                case 16: {
                    this.isBase64 = input.readUInt32();
                    break;
                }
                case 26: {
                    // Reuses an existing extData so that several field-3 entries merge into one
                    // object instead of the last one winning.
                    if (extData == null) {
                        extData = new ExtData();
                    }
                    input.readMessage(extData);
                    break;
                }
                default: {
                    // parseUnknownField skips fields this message does not know; a false result
                    // marks an end-group tag, which stops parsing of this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }

}
