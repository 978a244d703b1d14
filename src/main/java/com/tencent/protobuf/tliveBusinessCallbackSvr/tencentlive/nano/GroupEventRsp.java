/*
 * Protobuf nano message with no declared fields: the inherited size and write logic add nothing of
 * its own, and mergeFrom skips every field it meets, so any parsed content is dropped.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GroupEventRsp extends MessageNano {
    public static volatile GroupEventRsp[] _emptyArray;

    public static GroupEventRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupEventRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GroupEventRsp() {
        clear();
    }

    /**
     * Only the cached size needs resetting, since there are no fields. -1 makes the next size
     * query recompute.
     */
    public GroupEventRsp clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public GroupEventRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Every tag lands here: fields are skipped, and an end-group tag returns
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GroupEventRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Yields an empty message for any well-formed bytes.
        return MessageNano.mergeFrom(new GroupEventRsp(), data);
    }

    public static GroupEventRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GroupEventRsp().mergeFrom(input);
    }
}
