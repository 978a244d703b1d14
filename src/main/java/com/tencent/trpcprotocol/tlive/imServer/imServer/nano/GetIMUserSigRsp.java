/*
 * Holds a result with an int32 code and two strings, msg and sig, and converts it to and from
 * protobuf wire format through the nano runtime. clear sets 0, "" and "" and runs in the
 * constructor, so parsed instances keep those values for any field missing from the input.
 * computeSerializedSize and writeTo skip the same default fields in field order 1, 2, 3, so the
 * computed size equals the bytes written.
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
 * 获取sig结果
 * <pre>
 * 获取sig结果
 * </pre>
 */
public final class GetIMUserSigRsp extends MessageNano {

    /**
     * Volatile lets readers see the finished array without entering the lock.
     */
    public static volatile GetIMUserSigRsp[] _emptyArray;
    public static GetIMUserSigRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetIMUserSigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * 状态码
     */
    public int code;
    /**
     * 消息描述
     */
    public String msg;
    /**
     * 登录sig
     */
    public String sig;

    public GetIMUserSigRsp() {
        clear();
    }

    public static GetIMUserSigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetIMUserSigRsp(), data);
    }

    public GetIMUserSigRsp clear() {
        code = 0;
        msg = "";
        sig = "";
        // -1 forces the next size request to recompute rather than reuse an old value.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
          // code 0 is not sent; code 200 takes a 2-byte varint plus the tag, 3 in all, and a
          // negative code is sign-extended to a 10-byte varint, 11 in all.
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if (!this.msg.equals("")) {
          // msg and sig are each omitted when empty and must not be null.
          size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        if (!this.sig.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.sig);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.code != 0) {
          output.writeInt32(1, this.code);
        }
        if (!this.msg.equals("")) {
          output.writeString(2, this.msg);
        }
        if (!this.sig.equals("")) {
          output.writeString(3, this.sig);
        }
        super.writeTo(output);
    }

    @Override
    public GetIMUserSigRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // A false result from parseUnknownField ends parsing and keeps the fields
                    // already read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Tag 8 is (1 << 3) | 0, field 1 as a varint; readInt32 keeps the low 32 bits
                    // of the value.
                    this.code = input.readInt32();
                    break;
                }
                case 18: {
                    // Tag 18 is field 2 length-delimited, as (2 << 3) | 2.
                    this.msg = input.readString();
                    break;
                }
                case 26: {
                    // Tag 26 is field 3 length-delimited, as (3 << 3) | 2; a later occurrence
                    // replaces an earlier one.
                    this.sig = input.readString();
                    break;
                }
            }
        }
    }

    public static GetIMUserSigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetIMUserSigRsp().mergeFrom(input);
    }
}
