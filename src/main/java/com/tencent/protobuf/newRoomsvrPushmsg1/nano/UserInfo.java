/*
 * Holds one user's profile as a nano protobuf message with field numbers 1 to 11, and converts it
 * to and from the wire format. computeSerializedSize and writeTo walk the fields in the same order
 * with the same emptiness tests, so the reported size matches the bytes written. mergeFrom maps
 * each tag back to its field and skips unknown tags. The constructor runs clear, which sets every
 * field to its default, so string and byte fields start non-null.
 */
package com.tencent.protobuf.newRoomsvrPushmsg1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The user who entered or left a room.
 */
public final class UserInfo extends MessageNano {
  /**
   * Shared zero-length array, created once by emptyArray with a locked double check; volatile
   * makes the unlocked read safe to return.
   */
  public static volatile UserInfo[] _emptyArray;
  public long uin;
  public String faceUrl;
  public int version;
  public long tinyid;
  public int clientType;
  public String nickName;
  public int enterTime;
  public byte[] businessData;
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

  public UserInfo clear() {
    uin = 0L;
    // Strings start as "" and must stay non-null, because the size and write methods call
    // equals("") on them.
    faceUrl = "";
    version = 0;
    tinyid = 0L;
    clientType = 0;
    nickName = "";
    enterTime = 0;
    // Arrays.equals compares contents, so any zero-length array, not only EMPTY_BYTES itself,
    // counts as unset and is left out.
    businessData = WireFormatNano.EMPTY_BYTES;
    logoFullUrl = WireFormatNano.EMPTY_BYTES;
    initialClientType = 0;
    businessUid = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Zero, "" and empty arrays count as unset and are not sized; for example, a profile with only
    // uin = 5 sizes to 2 bytes: tag 8, then the value 5.
    if (this.uin != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uin);
    }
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
    if (!this.nickName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.nickName);
    }
    if (this.enterTime != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(7, this.enterTime);
    }
    if (!java.util.Arrays.equals(this.businessData, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(8, this.businessData);
    }
    if (!java.util.Arrays.equals(this.logoFullUrl, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(9, this.logoFullUrl);
    }
    if (this.initialClientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(10, this.initialClientType);
    }
    if (!this.businessUid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, this.businessUid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Must test the same conditions in the same order as computeSerializedSize, since a parent
    // writing this as a nested message uses the computed size as its length prefix.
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
    if (!this.nickName.equals("")) {
      output.writeString(6, this.nickName);
    }
    if (this.enterTime != 0) {
      output.writeUInt32(7, this.enterTime);
    }
    if (!java.util.Arrays.equals(this.businessData, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(8, this.businessData);
    }
    if (!java.util.Arrays.equals(this.logoFullUrl, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(9, this.logoFullUrl);
    }
    if (this.initialClientType != 0) {
      output.writeUInt32(10, this.initialClientType);
    }
    if (!this.businessUid.equals("")) {
      output.writeString(11, this.businessUid);
    }
    super.writeTo(output);
  }

  @Override
  public UserInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Each tag is field number × 8 + wire type: 8 is field 1 as a varint, 18 is field 2
        // length-delimited, and 90 is field 11 length-delimited.
        case 8: {
          this.uin = input.readUInt64();
          break;
        }
        case 18: {
          this.faceUrl = input.readString();
          break;
        }
        case 24: {
          // A uint32 above 2147483647 lands in the int as a negative value; writeUInt32 sends the
          // same 32 bits back.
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
          this.nickName = input.readString();
          break;
        }
        case 56: {
          this.enterTime = input.readUInt32();
          break;
        }
        case 66: {
          // readBytes replaces the array, so if field 8 appears twice only the last value is kept,
          // as with every scalar field here.
          this.businessData = input.readBytes();
          break;
        }
        case 74: {
          this.logoFullUrl = input.readBytes();
          break;
        }
        case 80: {
          this.initialClientType = input.readUInt32();
          break;
        }
        case 90: {
          this.businessUid = input.readString();
          break;
        }
      }
    }
  }

  public static UserInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Starts from a freshly cleared message, so fields absent from data keep their defaults.
    return MessageNano.mergeFrom(new UserInfo(), data);
  }

  public static UserInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserInfo().mergeFrom(input);
  }
}
