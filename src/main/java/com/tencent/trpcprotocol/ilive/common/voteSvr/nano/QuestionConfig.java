/*
 * Carries two unsigned 32-bit settings, autoOpenPendant and autoClosePendantTs, and converts them
 * to and from protobuf wire bytes as fields 1 and 2. A zero value is treated as unset: it is left
 * out of both the computed size and the written bytes. A missing field parses back as zero, so a
 * zero cannot be told apart from an absent field. Besides standalone parsing, instances travel
 * nested inside PendantPushMsg as its field 2.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QuestionConfig extends MessageNano {
    public static volatile QuestionConfig[] _emptyArray;
    public int autoOpenPendant;
    /**
     * Stored in a Java int, so a wire value above Integer.MAX_VALUE reads back as a negative int.
     */
    public int autoClosePendantTs;

    public static QuestionConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QuestionConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public QuestionConfig() {
        clear();
    }

    public static QuestionConfig parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QuestionConfig(), data);
    }

    public static QuestionConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QuestionConfig().mergeFrom(input);
    }

    public QuestionConfig clear() {
        autoOpenPendant = 0;
        autoClosePendantTs = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.autoOpenPendant != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.autoOpenPendant);
        }
        if (this.autoClosePendantTs != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.autoClosePendantTs);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.autoOpenPendant != 0) {
            output.writeUInt32(1, this.autoOpenPendant);
        }
        if (this.autoClosePendantTs != 0) {
            output.writeUInt32(2, this.autoClosePendantTs);
        }
        super.writeTo(output);
    }

    @Override
    public QuestionConfig mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 and tag 16 is field 2, both varints. If a field appears more
                // than once, the last value read wins.
                case 8:
                    this.autoOpenPendant = input.readUInt32();
                    break;
                case 16:
                    this.autoClosePendantTs = input.readUInt32();
                    break;
                // Unrecognised fields are skipped, so input carrying extra fields still parses.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
