/*
 * Carries a repeated list of UserInfo messages (field 1) and a uint32 count (field 2) across the
 * protobuf wire. Each non-null array element is written as its own field-1 record. mergeFrom
 * rebuilds the array by reading runs of consecutive field-1 records and appending them to whatever
 * the array already held. computeSerializedSize and writeTo apply the same null and zero checks,
 * so the size they compute matches the output.
 */
package com.tencent.protobuf.iliveRoomsvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * One page of room members and the room's member count.
 */
public final class UserList extends MessageNano {
  public static volatile UserList[] _emptyArray;
  /**
   * clear() never leaves this null. A null array or null entries are tolerated on write and simply
   * skipped.
   */
  public UserInfo[] userInfo;
  /**
   * Sent independently of userInfo.length, so it need not equal the number of entries in this
   * page.
   */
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
    // Uses the one shared zero-length UserInfo array instead of allocating a new one.
    userInfo = UserInfo.emptyArray();
    userNum = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.userInfo != null && this.userInfo.length > 0) {
      for (int i = 0; i < this.userInfo.length; i++) {
        UserInfo element = this.userInfo[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.userNum != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.userNum);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.userInfo != null && this.userInfo.length > 0) {
      for (int i = 0; i < this.userInfo.length; i++) {
        UserInfo element = this.userInfo[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.userNum != 0) {
      output.writeUInt32(2, this.userNum);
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
        case 10: {
          // Counts the field-1 tags that follow back to back, starting with the one just read,
          // without consuming them. For example, three in a row gives 3.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          // New entries go after the existing ones, so a second run appends. With 2 held and 3
          // read, newArray has 5 slots and indices 2 to 4 are filled.
          int i = this.userInfo == null ? 0 : this.userInfo.length;
          UserInfo[] newArray = new UserInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.userInfo, 0, newArray, 0, i);
          }
          // Every element but the last is followed by a readTag that consumes the next matching
          // tag. The tag after the last element is left for the outer loop's readTag.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new UserInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new UserInfo();
          input.readMessage(newArray[i]);
          this.userInfo = newArray;
          break;
        }
        case 16: {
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
