/*
 * Carries one lottery's full record at field numbers 1 to 6: its config, its status, a repeated
 * list of awarded users, a program id string, the launching user and number info. Writing goes in
 * field-number order and omits null messages, null array elements and an empty programId.
 * computeSerializedSize applies the identical checks, so the two agree. mergeFrom appends to
 * awardUser rather than replacing it, while singular messages merge and programId takes the last
 * value read.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LotteryInfo extends MessageNano {
  public static volatile LotteryInfo[] _emptyArray;
  public LotteryConfig lotteryConfig;

  public LotteryStatus lotteryStatus;

  /**
   * Set by clear to the shared empty array rather than null. Null elements are skipped when sizing
   * and writing.
   */
  public AwardUser[] awardUser;

  public String programId;

  public LaunchUser launchUser;

  public NumberInfo numberInfo;

  public LotteryInfo() {
    clear();
  }

  public static LotteryInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LotteryInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static LotteryInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LotteryInfo(), data);
  }

  public static LotteryInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new LotteryInfo().mergeFrom(input);
  }

  public LotteryInfo clear() {
    this.lotteryConfig = null;
    this.lotteryStatus = null;
    // The shared zero-length array lets the length checks and the append in mergeFrom work without
    // a null case or an extra allocation.
    this.awardUser = AwardUser.emptyArray();
    this.programId = "";
    this.launchUser = null;
    this.numberInfo = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.lotteryConfig != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
          1, this.lotteryConfig);
    }
    if (this.lotteryStatus != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
          2, this.lotteryStatus);
    }
    if (this.awardUser != null && this.awardUser.length > 0) {
      for (int i = 0; i < this.awardUser.length; i++) {
        AwardUser element = this.awardUser[i];
        if (element != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
              3, element);
        }
      }
    }
    // An empty programId is not written, so a receiver cannot tell an empty id from an absent one.
    if (!this.programId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(
          4, this.programId);
    }
    if (this.launchUser != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
          5, this.launchUser);
    }
    if (this.numberInfo != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
          6, this.numberInfo);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.lotteryConfig != null) {
      output.writeMessage(1, this.lotteryConfig);
    }
    if (this.lotteryStatus != null) {
      output.writeMessage(2, this.lotteryStatus);
    }
    if (this.awardUser != null && this.awardUser.length > 0) {
      for (int i = 0; i < this.awardUser.length; i++) {
        AwardUser element = this.awardUser[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (!this.programId.equals("")) {
      output.writeString(4, this.programId);
    }
    if (this.launchUser != null) {
      output.writeMessage(5, this.launchUser);
    }
    if (this.numberInfo != null) {
      output.writeMessage(6, this.numberInfo);
    }
    super.writeTo(output);
  }

  @Override
  public LotteryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tags are field number times 8 plus wire type 2; for example, 26 = 3·8 + 2 for awardUser
        // and 50 = 6·8 + 2 for numberInfo.
        case 10: {
          if (this.lotteryConfig == null) {
            this.lotteryConfig = new LotteryConfig();
          }
          input.readMessage(this.lotteryConfig);
          break;
        }
        case 18: {
          if (this.lotteryStatus == null) {
            this.lotteryStatus = new LotteryStatus();
          }
          input.readMessage(this.lotteryStatus);
          break;
        }
        case 26: {
          // Counts how many tag-26 fields follow back to back, this one included, so the whole run
          // is added with one array allocation. For example, 2 existing users plus 3 on the wire
          // gives a 5-slot array.
          int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.awardUser == null ? 0 : this.awardUser.length;
          AwardUser[] newArray = new AwardUser[i + arrayLength];
          // Copies the earlier elements first, so separate runs of field 3 accumulate instead of
          // overwriting each other.
          if (i != 0) {
            java.lang.System.arraycopy(this.awardUser, 0, newArray, 0, i);
          }
          // Fills every new slot but the last, reading the tag between consecutive elements so the
          // next readMessage starts at the element body. In the example this reads slots 2 and 3.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new AwardUser();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The last element is read without consuming the tag after it, leaving that tag for the
          // loop's readTag. In the example this is slot 4.
          newArray[i] = new AwardUser();
          input.readMessage(newArray[i]);
          this.awardUser = newArray;
          break;
        }
        case 34: {
          // For the string field, the last occurrence wins.
          this.programId = input.readString();
          break;
        }
        case 42: {
          if (this.launchUser == null) {
            this.launchUser = new LaunchUser();
          }
          input.readMessage(this.launchUser);
          break;
        }
        case 50: {
          if (this.numberInfo == null) {
            this.numberInfo = new NumberInfo();
          }
          input.readMessage(this.numberInfo);
          break;
        }
      }
    }
  }
}
