/*
 * Encodes a signed 32-bit notifyType at field 1 and a nested MsgContent message at field 2 in the
 * nano wire format. clear sets the number to zero and the nested message to null.
 * computeSerializedSize and writeTo emit each field only when it is set, and mergeFrom reads the
 * number from tag 8 and merges nested data from tag 18.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VoteBroadCastNotify extends MessageNano {
    public MsgContent msgContent;
    public int notifyType;

    /**
     * Shares one zero-length array, created once under the library's lazy-init lock.
     */
    public static VoteBroadCastNotify[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VoteBroadCastNotify[0];
                }
            }
        }
        return _emptyArray;
    }

    public static VoteBroadCastNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VoteBroadCastNotify(), data);
    }

    /**
     * Reads until tag 0 or an end-group tag, filling a fresh instance.
     */
    public static VoteBroadCastNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VoteBroadCastNotify().mergeFrom(input);
    }

    public static volatile VoteBroadCastNotify[] _emptyArray = null;

    public VoteBroadCastNotify() {
        this.clear();
    }

    public VoteBroadCastNotify clear() {
        notifyType = 0;
        msgContent = null;
        // Resetting cachedSize forces the next size request to recount.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int protoSize = super.computeSerializedSize();
        // notifyType uses signed int32 encoding: 1 costs 2 bytes with its tag, while -1 costs 11.
        if (notifyType != 0) {
            protoSize += CodedOutputByteBufferNano.computeInt32Size(1, notifyType);
        }
        if (msgContent != null) {
            // Counts the tag, the length prefix and the nested message's encoded size. A null
            // msgContent adds nothing.
            protoSize += CodedOutputByteBufferNano.computeMessageSize(2, msgContent);
        }
        return protoSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field order and checks must match computeSerializedSize.
        if (notifyType != 0) {
            output.writeInt32(1, notifyType);
        }
        if (msgContent != null) {
            output.writeMessage(2, msgContent);
        }
        super.writeTo(output);
    }

    @Override
    public VoteBroadCastNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped and discarded. An end-group tag ends the message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
                }
                case 8: {
                    notifyType = input.readInt32();
                    break;
                }
                // 18 is field 2 times 8 plus wire type 2.
                case 18: {
                    // The existing msgContent instance is reused, so repeated occurrences merge
                    // into one object.
                    if (msgContent == null) {
                        msgContent = new MsgContent();
                    }
                    input.readMessage(msgContent);
                    break;
                }
            }
        }
    }
}
