/*
 * Encodes a result of nine scalar fields and a repeated list of DistributedDetail messages as
 * protobuf nano fields 1 to 10. Scalars are sent only when not at their default and are
 * overwritten on read. The list is sent as one nested message per non-null element. On read, the
 * list is appended to the existing array in runs of consecutive field-10 entries. clear sets
 * detail to the shared empty array from DistributedDetail.emptyArray, so it is not null right
 * after clear or construction.
 */
package com.tencent.protobuf.iliveHarvestSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The harvest of a finished live; retcode 0 is success.
 */
public final class GetHarvestRsp extends MessageNano {
  public static volatile GetHarvestRsp[] _emptyArray;
  /**
   * Written as int32, so a negative code takes ten bytes on the wire.
   */
  public int retcode;
  public long uid;
  public String nickName;
  public String logoFullUrl;
  public int totalTime;
  public int totalPeople;
  /**
   * The uint64 fields uid, totalPopularity and orderAmount live in a long, so values above 2^63 -
   * 1 read back negative.
   */
  public long totalPopularity;
  public int orderCount;
  public long orderAmount;
  /**
   * Elements may be null; they are skipped when sizing and writing, so they vanish after a round
   * trip.
   */
  public DistributedDetail[] detail;

  public GetHarvestRsp() {
    clear();
  }

  public static GetHarvestRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetHarvestRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetHarvestRsp clear() {
    retcode = 0;
    uid = 0L;
    nickName = "";
    logoFullUrl = "";
    totalTime = 0;
    totalPeople = 0;
    totalPopularity = 0L;
    orderCount = 0;
    orderAmount = 0L;
    detail = DistributedDetail.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
    }
    if (this.uid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
    }
    if (!this.nickName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.nickName);
    }
    if (!this.logoFullUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.logoFullUrl);
    }
    if (this.totalTime != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.totalTime);
    }
    if (this.totalPeople != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(6, this.totalPeople);
    }
    if (this.totalPopularity != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(7, this.totalPopularity);
    }
    if (this.orderCount != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(8, this.orderCount);
    }
    if (this.orderAmount != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(9, this.orderAmount);
    }
    // A null or empty array adds nothing; each element adds its tag, its length prefix and its
    // body.
    if (this.detail != null && this.detail.length > 0) {
      for (int i = 0; i < this.detail.length; i++) {
        DistributedDetail element = this.detail[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(10, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.retcode != 0) {
      output.writeInt32(1, this.retcode);
    }
    if (this.uid != 0L) {
      output.writeUInt64(2, this.uid);
    }
    if (!this.nickName.equals("")) {
      output.writeString(3, this.nickName);
    }
    if (!this.logoFullUrl.equals("")) {
      output.writeString(4, this.logoFullUrl);
    }
    if (this.totalTime != 0) {
      output.writeUInt32(5, this.totalTime);
    }
    if (this.totalPeople != 0) {
      output.writeUInt32(6, this.totalPeople);
    }
    if (this.totalPopularity != 0L) {
      output.writeUInt64(7, this.totalPopularity);
    }
    if (this.orderCount != 0) {
      output.writeUInt32(8, this.orderCount);
    }
    if (this.orderAmount != 0L) {
      output.writeUInt64(9, this.orderAmount);
    }
    if (this.detail != null && this.detail.length > 0) {
      for (int i = 0; i < this.detail.length; i++) {
        DistributedDetail element = this.detail[i];
        if (element != null) {
          output.writeMessage(10, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public GetHarvestRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Unknown fields are skipped and not kept, so they vanish if this message is written
        // again.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.retcode = input.readInt32();
          break;
        }
        case 16: {
          this.uid = input.readUInt64();
          break;
        }
        case 26: {
          this.nickName = input.readString();
          break;
        }
        case 34: {
          this.logoFullUrl = input.readString();
          break;
        }
        case 40: {
          this.totalTime = input.readUInt32();
          break;
        }
        case 48: {
          this.totalPeople = input.readUInt32();
          break;
        }
        case 56: {
          this.totalPopularity = input.readUInt64();
          break;
        }
        case 64: {
          this.orderCount = input.readUInt32();
          break;
        }
        case 72: {
          this.orderAmount = input.readUInt64();
          break;
        }
        case 82: {
          // The library counts the run of tag 82 entries starting at the one just read and then
          // resets the stream; for example, 4 detail entries in a row give an arrayLength of 4.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
          // New entries go after any entries from earlier runs, so a field 10 split by other
          // fields still collects every entry; a null array starts at 0.
          int i = this.detail == null ? 0 : this.detail.length;
          DistributedDetail[] newArray = new DistributedDetail[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.detail, 0, newArray, 0, i);
          }
          // Each pass reads one entry and then the following tag, which the count guarantees is
          // another 82; with 1 existing and 4 new entries (length 5) the loop fills indexes 1 to
          // 3, and index 4 is read below.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new DistributedDetail();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The last entry is read without consuming the next tag, so the readTag of the outer
          // loop picks up whatever field follows.
          newArray[i] = new DistributedDetail();
          input.readMessage(newArray[i]);
          this.detail = newArray;
          break;
        }
      }
    }
  }

  /**
   * Bad or truncated bytes raise InvalidProtocolBufferNanoException.
   */
  public static GetHarvestRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetHarvestRsp(), data);
  }

  public static GetHarvestRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetHarvestRsp().mergeFrom(input);
  }
}
