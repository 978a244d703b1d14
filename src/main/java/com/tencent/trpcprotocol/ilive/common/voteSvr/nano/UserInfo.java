/*
 * Carries a single string as a nano message. clear resets it to empty, computeSerializedSize and
 * writeTo emit it as field 1 only when it is non-empty, and mergeFrom reads it back from tag 10.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserInfo extends MessageNano {
    public String nickName;

    /**
     * Returns one shared zero-length array, created at most once under the library's lazy-init
     * lock.
     */
    public static UserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a complete byte array into a new instance. Malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserInfo(), data);
    }

    public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserInfo().mergeFrom(input);
    }

    public static volatile UserInfo[] _emptyArray = null;

    public UserInfo() {
        this.clear();
    }

    public UserInfo clear() {
        // An empty string rather than null keeps the equals checks in the size and write methods
        // from throwing.
        nickName = "";
        // Invalidates any cached size so the next size request recounts.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int protoSize = super.computeSerializedSize();
        // A value "abc" adds 1 tag byte, 1 length byte and 3 bytes of text, 5 in all. An empty
        // nickName adds nothing.
        if (!nickName.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(1, nickName);
        }
        return protoSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!nickName.equals("")) {
            output.writeString(1, nickName);
        }
        // The base part is written after the field, matching the order in which
        // computeSerializedSize adds it.
        super.writeTo(output);
    }

    @Override
    public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Other tags are skipped and dropped. An end-group tag stops parsing here.
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
                }
                // 10 is field 1 times 8 plus wire type 2 (length-delimited).
                case 10: {
                    nickName = input.readString();
                    break;
                }
            }
        }
    }
}
