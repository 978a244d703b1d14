/*
 * Encodes a request to join a lottery, carrying the lottery ID as field 1 and a notify value as
 * unsigned 64-bit field 2. clear, which the constructor calls, resets them to an empty string and
 * zero. writeTo and computeSerializedSize omit each field while it holds its default, and
 * mergeFrom restores the fields from tags 10 and 16.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class JoinLotteryReq extends MessageNano {
    public static volatile JoinLotteryReq[] _emptyArray;
    /**
     * 抽奖活动id
     */
    public String lotteryId;
    /**
     * 通知类型
     */
    public long notifyType;

    public JoinLotteryReq() {
        clear();
    }

    /**
     * Double-checked lazy creation under the library's shared lock; every caller after the first
     * gets the same zero-length array.
     */
    public static JoinLotteryReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new JoinLotteryReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static JoinLotteryReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new JoinLotteryReq(), data);
    }

    public static JoinLotteryReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new JoinLotteryReq().mergeFrom(input);
    }

    public JoinLotteryReq clear() {
        this.lotteryId = "";
        // Resetting to zero makes the field absent on the wire until a nonzero value is set.
        this.notifyType = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.lotteryId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.lotteryId);
        }
        long notifyType = this.notifyType;
        // A notifyType of 0 is omitted. Otherwise it costs 1 tag byte plus a varint of 1 to 10
        // bytes; for example, 300 needs 2 varint bytes, so 3 bytes in total.
        return notifyType != 0 ? size + CodedOutputByteBufferNano.computeUInt64Size(2, notifyType) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.lotteryId.equals("")) {
            output.writeString(1, this.lotteryId);
        }
        long notifyType = this.notifyType;
        if (notifyType != 0) {
            output.writeUInt64(2, notifyType);
        }
        super.writeTo(output);
    }

    @Override
    public JoinLotteryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.lotteryId = input.readString();
            } else if (tag != 16) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A repeated field 2 overwrites the earlier value, so the last occurrence wins.
                this.notifyType = input.readUInt64();
            }
        }
    }
}
