/*
 * Holds a repeated list of BroadCastMsg entries on field 1 as a protobuf nano message. Each entry
 * is written as its own length-delimited record with tag 10, and null slots in the array are
 * skipped both when sizing and when writing. mergeFrom appends each run of consecutive tag-10
 * records to the existing array, so merging two payloads into one object concatenates their lists.
 * clear resets the list to the shared empty array.
 */
package com.tencent.protobuf.iliveRecentRoomMsg.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The recent chat messages, oldest first.
 */
public final class GetRecentRoomMsgRsp extends MessageNano {
  public static volatile GetRecentRoomMsgRsp[] _emptyArray;
  /**
   * Set to a zero-length array by clear; it may contain null slots, which are neither counted nor
   * written.
   */
  public com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg[] msg;

  public GetRecentRoomMsgRsp() {
    clear();
  }

  public static GetRecentRoomMsgRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetRecentRoomMsgRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetRecentRoomMsgRsp clear() {
    msg = com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.msg != null && this.msg.length > 0) {
      for (int i = 0; i < this.msg.length; i++) {
        com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg element = this.msg[i];
        if (element != null) {
          // Each entry costs the tag byte, a varint of its own size, and that size in bytes.
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.msg != null && this.msg.length > 0) {
      for (int i = 0; i < this.msg.length; i++) {
        com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg element = this.msg[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public GetRecentRoomMsgRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Counts how many tag-10 records follow back to back from here, reading ahead and then
          // rewinding, so one allocation fits the whole run.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.msg == null ? 0 : this.msg.length;
          // Example: 2 entries already held and a run of 3 on the wire give a new array of 5, with
          // the first 2 copied over.
          com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg[] newArray = new com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.msg, 0, newArray, 0, i);
          }
          // Each entry but the last is followed by readTag to consume the next tag 10 of the run;
          // the last is not, because the outer loop reads the tag that follows the run.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg();
          input.readMessage(newArray[i]);
          this.msg = newArray;
          break;
        }
      }
    }
  }

  public static GetRecentRoomMsgRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetRecentRoomMsgRsp(), data);
  }

  public static GetRecentRoomMsgRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetRecentRoomMsgRsp().mergeFrom(input);
  }
}
