/*
 * Request message with no fields of its own: it serializes to nothing beyond what the base class
 * adds, and parsing only consumes and discards input.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetChangePersonalInfoConfigReq extends MessageNano {
    /**
     * One shared zero-length array, built on first use under the library-wide lock.
     */
    public static volatile GetChangePersonalInfoConfigReq[] _emptyArray;

    public static GetChangePersonalInfoConfigReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetChangePersonalInfoConfigReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetChangePersonalInfoConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetChangePersonalInfoConfigReq(), data);
    }

    public GetChangePersonalInfoConfigReq() {
        clear();
    }

    public GetChangePersonalInfoConfigReq clear() {
        this.cachedSize = -1;
        return this;
    }

    public GetChangePersonalInfoConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // Skips every field because none are known; the loop ends at tag 0, the end of input, or
        // when the library declines to skip a tag.
        do {
            tag = input.readTag();
        } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static GetChangePersonalInfoConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetChangePersonalInfoConfigReq().mergeFrom(input);
    }
}
