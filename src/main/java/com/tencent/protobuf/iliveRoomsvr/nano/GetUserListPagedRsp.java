/*
 * Holds one response of a paged member listing and moves it to and from the protobuf wire format
 * through the nano runtime: a nested UserList as field 1 and a boolean as field 2. Sizing and
 * writing check the fields in the same order and skip the same default values, so the length from
 * computeSerializedSize matches the bytes writeTo emits. mergeFrom reads tags until the input ends
 * and keeps what it already holds unless the stream sets it again.
 */
package com.tencent.protobuf.iliveRoomsvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A page of members; isFinish marks the last page.
 */
public final class GetUserListPagedRsp extends MessageNano {
  /**
   * Shared zero-length array, created lazily by emptyArray.
   */
  public static volatile GetUserListPagedRsp[] _emptyArray;
  public UserList userList;
  public boolean isFinish;

  public GetUserListPagedRsp() {
    clear();
  }

  public static GetUserListPagedRsp[] emptyArray() {
    // Double-checked locking on the runtime's shared lock. The volatile field publishes the array
    // to other threads, and a zero-length array cannot be changed, so one instance can serve every
    // caller.
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetUserListPagedRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetUserListPagedRsp clear() {
    userList = null;
    isFinish = false;
    // -1 marks the cached size as stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.userList != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.userList);
    }
    // false is the default and is not sent, so an absent field and an explicit false parse back
    // the same way.
    if (this.isFinish) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, this.isFinish);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.userList != null) {
      output.writeMessage(1, this.userList);
    }
    if (this.isFinish) {
      output.writeBool(2, this.isFinish);
    }
    super.writeTo(output);
  }

  @Override
  public GetUserListPagedRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1 with wire type 2 (1<<3|2). An existing userList is reused, so a second
        // occurrence merges into it rather than replacing it.
        case 10: {
          if (this.userList == null) {
            this.userList = new UserList();
          }
          input.readMessage(this.userList);
          break;
        }
        // Tag 16 is field 2 as a varint (2<<3|0).
        case 16: {
          this.isFinish = input.readBool();
          break;
        }
      }
    }
  }

  public static GetUserListPagedRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetUserListPagedRsp(), data);
  }

  public static GetUserListPagedRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetUserListPagedRsp().mergeFrom(input);
  }
}
