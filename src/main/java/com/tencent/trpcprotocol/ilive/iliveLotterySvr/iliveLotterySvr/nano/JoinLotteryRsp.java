/*
 * Holds the result of a join request as a status code (field 1) and an error message (field 2).
 * clear runs from the constructor, so msg starts as an empty string rather than null, and the
 * equals checks in writeTo and computeSerializedSize depend on that. A reply with code 0 and no
 * message encodes to zero bytes and decodes back to the same defaults.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class JoinLotteryRsp extends MessageNano {
    public static volatile JoinLotteryRsp[] _emptyArray;
    /**
     * 状态码
     */
    public int retcode;
    /**
     * 错误信息
     */
    public String msg;

    public JoinLotteryRsp() {
        clear();
    }

    public static JoinLotteryRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new JoinLotteryRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static JoinLotteryRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new JoinLotteryRsp(), data);
    }

    public static JoinLotteryRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new JoinLotteryRsp().mergeFrom(input);
    }

    /**
     * Returns this so that a reused instance can be reset and refilled in one chained call.
     */
    public JoinLotteryRsp clear() {
        this.retcode = 0;
        this.msg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            // Signed int32 encoding: a code of 0 is skipped, a positive code below 128 takes 2
            // bytes with its tag, and a negative code takes 11 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.msg.equals("")) {
            // Example: msg "ok" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.msg.equals("")) {
            output.writeString(2, this.msg);
        }
        super.writeTo(output);
    }

    @Override
    public JoinLotteryRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.msg = input.readString();
            }
        }
    }
}
