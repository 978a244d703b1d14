/*
 * Wraps a chat message's sender (field 1), its MsgContent (field 2) and a uint32 client type
 * (field 3) for the protobuf wire. The two nested messages are sized and written only when
 * non-null. On parse, each one is created the first time it is seen and then merged into, so
 * repeated occurrences of field 1 or 2 combine rather than replace. computeSerializedSize and
 * writeTo apply the same checks in the same order.
 */
package com.tencent.protobuf.iliveWordSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A room chat message as pushed (0x21) or fetched.
 */
public final class BroadCastMsg extends MessageNano {
  public static volatile BroadCastMsg[] _emptyArray;
  /**
   * No import names UserInfo, so this is the UserInfo class of this message's own package, not the
   * room service's UserInfo.
   */
  public UserInfo fromUser;
  public MsgContent msgContent;
  public int clientType;

  public BroadCastMsg() {
    clear();
  }

  public static BroadCastMsg[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new BroadCastMsg[0];
        }
      }
    }
    return _emptyArray;
  }

  public BroadCastMsg clear() {
    // Null means the nested message is absent, so readers must null-check before using it.
    fromUser = null;
    msgContent = null;
    clientType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.fromUser != null) {
      // computeMessageSize counts the tag, the length prefix and the nested message's own size.
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.fromUser);
    }
    if (this.msgContent != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.msgContent);
    }
    if (this.clientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.clientType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.fromUser != null) {
      output.writeMessage(1, this.fromUser);
    }
    if (this.msgContent != null) {
      output.writeMessage(2, this.msgContent);
    }
    if (this.clientType != 0) {
      output.writeUInt32(3, this.clientType);
    }
    super.writeTo(output);
  }

  @Override
  public BroadCastMsg mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Created lazily. If one is already set, readMessage merges the new bytes into it.
          if (this.fromUser == null) {
            this.fromUser = new UserInfo();
          }
          input.readMessage(this.fromUser);
          break;
        }
        case 18: {
          if (this.msgContent == null) {
            this.msgContent = new MsgContent();
          }
          input.readMessage(this.msgContent);
          break;
        }
        case 24: {
          // Tag 24 is field 3 as a varint (3<<3|0). A later occurrence overwrites an earlier one.
          this.clientType = input.readUInt32();
          break;
        }
      }
    }
  }

  public static BroadCastMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BroadCastMsg(), data);
  }

  public static BroadCastMsg parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new BroadCastMsg().mergeFrom(input);
  }
}
