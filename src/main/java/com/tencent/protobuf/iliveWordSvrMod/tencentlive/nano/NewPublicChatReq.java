package com.tencent.protobuf.iliveWordSvrMod.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Sends a public chat message to a room.
 */
public final class NewPublicChatReq extends MessageNano {
  public static volatile NewPublicChatReq[] _emptyArray;
  public long rootid;
  public long roomid;
  public MsgContent msgContent;

  public NewPublicChatReq() {
    clear();
  }

  public static NewPublicChatReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new NewPublicChatReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public NewPublicChatReq clear() {
    rootid = 0L;
    roomid = 0L;
    msgContent = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.rootid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.rootid);
    }
    if (this.roomid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.roomid);
    }
    if (this.msgContent != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.msgContent);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.rootid != 0L) {
      output.writeUInt64(1, this.rootid);
    }
    if (this.roomid != 0L) {
      output.writeUInt64(2, this.roomid);
    }
    if (this.msgContent != null) {
      output.writeMessage(3, this.msgContent);
    }
    super.writeTo(output);
  }

  @Override
  public NewPublicChatReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.rootid = input.readUInt64();
          break;
        }
        case 16: {
          this.roomid = input.readUInt64();
          break;
        }
        case 26: {
          if (this.msgContent == null) {
            this.msgContent = new MsgContent();
          }
          input.readMessage(this.msgContent);
          break;
        }
      }
    }
  }

  public static NewPublicChatReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new NewPublicChatReq(), data);
  }

  public static NewPublicChatReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new NewPublicChatReq().mergeFrom(input);
  }
}
