/*
 * Carries a result code, an error text, one page of RoomUserInfo entries, a sum and an isEnd flag,
 * and converts them to and from the protobuf wire format. clear() sets the defaults and runs from
 * the constructor. computeSerializedSize and writeTo follow the same field order and skip rules.
 * mergeFrom reads by tag until the input ends, appending any user entries to those already held.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A page of kicked-out users; isEnd 1 marks the last page.
 */
public final class GetKickOutUserRsp extends MessageNano {
  /**
   * Shared zero-length array, built lazily by emptyArray(); volatile so the finished array is
   * visible to other threads.
   */
  public static volatile GetKickOutUserRsp[] _emptyArray;
  public int ret;
  public String errMsg;
  public RoomUserInfo[] userList;
  /**
   * Field 4, uint32; 0 is not sent.
   */
  public int sum;
  /**
   * Field 5, uint32; 0 is not sent, so a reader sees 0 unless a nonzero value was written.
   */
  public int isEnd;

  public GetKickOutUserRsp() {
    clear();
  }

  public static GetKickOutUserRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetKickOutUserRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetKickOutUserRsp clear() {
    ret = 0;
    errMsg = "";
    userList = RoomUserInfo.emptyArray();
    sum = 0;
    isEnd = 0;
    // -1 marks the cached size stale so it is recomputed.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.ret != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
    }
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    // A null or empty list adds nothing, and null entries are skipped here and in writeTo alike,
    // keeping size and output in step.
    if (this.userList != null && this.userList.length > 0) {
      for (int i = 0; i < this.userList.length; i++) {
        RoomUserInfo element = this.userList[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.sum != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.sum);
    }
    if (this.isEnd != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.isEnd);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.ret != 0) {
      output.writeInt32(1, this.ret);
    }
    if (!this.errMsg.equals("")) {
      output.writeString(2, this.errMsg);
    }
    if (this.userList != null && this.userList.length > 0) {
      for (int i = 0; i < this.userList.length; i++) {
        RoomUserInfo element = this.userList[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (this.sum != 0) {
      output.writeUInt32(4, this.sum);
    }
    if (this.isEnd != 0) {
      output.writeUInt32(5, this.isEnd);
    }
    super.writeTo(output);
  }

  @Override
  public GetKickOutUserRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.ret = input.readInt32();
          break;
        }
        case 18: {
          this.errMsg = input.readString();
          break;
        }
        case 26: {
          // Counts the field-3 tags in a row, starting with the one just read, and grows the array
          // to hold the old entries plus these. Example: 4 users held and 2 tags in a row give an
          // array of 6, with slots 4 and 5 read from the input.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.userList == null ? 0 : this.userList.length;
          RoomUserInfo[] newArray = new RoomUserInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.userList, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new RoomUserInfo();
            input.readMessage(newArray[i]);
            // Consumes the next field-3 tag the count promised; the last entry is read without it,
            // so the outer loop reads the tag after the run.
            input.readTag();
          }
          newArray[i] = new RoomUserInfo();
          input.readMessage(newArray[i]);
          this.userList = newArray;
          break;
        }
        case 32: {
          this.sum = input.readUInt32();
          break;
        }
        case 40: {
          this.isEnd = input.readUInt32();
          break;
        }
      }
    }
  }

  public static GetKickOutUserRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetKickOutUserRsp(), data);
  }

  public static GetKickOutUserRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetKickOutUserRsp().mergeFrom(input);
  }
}
