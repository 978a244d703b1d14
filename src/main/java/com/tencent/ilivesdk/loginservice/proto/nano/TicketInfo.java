/*
 * Carries an auth key string and its expiry time as a nano protocol buffer message. clear sets
 * both fields to their defaults, and computeSerializedSize and writeTo omit any field left at its
 * default, so those two methods must keep the same conditions. mergeFrom fills fields from tags
 * until the input ends, and the parseFrom helpers apply it to a fresh instance.
 */
package com.tencent.ilivesdk.loginservice.proto.nano;

public final class TicketInfo extends
        com.google.protobuf.nano.MessageNano {

    public static volatile TicketInfo[] _emptyArray;

    /**
     * <pre>
     *鉴权字符串
     * </pre>
     *
     * <code>optional string auth_key = 1;</code>
     */
    public String authKey;

    /**
     * <pre>
     *鉴权字符串过期时间点
     * </pre>
     *
     * <code>optional uint32 auth_key_expire_time = 2;</code>
     */
    public int authKeyExpireTime;

    /**
     * Lazily creates one shared zero-length array, rechecking null under the library lock so only
     * one is ever built.
     */
    public static TicketInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TicketInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public TicketInfo() {
        clear();
    }

    public TicketInfo clear() {
        authKey = "";
        authKeyExpireTime = 0;
        // -1 marks the cached size as stale so it is recomputed.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!authKey.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, authKey);
        }
        if (authKeyExpireTime != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, authKeyExpireTime);
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!authKey.equals("")) {
            output.writeString(1, authKey);
        }
        if (authKeyExpireTime != 0) {
            output.writeUInt32(2, authKeyExpireTime);
        }
        super.writeTo(output);
    }

    @Override
    public TicketInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1 length-delimited (1×8+2), tag 16 is field 2 as a varint (2×8+0),
            // and 0 signals the end of input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // A false result from skipping an unknown field ends parsing and returns what
                    // has been read so far.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    authKey = input.readString();
                    break;
                }
                case 16: {
                    // readUInt32 stores the raw 32 bits in a Java int, so an expiry above
                    // 2147483647 reads back as a negative number.
                    authKeyExpireTime = input.readUInt32();
                    break;
                }
            }
        }
    }

    public static TicketInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new TicketInfo(), data);
    }

    public static TicketInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new TicketInfo().mergeFrom(input);
    }
}
