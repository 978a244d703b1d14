/*
 * Wraps a single optional ShareTaskInfo as field 1 of a protobuf message and moves it to and from
 * the wire format. clear resets it to null, which is also the state in which nothing is written,
 * so an object with no share info serializes to zero bytes. mergeFrom reads tags until the input
 * ends and fills or merges the nested message. The parseFrom overloads create a new instance and
 * delegate to mergeFrom.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CurrentTaskInfo extends MessageNano {
    public static volatile CurrentTaskInfo[]
            _emptyArray;
    public ShareTaskInfo shareTaskInfo;
    
    public static CurrentTaskInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CurrentTaskInfo[0];
                }
            }
        }
        return _emptyArray;
    }
    
    public CurrentTaskInfo() {
        clear();
    }
    
    public CurrentTaskInfo clear() {
        shareTaskInfo = null;
        // Resetting to -1 forces the next size query to recompute, rather than reuse a size cached
        // before clear.
        cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize counts the tag, the length prefix and the nested message's own size,
        // so it has to agree with what writeTo emits below.
        if (this.shareTaskInfo != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.shareTaskInfo);
        }
        return size;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.shareTaskInfo != null) {
            output.writeMessage(1, this.shareTaskInfo);
        }
        super.writeTo(output);
    }
    
    @Override
    public CurrentTaskInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1, length-delimited; a second occurrence merges into the same
                // ShareTaskInfo instead of replacing it.
                case 10: {
                    if (this.shareTaskInfo == null) {
                        this.shareTaskInfo = new ShareTaskInfo();
                    }
                    input.readMessage(this.shareTaskInfo);
                    break;
                }
            }
        }
    }
    
    public static CurrentTaskInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano
                .mergeFrom(new CurrentTaskInfo(), data);
    }
    
    public static CurrentTaskInfo parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new CurrentTaskInfo()
                .mergeFrom(input);
    }
}
