/*
 * Carries a numeric type and a string programId, encoded as protocol buffer fields 1 and 2. Both
 * keep the zero or "" defaults from clear() until set or parsed, and those defaults are left out
 * when writing, so they read back as unset.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetLotteryHistoryReq extends MessageNano {

    public static volatile GetLotteryHistoryReq[] _emptyArray;

    /**
     * type is an unsigned 64-bit varint on the wire: a type of 3 takes two bytes with its tag, and
     * zero is not sent at all.
     */
    public long type;
    public String programId;

    public static GetLotteryHistoryReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLotteryHistoryReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetLotteryHistoryReq() {
        clear();
    }

    public static GetLotteryHistoryReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        GetLotteryHistoryReq instance = new GetLotteryHistoryReq();
        MessageNano.mergeFrom(instance, data);
        return instance;
    }

    public GetLotteryHistoryReq clear() {
        type = 0L;
        programId = "";
        // Marks the cached size stale so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, type);
        }
        // programId must be non-null because equals is called on it; an empty string is omitted.
        if (!programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, programId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0L) {
            output.writeUInt64(1, type);
        }
        if (!programId.equals("")) {
            output.writeString(2, programId);
        }
        super.writeTo(output);
    }

    public static GetLotteryHistoryReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLotteryHistoryReq().mergeFrom(input);
    }

    @Override
    public GetLotteryHistoryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Loops until tag 0 marks the end of input; tag 8 reads field 1 and tag 18 reads field 2,
        // and later duplicates overwrite earlier values.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    type = input.readUInt64();
                    break;
                }
                case 18: {
                    programId = input.readString();
                    break;
                }
                default: {
                    // Unknown tags are skipped; a false result stops parsing and returns what was
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
