/*
 * Holds a repeated list of key-value entries as a protocol buffers nano message, stored in the
 * kvPair array under field number 1. Serialization sizes the message with computeSerializedSize
 * and then writeTo emits each non-null entry in array order. Parsing goes from parseFrom into
 * mergeFrom, which appends every entry it reads to the existing array instead of replacing it.
 * Null slots in kvPair are skipped on output, so they do not survive a round trip.
 */
package com.tencent.protobuf.tliveCodeSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * <pre>
 *kv对数据结构
 * </pre>
 */
public final class ExtData extends MessageNano {

    /**
     * Shared zero-length array handed out by emptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile ExtData[] _emptyArray;


    /**
     * <pre>
     *扩展kv对
     * </pre>
     */
    public KvPair[] kvPair;

    public ExtData() {
        clear();
    }

    public static ExtData[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again under the lock because another thread may have set the array after
                // the first check.
                if (_emptyArray == null) {
                    _emptyArray = new ExtData[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ExtData parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExtData(), data);
    }

    public static ExtData parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ExtData().mergeFrom(input);
    }

    public ExtData clear() {
        // Resets to an empty array rather than null, so sizing and writing see zero entries; a
        // cachedSize of -1 marks the size as not yet computed.
        kvPair = com.tencent.protobuf.tliveCodeSvr.nano.KvPair.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (kvPair != null && kvPair.length > 0) {
            for (int i = 0; i < kvPair.length; i++) {
                com.tencent.protobuf.tliveCodeSvr.nano.KvPair element = kvPair[i];
                if (element != null) {
                    // Each entry costs its tag byte, a length prefix and its own encoded bytes.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (kvPair != null && kvPair.length > 0) {
            for (int i = 0; i < kvPair.length; i++) {
                com.tencent.protobuf.tliveCodeSvr.nano.KvPair element = kvPair[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public ExtData mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). The library
                // counts how many consecutive tag-10 entries follow, starting with this one, so a
                // run of three entries grows the array once by three.
                case 10: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                            10);
                    int i = kvPair == null ? 0 : kvPair.length;
                    KvPair[] newArray =
                            new KvPair[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(kvPair, 0, newArray, 0, i);
                    }
                    // Between entries the next tag 10 is consumed here; the tag after the last
                    // entry is left for the outer loop to read.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new KvPair();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new KvPair();
                    input.readMessage(newArray[i]);
                    kvPair = newArray;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }

}
