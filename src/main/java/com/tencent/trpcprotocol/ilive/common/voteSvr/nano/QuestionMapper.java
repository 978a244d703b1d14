/*
 * Wraps a single unsigned 64-bit question id as a protobuf message with one field, number 1, and
 * converts it to and from wire bytes. A zero id is not written, so a zero-id instance serializes
 * to no bytes and empty input parses into a zero-id instance. computeSerializedSize and writeTo
 * share the same zero check. parseFrom builds a fresh instance and fills it through mergeFrom.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QuestionMapper extends MessageNano {
    public static volatile QuestionMapper[] _emptyArray;
    /**
     * A long holds the uint64 value bit for bit, so ids above Long.MAX_VALUE appear negative in
     * Java.
     */
    public long questionId;

    public static QuestionMapper[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QuestionMapper[0];
                }
            }
        }
        return _emptyArray;
    }

    public QuestionMapper() {
        clear();
    }

    public static QuestionMapper parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QuestionMapper(), data);
    }

    public static QuestionMapper parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QuestionMapper().mergeFrom(input);
    }

    public QuestionMapper clear() {
        questionId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.questionId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.questionId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.questionId != 0L) {
            output.writeUInt64(1, this.questionId);
        }
        super.writeTo(output);
    }

    @Override
    public QuestionMapper mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A later field-1 entry overwrites an earlier one, so the last value read
                    // wins.
                    this.questionId = input.readUInt64();
                    break;
                // Unknown fields are skipped. An end-group tag makes parseUnknownField return
                // false and ends the read.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
