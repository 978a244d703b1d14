/*
 * Encodes and decodes a room-entry push with the protobuf nano runtime, holding its values in
 * plain public fields. writeTo emits only the non-default fields. mergeFrom reads tags until the
 * stream ends and builds a nested UserInfo when field 2 appears. computeSerializedSize must skip
 * exactly the fields that writeTo skips, so that the computed length matches the bytes written.
 */
package com.tencent.ilive_roomsvr_pushmsg.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Push 0xc8: op 1 is enter; fromDesc tells where the user came from.
 */
public final class PushUserEnterRoom extends MessageNano {
  /**
   * Shared zero-length array, created lazily under the runtime's lock. Being volatile lets the
   * unlocked first check see a fully published array.
   */
  public static volatile PushUserEnterRoom[] _emptyArray;
  public int op;
  public UserInfo userInfo;
  public String fromDesc;

  public PushUserEnterRoom() {
    clear();
  }

  public static PushUserEnterRoom[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PushUserEnterRoom[0];
        }
      }
    }
    return _emptyArray;
  }

  public PushUserEnterRoom clear() {
    op = 0;
    userInfo = null;
    fromDesc = "";
    // A value of -1 marks the cached size as stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.op != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.op);
    }
    if (this.userInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.userInfo);
    }
    // An empty fromDesc is the default and is not written, so an explicit empty string and an
    // unset one encode the same way.
    if (!this.fromDesc.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.fromDesc);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.op != 0) {
      output.writeUInt32(1, this.op);
    }
    if (this.userInfo != null) {
      output.writeMessage(2, this.userInfo);
    }
    if (!this.fromDesc.equals("")) {
      output.writeString(3, this.fromDesc);
    }
    super.writeTo(output);
  }

  @Override
  public PushUserEnterRoom mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input has no more bytes.
        case 0:
          return this;
        default: {
          // Skips fields this message does not know. A false return means an end-group tag, which
          // ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.op = input.readUInt32();
          break;
        }
        case 18: {
          // A second field-2 record merges into the existing UserInfo instead of replacing it.
          if (this.userInfo == null) {
            this.userInfo = new UserInfo();
          }
          input.readMessage(this.userInfo);
          break;
        }
        case 26: {
          this.fromDesc = input.readString();
          break;
        }
      }
    }
  }

  public static PushUserEnterRoom parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PushUserEnterRoom(), data);
  }

  public static PushUserEnterRoom parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new PushUserEnterRoom().mergeFrom(input);
  }
}
