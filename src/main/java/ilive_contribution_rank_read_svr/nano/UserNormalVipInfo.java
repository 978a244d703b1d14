/*
 * Protobuf nano message for one rank entry: a uint64 user number in field 1 and a uint32 amount in
 * field 2. Zero values are left out of both the size and the written bytes. A read of either field
 * overwrites any earlier value, so a field that appears twice keeps the last value.
 */
package ilive_contribution_rank_read_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A viewer on the room's contribution rank, with the amount contributed.
 */
public final class UserNormalVipInfo extends MessageNano {
  public static volatile UserNormalVipInfo[] _emptyArray;
  public long userUin;
  /**
   * uint32 is held in a Java int. Amounts above 2147483647 read as negative, and writeUInt32 still
   * sends them as the unsigned value in five varint bytes.
   */
  public int conNum;

  public UserNormalVipInfo() {
    clear();
  }

  public static UserNormalVipInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserNormalVipInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserNormalVipInfo clear() {
    userUin = 0L;
    conNum = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.userUin != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.userUin);
    }
    if (this.conNum != 0) {
      // For example, conNum 150 needs 1 tag byte plus 2 varint bytes, so 3 bytes.
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.conNum);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.userUin != 0L) {
      output.writeUInt64(1, this.userUin);
    }
    if (this.conNum != 0) {
      output.writeUInt32(2, this.conNum);
    }
    super.writeTo(output);
  }

  @Override
  public UserNormalVipInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.userUin = input.readUInt64();
          break;
        }
        // Tag 16 is field 2 with wire type 0. A field 2 sent with any other wire type falls to
        // default and is skipped.
        case 16: {
          this.conNum = input.readUInt32();
          break;
        }
      }
    }
  }

  public static UserNormalVipInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserNormalVipInfo(), data);
  }

  public static UserNormalVipInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserNormalVipInfo().mergeFrom(input);
  }
}
