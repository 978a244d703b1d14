/*
 * Groups three optional BackGroundPic messages, for the horizontal, vertical and link-mic screens,
 * as embedded fields 1, 2 and 3. Each is null until set or read. computeSerializedSize and writeTo
 * visit them in the same field order and skip nulls. mergeFrom allocates a BackGroundPic only when
 * its tag is seen, then decodes the nested bytes into it. GetLiveBackgroundRsp holds one of these,
 * so a full response nests three message levels.
 */
package com.tencent.trpcprotocol.ilive.iliveNestConfigSvr.iliveNestConfigSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LiveBackground extends MessageNano {
    public static volatile LiveBackground[] _emptyArray;
    public BackGroundPic horizontalScreenPic = null;
    public BackGroundPic linkMicScreenPic = null;
    public BackGroundPic verticalScreenPic = null;

    /**
     * Returns a single shared zero-length array, lazily created under the library lock with a
     * second null check inside it.
     */
    public static LiveBackground[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LiveBackground[0];
                }
            }
        }
        return _emptyArray;
    }

    public LiveBackground() {
        clear();
    }

    /**
     * Resets only the references. Any BackGroundPic objects previously attached are dropped rather
     * than cleared, so callers still holding them see their old values.
     */
    public LiveBackground clear() {
        this.horizontalScreenPic = null;
        this.verticalScreenPic = null;
        this.linkMicScreenPic = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        BackGroundPic horizontalPic = this.horizontalScreenPic;
        // For example, a horizontal pic with only topPic "ab" nests 4 bytes, so this adds 6: one
        // tag byte, one length byte and the 4 nested bytes.
        if (horizontalPic != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, horizontalPic);
        }
        BackGroundPic verticalPic = this.verticalScreenPic;
        if (verticalPic != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, verticalPic);
        }
        BackGroundPic linkMicPic = this.linkMicScreenPic;
        return linkMicPic != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, linkMicPic) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        BackGroundPic horizontalPic = this.horizontalScreenPic;
        if (horizontalPic != null) {
            output.writeMessage(1, horizontalPic);
        }
        BackGroundPic verticalPic = this.verticalScreenPic;
        if (verticalPic != null) {
            output.writeMessage(2, verticalPic);
        }
        BackGroundPic linkMicPic = this.linkMicScreenPic;
        if (linkMicPic != null) {
            output.writeMessage(3, linkMicPic);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public LiveBackground mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1, 2 and 3, each length-delimited ((field << 3) | 2).
            // Reusing an existing BackGroundPic means a repeated tag merges: a second horizontal
            // payload carrying only bottomPic keeps the first payload's topPic.
            if (tag == 10) {
                if (this.horizontalScreenPic == null) {
                    this.horizontalScreenPic = new BackGroundPic();
                }
                input.readMessage(this.horizontalScreenPic);
            } else if (tag == 18) {
                if (this.verticalScreenPic == null) {
                    this.verticalScreenPic = new BackGroundPic();
                }
                input.readMessage(this.verticalScreenPic);
            } else if (tag == 26) {
                if (this.linkMicScreenPic == null) {
                    this.linkMicScreenPic = new BackGroundPic();
                }
                input.readMessage(this.linkMicScreenPic);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static LiveBackground parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LiveBackground(), data);
    }

    public static LiveBackground parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LiveBackground().mergeFrom(input);
    }
}
