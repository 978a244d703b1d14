/*
 * Protobuf nano reply holding an anchor number (uint64 field 1) and a list of UserNormalVipInfo
 * entries (repeated field 2). Size and write follow the same order and leave out the same cases: a
 * 0 anchor and null list entries. mergeFrom takes the anchor from the last field 1 seen and
 * appends every field 2 entry to the list already held. Merging into a used instance therefore
 * extends the list rather than replacing it.
 */
package ilive_contribution_rank_read_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The contribution rank of the anchor's room.
 */
public final class QueryVIPRankNormalNewRsp extends MessageNano {
  public static volatile QueryVIPRankNormalNewRsp[] _emptyArray;
  public long anchorUin;
  /**
   * After clear() this is a shared empty array, never null. Size, write and merge all still treat
   * a null assigned by a caller as an empty list.
   */
  public UserNormalVipInfo[] userVipInfos;

  public QueryVIPRankNormalNewRsp() {
    clear();
  }

  public static QueryVIPRankNormalNewRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new QueryVIPRankNormalNewRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public QueryVIPRankNormalNewRsp clear() {
    anchorUin = 0L;
    userVipInfos = UserNormalVipInfo.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.anchorUin != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUin);
    }
    if (this.userVipInfos != null && this.userVipInfos.length > 0) {
      for (int i = 0; i < this.userVipInfos.length; i++) {
        UserNormalVipInfo element = this.userVipInfos[i];
        if (element != null) {
          // Each entry costs its tag (1 byte for field 2), a varint length and its own serialized
          // bytes.
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.anchorUin != 0L) {
      output.writeUInt64(1, this.anchorUin);
    }
    if (this.userVipInfos != null && this.userVipInfos.length > 0) {
      for (int i = 0; i < this.userVipInfos.length; i++) {
        UserNormalVipInfo element = this.userVipInfos[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public QueryVIPRankNormalNewRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.anchorUin = input.readUInt64();
          break;
        }
        // Tag 18 is field 2 with wire type 2. The new array holds the old entries plus the run of
        // consecutive field 2 records counted ahead. For example, an empty list and 4 records fill
        // indexes 0 to 3, with readTag after indexes 0 to 2 to step over each repeated tag.
        case 18: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.userVipInfos == null ? 0 : this.userVipInfos.length;
          UserNormalVipInfo[] newArray = new UserNormalVipInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.userVipInfos, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new UserNormalVipInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The last entry is read without readTag, so the tag after the run reaches the switch.
          newArray[i] = new UserNormalVipInfo();
          input.readMessage(newArray[i]);
          this.userVipInfos = newArray;
          break;
        }
      }
    }
  }

  public static QueryVIPRankNormalNewRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new QueryVIPRankNormalNewRsp(), data);
  }

  public static QueryVIPRankNormalNewRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    // A new instance is built, so there are no earlier entries to append to.
    return new QueryVIPRankNormalNewRsp().mergeFrom(input);
  }
}
