/*
 * Requests one page by pairing an unsigned 64-bit sub-room id, field 1, with an unsigned 32-bit
 * index, field 2, in a protobuf nano message. A zero in either field is left off the wire, so
 * index 0 and an absent index read back the same. The size pass and writeTo share the same checks
 * and field order. mergeFrom assigns each field from its varint tag and skips unknown fields until
 * the input ends.
 */
package com.tencent.protobuf.iliveRoomsvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for one page of a room's members.
 */
public final class GetUserListPagedReq extends MessageNano {
  public static volatile GetUserListPagedReq[] _emptyArray;
  public long subRoomid;
  /**
   * Written as unsigned 32-bit: values from 0 to 127 fit in one varint byte, 128 needs two, and a
   * negative int takes five.
   */
  public int index;

  public GetUserListPagedReq() {
    clear();
  }

  public static GetUserListPagedReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetUserListPagedReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetUserListPagedReq clear() {
    subRoomid = 0L;
    index = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.subRoomid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.subRoomid);
    }
    if (this.index != 0) {
      // Example: index 200 costs one tag byte and two varint bytes, 3 in all.
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.index);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.subRoomid != 0L) {
      output.writeUInt64(1, this.subRoomid);
    }
    if (this.index != 0) {
      output.writeUInt32(2, this.index);
    }
    super.writeTo(output);
  }

  @Override
  public GetUserListPagedReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skipping lets parsing continue past fields this class does not declare.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.subRoomid = input.readUInt64();
          break;
        }
        case 16: {
          this.index = input.readUInt32();
          break;
        }
      }
    }
  }

  /**
   * Runs mergeFrom over the whole array on a new instance, so absent fields keep their cleared
   * defaults.
   */
  public static GetUserListPagedReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetUserListPagedReq(), data);
  }

  public static GetUserListPagedReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetUserListPagedReq().mergeFrom(input);
  }
}
