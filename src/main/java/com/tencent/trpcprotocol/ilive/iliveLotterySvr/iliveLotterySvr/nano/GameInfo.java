/*
 * Holds a set of game settings (a duration, a join threshold, two flags, a string and an id) and
 * maps them to protocol buffer fields 1 through 6. The constructor runs clear(), so the string is
 * "" and the numbers and flags are zero or false. computeSerializedSize and writeTo share the same
 * skip-if-default checks so the counted size matches the bytes written. mergeFrom fills the fields
 * back from a stream, leaving missing ones at those defaults.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GameInfo extends MessageNano {

    public static volatile GameInfo[] _emptyArray;

    /**
     * duration, joinThreshold and busiId go out as unsigned 64-bit varints; a negative long in any
     * of them takes ten value bytes.
     */
    public long duration;
    public long joinThreshold;
    public boolean inviteDoubleChance;
    public boolean repeateLottery;
    public String codeword;
    public long busiId;

    public static GameInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GameInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public GameInfo() {
        clear();
    }

    public static GameInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        GameInfo instance = new GameInfo();
        MessageNano.mergeFrom(instance, data);
        return instance;
    }

    public GameInfo clear() {
        duration = 0L;
        joinThreshold = 0L;
        inviteDoubleChance = false;
        repeateLottery = false;
        codeword = "";
        busiId = 0L;
        // Marks the cached size stale so it is recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (duration != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, duration);
        }
        if (joinThreshold != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, joinThreshold);
        }
        // Flags are written only when true, so false and absent decode alike; a true flag costs
        // two bytes, one for the tag and one for the value.
        if (inviteDoubleChance) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, inviteDoubleChance);
        }
        if (repeateLottery) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, repeateLottery);
        }
        // codeword must be non-null, since equals is called on it.
        if (!codeword.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, codeword);
        }
        // For example, busiId 1000 takes one tag byte and two varint bytes, 3 in all.
        if (busiId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, busiId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (duration != 0L) {
            output.writeUInt64(1, duration);
        }
        if (joinThreshold != 0L) {
            output.writeUInt64(2, joinThreshold);
        }
        if (inviteDoubleChance) {
            output.writeBool(3, inviteDoubleChance);
        }
        if (repeateLottery) {
            output.writeBool(4, repeateLottery);
        }
        if (!codeword.equals("")) {
            output.writeString(5, codeword);
        }
        if (busiId != 0L) {
            output.writeUInt64(6, busiId);
        }
        super.writeTo(output);
    }

    public static GameInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GameInfo().mergeFrom(input);
    }

    @Override
    public GameInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left three bits plus the wire type: 24 and 32
            // are fields 3 and 4 as varints, 42 is field 5 length-delimited and 48 is field 6.
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    duration = input.readUInt64();
                    break;
                }
                case 16: {
                    joinThreshold = input.readUInt64();
                    break;
                }
                case 24: {
                    inviteDoubleChance = input.readBool();
                    break;
                }
                case 32: {
                    repeateLottery = input.readBool();
                    break;
                }
                case 42: {
                    codeword = input.readString();
                    break;
                }
                case 48: {
                    busiId = input.readUInt64();
                    break;
                }
                default: {
                    // Unrecognized tags are skipped; a false result ends the parse and returns
                    // what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
