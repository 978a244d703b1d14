/*
 * Holds a reply with one text field, msg, and converts it to and from the protobuf wire format
 * through the nano runtime. The constructor calls clear, and both parseFrom methods fill such a
 * fresh instance through mergeFrom. computeSerializedSize and writeTo test the same condition, so
 * the computed size matches the bytes written.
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
 * 响应
 * <pre>
 * hello回包
 * </pre>
 */
public final class HelloReply extends MessageNano {

    public static volatile HelloReply[] _emptyArray;
    public static HelloReply[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again under the lock in case another thread built the array while this
                // one waited.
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
        // -1 marks the serialized size as not yet computed, so a size cached before clear is not
        // reused.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty msg is not sent; msg "hi" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in
        // all.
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
                case 0:
                    return this;
                default: {
                    // A false result from parseUnknownField stops parsing and keeps the fields
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 with wire type 2 (length-delimited), as (1 << 3) | 2; a
                // repeated occurrence overwrites the earlier value.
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
