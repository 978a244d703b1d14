/*
 * Carries a return code, a message string and a list of LotteryInfo entries, and converts them to
 * and from protocol buffer fields 1, 2 and 3. The list starts as the shared empty array set by
 * clear() and is written as one length-delimited entry per non-null element. When parsed, it grows
 * by copying into a new array each time a run of field-3 entries is read. Parsing into an existing
 * instance appends to the list rather than replacing it.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetLotteryHistoryRsp extends MessageNano {

    public static volatile GetLotteryHistoryRsp[] _emptyArray;

    /**
     * retcode uses the signed int32 encoding, so a negative code costs ten value bytes.
     */
    public int retcode;
    public String msg;
    public LotteryInfo[] lotteryInfo;

    public static GetLotteryHistoryRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetLotteryHistoryRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetLotteryHistoryRsp() {
        clear();
    }

    public static GetLotteryHistoryRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        GetLotteryHistoryRsp instance = new GetLotteryHistoryRsp();
        MessageNano.mergeFrom(instance, data);
        return instance;
    }

    public GetLotteryHistoryRsp clear() {
        retcode = 0;
        msg = "";
        // Starts from a shared zero-length array rather than null; the write paths still check for
        // null before looping.
        lotteryInfo = LotteryInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!msg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, msg);
        }
        // Null elements are skipped, so an array of {a, null, b} counts two entries; each costs a
        // tag byte, a length varint and the nested message's own size.
        if (lotteryInfo != null && lotteryInfo.length > 0) {
            for (int i = 0; i < lotteryInfo.length; i++) {
                LotteryInfo item = lotteryInfo[i];
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, item);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!msg.equals("")) {
            output.writeString(2, msg);
        }
        // This must skip exactly the same elements as computeSerializedSize, or the written bytes
        // will not match the size counted for them.
        if (lotteryInfo != null && lotteryInfo.length > 0) {
            for (int i = 0; i < lotteryInfo.length; i++) {
                LotteryInfo item = lotteryInfo[i];
                if (item != null) {
                    output.writeMessage(3, item);
                }
            }
        }
        super.writeTo(output);
    }

    public static GetLotteryHistoryRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLotteryHistoryRsp().mergeFrom(input);
    }

    @Override
    public GetLotteryHistoryRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    msg = input.readString();
                    break;
                }
                case 26: {
                    // Counts how many tag-26 entries follow back to back, starting with the one
                    // whose tag was just read, and leaves the stream back at that entry.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Entries from an earlier merge are kept and the new ones appended: with 2
                    // entries already present and n = 3, the new array has 5 slots, 2 copied and 3
                    // read.
                    int i = lotteryInfo == null ? 0 : lotteryInfo.length;
                    LotteryInfo[] newArray = new LotteryInfo[i + n];
                    if (i != 0) {
                        System.arraycopy(lotteryInfo, 0, newArray, 0, i);
                    }
                    // Each entry but the last is followed by a readTag that consumes the 26
                    // opening the next entry in the run; the last is read alone so the outer
                    // loop's readTag sees whatever comes after.
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new LotteryInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new LotteryInfo();
                    input.readMessage(newArray[i]);
                    lotteryInfo = newArray;
                    break;
                }
                default: {
                    // Other tags are skipped; a false result ends the parse with the fields read
                    // so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
