/*
 * Wraps an optional LiveBackground as embedded message field 1. A null backGround means absent:
 * clear sets it to null, the size and write methods skip it, and mergeFrom creates it only when
 * tag 10 arrives.
 */
package com.tencent.trpcprotocol.ilive.iliveNestConfigSvr.iliveNestConfigSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetLiveBackgroundRsp extends MessageNano {
    public static volatile GetLiveBackgroundRsp[] _emptyArray;
    public LiveBackground backGround = null;

    /**
     * Shares a single zero-length array, built once with double-checked locking so concurrent
     * first calls don't race.
     */
    public static GetLiveBackgroundRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLiveBackgroundRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetLiveBackgroundRsp() {
        clear();
    }

    public GetLiveBackgroundRsp clear() {
        this.backGround = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // computeMessageSize counts the tag, the length prefix and the nested message's size,
        // which keeps this total in step with writeMessage in writeTo.
        LiveBackground liveBackground = this.backGround;
        return liveBackground != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, liveBackground) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        LiveBackground liveBackground = this.backGround;
        if (liveBackground != null) {
            output.writeMessage(1, liveBackground);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetLiveBackgroundRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited ((1 << 3) | 2). Other tags go to
            // parseUnknownField, and a false result ends the loop.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // An existing instance is reused, so when field 1 appears twice the second payload
                // is merged into the first. Fields present in the second payload replace earlier
                // values, and absent ones keep them.
                if (this.backGround == null) {
                    this.backGround = new LiveBackground();
                }
                input.readMessage(this.backGround);
            }
        }
    }

    public static GetLiveBackgroundRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetLiveBackgroundRsp(), data);
    }

    public static GetLiveBackgroundRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLiveBackgroundRsp().mergeFrom(input);
    }
}
