/*
 * Holds a nickname and a content string and moves them to and from protobuf wire format using the
 * nano runtime. The constructor runs clear(), so both fields start empty. computeSerializedSize
 * and writeTo include a field only when it is non-empty, and mergeFrom reads tagged fields until
 * the input ends.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class JoinGroupMsg extends MessageNano {
    /**
     * Lazily created zero-length array shared by every caller of emptyArray().
     */
    public static volatile JoinGroupMsg[] _emptyArray;
    public String content;
    public String nickname;

    public JoinGroupMsg() {
        clear();
    }

    public static JoinGroupMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new JoinGroupMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public static JoinGroupMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new JoinGroupMsg(), data);
    }

    public JoinGroupMsg clear() {
        this.nickname = "";
        this.content = "";
        // Resets the cached size to unknown so it is recomputed after the fields change.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.nickname.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
        }
        // Example: nickname "ab" adds 4 bytes (1 tag, 1 length, 2 characters), and an empty
        // content adds none. Neither field may be null, or equals throws.
        return !this.content.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.content) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.nickname.equals("")) {
            output.writeString(1, this.nickname);
        }
        if (!this.content.equals("")) {
            output.writeString(2, this.content);
        }
        super.writeTo(output);
    }

    public static JoinGroupMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new JoinGroupMsg().mergeFrom(input);
    }

    public JoinGroupMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; a later copy of a
            // field replaces the earlier one.
            if (tag == 10) {
                this.nickname = input.readString();
            } else if (tag == 18) {
                this.content = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
