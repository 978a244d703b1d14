/*
 * Holds one option of a vote question as a Protocol Buffers nano message with eight scalar fields,
 * and converts it to and from the wire format. A new instance goes through clear, which sets every
 * number to zero and every string to empty. computeSerializedSize and writeTo then walk the same
 * fields in number order 1 to 8 and skip any field still at that default, so the two methods must
 * be changed together. mergeFrom reads tags until the input ends, overwrites only the fields it
 * meets and skips the rest.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QuestionOption extends MessageNano {
    public String optionDesc;
    public int optionFlag;
    public long optionId;
    public int optionOrder;
    public int optionStatus;
    public String optionValue;
    public long optionVoteNum;
    public long questionId;

    /**
     * Returns one shared zero-length array. The second null check inside the lock, together with
     * the volatile field, keeps two threads calling at the same time from each creating their own
     * array.
     */
    public static QuestionOption[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QuestionOption[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Merges the whole byte array into a fresh instance and throws
     * InvalidProtocolBufferNanoException when the bytes are malformed.
     */
    public static QuestionOption parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QuestionOption(), data);
    }

    /**
     * Reads from the stream's current position until mergeFrom sees tag 0 or an end-group tag.
     */
    public static QuestionOption parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QuestionOption().mergeFrom(input);
    }

    public static volatile QuestionOption[] _emptyArray = null;

    /**
     * Starting from clear means neither string field is null on a new instance, which the equals
     * checks in the size and write methods rely on.
     */
    public QuestionOption() {
        this.clear();
    }

    public QuestionOption clear() {
        optionId = 0L;
        questionId = 0L;
        optionValue = "";
        optionDesc = "";
        optionFlag = 0;
        optionOrder = 0;
        optionVoteNum = 0L;
        optionStatus = 0;
        // -1 marks the cached serialized size as unknown, so the next size request recomputes it
        // instead of reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int protoSize = super.computeSerializedSize();
        // A zero value is left off the wire and reads back as zero anyway. For example, optionId
        // 300 adds 1 tag byte plus a 2-byte varint, 3 bytes in all.
        if (optionId != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(1, optionId);
        }
        if (questionId != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(2, questionId);
        }
        // optionValue must not be null here. A value "ab" adds 1 tag byte, 1 length byte and 2
        // UTF-8 bytes, 4 in all.
        if (!optionValue.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(3, optionValue);
        }
        if (!optionDesc.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(4, optionDesc);
        }
        // optionFlag uses signed int32 encoding, so a negative value costs 10 bytes. optionOrder
        // and optionStatus are uint32, so they read the int's bits as unsigned and take at most 5.
        if (optionFlag != 0) {
            protoSize += CodedOutputByteBufferNano.computeInt32Size(5, optionFlag);
        }
        if (optionOrder != 0) {
            protoSize += CodedOutputByteBufferNano.computeUInt32Size(6, optionOrder);
        }
        if (optionVoteNum != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(7, optionVoteNum);
        }
        if (optionStatus != 0) {
            protoSize += CodedOutputByteBufferNano.computeUInt32Size(8, optionStatus);
        }
        return protoSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Uses the same order and default checks as computeSerializedSize, whose result sizes the
        // output buffer. If the two methods disagree, the written bytes no longer match that size.
        if (optionId != 0L) {
            output.writeUInt64(1, optionId);
        }
        if (questionId != 0L) {
            output.writeUInt64(2, questionId);
        }
        if (!optionValue.equals("")) {
            output.writeString(3, optionValue);
        }
        if (!optionDesc.equals("")) {
            output.writeString(4, optionDesc);
        }
        if (optionFlag != 0) {
            output.writeInt32(5, optionFlag);
        }
        if (optionOrder != 0) {
            output.writeUInt32(6, optionOrder);
        }
        if (optionVoteNum != 0L) {
            output.writeUInt64(7, optionVoteNum);
        }
        if (optionStatus != 0) {
            output.writeUInt32(8, optionStatus);
        }
        super.writeTo(output);
    }

    @Override
    public QuestionOption mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number times 8 plus the wire type. Tag 8 is field 1 as a varint,
        // and tag 26 is field 3 length-delimited (3*8+2).
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped and not kept, so they are lost on re-serialization.
                    // A false result marks an end-group tag, which ends this message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
                }
                case 8: {
                    // If a field appears twice, the last value read wins.
                    optionId = input.readUInt64();
                    break;
                }
                case 16: {
                    questionId = input.readUInt64();
                    break;
                }
                case 26: {
                    optionValue = input.readString();
                    break;
                }
                case 34: {
                    optionDesc = input.readString();
                    break;
                }
                case 40: {
                    optionFlag = input.readInt32();
                    break;
                }
                case 48: {
                    optionOrder = input.readUInt32();
                    break;
                }
                case 56: {
                    optionVoteNum = input.readUInt64();
                    break;
                }
                case 64: {
                    optionStatus = input.readUInt32();
                    break;
                }
            }
        }
    }
}
