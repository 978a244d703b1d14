/*
 * Request message carrying one string key as field 1. An empty key is treated as absent, so it
 * adds nothing to computeSerializedSize and is not written by writeTo. A parsed message without
 * field 1 keeps the empty default set by clear.
 */
package com.tencent.protobuf.tliveCodeSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetExtDataReq extends MessageNano {

    /**
     * Lazily created zero-length array shared by every emptyArray caller.
     */
    public static volatile GetExtDataReq[] _emptyArray;


    /**
     * <pre>
     *获取自定义的key
     * </pre>
     */
    public String key;

    public GetExtDataReq() {
        clear();
    }

    public static GetExtDataReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetExtDataReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetExtDataReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetExtDataReq(), data);
    }

    public static GetExtDataReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GetExtDataReq().mergeFrom(input);
    }

    /**
     * Called from the constructor, so a new request starts with an empty key and no cached size.
     */
    public GetExtDataReq clear() {
        key = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The key must be non-null here, since equals is called on it.
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        super.writeTo(output);
    }

    @Override
    public GetExtDataReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                // 10 is field 1 with the length-delimited wire type; if the key field repeats, the
                // last value read is kept.
                case 10: {
                    this.key = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped; a false result marks an end-group tag and ends
                    // parsing early.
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
