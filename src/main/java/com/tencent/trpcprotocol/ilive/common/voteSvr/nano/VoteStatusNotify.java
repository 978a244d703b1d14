/*
 * Holds a vote status change notice made of a numeric notify type and two optional sub-messages, a
 * Question and a QuestionConfig, and converts it to and from protobuf wire bytes. The constructor
 * runs clear, which sets every field to its default. computeSerializedSize and writeTo each skip
 * any field that is still at its default, so the two must test the same conditions in the same
 * order. mergeFrom reads tags until the input ends and fills nested messages in place. The two
 * parseFrom helpers only start that loop on a fresh instance.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 问题状态变更通知
 */
public final class VoteStatusNotify extends MessageNano {
    /**
     * Shared zero-length array that emptyArray creates lazily. It is volatile so that a thread
     * which sees it as non-null also sees the finished array.
     */
    public static volatile VoteStatusNotify[] _emptyArray;

    public QuestionConfig config;
    public Question question;
    public int notifyType;

    public static VoteStatusNotify[] emptyArray() {
        if (VoteStatusNotify._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again inside the lock so that two racing threads still create only one
                // array.
                if (VoteStatusNotify._emptyArray == null) {
                    VoteStatusNotify._emptyArray = new VoteStatusNotify[0];
                }
            }
        }
        return VoteStatusNotify._emptyArray;
    }

    public static VoteStatusNotify parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VoteStatusNotify(), data);
    }

    public VoteStatusNotify() {
        clear();
    }

    public VoteStatusNotify clear() {
        notifyType = 0;
        question = null;
        config = null;
        // A value of -1 marks the cached size as stale, so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (notifyType != 0) {
            // Worked number: a notifyType of 1 costs one tag byte plus one value byte, 2 bytes in
            // all. A negative value is sign-extended to a ten-byte varint.
            size += CodedOutputByteBufferNano.computeInt32Size(1, notifyType);
        }
        if (question != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, question);
        }
        if (config != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, config);
        }
        return size;
    }

    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (notifyType != 0) {
            output.writeInt32(1, notifyType);
        }
        if (question != null) {
            output.writeMessage(2, question);
        }
        if (config != null) {
            output.writeMessage(3, config);
        }
        super.writeTo(output);
    }

    public static VoteStatusNotify parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new VoteStatusNotify().mergeFrom(input);
    }

    public VoteStatusNotify mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left three bits plus the wire type. Here 8 is
                // field 1 as a varint, and 18 and 26 are fields 2 and 3 as length-delimited
                // records.
                case 8:
                    notifyType = input.readInt32();
                    break;
                case 18:
                    // If field 2 appears more than once, it merges into the existing Question
                    // instead of replacing it.
                    if (question == null) {
                        question = new Question();
                    }
                    input.readMessage(question);
                    break;
                case 26:
                    if (config == null) {
                        config = new QuestionConfig();
                    }
                    input.readMessage(config);
                    break;
                default:
                    // Unknown fields are skipped. A false result ends parsing, as happens at an
                    // end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
