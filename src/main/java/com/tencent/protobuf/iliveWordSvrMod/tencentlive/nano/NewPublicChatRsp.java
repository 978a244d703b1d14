package com.tencent.protobuf.iliveWordSvrMod.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * respCode 0 is sent, 10002 and 10003 are refusals.
 */
public final class NewPublicChatRsp extends MessageNano {
  public static volatile NewPublicChatRsp[] _emptyArray;
  public int respCode;
  public String errMsg;

  public NewPublicChatRsp() {
    clear();
  }

  public static NewPublicChatRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new NewPublicChatRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public NewPublicChatRsp clear() {
    respCode = 0;
    errMsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.respCode != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.respCode);
    }
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.respCode != 0) {
      output.writeUInt32(1, this.respCode);
    }
    if (!this.errMsg.equals("")) {
      output.writeString(2, this.errMsg);
    }
    super.writeTo(output);
  }

  @Override
  public NewPublicChatRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.respCode = input.readUInt32();
          break;
        }
        case 18: {
          this.errMsg = input.readString();
          break;
        }
      }
    }
  }

  public static NewPublicChatRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new NewPublicChatRsp(), data);
  }

  public static NewPublicChatRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new NewPublicChatRsp().mergeFrom(input);
  }
}
