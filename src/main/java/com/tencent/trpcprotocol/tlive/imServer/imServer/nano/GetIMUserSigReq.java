/*
 * Holds a request with a 64-bit sdkAppId and a string uid and converts it to and from protobuf
 * wire format through the nano runtime. The constructor calls clear, giving 0 and "" as defaults,
 * and both parseFrom methods merge input into such an instance. Fields holding defaults are left
 * out of both computeSerializedSize and writeTo, so a reader that gets no field keeps the default.
 */
package com.tencent.trpcprotocol.tlive.imServer.imServer.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 获取sig入参
 * <pre>
 * 获取sig入参
 * </pre>
 */
public final class GetIMUserSigReq extends MessageNano {

    /**
     * Volatile so the lazily built array is seen whole by every thread.
     */
    public static volatile GetIMUserSigReq[] _emptyArray;
    public static GetIMUserSigReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetIMUserSigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * 登录appid
     */
    public long sdkAppId;
    /**
     * 登录uid
     */
    public String uid;

    public GetIMUserSigReq() {
        clear();
    }

    public static GetIMUserSigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetIMUserSigReq(), data);
    }

    public GetIMUserSigReq clear() {
        sdkAppId = 0L;
        uid = "";
        cachedSize = -1;
        // -1 marks the cached size as stale after the fields are reset.
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sdkAppId != 0L) {
          // int64 is a varint: sdkAppId 1400 takes 2 bytes plus 1 tag byte, 3 in all, while a
          // negative value always takes 10 bytes plus the tag, 11 in all.
          size += CodedOutputByteBufferNano.computeInt64Size(1, this.sdkAppId);
        }
        if (!this.uid.equals("")) {
          // uid "u1" adds tag, length and two data bytes, 4 in all; uid must not be null.
          size += CodedOutputByteBufferNano.computeStringSize(2, this.uid);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sdkAppId != 0L) {
          output.writeInt64(1, this.sdkAppId);
        }
        if (!this.uid.equals("")) {
          output.writeString(2, this.uid);
        }
        super.writeTo(output);
    }

    @Override
    public GetIMUserSigReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Tags other than 8 and 18 are skipped; a false result ends the loop with what
                    // was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with varint wire type 0, as (1 << 3) | 0.
                case 8: {
                    this.sdkAppId = input.readInt64();
                    break;
                }
                // Tag 18 is field 2 length-delimited, as (2 << 3) | 2; a repeated field overwrites
                // the earlier value.
                case 18: {
                    this.uid = input.readString();
                    break;
                }
            }
        }
    }

    public static GetIMUserSigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Parses until the stream ends or reaches its limit, starting from cleared defaults.
        return new GetIMUserSigReq().mergeFrom(input);
    }
}
