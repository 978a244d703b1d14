/*
 * Maps a room member record of nine scalar, string and byte fields to the protobuf wire format and
 * back. computeSerializedSize and writeTo walk the fields in the same order, 1 to 9. Both leave
 * out any field at its default (0, empty string or empty byte array), so the predicted length
 * equals the written bytes. mergeFrom dispatches on each tag, overwrites the matching field, skips
 * unknown tags and stops at the end of input.
 */
package com.tencent.protobuf.iliveRoomsvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A room member as listed by GetUserListPaged.
 */
public final class UserInfo extends MessageNano {
  public static volatile UserInfo[] _emptyArray;
  /**
   * uin and tinyid are uint64 on the wire but held in a signed long, so values at or above 2^63
   * read back as negative numbers.
   */
  public long uin;
  public String faceUrl;
  public int version;
  public long tinyid;
  public int clientType;
  /**
   * nickName and logoFullUrl stay raw bytes and are not decoded to a String here, so any text
   * encoding is left to the caller.
   */
  public byte[] nickName;
  public byte[] logoFullUrl;
  public int initialClientType;
  public String businessUid;

  public UserInfo() {
    clear();
  }

  public static UserInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Resets every field to its wire default. Strings become "" and the byte fields get
   * WireFormatNano.EMPTY_BYTES, so the default checks below all match after clear.
   */
  public UserInfo clear() {
    uin = 0L;
    faceUrl = "";
    version = 0;
    tinyid = 0L;
    clientType = 0;
    nickName = WireFormatNano.EMPTY_BYTES;
    logoFullUrl = WireFormatNano.EMPTY_BYTES;
    initialClientType = 0;
    businessUid = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.uin != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uin);
    }
    // faceUrl must not be null, because equals is called on it. An empty string is treated as
    // absent and is not written.
    if (!this.faceUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.faceUrl);
    }
    if (this.version != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.version);
    }
    if (this.tinyid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(4, this.tinyid);
    }
    if (this.clientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.clientType);
    }
    // The check compares contents, so any zero-length array counts as empty, not only the shared
    // EMPTY_BYTES instance.
    if (!java.util.Arrays.equals(this.nickName, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(6, this.nickName);
    }
    if (!java.util.Arrays.equals(this.logoFullUrl, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(7, this.logoFullUrl);
    }
    if (this.initialClientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(8, this.initialClientType);
    }
    if (!this.businessUid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.businessUid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uin != 0L) {
      output.writeUInt64(1, this.uin);
    }
    if (!this.faceUrl.equals("")) {
      output.writeString(2, this.faceUrl);
    }
    if (this.version != 0) {
      output.writeUInt32(3, this.version);
    }
    if (this.tinyid != 0L) {
      output.writeUInt64(4, this.tinyid);
    }
    if (this.clientType != 0) {
      output.writeUInt32(5, this.clientType);
    }
    if (!java.util.Arrays.equals(this.nickName, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(6, this.nickName);
    }
    if (!java.util.Arrays.equals(this.logoFullUrl, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(7, this.logoFullUrl);
    }
    if (this.initialClientType != 0) {
      output.writeUInt32(8, this.initialClientType);
    }
    if (!this.businessUid.equals("")) {
      output.writeString(9, this.businessUid);
    }
    super.writeTo(output);
  }

  @Override
  public UserInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 once the input, or the length limit of an enclosing message, is used
        // up.
        case 0:
          return this;
        default: {
          // parseUnknownField skips an unrecognised field. It returns false only at a tag that
          // ends a group, and that also ends this parse.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Each case value is the field number times 8 plus the wire type: 8 is field 1 as a
        // varint, 18 is field 2 length-delimited (2*8+2) and 74 is field 9 (9*8+2).
        case 8: {
          this.uin = input.readUInt64();
          break;
        }
        case 18: {
          this.faceUrl = input.readString();
          break;
        }
        case 24: {
          this.version = input.readUInt32();
          break;
        }
        case 32: {
          this.tinyid = input.readUInt64();
          break;
        }
        case 40: {
          this.clientType = input.readUInt32();
          break;
        }
        case 50: {
          this.nickName = input.readBytes();
          break;
        }
        case 58: {
          this.logoFullUrl = input.readBytes();
          break;
        }
        case 64: {
          this.initialClientType = input.readUInt32();
          break;
        }
        case 74: {
          this.businessUid = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Parses a whole buffer and throws InvalidProtocolBufferNanoException on malformed bytes.
   */
  public static UserInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserInfo(), data);
  }

  /**
   * Reads from an existing stream up to its end or current limit, as happens when this message is
   * embedded in another.
   */
  public static UserInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserInfo().mergeFrom(input);
  }
}
