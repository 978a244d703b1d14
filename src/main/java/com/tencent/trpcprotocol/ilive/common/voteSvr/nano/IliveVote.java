/*
 * Holds three values, a vote id, a program id string and a room id, and converts them to and from
 * protobuf wire bytes through the nano runtime. writeTo emits each non-default field in
 * field-number order, and computeSerializedSize measures exactly the same fields. mergeFrom reads
 * tags until the input ends and skips fields it does not recognise. Both output methods test
 * identical conditions, so changing one without the other would make the reported size disagree
 * with the bytes written.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class IliveVote extends MessageNano {
    /**
     * A zero-length array shared by all callers, built once on first request. It is volatile so
     * the unlocked first check in emptyArray sees a fully built array.
     */
    public static volatile IliveVote[] _emptyArray;
    public long   voteId;
    public String programId;
    public long   roomId;

    public static IliveVote[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new IliveVote[0];
                }
            }
        }
        return _emptyArray;
    }

    public IliveVote() {
        clear();
    }

    public static IliveVote parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IliveVote(), data);
    }

    public static IliveVote parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new IliveVote().mergeFrom(input);
    }

    public IliveVote clear() {
        voteId = 0L;
        programId = "";
        roomId = 0L;
        // Minus one marks the memoised serialized size as stale, so the next size query recomputes
        // it.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Zero and the empty string are proto3 defaults and are left off the wire, so they read
        // back as defaults with no tag present.
        if (this.voteId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.voteId);
        }
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.programId);
        }
        if (this.roomId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.roomId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.voteId != 0L) {
            output.writeUInt64(1, this.voteId);
        }
        if (!this.programId.equals("")) {
            output.writeString(2, this.programId);
        }
        if (this.roomId != 0L) {
            output.writeUInt64(3, this.roomId);
        }
        super.writeTo(output);
    }

    @Override
    public IliveVote mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0). Tag 18 is field 2, length-delimited.
                // Tag 24 is field 3 as a varint.
                case 8:
                    this.voteId = input.readUInt64();
                    break;
                case 18:
                    this.programId = input.readString();
                    break;
                case 24:
                    this.roomId = input.readUInt64();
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
