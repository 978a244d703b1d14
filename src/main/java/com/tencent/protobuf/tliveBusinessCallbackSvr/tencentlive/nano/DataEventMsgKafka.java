/*
 * Holds one data event record as a flat protobuf nano message of forty scalar fields, mostly
 * strings plus some 64-bit integers and one 32-bit integer, and converts it to and from the
 * protobuf wire format. clear() puts every field at its default and is called by the constructor,
 * so a fresh instance has no null strings. writeTo and computeSerializedSize walk the fields in
 * the same order under the same non-default tests, so the byte count one reports matches what the
 * other writes. mergeFrom reverses the process by switching on each wire tag until the input ends.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DataEventMsgKafka extends MessageNano {
    /**
     * Lazily created shared zero-length array returned by emptyArray(); volatile so that a thread
     * which sees it non-null also sees the finished array.
     */
    public static volatile DataEventMsgKafka[] _emptyArray;
    /**
     * Field numbers on the wire run in blocks 1 to 9, 16 to 25, 32 to 41, 48 to 54 and 257 to 260,
     * following the order in writeTo rather than the alphabetical order of these declarations; a
     * number outside those blocks is skipped as unknown on read.
     */
    public long actTime;
    public long anchorUid;
    public long burnMoneyTiny;
    public String channelId;
    public String clickId;
    public String couponId;
    public String distributorUid;
    public String eventCode;
    public String eventId;
    public long eventTime;
    /**
     * Despite the names, extInt1 to extInt5 are strings, written with writeString under fields 34
     * to 38 and defaulting to empty.
     */
    public String extInt1;
    public String extInt2;
    public String extInt3;
    public String extInt4;
    public String extInt5;
    public String extStr1;
    public String extStr2;
    public String extStr3;
    public String extStr4;
    public String extStr5;
    public String extStr6;
    public String jumpId;
    public long jumpOriginal;
    public String jumpOriginalExt;
    public String mallGoodsId;
    public String mallGoodsName;
    public String mallGoodsType;
    public String mallId;
    public String mallOpenId;
    public String mallOrderId;
    public long price;
    public String programId;
    public String qbgrowthExt;
    public long skuSoldnum;
    public String storeId;
    public String testFlag;
    public String tinyOid;
    /**
     * type is the one int field; it defaults to 0 and is sent as unsigned 32-bit field 22, whose
     * tag is 176.
     */
    public int type;
    public long uid;
    public String userId;

    /**
     * Defaults come from clear() so that writeTo and computeSerializedSize can call equals on
     * every string field without a null check.
     */
    public DataEventMsgKafka() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created on the first call under the library-wide
     * lazy-init lock; the second null test inside the lock stops two racing threads from each
     * creating one.
     */
    public static DataEventMsgKafka[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DataEventMsgKafka[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Decodes a whole byte array into a new instance; malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static DataEventMsgKafka parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DataEventMsgKafka(), data);
    }

    /**
     * Reads from an already positioned stream until a zero tag or an end-group tag; fields absent
     * from the input keep the defaults set by the constructor.
     */
    public static DataEventMsgKafka parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DataEventMsgKafka().mergeFrom(input);
    }

    /**
     * Resets every field to its protobuf default, empty string or zero, and returns this for
     * chaining. Setting cachedSize to -1 marks any earlier computed size as stale, so the next
     * size query recomputes it.
     */
    public DataEventMsgKafka clear() {
        this.eventId = "";
        this.eventCode = "";
        this.jumpId = "";
        this.clickId = "";
        this.eventTime = 0;
        this.mallOpenId = "";
        this.mallOrderId = "";
        this.mallGoodsId = "";
        this.mallGoodsName = "";
        this.mallGoodsType = "";
        this.price = 0;
        this.actTime = 0;
        this.couponId = "";
        this.tinyOid = "";
        this.burnMoneyTiny = 0;
        this.type = 0;
        this.extStr1 = "";
        this.extStr2 = "";
        this.extStr3 = "";
        this.extStr4 = "";
        this.extStr5 = "";
        this.extInt1 = "";
        this.extInt2 = "";
        this.extInt3 = "";
        this.extInt4 = "";
        this.extInt5 = "";
        this.channelId = "";
        this.distributorUid = "";
        this.skuSoldnum = 0;
        this.storeId = "";
        this.jumpOriginal = 0;
        this.qbgrowthExt = "";
        this.jumpOriginalExt = "";
        this.extStr6 = "";
        this.uid = 0;
        this.anchorUid = 0;
        this.programId = "";
        this.userId = "";
        this.mallId = "";
        this.testFlag = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes each field only when it differs from its default, so a field set to "" or 0 reads
     * back the same as one never set. Every string field must be non-null here, since equals is
     * called on it.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.eventId.equals("")) {
            output.writeString(1, this.eventId);
        }
        if (!this.eventCode.equals("")) {
            output.writeString(2, this.eventCode);
        }
        if (!this.jumpId.equals("")) {
            output.writeString(3, this.jumpId);
        }
        if (!this.clickId.equals("")) {
            output.writeString(4, this.clickId);
        }
        // Longs such as eventTime are sent as varints, so a value like 300 costs two bytes after
        // the one-byte tag, while a negative long fills the full ten bytes.
        if (this.eventTime != 0) {
            output.writeUInt64(5, this.eventTime);
        }
        if (!this.mallOpenId.equals("")) {
            output.writeString(6, this.mallOpenId);
        }
        if (!this.mallOrderId.equals("")) {
            output.writeString(7, this.mallOrderId);
        }
        if (!this.mallGoodsId.equals("")) {
            output.writeString(8, this.mallGoodsId);
        }
        if (!this.mallGoodsName.equals("")) {
            output.writeString(9, this.mallGoodsName);
        }
        if (!this.mallGoodsType.equals("")) {
            // Field numbers from 16 upward need a two-byte tag; field 16 as a string encodes as
            // (16 << 3) | 2 = 130, which is case 130 in mergeFrom.
            output.writeString(16, this.mallGoodsType);
        }
        if (this.price != 0) {
            output.writeUInt64(17, this.price);
        }
        if (this.actTime != 0) {
            output.writeUInt64(18, this.actTime);
        }
        if (!this.couponId.equals("")) {
            output.writeString(19, this.couponId);
        }
        if (!this.tinyOid.equals("")) {
            output.writeString(20, this.tinyOid);
        }
        if (this.burnMoneyTiny != 0) {
            output.writeUInt64(21, this.burnMoneyTiny);
        }
        if (this.type != 0) {
            output.writeUInt32(22, this.type);
        }
        if (!this.extStr1.equals("")) {
            output.writeString(23, this.extStr1);
        }
        if (!this.extStr2.equals("")) {
            output.writeString(24, this.extStr2);
        }
        if (!this.extStr3.equals("")) {
            output.writeString(25, this.extStr3);
        }
        if (!this.extStr4.equals("")) {
            output.writeString(32, this.extStr4);
        }
        if (!this.extStr5.equals("")) {
            output.writeString(33, this.extStr5);
        }
        if (!this.extInt1.equals("")) {
            output.writeString(34, this.extInt1);
        }
        if (!this.extInt2.equals("")) {
            output.writeString(35, this.extInt2);
        }
        if (!this.extInt3.equals("")) {
            output.writeString(36, this.extInt3);
        }
        if (!this.extInt4.equals("")) {
            output.writeString(37, this.extInt4);
        }
        if (!this.extInt5.equals("")) {
            output.writeString(38, this.extInt5);
        }
        if (!this.channelId.equals("")) {
            output.writeString(39, this.channelId);
        }
        if (!this.distributorUid.equals("")) {
            output.writeString(40, this.distributorUid);
        }
        // skuSoldnum, uid and anchorUid use the signed int64 writer while the other longs use
        // uint64; for a Java long both produce the same varint bytes, so only the declared field
        // type differs.
        if (this.skuSoldnum != 0) {
            output.writeInt64(41, this.skuSoldnum);
        }
        if (!this.storeId.equals("")) {
            output.writeString(48, this.storeId);
        }
        if (this.jumpOriginal != 0) {
            output.writeUInt64(49, this.jumpOriginal);
        }
        if (!this.qbgrowthExt.equals("")) {
            output.writeString(50, this.qbgrowthExt);
        }
        if (!this.jumpOriginalExt.equals("")) {
            output.writeString(51, this.jumpOriginalExt);
        }
        if (!this.extStr6.equals("")) {
            output.writeString(52, this.extStr6);
        }
        if (this.uid != 0) {
            output.writeInt64(53, this.uid);
        }
        if (this.anchorUid != 0) {
            output.writeInt64(54, this.anchorUid);
        }
        if (!this.programId.equals("")) {
            // Fields 257 to 260 sit far above the rest; their tags, such as (257 << 3) | 2 = 2058,
            // still fit in two varint bytes and match cases 2058 to 2082 in mergeFrom.
            output.writeString(257, this.programId);
        }
        if (!this.userId.equals("")) {
            output.writeString(258, this.userId);
        }
        if (!this.mallId.equals("")) {
            output.writeString(259, this.mallId);
        }
        if (!this.testFlag.equals("")) {
            output.writeString(260, this.testFlag);
        }
        super.writeTo(output);
    }

    /**
     * Must test the same condition as writeTo for every field; a field counted here but not
     * written, or the reverse, would make the length prefix used for an enclosing message disagree
     * with the bytes actually written. Each term is tag size plus encoded value, e.g. a
     * three-character ASCII eventId adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.eventId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.eventId);
        }
        if (!this.eventCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.eventCode);
        }
        if (!this.jumpId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.jumpId);
        }
        if (!this.clickId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.clickId);
        }
        if (this.eventTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(5, this.eventTime);
        }
        if (!this.mallOpenId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.mallOpenId);
        }
        if (!this.mallOrderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.mallOrderId);
        }
        if (!this.mallGoodsId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.mallGoodsId);
        }
        if (!this.mallGoodsName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.mallGoodsName);
        }
        if (!this.mallGoodsType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.mallGoodsType);
        }
        if (this.price != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(17, this.price);
        }
        if (this.actTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(18, this.actTime);
        }
        if (!this.couponId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.couponId);
        }
        if (!this.tinyOid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(20, this.tinyOid);
        }
        if (this.burnMoneyTiny != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(21, this.burnMoneyTiny);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(22, this.type);
        }
        if (!this.extStr1.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, this.extStr1);
        }
        if (!this.extStr2.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(24, this.extStr2);
        }
        if (!this.extStr3.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(25, this.extStr3);
        }
        if (!this.extStr4.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(32, this.extStr4);
        }
        if (!this.extStr5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(33, this.extStr5);
        }
        if (!this.extInt1.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(34, this.extInt1);
        }
        if (!this.extInt2.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(35, this.extInt2);
        }
        if (!this.extInt3.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(36, this.extInt3);
        }
        if (!this.extInt4.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(37, this.extInt4);
        }
        if (!this.extInt5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(38, this.extInt5);
        }
        if (!this.channelId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(39, this.channelId);
        }
        if (!this.distributorUid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(40, this.distributorUid);
        }
        if (this.skuSoldnum != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(41, this.skuSoldnum);
        }
        if (!this.storeId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(48, this.storeId);
        }
        if (this.jumpOriginal != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(49, this.jumpOriginal);
        }
        if (!this.qbgrowthExt.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(50, this.qbgrowthExt);
        }
        if (!this.jumpOriginalExt.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(51, this.jumpOriginalExt);
        }
        if (!this.extStr6.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(52, this.extStr6);
        }
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(53, this.uid);
        }
        if (this.anchorUid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(54, this.anchorUid);
        }
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(257, this.programId);
        }
        if (!this.userId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(258, this.userId);
        }
        if (!this.mallId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(259, this.mallId);
        }
        // The last field is folded into the return value, so an empty testFlag leaves the running
        // total unchanged.
        if (this.testFlag.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(260, this.testFlag);
    }

    /**
     * Reads tags until the stream ends and assigns each known field. A field that appears twice
     * keeps its last value, and fields not present keep whatever they held before, so merging into
     * a used instance mixes old and new data unless clear() runs first. Each case is (field number
     * << 3) | wire type, with 2 for length-delimited strings and 0 for varints, e.g. field 5
     * eventTime gives 40.
     */
    public DataEventMsgKafka mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends a normal parse.
                case 0:
                    return this;
                case 10:
                    this.eventId = input.readString();
                    break;
                case 18:
                    this.eventCode = input.readString();
                    break;
                case 26:
                    this.jumpId = input.readString();
                    break;
                case 34:
                    this.clickId = input.readString();
                    break;
                case 40:
                    this.eventTime = input.readUInt64();
                    break;
                case 50:
                    this.mallOpenId = input.readString();
                    break;
                case 58:
                    this.mallOrderId = input.readString();
                    break;
                case 66:
                    this.mallGoodsId = input.readString();
                    break;
                case 74:
                    this.mallGoodsName = input.readString();
                    break;
                case 130:
                    this.mallGoodsType = input.readString();
                    break;
                case 136:
                    // Unsigned 64-bit values are kept in a signed long, so a sender value above
                    // Long.MAX_VALUE reads back negative.
                    this.price = input.readUInt64();
                    break;
                case 144:
                    this.actTime = input.readUInt64();
                    break;
                case 154:
                    this.couponId = input.readString();
                    break;
                case 162:
                    this.tinyOid = input.readString();
                    break;
                case 168:
                    this.burnMoneyTiny = input.readUInt64();
                    break;
                case 176:
                    // readUInt32 returns the raw 32 bits as an int, so values above
                    // Integer.MAX_VALUE appear negative here.
                    this.type = input.readUInt32();
                    break;
                case 186:
                    this.extStr1 = input.readString();
                    break;
                case 194:
                    this.extStr2 = input.readString();
                    break;
                case 202:
                    this.extStr3 = input.readString();
                    break;
                case 258:
                    this.extStr4 = input.readString();
                    break;
                case 266:
                    this.extStr5 = input.readString();
                    break;
                case 274:
                    this.extInt1 = input.readString();
                    break;
                case 282:
                    this.extInt2 = input.readString();
                    break;
                case 290:
                    this.extInt3 = input.readString();
                    break;
                case 298:
                    this.extInt4 = input.readString();
                    break;
                case 306:
                    this.extInt5 = input.readString();
                    break;
                case 314:
                    this.channelId = input.readString();
                    break;
                case 322:
                    this.distributorUid = input.readString();
                    break;
                case 328:
                    this.skuSoldnum = input.readInt64();
                    break;
                case 386:
                    this.storeId = input.readString();
                    break;
                case 392:
                    this.jumpOriginal = input.readUInt64();
                    break;
                case 402:
                    this.qbgrowthExt = input.readString();
                    break;
                case 410:
                    this.jumpOriginalExt = input.readString();
                    break;
                case 418:
                    this.extStr6 = input.readString();
                    break;
                case 424:
                    this.uid = input.readInt64();
                    break;
                case 432:
                    this.anchorUid = input.readInt64();
                    break;
                case 2058:
                    this.programId = input.readString();
                    break;
                case 2066:
                    this.userId = input.readString();
                    break;
                case 2074:
                    this.mallId = input.readString();
                    break;
                case 2082:
                    this.testFlag = input.readString();
                    break;
                default:
                    // Unknown or mismatched tags are skipped by parseUnknownField; it returns
                    // false on an end-group tag, which ends this message when it was read as a
                    // group.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
