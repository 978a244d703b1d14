/*
 * Carries a request text, msg, and converts it to and from protobuf wire format with the nano
 * runtime. clear runs in the constructor, so every parsed or new instance starts with an empty
 * msg, and mergeFrom then overwrites only the fields present in the input. computeSerializedSize
 * and writeTo share the same empty check so sizes and output agree.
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
 * 请求
 * <pre>
 * hello请求
 * </pre>
 */
public final class HelloRequest extends MessageNano {

    /**
     * Volatile makes the published array visible to other threads without taking the lock.
     */
    public static volatile HelloRequest[] _emptyArray;
    public static HelloRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second null check stops two waiting threads from each creating an array.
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
        // -1 discards any size cached from earlier contents.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // msg "abcd" counts 6 bytes, one tag, one length and four data; an empty msg is left out.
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
                case 0:
                    return this;
                default: {
                    // Any tag other than 0 or 10 goes here; a false result stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Field 1, wire type 2, gives tag (1 << 3) | 2 = 10.
                case 10: {
                    this.msg = input.readString();
                    break;
                }
            }
        }
    }

    public static HelloRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HelloRequest().mergeFrom(input);
    }
}
