/*
 * Carries the list-admins reply: a result code and message, a repeated list of AdminDetail
 * messages, a limit and a flag, all mapped to protobuf field numbers 1 to 5 with the nano runtime.
 * computeSerializedSize and writeTo walk the fields in the same order and apply the same skip
 * rules, so the computed size matches the bytes written. mergeFrom appends repeated entries to any
 * already held, so reuse an instance only after clear.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The room's admins and how many are allowed.
 */
public final class ListRoomAdminRsp extends MessageNano {
  public static volatile ListRoomAdminRsp[] _emptyArray;
  /**
   * Written as int32, so a negative code is sign-extended and takes 10 bytes on the wire, while 0
   * is not written at all.
   */
  public int ret;
  public String errMsg;
  public AdminDetail[] admins;
  public int adminLimit;
  public boolean isMasterInRoom;

  public ListRoomAdminRsp() {
    clear();
  }

  public static ListRoomAdminRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ListRoomAdminRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public ListRoomAdminRsp clear() {
    ret = 0;
    errMsg = "";
    // Starts at the shared empty array rather than null, so the first merge of field 3 copies
    // nothing and just builds a new array.
    admins = AdminDetail.emptyArray();
    adminLimit = 0;
    isMasterInRoom = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.ret != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
    }
    // equals is called on errMsg, so it must not be null; an empty message is left off the wire.
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    if (this.admins != null && this.admins.length > 0) {
      for (int i = 0; i < this.admins.length; i++) {
        AdminDetail element = this.admins[i];
        // Null entries are skipped here and in writeTo alike, so the computed size stays equal to
        // the bytes produced.
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.adminLimit != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.adminLimit);
    }
    // Only true is written; false is the cleared default and is implied by its absence.
    if (this.isMasterInRoom) {
      size += CodedOutputByteBufferNano.computeBoolSize(5, this.isMasterInRoom);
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
    if (this.admins != null && this.admins.length > 0) {
      for (int i = 0; i < this.admins.length; i++) {
        AdminDetail element = this.admins[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (this.adminLimit != 0) {
      output.writeUInt32(4, this.adminLimit);
    }
    if (this.isMasterInRoom) {
      output.writeBool(5, this.isMasterInRoom);
    }
    super.writeTo(output);
  }

  @Override
  public ListRoomAdminRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Counts how many field-3 entries follow back to back; with 2 admins already held and 3
          // incoming, newArray gets length 5 and slots 2 to 4 are filled.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.admins == null ? 0 : this.admins.length;
          AdminDetail[] newArray = new AdminDetail[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.admins, 0, newArray, 0, i);
          }
          // Every entry but the last is followed by a readTag that consumes the next field-3 tag
          // already counted above.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new AdminDetail();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The last entry gets no readTag, because the outer loop reads whatever tag comes next.
          newArray[i] = new AdminDetail();
          input.readMessage(newArray[i]);
          this.admins = newArray;
          break;
        }
        case 32: {
          this.adminLimit = input.readUInt32();
          break;
        }
        case 40: {
          this.isMasterInRoom = input.readBool();
          break;
        }
      }
    }
  }

  public static ListRoomAdminRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ListRoomAdminRsp(), data);
  }

  public static ListRoomAdminRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ListRoomAdminRsp().mergeFrom(input);
  }
}
