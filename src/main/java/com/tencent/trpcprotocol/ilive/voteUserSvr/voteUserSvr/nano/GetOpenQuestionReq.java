/*
 * Holds a flat request of four optional fields (a no-cache flag, a question id, a program id and a
 * room id) and converts it to and from the protobuf wire format through the nano runtime. The
 * constructor calls clear, so every field starts at zero or the empty string.
 * computeSerializedSize and writeTo skip any field still at that default, so a fresh message
 * encodes to zero bytes. mergeFrom reads tags until the input ends and overwrites each field it
 * recognises, and both parseFrom helpers run it on a new instance.
 */
package com.tencent.trpcprotocol.ilive.voteUserSvr.voteUserSvr.nano;

public final class GetOpenQuestionReq extends
        com.google.protobuf.nano.MessageNano {

    public static volatile GetOpenQuestionReq[] _emptyArray;
    /**
     * Double-checked locking on a volatile field with the shared nano lock: every caller gets the
     * same zero-length array, and it is created at most once.
     */
    public static GetOpenQuestionReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetOpenQuestionReq[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional uint32 no_cache = 1;
    public int noCache;

    // optional uint64 question_id = 2;
    public long questionId;

    // optional string program_id = 3;
    public String programId;

    // optional uint64 room_id = 4;
    public long roomId;

    public GetOpenQuestionReq() {
        clear();
    }

    public GetOpenQuestionReq clear() {
        noCache = 0;
        questionId = 0L;
        programId = "";
        roomId = 0L;
        // Setting -1 marks any cached serialized size as stale, so the next size query recomputes
        // it from the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Each field adds its tag bytes plus its value bytes. For example, questionId 300 needs a
        // one-byte tag and a two-byte varint, adding 3. These checks must match writeTo's exactly,
        // or the size will disagree with the bytes written.
        int size = super.computeSerializedSize();
        if (noCache != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, noCache);
        }
        if (questionId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(2, questionId);
        }
        // programId must be non-null here because equals is called on it; clear sets it to "".
        if (!programId.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, programId);
        }
        if (roomId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(4, roomId);
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (noCache != 0) {
            output.writeUInt32(1, noCache);
        }
        if (questionId != 0L) {
            output.writeUInt64(2, questionId);
        }
        if (!programId.equals("")) {
            output.writeString(3, programId);
        }
        if (roomId != 0L) {
            output.writeUInt64(4, roomId);
        }
        super.writeTo(output);
    }

    @Override
    public GetOpenQuestionReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // A tag is the field number shifted left three bits, ORed with the wire type. So 8 is
            // field 1 as a varint, and 26 is field 3 length-delimited (3*8+2). readTag returns 0
            // at end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised fields are skipped and dropped. A false result, as on an
                    // end-group tag, ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // If a field occurs more than once, each read overwrites the last, so the
                    // final value wins.
                    noCache = input.readUInt32();
                    break;
                }
                case 16: {
                    questionId = input.readUInt64();
                    break;
                }
                case 26: {
                    programId = input.readString();
                    break;
                }
                case 32: {
                    roomId = input.readUInt64();
                    break;
                }
            }
        }
    }

    public static GetOpenQuestionReq parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // A new instance is already cleared, so only fields present in data are set; malformed
        // bytes raise InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GetOpenQuestionReq(), data);
    }

    public static GetOpenQuestionReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new GetOpenQuestionReq().mergeFrom(input);
    }
}
