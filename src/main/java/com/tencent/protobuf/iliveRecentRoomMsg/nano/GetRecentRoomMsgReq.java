/*
 * Wraps one unsigned 64-bit room id, field 1, in a protobuf nano message for sending and parsing.
 * A room id of 0 is never written, so such a request encodes to no bytes and parses back with
 * roomid 0. The size pass and writeTo check the same condition, and mergeFrom loops over tags
 * until readTag returns 0.
 */
package com.tencent.protobuf.iliveRecentRoomMsg.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for a room's recent chat messages.
 */
public final class GetRecentRoomMsgReq extends MessageNano {
  public static volatile GetRecentRoomMsgReq[] _emptyArray;
  /**
   * Default 0 doubles as unset, since the wire form cannot tell an explicit 0 from an absent
   * field.
   */
  public long roomid;

  public GetRecentRoomMsgReq() {
    clear();
  }

  public static GetRecentRoomMsgReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetRecentRoomMsgReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetRecentRoomMsgReq clear() {
    roomid = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.roomid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.roomid != 0L) {
      output.writeUInt64(1, this.roomid);
    }
    super.writeTo(output);
  }

  @Override
  public GetRecentRoomMsgReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 when the input is used up, which ends the loop.
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.roomid = input.readUInt64();
          break;
        }
      }
    }
  }

  public static GetRecentRoomMsgReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetRecentRoomMsgReq(), data);
  }

  /**
   * Reads from the stream's current position until the input or the enclosing group ends.
   */
  public static GetRecentRoomMsgReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetRecentRoomMsgReq().mergeFrom(input);
  }
}
