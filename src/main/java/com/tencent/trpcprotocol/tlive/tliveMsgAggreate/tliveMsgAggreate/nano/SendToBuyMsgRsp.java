/*
 * Holds a response made of a signed 32-bit code (field 1) and a string msg (field 2) in protobuf
 * nano form. The constructor runs clear, so a new or parsed instance starts at code 0 with an
 * empty msg. computeSerializedSize and writeTo skip those defaults, so on the wire a default
 * response cannot be told apart from one whose fields were never set.
 */
package com.tencent.trpcprotocol.tlive.tliveMsgAggreate.tliveMsgAggreate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SendToBuyMsgRsp extends MessageNano
{
    /**
     * Lazily created, shared zero-length array; volatile pairs with the locked second null check
     * in emptyArray.
     */
    public static volatile SendToBuyMsgRsp[] _emptyArray;
    public int code;
    public String msg;
    
    public SendToBuyMsgRsp() {
        this.clear();
    }
    
    public static SendToBuyMsgRsp[] emptyArray() {
        if (SendToBuyMsgRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (SendToBuyMsgRsp._emptyArray == null) {
                    SendToBuyMsgRsp._emptyArray = new SendToBuyMsgRsp[0];
                }
            }
        }
        return SendToBuyMsgRsp._emptyArray;
    }
    
    public static SendToBuyMsgRsp parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        // Builds a fresh instance, so no earlier values carry over; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.<SendToBuyMsgRsp>mergeFrom(new SendToBuyMsgRsp(), array);
    }
    
    public SendToBuyMsgRsp clear() {
        this.code = 0;
        this.msg = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        final int code = this.code;
        // For code 300 this adds 3 bytes: the tag byte 8 and two varint bytes, because 300 exceeds
        // 127.
        if (code != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        // A msg of "hi" adds 4 bytes: tag 18, a length byte of 2, then two UTF-8 bytes.
        if (!this.msg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        return computeSerializedSize;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        final int code = this.code;
        if (code != 0) {
            codedOutputByteBufferNano.writeInt32(1, code);
        }
        if (!this.msg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.msg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    public static SendToBuyMsgRsp parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new SendToBuyMsgRsp().mergeFrom(codedInputByteBufferNano);
    }
    
    public SendToBuyMsgRsp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                break;
            }
            // 8 selects field 1 (varint) and 18 selects field 2 (length-delimited). Anything else
            // goes to parseUnknownField, which either skips it or, on a false result, stops the
            // loop.
            if (tag != 8) {
                if (tag != 18) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    break;
                }
                else {
                    this.msg = codedInputByteBufferNano.readString();
                }
            }
            else {
                this.code = codedInputByteBufferNano.readInt32();
            }
        }
        return this;
    }
}
