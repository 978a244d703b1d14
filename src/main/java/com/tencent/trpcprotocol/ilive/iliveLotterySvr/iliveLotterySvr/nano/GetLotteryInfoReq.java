/*
 * Carries the single lottery ID of a lottery-info request as a protobuf message, encoding it as
 * field 1 and decoding it back. The constructor calls clear, so every instance starts with an
 * empty ID. writeTo and computeSerializedSize both skip the field when it is empty, so their
 * results must stay in step, and mergeFrom reads tags until the input ends.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetLotteryInfoReq extends MessageNano {
    /**
     * Shared zero-length array that emptyArray creates lazily. It is volatile so that a thread
     * reading it outside the lock sees the fully built array.
     */
    public static volatile GetLotteryInfoReq[] _emptyArray;
    /**
     * 抽奖ID
     */
    public String lotteryId;

    public GetLotteryInfoReq() {
        clear();
    }

    public static GetLotteryInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLotteryInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetLotteryInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetLotteryInfoReq(), data);
    }

    public static GetLotteryInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLotteryInfoReq().mergeFrom(input);
    }

    public GetLotteryInfoReq clear() {
        this.lotteryId = "";
        // Setting -1 marks the cached size as unknown, so a later size query recomputes it after
        // fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty ID is the default and is left off the wire, so an empty request encodes to zero
        // bytes. lotteryId must be non-null or equals throws. Example: the ID "42" costs 1 tag
        // byte, 1 length byte and 2 data bytes, 4 in all.
        if (!this.lotteryId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.lotteryId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.lotteryId.equals("")) {
            output.writeString(1, this.lotteryId);
        }
        super.writeTo(output);
    }

    @Override
    public GetLotteryInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited). Other tags are skipped, and a
            // false result from parseUnknownField ends the read.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.lotteryId = input.readString();
            }
        }
    }
}
