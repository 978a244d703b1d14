/*
 * Carries a reply made of a result code, a message text, an optional nested Question, a chosen
 * option id and an optional nested QuestionConfig, and encodes and decodes it in protobuf wire
 * format. The nested messages stay null until set or read, and null means the field is left off
 * the wire. The scalar and string fields are omitted when they are zero or empty. Sizing and
 * writing apply the same checks in field-number order, and mergeFrom folds each field it reads
 * into this object.
 */
package com.tencent.trpcprotocol.ilive.voteUserSvr.voteUserSvr.nano;

public final class GetOpenQuestionRsp extends
        com.google.protobuf.nano.MessageNano {

    public static volatile GetOpenQuestionRsp[] _emptyArray;
    /**
     * Returns one shared zero-length array, built once under the nano lazy-init lock.
     */
    public static GetOpenQuestionRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOpenQuestionRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional int32 result = 1;
    public int result;

    // optional string msg = 2;
    public String msg;

    // optional Question question = 3;
    public com.tencent.trpcprotocol.ilive.common.voteSvr.nano.Question question;

    // optional uint32 user_vote_option_id = 4;
    public int userVoteOptionId;

    // optional QuestionConfig question_config = 5;
    public com.tencent.trpcprotocol.ilive.common.voteSvr.nano.QuestionConfig questionConfig;

    public GetOpenQuestionRsp() {
        clear();
    }

    public GetOpenQuestionRsp clear() {
        result = 0;
        msg = "";
        // Resetting the nested messages to null, rather than clearing them, drops any earlier
        // instances, so the next read allocates fresh ones.
        question = null;
        userVoteOptionId = 0;
        questionConfig = null;
        cachedSize = -1;
        // -1 invalidates the cached size so it is recomputed after the reset.
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // result is a signed int32. A negative code is sign-extended and costs a one-byte tag plus
        // ten varint bytes, whereas result 1 costs two bytes in total.
        if (result != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, result);
        }
        // msg must be non-null here, since equals is called on it.
        if (!msg.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, msg);
        }
        if (question != null) {
            // computeMessageSize counts the tag, a length prefix and the nested message's own
            // serialized size.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(3, question);
        }
        if (userVoteOptionId != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(4, userVoteOptionId);
        }
        if (questionConfig != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(5, questionConfig);
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (result != 0) {
            output.writeInt32(1, result);
        }
        if (!msg.equals("")) {
            output.writeString(2, msg);
        }
        // The nested message is written with a length prefix taken from its own size. Its fields
        // must therefore not change between sizing and writing.
        if (question != null) {
            output.writeMessage(3, question);
        }
        if (userVoteOptionId != 0) {
            output.writeUInt32(4, userVoteOptionId);
        }
        if (questionConfig != null) {
            output.writeMessage(5, questionConfig);
        }
        super.writeTo(output);
    }

    @Override
    public GetOpenQuestionRsp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    result = input.readInt32();
                    break;
                }
                case 18: {
                    msg = input.readString();
                    break;
                }
                case 26: {
                    // An existing Question is reused rather than replaced, so a repeated field 3
                    // merges into it. Fields set in the later occurrence overwrite, and the rest
                    // are kept.
                    if (question == null) {
                        question = new com.tencent.trpcprotocol.ilive.common.voteSvr.nano.Question();
                    }
                    input.readMessage(question);
                    break;
                }
                case 32: {
                    // uint32 is held in a Java int, so values above 2147483647 read back as
                    // negative numbers.
                    userVoteOptionId = input.readUInt32();
                    break;
                }
                case 42: {
                    if (questionConfig == null) {
                        questionConfig = new com.tencent.trpcprotocol.ilive.common.voteSvr.nano.QuestionConfig();
                    }
                    input.readMessage(questionConfig);
                    break;
                }
            }
        }
    }

    public static GetOpenQuestionRsp parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a new reply; malformed input throws
        // InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GetOpenQuestionRsp(), data);
    }

    public static GetOpenQuestionRsp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new GetOpenQuestionRsp().mergeFrom(input);
    }
}
