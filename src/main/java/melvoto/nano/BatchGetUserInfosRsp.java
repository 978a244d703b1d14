/*
 * Protobuf nano reply with an int32 result in field 1 and a list of UserTlvInfo entries in
 * repeated field 2. A 0 result is not written, so reading it back gives the 0 set by clear(). Null
 * list entries are skipped in both the size and the writing. mergeFrom appends each run of field 2
 * records to the list already held.
 */
package melvoto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The users' info as type/value entries; result 0 is success.
 */
public final class BatchGetUserInfosRsp extends MessageNano {
  public static volatile BatchGetUserInfosRsp[] _emptyArray;
  public int result;
  /**
   * Starts as a shared empty array. mergeFrom also copes with null by treating it as length 0.
   */
  public UserTlvInfo[] infos;

  public BatchGetUserInfosRsp() {
    clear();
  }

  public static BatchGetUserInfosRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new BatchGetUserInfosRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public BatchGetUserInfosRsp clear() {
    result = 0;
    infos = UserTlvInfo.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.result != 0) {
      // int32 is signed, so a negative result is sign-extended to 64 bits and takes ten varint
      // bytes plus the tag. For example, -1 costs 11 bytes while 1 costs 2.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    }
    if (this.infos != null && this.infos.length > 0) {
      for (int i = 0; i < this.infos.length; i++) {
        UserTlvInfo element = this.infos[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.result != 0) {
      output.writeInt32(1, this.result);
    }
    if (this.infos != null && this.infos.length > 0) {
      for (int i = 0; i < this.infos.length; i++) {
        UserTlvInfo element = this.infos[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public BatchGetUserInfosRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Tag 8 is field 1 as a varint. A later field 1 overwrites an earlier one.
          this.result = input.readInt32();
          break;
        }
        // Tag 18 is field 2 with wire type 2. For example, 3 entries in a row fill indexes 0 to 2
        // of a 3-slot array. readTag follows the first two to consume their follow-on tags, and
        // none follows the last.
        case 18: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.infos == null ? 0 : this.infos.length;
          UserTlvInfo[] newArray = new UserTlvInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.infos, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new UserTlvInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new UserTlvInfo();
          input.readMessage(newArray[i]);
          this.infos = newArray;
          break;
        }
      }
    }
  }

  public static BatchGetUserInfosRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BatchGetUserInfosRsp(), data);
  }

  public static BatchGetUserInfosRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new BatchGetUserInfosRsp().mergeFrom(input);
  }
}
