/*
 * Carries a text message with an optional nested sender record and converts both to and from
 * protobuf wire bytes. The text is field 1, and the sender is field 2 as an embedded
 * length-prefixed message. The sender stays null until it is set or read, and a null sender is not
 * written. computeSerializedSize and writeTo check the same conditions in the same order, so the
 * size reported matches the bytes produced.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MsgContent extends MessageNano {
    public static volatile MsgContent[] _emptyArray;
    public String   msgContent;
    public UserInfo fromUser;

    public static MsgContent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MsgContent[0];
                }
            }
        }
        return _emptyArray;
    }

    public MsgContent() {
        clear();
    }

    public static MsgContent parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MsgContent(), data);
    }

    public static MsgContent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MsgContent().mergeFrom(input);
    }

    public MsgContent clear() {
        msgContent = "";
        // Null rather than an empty instance, so a cleared message writes no sender field at all.
        fromUser = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.msgContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.msgContent);
        }
        if (this.fromUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.fromUser);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.msgContent.equals("")) {
            output.writeString(1, this.msgContent);
        }
        if (this.fromUser != null) {
            output.writeMessage(2, this.fromUser);
        }
        super.writeTo(output);
    }

    @Override
    public MsgContent mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.msgContent = input.readString();
                    break;
                // Tag 18 is field 2, length-delimited. The sender object is created only when the
                // tag is first seen. If one already exists, the new bytes are merged into it, so a
                // repeated field 2 on the wire combines with earlier values instead of replacing
                // them.
                case 18:
                    if (this.fromUser == null) {
                        this.fromUser = new UserInfo();
                    }
                    input.readMessage(this.fromUser);
                    break;
                // Anything else is skipped. A false return from parseUnknownField, which happens
                // on an end-group tag, stops parsing and returns what was read so far.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
