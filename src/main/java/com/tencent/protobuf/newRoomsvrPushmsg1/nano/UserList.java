/*
 * Wraps a single count, userNum (field 1, uint32), as a nano protobuf message. The count is left
 * off the wire when zero, so an all-default UserList serializes to 0 bytes and parses back as 0.
 * mergeFrom reads tags until the end of input, takes tag 8 and skips any other.
 */
package com.tencent.protobuf.newRoomsvrPushmsg1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The room's member count after the change.
 */
public final class UserList extends MessageNano {
  /**
   * Lazily built shared empty array; the double check under the library lock builds it only once.
   */
  public static volatile UserList[] _emptyArray;
  public int userNum;

  public UserList() {
    clear();
  }

  public static UserList[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserList[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserList clear() {
    userNum = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.userNum != 0) {
      // Example: userNum 300 needs a 2-byte varint, so the size is 1 tag byte + 2 = 3.
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.userNum);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.userNum != 0) {
      output.writeUInt32(1, this.userNum);
    }
    super.writeTo(output);
  }

  @Override
  public UserList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        case 8: {
          // Tag 8 is field 1 as a varint; a later occurrence overwrites an earlier one.
          this.userNum = input.readUInt32();
          break;
        }
      }
    }
  }

  public static UserList parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserList(), data);
  }

  public static UserList parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserList().mergeFrom(input);
  }
}
