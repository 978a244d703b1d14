/*
 * Protobuf nano message carrying a list of UserNormalVipInfo entries as repeated field 1. clear()
 * resets the list to a shared empty array. computeSerializedSize and writeTo walk the list the
 * same way and skip null entries. mergeFrom appends entries read from the wire to whatever list is
 * already held. parseFrom builds a fresh instance and merges into it.
 */
package ilive_contribution_rank_read_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Push: the room's new contribution rank.
 */
public final class BroadcastInfoVIPRankNoamalNew extends MessageNano {
  /**
   * Shared zero-length array, built on first use by emptyArray(). It is volatile so a thread that
   * sees it non-null also sees the finished array.
   */
  public static volatile BroadcastInfoVIPRankNoamalNew[] _emptyArray;
  public UserNormalVipInfo[] userVipInfos;

  public BroadcastInfoVIPRankNoamalNew() {
    clear();
  }

  public static BroadcastInfoVIPRankNoamalNew[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new BroadcastInfoVIPRankNoamalNew[0];
        }
      }
    }
    return _emptyArray;
  }

  public BroadcastInfoVIPRankNoamalNew clear() {
    userVipInfos = UserNormalVipInfo.emptyArray();
    // -1 marks the cached size as stale, so the next size request recomputes it instead of using a
    // size from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.userVipInfos != null && this.userVipInfos.length > 0) {
      for (int i = 0; i < this.userVipInfos.length; i++) {
        UserNormalVipInfo element = this.userVipInfos[i];
        // Null entries are skipped here and in writeTo alike. The two must agree, because an
        // enclosing message uses this size as the length prefix of the bytes writeTo produces.
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.userVipInfos != null && this.userVipInfos.length > 0) {
      for (int i = 0; i < this.userVipInfos.length; i++) {
        UserNormalVipInfo element = this.userVipInfos[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public BroadcastInfoVIPRankNoamalNew mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). getRepeatedFieldArrayLength counts this
        // record and the ones directly after it with the same tag, then rewinds. For example, 2
        // entries already held and 3 records on the wire give a 5-slot array with the old 2 copied
        // in.
        case 10: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.userVipInfos == null ? 0 : this.userVipInfos.length;
          UserNormalVipInfo[] newArray = new UserNormalVipInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.userVipInfos, 0, newArray, 0, i);
          }
          // Every read but the last is followed by readTag, which consumes the next record's
          // repeated tag 10. The last read leaves the following tag for the switch at the top of
          // the loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new UserNormalVipInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new UserNormalVipInfo();
          input.readMessage(newArray[i]);
          this.userVipInfos = newArray;
          break;
        }
      }
    }
  }

  public static BroadcastInfoVIPRankNoamalNew parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BroadcastInfoVIPRankNoamalNew(), data);
  }

  public static BroadcastInfoVIPRankNoamalNew parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new BroadcastInfoVIPRankNoamalNew().mergeFrom(input);
  }
}
