/*
 * Protobuf nano request listing users (OneUidReqInfo, repeated field 1), info type numbers
 * (repeated uint32 field 2) and a room number (uint64 field 3). writeTo sends each type number as
 * its own tagged varint. mergeFrom accepts the numbers either that way (tag 16) or packed into one
 * length-delimited block (tag 18), and in both cases appends to any numbers already held. Every
 * repeated read extends its array rather than replacing it, so parsing into a used instance keeps
 * the old entries first.
 */
package melvoto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for the listed info types (tids) of several users.
 */
public final class BatchGetUserInfosReq extends MessageNano {
  public static volatile BatchGetUserInfosReq[] _emptyArray;
  public OneUidReqInfo[] uinReqInfo;
  /**
   * After clear() this is the library's shared zero-length int array.
   */
  public int[] tids;
  public long roomid;

  public BatchGetUserInfosReq() {
    clear();
  }

  public static BatchGetUserInfosReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new BatchGetUserInfosReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public BatchGetUserInfosReq clear() {
    uinReqInfo = OneUidReqInfo.emptyArray();
    tids = WireFormatNano.EMPTY_INT_ARRAY;
    roomid = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.uinReqInfo != null && this.uinReqInfo.length > 0) {
      for (int i = 0; i < this.uinReqInfo.length; i++) {
        OneUidReqInfo element = this.uinReqInfo[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.tids != null && this.tids.length > 0) {
      for (int i = 0; i < this.tids.length; i++) {
        // Unpacked encoding: each number costs a tag byte plus its varint. For example, tids {1,
        // 300} take (1+1) + (1+2) = 5 bytes.
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.tids[i]);
      }
    }
    if (this.roomid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.roomid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uinReqInfo != null && this.uinReqInfo.length > 0) {
      for (int i = 0; i < this.uinReqInfo.length; i++) {
        OneUidReqInfo element = this.uinReqInfo[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.tids != null && this.tids.length > 0) {
      for (int i = 0; i < this.tids.length; i++) {
        output.writeUInt32(2, this.tids[i]);
      }
    }
    if (this.roomid != 0L) {
      output.writeUInt64(3, this.roomid);
    }
    super.writeTo(output);
  }

  @Override
  public BatchGetUserInfosReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1 with wire type 2. The count covers this record and those directly
        // after it with the same tag.
        case 10: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.uinReqInfo == null ? 0 : this.uinReqInfo.length;
          OneUidReqInfo[] newArray = new OneUidReqInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.uinReqInfo, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new OneUidReqInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new OneUidReqInfo();
          input.readMessage(newArray[i]);
          this.uinReqInfo = newArray;
          break;
        }
        // Tag 16 is field 2 sent as separate varints. It uses the same append pattern as tag 10:
        // for example, 1 number held and 2 records ahead give a 3-slot array, with readTag between
        // reads but not after the last.
        case 16: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
          int i = this.tids == null ? 0 : this.tids.length;
          int[] newArray = new int[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.tids, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readUInt32();
            input.readTag();
          }
          newArray[i] = input.readUInt32();
          this.tids = newArray;
          break;
        }
        // Tag 18 is field 2 packed: a varint byte length, then the numbers back to back with no
        // tags.
        case 18: {
          // pushLimit confines reads to the block and returns the old limit, which popLimit
          // restores at the end. Without it, the counting loop would run on into the next field.
          int limit = input.pushLimit(input.readRawVarint32());
          int arrayLength = 0;
          int startPos = input.getPosition();
          // The first pass counts the numbers, because their byte widths vary, then rewinds to the
          // block start to read them into an array of the right size. For example, the bytes 01 AC
          // 02 hold 1 and 300, so the count is 2.
          while (input.getBytesUntilLimit() > 0) {
            input.readUInt32();
            arrayLength++;
          }
          input.rewindToPosition(startPos);
          int i = this.tids == null ? 0 : this.tids.length;
          int[] newArray = new int[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.tids, 0, newArray, 0, i);
          }
          // There is no readTag here, because packed numbers have no tags between them.
          for (; i < newArray.length; i++) {
            newArray[i] = input.readUInt32();
          }
          this.tids = newArray;
          input.popLimit(limit);
          break;
        }
        case 24: {
          // A later field 3 overwrites an earlier one.
          this.roomid = input.readUInt64();
          break;
        }
      }
    }
  }

  public static BatchGetUserInfosReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BatchGetUserInfosReq(), data);
  }

  public static BatchGetUserInfosReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new BatchGetUserInfosReq().mergeFrom(input);
  }
}
