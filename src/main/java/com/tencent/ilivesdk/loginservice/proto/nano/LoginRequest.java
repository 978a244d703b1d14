/*
 * Holds a login request's fields and converts them to and from protocol buffer wire format using
 * the nano runtime. The constructor calls clear to set defaults, and the size and write methods
 * skip any field still at its default, so zero and empty values never go on the wire. mergeFrom
 * loops over tags until the input ends, and both parseFrom helpers run that loop on a new
 * instance.
 */
package com.tencent.ilivesdk.loginservice.proto.nano;

public final class LoginRequest extends
        com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length array created lazily by emptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile LoginRequest[] _emptyArray;

    /**
     * <pre>
     *客户端类型
     * </pre>
     *
     * <code>optional uint32 client_type = 1;</code>
     */
    public int clientType;

    /**
     * <pre>
     *版本号
     * </pre>
     *
     * <code>optional uint32 version_code = 2;</code>
     */
    public int versionCode;

    /**
     * <pre>
     *设备号
     * </pre>
     *
     * <code>optional string device = 3;</code>
     */
    public String device;

    /**
     * <pre>
     *帐号id
     * </pre>
     *
     * <code>optional string account_id = 4;</code>
     */
    public String accountId;

    /**
     * <pre>
     *鉴权认证信息
     * </pre>
     *
     * <code>optional string auth_key = 5;</code>
     */
    public String authKey;

    /**
     * <pre>
     *鉴权appid
     * </pre>
     *
     * <code>optional string auth_appid = 6;</code>
     */
    public String authAppid;

    /**
     * <pre>
     *拓展字段
     * </pre>
     *
     * <code>optional string ext_data = 7;</code>
     */
    public String extData;

    /**
     * Returns one shared zero-length array; the null check is repeated inside the library's
     * lazy-init lock so two racing threads cannot each build one.
     */
    public static LoginRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LoginRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public LoginRequest() {
        clear();
    }

    /**
     * Resets all seven fields to the values the encoder treats as absent and returns this for
     * chaining; an instance reused for mergeFrom must be cleared first, because mergeFrom keeps
     * any field the input does not contain.
     */
    public LoginRequest clear() {
        clientType = 0;
        versionCode = 0;
        device = "";
        accountId = "";
        authKey = "";
        authAppid = "";
        extData = "";
        // -1 marks the cached serialized size as stale, so the runtime recomputes it rather than
        // reusing a size from before the reset.
        cachedSize = -1;
        return this;
    }

    /**
     * Adds the encoded length of each non-default field to the superclass total. For example,
     * clientType 5 costs a tag byte plus a varint byte, 2 bytes, and device "abc" costs tag,
     * length and three bytes, 5 in all. The conditions must match writeTo, or the reported size
     * will differ from the bytes written.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (clientType != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(1, clientType);
        }
        if (versionCode != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, versionCode);
        }
        // String fields must be non-null here, since calling equals on a null field throws
        // NullPointerException.
        if (!device.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, device);
        }
        if (!accountId.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, accountId);
        }
        if (!authKey.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, authKey);
        }
        if (!authAppid.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(6, authAppid);
        }
        if (!extData.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(7, extData);
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (clientType != 0) {
            output.writeUInt32(1, clientType);
        }
        if (versionCode != 0) {
            output.writeUInt32(2, versionCode);
        }
        if (!device.equals("")) {
            output.writeString(3, device);
        }
        if (!accountId.equals("")) {
            output.writeString(4, accountId);
        }
        if (!authKey.equals("")) {
            output.writeString(5, authKey);
        }
        if (!authAppid.equals("")) {
            output.writeString(6, authAppid);
        }
        if (!extData.equals("")) {
            output.writeString(7, extData);
        }
        super.writeTo(output);
    }

    @Override
    public LoginRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number times eight plus the wire type, so 8 is field 1 as a
            // varint and 26 is field 3 length-delimited; 0 means the input ended, and a field seen
            // twice keeps its last value.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    clientType = input.readUInt32();
                    break;
                }
                case 16: {
                    versionCode = input.readUInt32();
                    break;
                }
                case 26: {
                    device = input.readString();
                    break;
                }
                case 34: {
                    accountId = input.readString();
                    break;
                }
                case 42: {
                    authKey = input.readString();
                    break;
                }
                case 50: {
                    authAppid = input.readString();
                    break;
                }
                case 58: {
                    extData = input.readString();
                    break;
                }
            }
        }
    }

    public static LoginRequest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new LoginRequest(), data);
    }

    public static LoginRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new LoginRequest().mergeFrom(input);
    }
}
