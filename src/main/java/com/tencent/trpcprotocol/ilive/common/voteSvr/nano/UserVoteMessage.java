/*
 * Encodes five unsigned 64-bit fields plus one nested Question message as a nano message. The
 * field numbers run 1 to 4, then 6 and 7. The nested message is written length-prefixed at field 7
 * and only when it is non-null. While parsing, mergeFrom creates it on demand and merges into it.
 * So a Question already set before the merge, or one met earlier in the input, has later data
 * merged in rather than replaced.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserVoteMessage extends MessageNano {
    public long clientType;
    public long createTs;
    public long optionId;
    public Question question;
    public long questionId;
    public long uid;

    /**
     * Lazily creates one shared empty array under the library lock, guarded by the volatile field.
     */
    public static UserVoteMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserVoteMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a full byte array into a new message, throwing InvalidProtocolBufferNanoException for
     * bad data.
     */
    public static UserVoteMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserVoteMessage(), data);
    }

    public static UserVoteMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserVoteMessage().mergeFrom(input);
    }

    public static volatile UserVoteMessage[] _emptyArray = null;

    public UserVoteMessage() {
        this.clear();
    }

    public UserVoteMessage clear() {
        uid = 0L;
        clientType = 0L;
        questionId = 0L;
        optionId = 0L;
        createTs = 0L;
        // Null means no nested message, so nothing is written for field 7.
        question = null;
        // Drops any cached size left from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int protoSize = super.computeSerializedSize();
        // Zero values are skipped. A uid of 1 adds 2 bytes (tag plus one varint byte).
        if (uid != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
        }
        if (clientType != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(2, clientType);
        }
        if (questionId != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(3, questionId);
        }
        if (optionId != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(4, optionId);
        }
        // createTs is field 6, not 5, so its tag byte is 48 in mergeFrom.
        if (createTs != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(6, createTs);
        }
        // The size covers the tag, a length prefix and the nested message's own encoded size.
        if (question != null) {
            protoSize += CodedOutputByteBufferNano.computeMessageSize(7, question);
        }
        return protoSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same order and checks as computeSerializedSize, which the buffer size depends on.
        if (uid != 0L) {
            output.writeUInt64(1, uid);
        }
        if (clientType != 0L) {
            output.writeUInt64(2, clientType);
        }
        if (questionId != 0L) {
            output.writeUInt64(3, questionId);
        }
        if (optionId != 0L) {
            output.writeUInt64(4, optionId);
        }
        if (createTs != 0L) {
            output.writeUInt64(6, createTs);
        }
        if (question != null) {
            // The nested message is written as a length-prefixed block.
            output.writeMessage(7, question);
        }
        super.writeTo(output);
    }

    @Override
    public UserVoteMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A field 5 (tag 40) or any other unlisted tag lands here and is skipped.
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
                }
                case 8: {
                    uid = input.readUInt64();
                    break;
                }
                case 16: {
                    clientType = input.readUInt64();
                    break;
                }
                case 24: {
                    questionId = input.readUInt64();
                    break;
                }
                case 32: {
                    optionId = input.readUInt64();
                    break;
                }
                case 48: {
                    createTs = input.readUInt64();
                    break;
                }
                // 58 is field 7 times 8 plus wire type 2.
                case 58: {
                    if (question == null) {
                        question = new Question();
                    }
                    // Consumes exactly the prefixed length and merges those bytes into question.
                    input.readMessage(question);
                    break;
                }
            }
        }
    }
}
