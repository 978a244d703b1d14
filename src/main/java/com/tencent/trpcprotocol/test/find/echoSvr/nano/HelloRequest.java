/*
 * Holds a request with one text field, msg, and reads and writes it in protobuf wire format using
 * the nano runtime. A new instance is reset by clear, parseFrom feeds bytes or a coded stream into
 * mergeFrom, and writeTo emits only what computeSerializedSize counted. msg must stay non-null,
 * since both size and write call equals on it.
 */
package com.tencent.trpcprotocol.test.find.echoSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 请求
 * <pre>
 * hello请求
 * </pre>
 */
public final class HelloRequest extends MessageNano {

    /**
     * Volatile so a thread that sees a non-null value also sees the finished array.
     */
    public static volatile HelloRequest[] _emptyArray;
    public static HelloRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HelloRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * 消息
     */
    public String msg;

    public HelloRequest() {
        clear();
    }

    public static HelloRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HelloRequest(), data);
    }

    public HelloRequest clear() {
        msg = "";
        // Resetting to -1 forces the size to be recomputed after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The default empty string is skipped; msg "abc" adds 1 tag byte, 1 length byte and 3 data
        // bytes, 5 in all.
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
    public HelloRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the input is used up, which ends the loop.
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 10 encodes field number 1 with the length-delimited wire type.
                case 10: {
                    this.msg = input.readString();
                    break;
                }
            }
        }
    }

    public static HelloRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until the stream's end or current limit, with no check that any field was present.
        return new HelloRequest().mergeFrom(input);
    }
}
