/*
 * Empty response message with no fields. Its mergeFrom skips every tag it meets, so any input
 * yields an instance holding nothing. Its size and write behaviour come straight from MessageNano.
 * The shared empty array and the two parseFrom entry points follow the same pattern as the other
 * nano messages.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DstFansChainEventRsp extends MessageNano {
    public static volatile DstFansChainEventRsp[] _emptyArray;

    public static DstFansChainEventRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DstFansChainEventRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public DstFansChainEventRsp() {
        clear();
    }

    public static DstFansChainEventRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DstFansChainEventRsp(), bytes);
    }

    public DstFansChainEventRsp clear() {
        // With no fields to reset, clearing only forgets the cached size.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public DstFansChainEventRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // All tags are unknown to this type. Each one is skipped until the input ends or the
            // skip reports false.
            if (readTag == 0 || !WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static DstFansChainEventRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DstFansChainEventRsp().mergeFrom(codedInputByteBufferNano);
    }
}
