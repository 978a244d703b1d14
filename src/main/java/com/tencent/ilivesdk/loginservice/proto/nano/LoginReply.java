/*
 * Decodes the login server's answer and can write it back out, through the nano protobuf runtime.
 * mergeFrom reads tags until the input ends, filling uid, tinyId, the nested ticketInfo and
 * businessUid and skipping anything else. computeSerializedSize and writeTo test the same
 * defaults, so the size matches the bytes written.
 */
package com.tencent.ilivesdk.loginservice.proto.nano;

/**
 * Nano protobuf message the login server answers a LoginRequest with: the account's ids and its
 * ticket. Fields at their defaults (0, "" or null) are omitted when writing.
 */
public final class LoginReply extends
        com.google.protobuf.nano.MessageNano {

    /**
     * <code>optional uint64 uid = 1;</code>
     */
    public long uid;

    /**
     * <code>optional uint64 tiny_id = 2;</code>
     */
    public long tinyId;

    /**
     * <code>optional .TicketInfo ticket_info = 3;</code>
     */
    public TicketInfo ticketInfo;

    /**
     * <code>optional string business_uid = 4;</code>
     */
    public String businessUid;

    /**
     * Starts cleared, so businessUid is the empty string rather than null.
     */
    public LoginReply() {
        clear();
    }

    public LoginReply clear() {
        uid = 0L;
        tinyId = 0L;
        // A missing ticket is null rather than an empty message, so readers must null-check it
        // before use.
        ticketInfo = null;
        businessUid = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uid != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(1, uid);
        }
        if (tinyId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(2, tinyId);
        }
        if (ticketInfo != null) {
            // Counts the tag, the length prefix and the nested message's own serialized size.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(3, ticketInfo);
        }
        if (!businessUid.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, businessUid);
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (uid != 0L) {
            output.writeUInt64(1, uid);
        }
        if (tinyId != 0L) {
            output.writeUInt64(2, tinyId);
        }
        if (ticketInfo != null) {
            output.writeMessage(3, ticketInfo);
        }
        if (!businessUid.equals("")) {
            output.writeString(4, businessUid);
        }
        super.writeTo(output);
    }

    @Override
    public LoginReply mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // The default case sits first, but a switch selects by value, so its position
                // changes nothing.
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tags are (field << 3) | wire type: 8 is field 1 as a varint, 16 is field 2, 26 =
                // 3*8+2 is field 3 length-delimited, and 34 is field 4.
                case 8: {
                    uid = input.readUInt64();
                    break;
                }
                case 16: {
                    tinyId = input.readUInt64();
                    break;
                }
                case 26: {
                    // A second ticket_info in the input merges into the existing object instead of
                    // replacing it.
                    if (ticketInfo == null) {
                        ticketInfo = new TicketInfo();
                    }
                    input.readMessage(ticketInfo);
                    break;
                }
                case 34: {
                    businessUid = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static LoginReply parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new LoginReply(), data);
    }
}
