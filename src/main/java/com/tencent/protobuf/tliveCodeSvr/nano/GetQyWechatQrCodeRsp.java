/*
 * Response message with a retcode, an errMsg and a codePicUrl string as fields 1, 2 and 3.
 * computeSerializedSize and writeTo both skip a zero retcode and empty strings, in the same order,
 * so the computed size matches the written bytes. mergeFrom sets fields by tag, keeps the last
 * value when one repeats and skips unknown tags.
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
 *客户端请求企业微信二维码-返回协议
 * </pre>
 */
public final class GetQyWechatQrCodeRsp extends MessageNano {

    public static volatile GetQyWechatQrCodeRsp[] _emptyArray;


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
     *二维码图片
     * </pre>
     */
    public String codePicUrl;

    public GetQyWechatQrCodeRsp() {
        clear();
    }

    public static GetQyWechatQrCodeRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetQyWechatQrCodeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetQyWechatQrCodeRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetQyWechatQrCodeRsp(), data);
    }

    public static GetQyWechatQrCodeRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GetQyWechatQrCodeRsp().mergeFrom(input);
    }

    /**
     * These defaults are exactly the values the size and write methods test against, so a cleared
     * response writes none of its three fields.
     */
    public GetQyWechatQrCodeRsp clear() {
        retcode = 0;
        errMsg = "";
        codePicUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            // retcode is a signed int32 varint: 0 is omitted, 5 takes one byte after the tag, and
            // -1 takes ten.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        if (!this.codePicUrl.equals("")) {
            // A string field costs its tag byte, a varint length and the UTF-8 bytes; a
            // 20-character ASCII link is 1 + 1 + 20 = 22 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(3, this.codePicUrl);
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
        if (!this.codePicUrl.equals("")) {
            output.writeString(3, this.codePicUrl);
        }
        super.writeTo(output);
    }

    @Override
    public GetQyWechatQrCodeRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                // 8 is field 1 with the varint wire type; 18 and 26 are fields 2 and 3 with the
                // length-delimited type.
                case 8: {
                    this.retcode = input.readInt32();
                    break;
                }
                case 18: {
                    this.errMsg = input.readString();
                    break;
                }
                case 26: {
                    this.codePicUrl = input.readString();
                    break;
                }
                default: {
                    // A false result marks an end-group tag, which ends parsing of this message.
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
