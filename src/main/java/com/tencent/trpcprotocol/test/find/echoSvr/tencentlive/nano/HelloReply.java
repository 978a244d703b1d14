/*
 * Carries a reply text, msg, and encodes and decodes it as a protobuf message through the nano
 * runtime. Construction runs clear, parseFrom builds a cleared instance and merges the input into
 * it, and writeTo skips an empty msg exactly as computeSerializedSize does. The cached size is
 * reset by clear.
 */
package com.tencent.trpcprotocol.test.find.echoSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 响应
 * <pre>
 * hello回包
 * </pre>
 */
public final class HelloReply extends MessageNano {

    public static volatile HelloReply[] _emptyArray;
    /**
     * Hands out one shared zero-length array, built on first use under the runtime's common lock.
     */
    public static HelloReply[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HelloReply[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * 消息文本
     */
    public String msg;

    public HelloReply() {
        clear();
    }

    public static HelloReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HelloReply(), data);
    }

    public HelloReply clear() {
        msg = "";
        // -1 tells the runtime that no serialized size has been cached yet.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // msg "ok" costs 4 bytes: tag, length and two characters; an empty msg costs none.
        if (!this.msg.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.msg);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.msg.equals("")) {
          output.writeString(1, this.msg);
        }
        super.writeTo(output);
    }

    @Override
    public HelloReply mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // End of input, marked by tag 0, returns the message as read so far.
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; a false result ends parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is (1 << 3) | 2, field 1 sent length-delimited; if it appears twice the
                // last value wins.
                case 10: {
                    this.msg = input.readString();
                    break;
                }
            }
        }
    }

    public static HelloReply parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HelloReply().mergeFrom(input);
    }
}
