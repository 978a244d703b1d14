/*
 * Bundles a question record and its configuration into one payload and converts it to and from
 * protobuf wire bytes. Both members are optional nested messages, fields 1 and 2, and stay null
 * until assigned or parsed. writeTo and computeSerializedSize skip a null member, so a payload
 * with neither member set serializes to zero bytes. mergeFrom allocates each member when its tag
 * first appears and hands the length-prefixed bytes to that member's own mergeFrom.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PendantPushMsg extends MessageNano {
    /**
     * A shared empty array for callers that need a zero-length PendantPushMsg[]. It is built once
     * under the library-wide lazy-init lock.
     */
    public static volatile PendantPushMsg[] _emptyArray;
    public Question       question;
    public QuestionConfig config;

    public static PendantPushMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PendantPushMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public PendantPushMsg() {
        clear();
    }

    public static PendantPushMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PendantPushMsg(), data);
    }

    public static PendantPushMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PendantPushMsg().mergeFrom(input);
    }

    public PendantPushMsg clear() {
        question = null;
        config = null;
        // Forces the next size request to recompute, rather than reuse a size measured before
        // clearing.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.question != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.question);
        }
        if (this.config != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.config);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.question != null) {
            output.writeMessage(1, this.question);
        }
        if (this.config != null) {
            output.writeMessage(2, this.config);
        }
        super.writeTo(output);
    }

    @Override
    public PendantPushMsg mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. Reusing an existing question means a second
                // field-1 record merges over the first. Its scalars are overwritten, and its
                // options are appended to the Question's option list.
                case 10:
                    if (this.question == null) {
                        this.question = new Question();
                    }
                    input.readMessage(this.question);
                    break;
                case 18:
                    if (this.config == null) {
                        this.config = new QuestionConfig();
                    }
                    input.readMessage(this.config);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
