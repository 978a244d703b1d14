/*
 * Encodes an unsigned 32-bit messageType at field 1 and a nested UserVoteMessage at field 2. That
 * nested message can carry its own Question, so writing or parsing one VoteMessage recurses
 * through up to three message levels. clear resets both fields, the size and write methods skip
 * zero or null fields in the same order, and mergeFrom merges nested data into any existing
 * instance.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VoteMessage extends MessageNano {
    public int messageType;
    public UserVoteMessage userVoteMessage;

    /**
     * One shared empty array, created on first use under the library lock.
     */
    public static VoteMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VoteMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a full byte array into a new message or throws InvalidProtocolBufferNanoException.
     */
    public static VoteMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VoteMessage(), data);
    }

    public static VoteMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VoteMessage().mergeFrom(input);
    }

    public static volatile VoteMessage[] _emptyArray = null;

    public VoteMessage() {
        this.clear();
    }

    public VoteMessage clear() {
        messageType = 0;
        userVoteMessage = null;
        cachedSize = -1;
        // Marks the serialized size as not yet computed.
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int protoSize = super.computeSerializedSize();
        if (messageType != 0) {
            // messageType is uint32, so a negative int is encoded by its unsigned bits in up to 5
            // bytes.
            protoSize += CodedOutputByteBufferNano.computeUInt32Size(1, messageType);
        }
        if (userVoteMessage != null) {
            // Includes the nested message's size plus its tag and length prefix, which also counts
            // its own nested Question.
            protoSize += CodedOutputByteBufferNano.computeMessageSize(2, userVoteMessage);
        }
        return protoSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (messageType != 0) {
            output.writeUInt32(1, messageType);
        }
        // Written after messageType, the same order computeSerializedSize uses.
        if (userVoteMessage != null) {
            output.writeMessage(2, userVoteMessage);
        }
        super.writeTo(output);
    }

    @Override
    public VoteMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unlisted tags are skipped and not kept. An end-group tag stops parsing.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
                }
                case 8: {
                    messageType = input.readUInt32();
                    break;
                }
                // 18 is field 2 times 8 plus wire type 2.
                case 18: {
                    // Creating the nested object only when absent lets data from repeated
                    // occurrences, or data set before the merge, combine in one instance.
                    if (userVoteMessage == null) {
                        userVoteMessage = new UserVoteMessage();
                    }
                    input.readMessage(userVoteMessage);
                    break;
                }
            }
        }
    }
}
