/*
 * Encodes and decodes a list of UserBriefInfo records as repeated field 1 with the protobuf nano
 * runtime. clear resets the list to the shared empty array rather than null. Size and write walk
 * the array and skip null slots, and mergeFrom appends every entry it reads to the existing array
 * instead of replacing it.
 */
package com.tencent.protobuf.anchorFollowProtos.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Push 0x30: the users who just followed the anchor.
 */
public final class UserBroadcast extends MessageNano {
  public static volatile UserBroadcast[] _emptyArray;
  public UserBriefInfo[] userUinList;

  public UserBroadcast() {
    clear();
  }

  public static UserBroadcast[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserBroadcast[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserBroadcast clear() {
    // Code reading userUinList of a cleared message gets an empty array, not null.
    userUinList = UserBriefInfo.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.userUinList != null && this.userUinList.length > 0) {
      for (int i = 0; i < this.userUinList.length; i++) {
        UserBriefInfo element = this.userUinList[i];
        if (element != null) {
          // Each element costs its tag, a length varint and its own serialized size.
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.userUinList != null && this.userUinList.length > 0) {
      for (int i = 0; i < this.userUinList.length; i++) {
        UserBriefInfo element = this.userUinList[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public UserBroadcast mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Counts this tag-10 entry and the ones directly after it without consuming them, so the
          // array grows once per run of entries.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.userUinList == null ? 0 : this.userUinList.length;
          // Example: 2 existing users and a run of 3 entries give a 5-slot array; slots 0 and 1
          // are copied, 2 and 3 are read in the loop, and 4 after it.
          UserBriefInfo[] newArray = new UserBriefInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.userUinList, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new UserBriefInfo();
            input.readMessage(newArray[i]);
            // Consumes the next entry's tag, already known to be 10 from the count.
            input.readTag();
          }
          // The last entry is read without consuming the following tag, which the outer loop reads
          // next.
          newArray[i] = new UserBriefInfo();
          input.readMessage(newArray[i]);
          this.userUinList = newArray;
          break;
        }
      }
    }
  }

  public static UserBroadcast parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserBroadcast(), data);
  }

  public static UserBroadcast parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserBroadcast().mergeFrom(input);
  }
}
