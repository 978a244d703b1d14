/*
 * Encodes and decodes a flat request of five optional fields (a vote id, a question id, an option
 * id, a program id and a room id) in protobuf wire format through the nano runtime. clear, called
 * by the constructor, sets each field to zero or "". computeSerializedSize and writeTo then leave
 * out any field still at that default, using the same checks so the computed size matches the
 * written bytes. mergeFrom loops over tags until end of input, and the parseFrom helpers apply it
 * to a fresh instance.
 */
package com.tencent.trpcprotocol.ilive.voteUserSvr.voteUserSvr.nano;

public final class SetUserVoteReq extends
        com.google.protobuf.nano.MessageNano {

    /**
     * Lazily builds one shared empty array, with double-checked locking on the nano lock.
     */
    public static volatile SetUserVoteReq[] _emptyArray;
    public static SetUserVoteReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetUserVoteReq[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional uint64 vote_id = 1;
    public long voteId;

    // optional uint64 question_id = 2;
    public long questionId;

    // optional uint32 option_id = 3;
    public int optionId;

    // optional string program_id = 4;
    public String programId;

    // optional uint64 room_id = 5;
    public long roomId;

    public SetUserVoteReq() {
        clear();
    }

    public SetUserVoteReq clear() {
        voteId = 0L;
        questionId = 0L;
        optionId = 0;
        programId = "";
        roomId = 0L;
        // Invalidates the cached size so the next query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, voteId 1 adds a one-byte tag and a one-byte varint, 2 bytes in all. A value
        // of 2^63 or more, held as a negative long, takes ten varint bytes.
        if (voteId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(1, voteId);
        }
        if (questionId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(2, questionId);
        }
        // An optionId of 0 is never sent, so a reader cannot tell an explicit 0 from an unset
        // field.
        if (optionId != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(3, optionId);
        }
        // programId must be non-null, because equals is called on it.
        if (!programId.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, programId);
        }
        if (roomId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(5, roomId);
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (voteId != 0L) {
            output.writeUInt64(1, voteId);
        }
        if (questionId != 0L) {
            output.writeUInt64(2, questionId);
        }
        if (optionId != 0) {
            output.writeUInt32(3, optionId);
        }
        if (!programId.equals("")) {
            output.writeString(4, programId);
        }
        if (roomId != 0L) {
            output.writeUInt64(5, roomId);
        }
        // The base class's contribution is written after the own fields, matching the order in
        // which computeSerializedSize adds them.
        super.writeTo(output);
    }

    @Override
    public SetUserVoteReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Field 4 is a string, so its tag is 4*8+2 = 34; the varint fields use field*8, giving
            // 8, 16, 24 and 40.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped and discarded. A false return, as for an end-group
                    // tag, stops reading.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    voteId = input.readUInt64();
                    break;
                }
                case 16: {
                    questionId = input.readUInt64();
                    break;
                }
                case 24: {
                    // uint32 lands in a Java int, so values above 2147483647 become negative.
                    optionId = input.readUInt32();
                    break;
                }
                case 34: {
                    programId = input.readString();
                    break;
                }
                case 40: {
                    roomId = input.readUInt64();
                    break;
                }
            }
        }
    }

    public static SetUserVoteReq parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException; a valid buffer yields a new,
        // fully merged instance.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SetUserVoteReq(), data);
    }

    public static SetUserVoteReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new SetUserVoteReq().mergeFrom(input);
    }
}
