/*
 * Describes a user entering a room with a 64-bit number, a name, raw bytes, a client type and a
 * second id string, and converts them to and from protobuf wire bytes. Sizing and writing apply
 * identical skip tests in field order 1 to 5, so the size matches the bytes written. mergeFrom
 * reads until the input ends, overwriting each field it meets, and parseFrom runs it on a fresh
 * cleared instance. Field 4 is a varint here, where the chat package's UserInfo has a string, so
 * parsing one type's bytes as the other skips that field.
 */
package com.tencent.protobuf.newRoomsvrPushmsg.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The user who entered a room.
 */
public final class UserInfo extends MessageNano {
  public static volatile UserInfo[] _emptyArray;
  public long uin;
  public String nickName;
  /**
   * Held as raw bytes, not a String, so no character decoding happens on read or write.
   */
  public byte[] logoFullUrl;
  public int clientType;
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
    nickName = "";
    // Any zero-length array counts as unset, because the tests below compare by content.
    logoFullUrl = WireFormatNano.EMPTY_BYTES;
    clientType = 0;
    businessUid = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.uin != 0L) {
      // Example: uin 10000 needs 14 bits, so one tag byte plus a two-byte varint, 3 bytes; a
      // negative long costs 10 varint bytes.
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uin);
    }
    if (!this.nickName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
    }
    if (!java.util.Arrays.equals(this.logoFullUrl, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.logoFullUrl);
    }
    if (this.clientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.clientType);
    }
    if (!this.businessUid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.businessUid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uin != 0L) {
      output.writeUInt64(1, this.uin);
    }
    if (!this.nickName.equals("")) {
      output.writeString(2, this.nickName);
    }
    if (!java.util.Arrays.equals(this.logoFullUrl, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(3, this.logoFullUrl);
    }
    if (this.clientType != 0) {
      output.writeUInt32(4, this.clientType);
    }
    if (!this.businessUid.equals("")) {
      output.writeString(5, this.businessUid);
    }
    super.writeTo(output);
  }

  @Override
  public UserInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tags 8, 18, 26, 32 and 42 are fields 1 to 5, with tag 32 marking field 4 as a varint;
      // unknown tags are skipped and their data lost.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.uin = input.readUInt64();
          break;
        }
        case 18: {
          this.nickName = input.readString();
          break;
        }
        case 26: {
          this.logoFullUrl = input.readBytes();
          break;
        }
        case 32: {
          this.clientType = input.readUInt32();
          break;
        }
        case 42: {
          this.businessUid = input.readString();
          break;
        }
      }
    }
  }

  public static UserInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserInfo(), data);
  }

  public static UserInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserInfo().mergeFrom(input);
  }
}
