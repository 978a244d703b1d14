/*
 * Holds four unsigned 64-bit counters as a protobuf nano message and converts them to and from the
 * wire format. An instance is either cleared by the constructor or filled by a parseFrom overload,
 * and both overloads decode through mergeFrom. computeSerializedSize and writeTo apply the same
 * zero checks to the same fields, because the output is sized by the first and filled by the
 * second.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class NumberInfo extends MessageNano {
  /**
   * Zero-length array shared by every caller of emptyArray(). It is volatile so that a thread
   * reading it as non-null also sees the finished array.
   */
  public static volatile NumberInfo[] _emptyArray;
  // 领奖人数
  public long awardUserNum;

  // 累计参与
  public long totalUserNum;

  // 新增关注
  public long newFollowNum;

  // 新增房间邀请
  public long newInviteNum;

  public NumberInfo() {
    clear();
  }

  public static NumberInfo[] emptyArray() {
    // Double-checked init: the unlocked test skips the lock once the array exists. The repeat test
    // under the library-wide lock stops two racing threads from each creating an array.
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new NumberInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static NumberInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new NumberInfo(), data);
  }

  public NumberInfo clear() {
    awardUserNum = 0L;
    totalUserNum = 0L;
    newFollowNum = 0L;
    newInviteNum = 0L;
    // Setting -1 marks any cached size as stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @java.lang.Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Zero counters are left out. For example, awardUserNum = 300 adds a 1-byte tag and a 2-byte
    // varint, 3 bytes in all. A negative long is treated as unsigned and takes a 10-byte varint.
    if (awardUserNum != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(1, awardUserNum);
    }
    if (totalUserNum != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(2, totalUserNum);
    }
    if (newFollowNum != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(3, newFollowNum);
    }
    if (newInviteNum != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(4, newInviteNum);
    }
    return size;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (awardUserNum != 0L) {
      output.writeUInt64(1, awardUserNum);
    }
    if (totalUserNum != 0L) {
      output.writeUInt64(2, totalUserNum);
    }
    if (newFollowNum != 0L) {
      output.writeUInt64(3, newFollowNum);
    }
    if (newInviteNum != 0L) {
      output.writeUInt64(4, newInviteNum);
    }
    super.writeTo(output);
  }

  public static NumberInfo parseFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new NumberInfo().mergeFrom(input);
  }

  @java.lang.Override
  public NumberInfo mergeFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    // readTag returns 0 when the input runs out. Each tag is the field number shifted left 3 plus
    // wire type 0, so fields 1 to 4 arrive as 8, 16, 24 and 32. A repeated field overwrites the
    // earlier value, and unknown tags are skipped until the skipper reports an end-group tag.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          awardUserNum = input.readUInt64();
          break;
        }
        case 16: {
          totalUserNum = input.readUInt64();
          break;
        }
        case 24: {
          newFollowNum = input.readUInt64();
          break;
        }
        case 32: {
          newInviteNum = input.readUInt64();
          break;
        }
      }
    }
  }
}
