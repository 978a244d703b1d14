/*
 * Holds the reply to a lottery-info request: a status code, a message, two nested messages and a
 * notify value, encoded as protobuf fields 1 to 5. clear sets every field to its default, and the
 * constructor relies on that. computeSerializedSize and writeTo apply the same skip-if-default
 * tests in the same field order, so the byte count matches what is written. mergeFrom fills fields
 * from the stream and creates the nested LotteryInfo and TaskInfo only when their tags appear.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetLotteryInfoRsp extends MessageNano {
    public static volatile GetLotteryInfoRsp[] _emptyArray;
    /**
     * 状态码
     */
    public int retcode;
    /**
     * 错误信息
     */
    public String msg;
    /**
     * 抽奖信息
     */
    public LotteryInfo lotteryInfo;
    /**
     * 任务信息
     */
    public TaskInfo taskInfo;
    /**
     * 通知类型
     */
    public long notifyType;

    public GetLotteryInfoRsp() {
        clear();
    }

    public static GetLotteryInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLotteryInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetLotteryInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetLotteryInfoRsp(), data);
    }

    public static GetLotteryInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLotteryInfoRsp().mergeFrom(input);
    }

    public GetLotteryInfoRsp clear() {
        this.retcode = 0;
        this.msg = "";
        // Nested messages default to null rather than to empty instances, so a missing field 3 or
        // 4 can be told apart from one that is present but empty.
        this.lotteryInfo = null;
        this.taskInfo = null;
        this.notifyType = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        // retcode is encoded as a signed int32 varint. A code of 0 is omitted, 1 takes 2 bytes
        // with its tag, and any negative code takes 11 bytes because it is sign-extended to 10
        // varint bytes.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.msg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        LotteryInfo lotteryInfo2 = this.lotteryInfo;
        // A null nested message is left out. A non-null one is counted with its tag and length
        // prefix even if all its own fields are defaults.
        if (lotteryInfo2 != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, lotteryInfo2);
        }
        TaskInfo taskInfo2 = this.taskInfo;
        if (taskInfo2 != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, taskInfo2);
        }
        long notifyType = this.notifyType;
        // notifyType is an unsigned 64-bit value held in a long. A negative long still encodes as
        // a large unsigned number in 10 varint bytes rather than being skipped.
        return notifyType != 0 ? size + CodedOutputByteBufferNano.computeUInt64Size(5, notifyType) : size;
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
        LotteryInfo lotteryInfo2 = this.lotteryInfo;
        if (lotteryInfo2 != null) {
            output.writeMessage(3, lotteryInfo2);
        }
        TaskInfo taskInfo2 = this.taskInfo;
        if (taskInfo2 != null) {
            output.writeMessage(4, taskInfo2);
        }
        long notifyType = this.notifyType;
        if (notifyType != 0) {
            output.writeUInt64(5, notifyType);
        }
        super.writeTo(output);
    }

    @Override
    public GetLotteryInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left by 3 plus the wire type. Here 8, 18, 26,
            // 34 and 40 are fields 1 to 5, and 26 and 34 are length-delimited messages.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.msg = input.readString();
            } else if (tag == 26) {
                // Because an existing instance is reused, a repeated field 3 merges into the
                // earlier LotteryInfo instead of replacing it, while repeated scalar fields keep
                // the last value.
                if (this.lotteryInfo == null) {
                    this.lotteryInfo = new LotteryInfo();
                }
                input.readMessage(this.lotteryInfo);
            } else if (tag == 34) {
                if (this.taskInfo == null) {
                    this.taskInfo = new TaskInfo();
                }
                input.readMessage(this.taskInfo);
            } else if (tag == 40) {
                this.notifyType = input.readUInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
