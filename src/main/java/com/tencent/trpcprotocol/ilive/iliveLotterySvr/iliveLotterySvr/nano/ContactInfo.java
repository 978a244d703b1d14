/*
 * Wraps a single string, wechatId, as protocol buffer field 1 and converts it to and from bytes.
 * clear() sets it to "" on construction, and both the size and write steps leave it out when it is
 * "", so a fresh message serializes to zero bytes.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ContactInfo extends MessageNano {

    /**
     * Lazily created shared empty array for callers that need a zero-length ContactInfo[]; it is
     * built at most once under the library's lock.
     */
    public static volatile ContactInfo[] _emptyArray;

    public String wechatId;

    public static ContactInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ContactInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ContactInfo() {
        clear();
    }

    public static ContactInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        ContactInfo instance = new ContactInfo();
        MessageNano.mergeFrom(instance, data);
        return instance;
    }

    public ContactInfo clear() {
        wechatId = "";
        // Resets the cached size so a stale byte count is not reused after clearing.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // wechatId must be non-null because equals is called on it. A five-character ASCII value
        // costs 1 tag byte, 1 length byte and 5 data bytes, 7 in all.
        if (!wechatId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, wechatId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!wechatId.equals("")) {
            output.writeString(1, wechatId);
        }
        super.writeTo(output);
    }

    public static ContactInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ContactInfo().mergeFrom(input);
    }

    @Override
    public ContactInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited); a repeated occurrence
                // replaces the earlier string.
                case 10: {
                    wechatId = input.readString();
                    break;
                }
                default: {
                    // Other tags are skipped; a false result stops the loop and returns the
                    // message as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
