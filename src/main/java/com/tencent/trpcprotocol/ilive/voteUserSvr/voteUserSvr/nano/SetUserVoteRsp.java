/*
 * Holds a reply made of a result code, a message text, a status value and a vote count, and
 * serialises it with the protobuf nano runtime. clear, run by the constructor, puts each field at
 * zero or "". The size and write methods then omit those defaults with matching checks, in
 * field-number order. mergeFrom reads tags until end of input, overwriting the field named by each
 * one, and the static parseFrom methods wrap it.
 */
package com.tencent.trpcprotocol.ilive.voteUserSvr.voteUserSvr.nano;

public final class SetUserVoteRsp extends
        com.google.protobuf.nano.MessageNano {

    public static volatile SetUserVoteRsp[] _emptyArray;
    /**
     * Same lazily created, shared zero-length array under the nano lazy-init lock.
     */
    public static SetUserVoteRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetUserVoteRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional int32 result = 1;
    public int result;

    // optional string msg = 2;
    public String msg;

    // optional uint32 vote_status = 3;
    public int voteStatus;

    // optional uint64 option_vote_num = 4;
    public long optionVoteNum;

    public SetUserVoteRsp() {
        clear();
    }

    public SetUserVoteRsp clear() {
        result = 0;
        msg = "";
        voteStatus = 0;
        optionVoteNum = 0L;
        // -1 forces the serialized size to be recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // result is a signed int32. A negative value is sign-extended to a ten-byte varint, so
        // result -1 costs 11 bytes with its tag.
        if (result != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, result);
        }
        // msg must be non-null, since equals is called on it.
        if (!msg.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, msg);
        }
        if (voteStatus != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(3, voteStatus);
        }
        // optionVoteNum is a uint64 in a Java long. Counts of 2^63 or more appear negative but
        // still encode as unsigned varints of up to ten bytes.
        if (optionVoteNum != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(4, optionVoteNum);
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
        if (voteStatus != 0) {
            output.writeUInt32(3, voteStatus);
        }
        if (optionVoteNum != 0L) {
            output.writeUInt64(4, optionVoteNum);
        }
        super.writeTo(output);
    }

    @Override
    public SetUserVoteRsp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag yields 0 once the input is exhausted, which ends the loop.
                case 0:
                    return this;
                default: {
                    // Skips and drops fields this message does not know; a false return, as for an
                    // end-group tag, ends parsing.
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
                case 24: {
                    voteStatus = input.readUInt32();
                    break;
                }
                case 32: {
                    // A repeated field 4 overwrites the earlier value, so the last one read wins.
                    optionVoteNum = input.readUInt64();
                    break;
                }
            }
        }
    }

    public static SetUserVoteRsp parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException if the bytes are not a well-formed message.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SetUserVoteRsp(), data);
    }

    public static SetUserVoteRsp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new SetUserVoteRsp().mergeFrom(input);
    }
}
