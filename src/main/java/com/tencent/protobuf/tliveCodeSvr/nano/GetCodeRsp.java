/*
 * Response message for a code request with six fields: retcode, errMsg, a codeBuf string, a
 * codeType number, codeUrl and a format string, numbered 1 through 6. computeSerializedSize and
 * writeTo skip every field equal to its default (zero or an empty string). They visit the fields
 * in the same order, so the size they agree on is what gets written. mergeFrom reads fields by tag
 * in any order, keeps the last value when a field repeats and skips unknown tags.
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
 * 客户端请求二维码-返回协议
 * </pre>
 */
public final class GetCodeRsp extends MessageNano {

    /**
     * Shared zero-length array returned by emptyArray after its first call.
     */
    public static volatile GetCodeRsp[] _emptyArray;


    /**
     * <pre>
     *0成功
     * </pre>
     */
    public int retcode;
    /**
     * <pre>
     *错误提示
     * </pre>
     */
    public String errMsg;
    /**
     * <pre>
     *结果buffer
     * </pre>
     */
    public String codeBuf;
    /**
     * <pre>
     *二维码类型
     * </pre>
     */
    public int codeType;
    /**
     * <pre>
     *图片链接
     * </pre>
     */
    public String codeUrl;
    /**
     * <pre>
     *buffer的格式
     * </pre>
     */
    public String format;

    public GetCodeRsp() {
        clear();
    }

    public static GetCodeRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCodeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetCodeRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCodeRsp(), data);
    }

    public static GetCodeRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GetCodeRsp().mergeFrom(input);
    }

    /**
     * Resets every field to the value that is never put on the wire, so a cleared response
     * serializes to no field bytes.
     */
    public GetCodeRsp clear() {
        retcode = 0;
        errMsg = "";
        codeBuf = "";
        codeType = 0;
        codeUrl = "";
        format = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            // retcode is a signed int32 varint. A negative code such as -1 is sign-extended and
            // costs ten value bytes plus the tag byte, while 0 is not written at all.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        if (!this.codeBuf.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.codeBuf);
        }
        if (codeType != 0) {
            // codeType uses an unsigned varint, unlike retcode; values 0 to 127 fit in one byte
            // after the tag.
            size += CodedOutputByteBufferNano.computeUInt32Size(4, codeType);
        }
        if (!this.codeUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.codeUrl);
        }
        if (!this.format.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.format);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        // codeBuf goes out as a UTF-8 string with a length prefix, the same as the other string
        // fields.
        if (!this.codeBuf.equals("")) {
            output.writeString(3, this.codeBuf);
        }
        if (codeType != 0) {
            output.writeUInt32(4, codeType);
        }
        if (!this.codeUrl.equals("")) {
            output.writeString(5, this.codeUrl);
        }
        if (!this.format.equals("")) {
            output.writeString(6, this.format);
        }
        super.writeTo(output);
    }

    @Override
    public GetCodeRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                // Each tag value is the field number times 8 plus the wire type: 8 is field 1 as a
                // varint, 18 is field 2 length-delimited, and so on up to 50 for field 6.
                case 8: {
                    this.retcode = input.readInt32();
                    break;
                }
                case 18: {
                    this.errMsg = input.readString();
                    break;
                }
                case 26: {
                    this.codeBuf = input.readString();
                    break;
                }
                case 32: {
                    this.codeType = input.readUInt32();
                    break;
                }
                case 42: {
                    this.codeUrl = input.readString();
                    break;
                }
                case 50: {
                    this.format = input.readString();
                    break;
                }
                default: {
                    // A false result means an end-group tag was met, so parsing of this message
                    // stops there.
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
