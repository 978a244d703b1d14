/*
 * Encodes a record of six unsigned integer fields, numbered 1 to 6: five 64-bit values and one
 * 32-bit sendMsg, in the nano wire format. clear zeroes every field. computeSerializedSize and
 * writeTo go through the fields in number order and skip zeros, so a record of all zeros
 * serializes to no bytes. mergeFrom maps tags 8 through 48 back to the same fields and skips
 * anything else.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserVoteCache extends MessageNano {
    public long createTs;
    public long optionId;
    public long questionId;
    public int sendMsg;
    public long uid;
    public long voteId;

    /**
     * The volatile field plus the locked second check create the shared empty array at most once.
     */
    public static UserVoteCache[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserVoteCache[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a complete byte array into a new record, or throws InvalidProtocolBufferNanoException
     * on malformed input.
     */
    public static UserVoteCache parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserVoteCache(), data);
    }

    /**
     * Reads until the stream reports end of input (tag 0) or an end-group tag.
     */
    public static UserVoteCache parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserVoteCache().mergeFrom(input);
    }

    public static volatile UserVoteCache[] _emptyArray = null;

    public UserVoteCache() {
        this.clear();
    }

    public UserVoteCache clear() {
        questionId = 0L;
        voteId = 0L;
        optionId = 0L;
        uid = 0L;
        createTs = 0L;
        sendMsg = 0;
        // Clears the cached size so a reused instance is not measured with old values.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int protoSize = super.computeSerializedSize();
        // uint64 encoding takes 7 bits per byte. A value of 1 costs 2 bytes with its tag, 128
        // costs 3, and a negative long counts as a large unsigned number and takes 11.
        if (questionId != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(1, questionId);
        }
        if (voteId != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(2, voteId);
        }
        if (optionId != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(3, optionId);
        }
        if (uid != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(4, uid);
        }
        if (createTs != 0L) {
            protoSize += CodedOutputByteBufferNano.computeUInt64Size(5, createTs);
        }
        // sendMsg is written as uint32, so a negative int is written by its unsigned bits rather
        // than rejected.
        if (sendMsg != 0) {
            protoSize += CodedOutputByteBufferNano.computeUInt32Size(6, sendMsg);
        }
        return protoSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Must match computeSerializedSize field for field, because the output buffer is sized
        // from that result.
        if (questionId != 0L) {
            output.writeUInt64(1, questionId);
        }
        if (voteId != 0L) {
            output.writeUInt64(2, voteId);
        }
        if (optionId != 0L) {
            output.writeUInt64(3, optionId);
        }
        if (uid != 0L) {
            output.writeUInt64(4, uid);
        }
        if (createTs != 0L) {
            output.writeUInt64(5, createTs);
        }
        if (sendMsg != 0) {
            output.writeUInt32(6, sendMsg);
        }
        super.writeTo(output);
    }

    @Override
    public UserVoteCache mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised tags are skipped without being stored. A false result ends
                    // parsing at an end-group tag.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
                }
                // Tags 8, 16, 24, 32, 40 and 48 are fields 1 to 6 times 8 with varint wire type 0.
                case 8: {
                    questionId = input.readUInt64();
                    break;
                }
                case 16: {
                    voteId = input.readUInt64();
                    break;
                }
                case 24: {
                    optionId = input.readUInt64();
                    break;
                }
                case 32: {
                    uid = input.readUInt64();
                    break;
                }
                case 40: {
                    createTs = input.readUInt64();
                    break;
                }
                case 48: {
                    sendMsg = input.readUInt32();
                    break;
                }
            }
        }
    }
}
