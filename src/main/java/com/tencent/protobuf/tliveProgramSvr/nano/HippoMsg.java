/*
 * Wraps an event code and a list of Ext entries as a protocol buffer nano message. clear leaves
 * ext as a shared empty array, and writeTo and computeSerializedSize each walk that array,
 * skipping null slots. mergeFrom appends each run of field-2 entries to whatever ext already
 * holds. Because of this, parsing into a reused instance keeps earlier elements unless clear is
 * called first.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class HippoMsg extends
        MessageNano {

    public static volatile HippoMsg[] _emptyArray;
    /**
     * Double-checked locking on the shared library lock ensures one shared zero-length array is
     * published, and the volatile field makes it visible to other threads.
     */
    public static HippoMsg[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HippoMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    // uint32 event = 1;
    public int event;

    // repeated Ext ext = 2;
    public Ext[] ext;

    public HippoMsg() {
        clear();
    }

    public HippoMsg clear() {
        event = 0;
        // Ext.emptyArray is used instead of null, so ext is non-null after clear and an empty list
        // costs no allocation.
        ext = Ext.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (event != 0) {
            output.writeUInt32(1, event);
        }
        // Null slots are skipped. Each remaining element is written as its own field-2 entry with
        // its own tag and length prefix.
        if (ext != null && ext.length > 0) {
            for (int i = 0; i < ext.length; i++) {
                Ext element = ext[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (event != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, event);
        }
        // Same loop and null check as writeTo, so the size matches what is written.
        if (ext != null && ext.length > 0) {
            for (int i = 0; i < ext.length; i++) {
                Ext element = ext[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public HippoMsg mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    event = input.readUInt32();
                    break;
                }
                case 18: {
                    // Counts how many field-2 entries appear back to back from the current
                    // position, then rewinds, so the array can be sized once per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Starts after any elements already present, so new entries are appended.
                    int i = ext == null ? 0 : ext.length;
                    Ext[] newArray = new Ext[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(ext, 0, newArray, 0, i);
                    }
                    // With two existing elements and three consecutive entries, newArray has
                    // length 5. The two old ones are copied, indices 2 and 3 are read here, and
                    // index 4 is read below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Ext();
                        input.readMessage(newArray[i]);
                        // Consumes the next field-2 tag, which the counting step already found, so
                        // the following readMessage starts at that element's length.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new Ext();
                    // No readTag follows the last element, because the outer loop reads the next
                    // tag itself.
                    input.readMessage(newArray[i]);
                    ext = newArray;
                    break;
                }
            }
        }
    }

    public static HippoMsg parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HippoMsg(), data);
    }

    public static HippoMsg parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new HippoMsg().mergeFrom(input);
    }
}
