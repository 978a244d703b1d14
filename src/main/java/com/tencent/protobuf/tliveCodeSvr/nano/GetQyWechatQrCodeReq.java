/*
 * Request message with no fields of its own. It does not override computeSerializedSize or
 * writeTo, so serialization is whatever the MessageNano base does. mergeFrom reads through the
 * input, skipping every field it finds.
 */
package com.tencent.protobuf.tliveCodeSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * <pre>
 *客户端请求企业微信二维码协议
 * </pre>
 */
public final class GetQyWechatQrCodeReq extends MessageNano {

    /**
     * Shared zero-length array returned by emptyArray.
     */
    public static volatile GetQyWechatQrCodeReq[] _emptyArray;

    public GetQyWechatQrCodeReq() {
        clear();
    }

    public static GetQyWechatQrCodeReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetQyWechatQrCodeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetQyWechatQrCodeReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetQyWechatQrCodeReq(), data);
    }

    public static GetQyWechatQrCodeReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GetQyWechatQrCodeReq().mergeFrom(input);
    }

    /**
     * With no fields to reset, clear only marks the cached size as not yet computed.
     */
    public GetQyWechatQrCodeReq clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public GetQyWechatQrCodeReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                break;
            }
            // Every tag falls to the default branch and is skipped; an end-group tag makes
            // parseUnknownField return false, which ends the read early.
            switch (tag) {
                default: {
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
