package com.qt.qq.anchorfollow.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A user who followed the anchor.
 */
public final class UserBriefInfo extends MessageNano {
  public static volatile UserBriefInfo[] _emptyArray;
  public long uin;
  public String nickName;

  public UserBriefInfo() {
    clear();
  }

  public static UserBriefInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserBriefInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserBriefInfo clear() {
    uin = 0L;
    nickName = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.uin != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uin);
    }
    if (!this.nickName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uin != 0L) {
      output.writeUInt64(1, this.uin);
    }
    if (!this.nickName.equals("")) {
      output.writeString(2, this.nickName);
    }
    super.writeTo(output);
  }

  @Override
  public UserBriefInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.uin = input.readUInt64();
          break;
        }
        case 18: {
          this.nickName = input.readString();
          break;
        }
      }
    }
  }

  public static UserBriefInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserBriefInfo(), data);
  }

  public static UserBriefInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserBriefInfo().mergeFrom(input);
  }
}
