/*
 * Carries the full description of one coupon, with its ids, merchant, name, status, validity
 * times, a single-item flag and type, plus two optional nested messages and an app id. It maps
 * these to protobuf field numbers 1 to 16 and 100, and converts them to and from wire format
 * through the nano runtime. clear establishes the defaults. writeTo emits every non-default field
 * in ascending field order. computeSerializedSize adds up the same fields under the same
 * conditions. mergeFrom dispatches on each tag until the input runs out.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponInfo extends MessageNano {
    public static volatile CouponInfo[] _emptyArray;
    public String appid;
    /**
     * The three int time fields travel as uint32, so a value at or above 2^31 read from the wire
     * shows up here as a negative int.
     */
    public int availableBeginTime;
    public int availableEndTime;
    public String couponId;
    public String couponName;
    public String couponType;
    public int createTime;
    public CutToCouponMsg cuttoCouponMsg;
    public String description;
    public String innerCouponId;
    public String innerStockId;
    public String mchName;
    public NormalCouponMsg normalCouponMsg;
    /**
     * Encoded as a bool varint; only true is written, so false and absent decode the same.
     */
    public boolean singleitem;
    public String status;
    public String stockCreatorMchid;
    public String stockId;

    /**
     * Returns one shared zero-length array, built at most once by double-checked locking on the
     * runtime lock.
     */
    public static CouponInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CouponInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CouponInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponInfo(), data);
    }

    public static CouponInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CouponInfo().mergeFrom(input);
    }

    public CouponInfo() {
        clear();
    }

    /**
     * Every string becomes "" and every number 0, never null, since the serializers call equals on
     * the strings; the nested messages become null, meaning absent.
     */
    public CouponInfo clear() {
        this.innerCouponId = "";
        this.couponId = "";
        this.innerStockId = "";
        this.stockId = "";
        this.stockCreatorMchid = "";
        this.mchName = "";
        this.createTime = 0;
        this.couponName = "";
        this.description = "";
        this.status = "";
        this.availableBeginTime = 0;
        this.availableEndTime = 0;
        this.singleitem = false;
        this.couponType = "";
        this.normalCouponMsg = null;
        this.cuttoCouponMsg = null;
        this.appid = "";
        // Invalidates the cached encoded length so the runtime calls computeSerializedSize again.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.innerCouponId.equals("")) {
            output.writeString(1, this.innerCouponId);
        }
        if (!this.couponId.equals("")) {
            output.writeString(2, this.couponId);
        }
        if (!this.innerStockId.equals("")) {
            output.writeString(3, this.innerStockId);
        }
        if (!this.stockId.equals("")) {
            output.writeString(4, this.stockId);
        }
        if (!this.stockCreatorMchid.equals("")) {
            output.writeString(5, this.stockCreatorMchid);
        }
        if (!this.mchName.equals("")) {
            output.writeString(6, this.mchName);
        }
        // A createTime of 0 is not written and reads back as 0, so zero cannot be told apart from
        // unset.
        if (this.createTime != 0) {
            // writeUInt32 treats the int as unsigned: -1 is written as a five-byte varint and
            // reads back as -1.
            output.writeUInt32(7, this.createTime);
        }
        if (!this.couponName.equals("")) {
            output.writeString(8, this.couponName);
        }
        if (!this.description.equals("")) {
            output.writeString(9, this.description);
        }
        if (!this.status.equals("")) {
            output.writeString(10, this.status);
        }
        if (this.availableBeginTime != 0) {
            output.writeUInt32(11, this.availableBeginTime);
        }
        if (this.availableEndTime != 0) {
            output.writeUInt32(12, this.availableEndTime);
        }
        // The check makes the written bool always true, one tag byte plus one value byte.
        if (this.singleitem) {
            output.writeBool(13, this.singleitem);
        }
        if (!this.couponType.equals("")) {
            output.writeString(14, this.couponType);
        }
        // Nested messages are written length-prefixed, which uses each one's own computed size.
        if (this.normalCouponMsg != null) {
            output.writeMessage(15, this.normalCouponMsg);
        }
        if (this.cuttoCouponMsg != null) {
            output.writeMessage(16, this.cuttoCouponMsg);
        }
        // Field 100 needs a two-byte tag, since 100<<3 | 2 = 802 is above 127.
        if (!this.appid.equals("")) {
            output.writeString(100, this.appid);
        }
        // Appended after the known fields; the base serializer contributes its share here.
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        // Must check the same fields under the same conditions as writeTo, or a length-prefixed
        // parent would misreport this message's size.
        int size = super.computeSerializedSize();
        if (!this.innerCouponId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.innerCouponId);
        }
        if (!this.couponId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.couponId);
        }
        if (!this.innerStockId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.innerStockId);
        }
        if (!this.stockId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.stockId);
        }
        if (!this.stockCreatorMchid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.stockCreatorMchid);
        }
        if (!this.mchName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.mchName);
        }
        if (this.createTime != 0) {
            // Example: createTime 1000 takes a one-byte tag plus a two-byte varint, 3 bytes; a
            // negative value takes 1 + 5 = 6.
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.createTime);
        }
        if (!this.couponName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.couponName);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.description);
        }
        if (!this.status.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.status);
        }
        if (this.availableBeginTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(11, this.availableBeginTime);
        }
        if (this.availableEndTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(12, this.availableEndTime);
        }
        if (this.singleitem) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, this.singleitem);
        }
        if (!this.couponType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.couponType);
        }
        if (this.normalCouponMsg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.normalCouponMsg);
        }
        if (this.cuttoCouponMsg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.cuttoCouponMsg);
        }
        // Example: appid "wx1" adds a two-byte tag, one length byte and three data bytes, 6 bytes
        // in all.
        if (this.appid.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(100, this.appid);
    }

    public CouponInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Each case label is field<<3 | wiretype: strings use wire type 2 (field 1 gives
                // 10), varints use 0 (field 7 gives 56, field 13 gives 104).
                switch (tag) {
                    case 10:
                        this.innerCouponId = input.readString();
                        break;
                    case 18:
                        this.couponId = input.readString();
                        break;
                    case 26:
                        this.innerStockId = input.readString();
                        break;
                    case 34:
                        this.stockId = input.readString();
                        break;
                    case 42:
                        this.stockCreatorMchid = input.readString();
                        break;
                    case 50:
                        this.mchName = input.readString();
                        break;
                    case 56:
                        // readUInt32 returns the raw 32 bits, so large unsigned times arrive as
                        // negative ints.
                        this.createTime = input.readUInt32();
                        break;
                    case 66:
                        this.couponName = input.readString();
                        break;
                    case 74:
                        this.description = input.readString();
                        break;
                    case 82:
                        this.status = input.readString();
                        break;
                    case 88:
                        this.availableBeginTime = input.readUInt32();
                        break;
                    case 96:
                        this.availableEndTime = input.readUInt32();
                        break;
                    case 104:
                        this.singleitem = input.readBool();
                        break;
                    case 114:
                        this.couponType = input.readString();
                        break;
                    // Field 15, and field 16 below as tag 130, merge into an existing submessage,
                    // so split records for one nested message combine.
                    case 122:
                        if (this.normalCouponMsg == null) {
                            this.normalCouponMsg = new NormalCouponMsg();
                        }
                        input.readMessage(this.normalCouponMsg);
                        break;
                    case 130:
                        if (this.cuttoCouponMsg == null) {
                            this.cuttoCouponMsg = new CutToCouponMsg();
                        }
                        input.readMessage(this.cuttoCouponMsg);
                        break;
                    // Field 100 as length-delimited: 100<<3 | 2 = 802.
                    case 802:
                        this.appid = input.readString();
                        break;
                    default:
                        // Unknown fields are skipped and discarded rather than kept; a false
                        // return, as on an end-group tag, stops parsing early.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            } else {
                // A zero tag signals end of input, leaving any fields not seen at their cleared
                // defaults.
                return this;
            }
        }
    }
}
