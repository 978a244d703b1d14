/*
 * Holds one user record (an app id, a numeric id and three strings) and converts it to and from
 * the protocol buffer wire format through the nano runtime. The constructor runs clear(), so every
 * string starts as "" rather than null. computeSerializedSize and writeTo then skip any field
 * still at zero or "", and mergeFrom reads tags back into the same fields, leaving absent ones at
 * their defaults. The two write-side methods must test the same conditions, because the byte count
 * from one sizes the buffer the other fills.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AwardUser extends MessageNano {

    /**
     * Shared zero-length array created lazily by emptyArray(); it is volatile so the
     * double-checked locking there publishes it fully to other threads.
     */
    public static volatile AwardUser[] _emptyArray;

    public int appid;
    public long explicitId;
    public String nick;
    public String address;
    public String logoFullUrl;


    public static AwardUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AwardUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public AwardUser() {
        clear();
    }

    public static AwardUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        AwardUser instance = new AwardUser();
        MessageNano.mergeFrom(instance, data);
        return instance;
    }

    public AwardUser clear() {
        appid = 0;
        explicitId = 0L;
        nick = "";
        address = "";
        logoFullUrl = "";
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // appid is written as an unsigned 32-bit varint: 300 costs one tag byte plus two value
        // bytes, 3 in all, while any negative int takes five value bytes.
        if (appid != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, appid);
        }
        if (explicitId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, explicitId);
        }
        // Strings equal to "" are left off the wire, so an empty nick and an unset one decode
        // alike; a null here would throw NullPointerException, so these fields must stay non-null.
        if (!nick.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, nick);
        }
        if (!address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, address);
        }
        if (!logoFullUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, logoFullUrl);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (appid != 0) {
            output.writeUInt32(1, appid);
        }
        if (explicitId != 0L) {
            output.writeUInt64(2, explicitId);
        }
        if (!nick.equals("")) {
            output.writeString(3, nick);
        }
        if (!address.equals("")) {
            output.writeString(4, address);
        }
        if (!logoFullUrl.equals("")) {
            output.writeString(5, logoFullUrl);
        }
        super.writeTo(output);
    }


    public static AwardUser parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AwardUser().mergeFrom(input);
    }


    @Override
    public AwardUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tag after tag until tag 0 marks the end of input; each tag is the field number
        // times eight plus the wire type, so 8 is field 1 as a varint and 26 is field 3
        // length-delimited. A field seen twice keeps its last value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    appid = input.readUInt32();
                    break;
                }
                case 16: {
                    explicitId = input.readUInt64();
                    break;
                }
                case 26: {
                    nick = input.readString();
                    break;
                }
                case 34: {
                    address = input.readString();
                    break;
                }
                case 42: {
                    logoFullUrl = input.readString();
                    break;
                }
                default: {
                    // Unrecognized tags are skipped so that messages with extra fields still
                    // parse; a false result, as for an end-group tag, stops parsing and returns
                    // what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
