/*
 * Carries a result code, an error text and a list of AdminMenu entries, and converts them to and
 * from the protobuf wire format. clear() sets the defaults and runs from the constructor.
 * computeSerializedSize and writeTo walk the same fields with the same skip rules, so the
 * predicted size matches the bytes written. mergeFrom reads tags until the input ends, and both
 * parseFrom methods run it on a new message.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The reasons an admin may give for a kick-out.
 */
public final class AdminMenuListRsp extends MessageNano {
  /**
   * Shared zero-length array, built lazily by emptyArray() under the library lock; volatile so
   * another thread does not see the reference before the array is ready.
   */
  public static volatile AdminMenuListRsp[] _emptyArray;
  public int ret;
  public String errMsg;
  public AdminMenu[] menuList;

  public AdminMenuListRsp() {
    clear();
  }

  public static AdminMenuListRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AdminMenuListRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public AdminMenuListRsp clear() {
    ret = 0;
    errMsg = "";
    menuList = AdminMenu.emptyArray();
    // -1 marks the cached byte size as stale, so it is computed again after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.ret != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
    }
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    // A null or empty list adds nothing, and null entries are skipped one by one here and in
    // writeTo alike, so the two stay in step.
    if (this.menuList != null && this.menuList.length > 0) {
      for (int i = 0; i < this.menuList.length; i++) {
        AdminMenu element = this.menuList[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.ret != 0) {
      output.writeInt32(1, this.ret);
    }
    if (!this.errMsg.equals("")) {
      output.writeString(2, this.errMsg);
    }
    if (this.menuList != null && this.menuList.length > 0) {
      for (int i = 0; i < this.menuList.length; i++) {
        AdminMenu element = this.menuList[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public AdminMenuListRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.ret = input.readInt32();
          break;
        }
        case 18: {
          this.errMsg = input.readString();
          break;
        }
        case 26: {
          // Counts the field-3 tags that follow in a row, starting with the one just read, and
          // appends that many entries after the ones already held. Example: 2 held and 3 tags in a
          // row give an array of 5, with slots 2 to 4 read from the input.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.menuList == null ? 0 : this.menuList.length;
          AdminMenu[] newArray = new AdminMenu[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.menuList, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new AdminMenu();
            input.readMessage(newArray[i]);
            // Consumes the next field-3 tag, which the count promised; the last entry is read
            // without this, so the outer loop reads whatever tag follows the run.
            input.readTag();
          }
          newArray[i] = new AdminMenu();
          input.readMessage(newArray[i]);
          this.menuList = newArray;
          break;
        }
      }
    }
  }

  public static AdminMenuListRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AdminMenuListRsp(), data);
  }

  public static AdminMenuListRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new AdminMenuListRsp().mergeFrom(input);
  }
}
