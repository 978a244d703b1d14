/*
 * Holds a top and a bottom picture string as a protobuf nano message. clear sets both to empty,
 * computeSerializedSize and writeTo emit only the non-empty ones, and mergeFrom reads them back by
 * tag. The size and write methods must skip exactly the same fields, or the precomputed length
 * won't match the bytes written.
 */
package com.tencent.trpcprotocol.ilive.iliveNestConfigSvr.iliveNestConfigSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BackGroundPic extends MessageNano {
    public static volatile BackGroundPic[] _emptyArray;
    public String bottomPic;
    public String topPic;

    /**
     * Returns one shared zero-length array, created once under the library lock. The second null
     * check stops two threads that both saw null from each creating one, and volatile makes the
     * assigned array visible to other threads.
     */
    public static BackGroundPic[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BackGroundPic[0];
                }
            }
        }
        return _emptyArray;
    }

    public BackGroundPic() {
        clear();
    }

    public BackGroundPic clear() {
        this.topPic = "";
        this.bottomPic = "";
        // Setting -1 marks the cached size as stale, so the next size request recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // An empty string counts as unset and is not sent. For example, topPic "ab" adds 4 bytes:
        // one tag byte, one length byte and two ASCII characters.
        if (!this.topPic.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.topPic);
        }
        return !this.bottomPic.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.bottomPic) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.topPic.equals("")) {
            output.writeString(1, this.topPic);
        }
        if (!this.bottomPic.equals("")) {
            output.writeString(2, this.bottomPic);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BackGroundPic mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type ((1 << 3) | 2), and tag 18 is
            // field 2. A later occurrence of the same tag overwrites the earlier string.
            if (tag == 10) {
                this.topPic = input.readString();
            } else if (tag == 18) {
                this.bottomPic = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static BackGroundPic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BackGroundPic(), data);
    }

    public static BackGroundPic parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BackGroundPic().mergeFrom(input);
    }
}
