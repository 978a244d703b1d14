/*
 * Empty response message with no fields of its own. It supplies the shared empty array, the parse
 * entry points, and a mergeFrom that skips every field it reads, so any payload decodes to an
 * instance holding nothing. Its size and write logic come unchanged from MessageNano.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DstBindEventRsp extends MessageNano {
    public static volatile DstBindEventRsp[] _emptyArray;

    public static DstBindEventRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DstBindEventRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public DstBindEventRsp() {
        clear();
    }

    public static DstBindEventRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DstBindEventRsp(), bytes);
    }

    public DstBindEventRsp clear() {
        // Only the cached size needs resetting, because there are no fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public DstBindEventRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Every tag is unknown here. Each one is skipped until the input ends (tag 0) or the
            // skip returns false.
            if (readTag == 0 || !WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static DstBindEventRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DstBindEventRsp().mergeFrom(codedInputByteBufferNano);
    }
}
