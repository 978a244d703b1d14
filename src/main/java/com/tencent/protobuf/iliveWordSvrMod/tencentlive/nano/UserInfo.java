package com.tencent.protobuf.iliveWordSvrMod.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The speaker of a room chat message.
 */
public final class UserInfo extends MessageNano {
  public static volatile UserInfo[] _emptyArray;
  public long uid;
  public String nickName;
  public String logo;
  public String qunNick;
  public String businessUid;

  public UserInfo() {
    clear();
  }

  public static UserInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserInfo clear() {
    uid = 0L;
    nickName = "";
    logo = "";
    qunNick = "";
    businessUid = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.uid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
    }
    if (!this.nickName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
    }
    if (!this.logo.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.logo);
    }
    if (!this.qunNick.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.qunNick);
    }
    if (!this.businessUid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.businessUid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uid != 0L) {
      output.writeUInt64(1, this.uid);
    }
    if (!this.nickName.equals("")) {
      output.writeString(2, this.nickName);
    }
    if (!this.logo.equals("")) {
      output.writeString(3, this.logo);
    }
    if (!this.qunNick.equals("")) {
      output.writeString(4, this.qunNick);
    }
    if (!this.businessUid.equals("")) {
      output.writeString(5, this.businessUid);
    }
    super.writeTo(output);
  }

  @Override
  public UserInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.uid = input.readUInt64();
          break;
        }
        case 18: {
          this.nickName = input.readString();
          break;
        }
        case 26: {
          this.logo = input.readString();
          break;
        }
        case 34: {
          this.qunNick = input.readString();
          break;
        }
        case 42: {
          this.businessUid = input.readString();
          break;
        }
      }
    }
  }

  public static UserInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserInfo(), data);
  }

  public static UserInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserInfo().mergeFrom(input);
  }
}
