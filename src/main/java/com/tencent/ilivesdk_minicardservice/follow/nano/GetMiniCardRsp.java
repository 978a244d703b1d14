/*
 * Holds the answer to a mini-card request and moves it over the wire: a result code and message,
 * the nested UserInfo, fan and follow counts, two scores, a city and a uid. clear() puts each
 * field back at its default. computeSerializedSize() and writeTo() check the same fields in
 * field-number order, so the counted size matches what is written. mergeFrom() reads tag by tag
 * until the input ends; a repeated user_info is merged into the object already held rather than
 * replacing it.
 */
package com.tencent.ilivesdk_minicardservice.follow.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Protobuf nano message answering GetMiniCardReq: ret = 1, msg = 2, user_info = 3,
 * total_fans = 4, total_follows = 5, hot_value = 6, hero_value = 7, resident_city = 8,
 * explicit_uid = 9. Fields at their defaults (0, "" or null) are left off the wire.
 */
public final class GetMiniCardRsp extends MessageNano {
    public int ret;
    public String msg;
    public UserInfo userInfo;
    public int totalFans;
    public int totalFollows;
    public long hotValue;
    public int heroValue;
    public String residentCity;
    public long explicitUid;

    public GetMiniCardRsp() {
        clear();
    }

    public static GetMiniCardRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetMiniCardRsp(), data);
    }

    public GetMiniCardRsp clear() {
        ret = 0;
        // The strings start as "" rather than null because the size and write checks call
        // msg.equals and residentCity.equals, which would throw on null.
        msg = "";
        // null means there is no user_info: it is then neither counted nor written, and mergeFrom
        // creates one only when tag 26 appears.
        userInfo = null;
        totalFans = 0;
        totalFollows = 0;
        hotValue = 0L;
        heroValue = 0;
        residentCity = "";
        explicitUid = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (ret != 0) {
            // ret is int32, not uint32, so a negative code is sign-extended to a 10-byte varint:
            // -1 costs 11 bytes with its tag, while 1 costs 2.
            size += CodedOutputByteBufferNano.computeInt32Size(1, ret);
        }
        if (!msg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, msg);
        }
        if (userInfo != null) {
            // computeMessageSize asks UserInfo for its size, and writeMessage reuses that cached
            // size as the length prefix. The size pass must therefore run before writing, as
            // toByteArray does.
            size += CodedOutputByteBufferNano.computeMessageSize(3, userInfo);
        }
        if (totalFans != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, totalFans);
        }
        if (totalFollows != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, totalFollows);
        }
        if (hotValue != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, hotValue);
        }
        if (heroValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, heroValue);
        }
        if (!residentCity.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, residentCity);
        }
        if (explicitUid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(9, explicitUid);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (ret != 0) {
            output.writeInt32(1, ret);
        }
        if (!msg.equals("")) {
            output.writeString(2, msg);
        }
        if (userInfo != null) {
            output.writeMessage(3, userInfo);
        }
        if (totalFans != 0) {
            output.writeUInt32(4, totalFans);
        }
        if (totalFollows != 0) {
            output.writeUInt32(5, totalFollows);
        }
        if (hotValue != 0L) {
            output.writeUInt64(6, hotValue);
        }
        if (heroValue != 0) {
            output.writeUInt32(7, heroValue);
        }
        if (!residentCity.equals("")) {
            output.writeString(8, residentCity);
        }
        if (explicitUid != 0L) {
            output.writeUInt64(9, explicitUid);
        }
        super.writeTo(output);
    }

    @Override
    public GetMiniCardRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    ret = input.readInt32();
                    break;
                // 18 is field 2 with wire type 2 (length-delimited). 26 and 66 are fields 3 and 8
                // of that same type; the other cases are varints.
                case 18:
                    msg = input.readString();
                    break;
                case 26:
                    // A second user_info in the same input merges into the first instead of
                    // replacing it, which is protobuf's rule for message fields.
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    input.readMessage(userInfo);
                    break;
                case 32:
                    totalFans = input.readUInt32();
                    break;
                case 40:
                    totalFollows = input.readUInt32();
                    break;
                case 48:
                    hotValue = input.readUInt64();
                    break;
                case 56:
                    heroValue = input.readUInt32();
                    break;
                case 66:
                    residentCity = input.readString();
                    break;
                case 72:
                    explicitUid = input.readUInt64();
                    break;
                default:
                    // Unknown fields are skipped; parsing stops early only when the runtime
                    // reports a tag it cannot skip, such as an end-group.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
