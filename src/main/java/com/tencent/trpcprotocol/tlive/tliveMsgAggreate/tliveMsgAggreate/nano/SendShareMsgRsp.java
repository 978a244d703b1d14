/*
 * Carries a signed 32-bit code in field 1 and a string msg in field 2 as a protobuf nano message.
 * A fresh instance starts from clear with code 0 and an empty msg. mergeFrom overwrites only the
 * fields present in the input. writeTo and computeSerializedSize both leave out fields at their
 * defaults, so an all-default response adds no field bytes.
 */
package com.tencent.trpcprotocol.tlive.tliveMsgAggreate.tliveMsgAggreate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SendShareMsgRsp extends MessageNano
{
    public static volatile SendShareMsgRsp[] _emptyArray;
    public int code;
    public String msg;
    
    public SendShareMsgRsp() {
        this.clear();
    }
    
    public static SendShareMsgRsp[] emptyArray() {
        if (SendShareMsgRsp._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (SendShareMsgRsp._emptyArray == null) {
                    SendShareMsgRsp._emptyArray = new SendShareMsgRsp[0];
                }
            }
        }
        return SendShareMsgRsp._emptyArray;
    }
    
    public static SendShareMsgRsp parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.<SendShareMsgRsp>mergeFrom(new SendShareMsgRsp(), array);
    }
    
    public SendShareMsgRsp clear() {
        this.code = 0;
        // msg starts as the empty string rather than null because the size and write methods call
        // equals on it.
        this.msg = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        final int code = this.code;
        // computeInt32Size sign-extends negative values, so code -1 takes 11 bytes (1 tag byte
        // plus a 10-byte varint), while code 1 takes 2.
        if (code != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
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
        // This must use the same omission test as computeSerializedSize so that the precomputed
        // size matches what is written.
        if (!this.msg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.msg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    public static SendShareMsgRsp parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new SendShareMsgRsp().mergeFrom(codedInputByteBufferNano);
    }
    
    public SendShareMsgRsp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                break;
            }
            // Tag 8 is field 1 as a varint (1 << 3 | 0), and tag 18 is field 2 as length-delimited
            // (2 << 3 | 2). A repeated tag overwrites the earlier value.
            if (tag != 8) {
                if (tag != 18) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    // Reached when parseUnknownField returns false; reading stops and the fields
                    // parsed so far are kept.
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
