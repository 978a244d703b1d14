/*
 * Encodes a request as a protobuf nano message with seven fields: shopGoodsId, ext, programId and
 * appid as strings in fields 1 to 4, a signed 32-bit action in field 5, a signed 64-bit grouponId
 * in field 6 and an unsigned 64-bit buyerId in field 7. The constructor calls clear, so new
 * instances and parseFrom results start from defaults. computeSerializedSize and writeTo walk the
 * fields in the same order with the same default tests. mergeFrom reads the fields back in
 * whatever order they arrive.
 */
package com.tencent.trpcprotocol.tlive.tliveMsgAggreate.tliveMsgAggreate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SendToBuyMsgReq extends MessageNano
{
    /**
     * One zero-length array shared by all callers; emptyArray creates it with a double-checked
     * null test.
     */
    public static volatile SendToBuyMsgReq[] _emptyArray;
    public int action;
    public String appid;
    public long buyerId;
    public String ext;
    public long grouponId;
    public String programId;
    public String shopGoodsId;
    
    public SendToBuyMsgReq() {
        this.clear();
    }
    
    public static SendToBuyMsgReq[] emptyArray() {
        if (SendToBuyMsgReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (SendToBuyMsgReq._emptyArray == null) {
                    SendToBuyMsgReq._emptyArray = new SendToBuyMsgReq[0];
                }
            }
        }
        return SendToBuyMsgReq._emptyArray;
    }
    
    public static SendToBuyMsgReq parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are not a valid encoding.
        return MessageNano.<SendToBuyMsgReq>mergeFrom(new SendToBuyMsgReq(), array);
    }
    
    /**
     * Strings are reset to the empty string, never null, because the serialization methods call
     * equals on them. Resetting cachedSize forces the size to be recomputed.
     */
    public SendToBuyMsgReq clear() {
        this.shopGoodsId = "";
        this.ext = "";
        this.programId = "";
        this.appid = "";
        this.action = 0;
        this.grouponId = 0L;
        this.buyerId = 0L;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.shopGoodsId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.shopGoodsId);
        }
        if (!this.ext.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.ext);
        }
        if (!this.programId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.programId);
        }
        if (!this.appid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.appid);
        }
        final int action = this.action;
        if (action != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, action);
        }
        // grouponId uses int64 and buyerId uses uint64, but both encode the same 64 bits as a
        // varint. A negative value in either field therefore takes 10 bytes plus the tag.
        final long grouponId = this.grouponId;
        if (grouponId != 0L) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(6, grouponId);
        }
        final long buyerId = this.buyerId;
        if (buyerId != 0L) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(7, buyerId);
        }
        return computeSerializedSize;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // The field order here mirrors computeSerializedSize. Adding a field means updating both
        // methods, clear and mergeFrom, or the reported size and the bytes written will diverge.
        if (!this.shopGoodsId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.shopGoodsId);
        }
        if (!this.ext.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.ext);
        }
        if (!this.programId.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.programId);
        }
        if (!this.appid.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.appid);
        }
        final int action = this.action;
        if (action != 0) {
            codedOutputByteBufferNano.writeInt32(5, action);
        }
        final long grouponId = this.grouponId;
        if (grouponId != 0L) {
            codedOutputByteBufferNano.writeInt64(6, grouponId);
        }
        final long buyerId = this.buyerId;
        if (buyerId != 0L) {
            codedOutputByteBufferNano.writeUInt64(7, buyerId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    public static SendToBuyMsgReq parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new SendToBuyMsgReq().mergeFrom(codedInputByteBufferNano);
    }
    
    public SendToBuyMsgReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                break;
            }
            // Each tag is the field number << 3 | the wire type. Tags 10, 18, 26 and 34 are fields
            // 1 to 4, length-delimited (wire type 2). Tags 40, 48 and 56 are fields 5 to 7, varint
            // (wire type 0). For example, field 6 gives 6 << 3 = 48.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 34) {
                            if (tag != 40) {
                                if (tag != 48) {
                                    if (tag != 56) {
                                        // Any other tag is skipped, and a false result from
                                        // parseUnknownField ends parsing with the fields read so
                                        // far.
                                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                            continue;
                                        }
                                        break;
                                    }
                                    else {
                                        // A later occurrence of the same tag replaces the earlier
                                        // value. Fields absent from the input keep whatever this
                                        // instance held before, so call clear or use parseFrom for
                                        // a fresh read.
                                        this.buyerId = codedInputByteBufferNano.readUInt64();
                                    }
                                }
                                else {
                                    this.grouponId = codedInputByteBufferNano.readInt64();
                                }
                            }
                            else {
                                this.action = codedInputByteBufferNano.readInt32();
                            }
                        }
                        else {
                            this.appid = codedInputByteBufferNano.readString();
                        }
                    }
                    else {
                        this.programId = codedInputByteBufferNano.readString();
                    }
                }
                else {
                    this.ext = codedInputByteBufferNano.readString();
                }
            }
            else {
                this.shopGoodsId = codedInputByteBufferNano.readString();
            }
        }
        // Returns this instance so parseFrom can chain creation and reading.
        return this;
    }
}
