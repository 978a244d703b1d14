/*
 * Response to a link-mic info query: a block status, a link id, a repeated list of UserPlaceInfo
 * entries, and optional nested LiveStatusInfo and MuteList messages. The repeated list defaults to
 * a shared empty array instead of null. writeTo and computeSerializedSize walk that list the same
 * way, writing each non-null element as its own field 3 record. mergeFrom appends parsed entries
 * to the list rather than replacing it, so parsing into an object that already holds entries keeps
 * them.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetTliveLinkMicInfoRsp extends MessageNano {

  public static volatile GetTliveLinkMicInfoRsp[] _emptyArray;

  public static GetTliveLinkMicInfoRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetTliveLinkMicInfoRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public int blockStat;

  public String linkMicId;

  public UserPlaceInfo[] anchorInfos;

  public LiveStatusInfo liveStatus;

  public MuteList muteList;

  public GetTliveLinkMicInfoRsp() {
    clear();
  }

  public GetTliveLinkMicInfoRsp clear() {
    blockStat = 0;
    linkMicId = "";
    // An empty array rather than null lets callers read anchorInfos.length right after
    // construction or clear().
    anchorInfos = UserPlaceInfo.emptyArray();
    liveStatus = null;
    muteList = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.blockStat != 0) {
      output.writeUInt32(1, this.blockStat);
    }
    if (!this.linkMicId.equals("")) {
      output.writeString(2, this.linkMicId);
    }
    // Each element becomes a separate tag-3 record rather than a packed block. Null slots are
    // skipped, so the parsed list can be shorter than the array that was written.
    if (this.anchorInfos != null && this.anchorInfos.length > 0) {
      for (int i = 0; i < this.anchorInfos.length; i++) {
        UserPlaceInfo element = this.anchorInfos[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (this.liveStatus != null) {
      output.writeMessage(4, this.liveStatus);
    }
    if (this.muteList != null) {
      output.writeMessage(5, this.muteList);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.blockStat != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.blockStat);
    }
    if (!this.linkMicId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.linkMicId);
    }
    if (this.anchorInfos != null && this.anchorInfos.length > 0) {
      for (int i = 0; i < this.anchorInfos.length; i++) {
        UserPlaceInfo element = this.anchorInfos[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.liveStatus != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.liveStatus);
    }
    if (this.muteList != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.muteList);
    }
    return size;
  }

  @Override
  public GetTliveLinkMicInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          this.blockStat = input.readUInt32();
          break;
        }
        case 18: {
          this.linkMicId = input.readString();
          break;
        }
        case 26: {
          // Counts how many tag-26 records follow back to back, starting with the current one,
          // then rewinds the input to that record.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          // New entries go after any already present: with 2 existing entries and 3 on the wire,
          // newArray has 5 slots, slots 0-1 are copied and slots 2-4 are parsed.
          int i = this.anchorInfos == null ? 0 : this.anchorInfos.length;
          UserPlaceInfo[] newArray = new UserPlaceInfo[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(this.anchorInfos, 0, newArray, 0, i);
          }
          // Every entry but the last also consumes the following tag, which the count above
          // guarantees is 26. The last entry leaves the next tag for the outer loop's readTag.
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new UserPlaceInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }

          newArray[i] = new UserPlaceInfo();
          input.readMessage(newArray[i]);
          this.anchorInfos = newArray;
          break;
        }
        case 34: {
          // As with the other nested fields, a repeated field 4 merges into the existing instance.
          if (this.liveStatus == null) {
            this.liveStatus = new LiveStatusInfo();
          }
          input.readMessage(this.liveStatus);
          break;
        }
        case 42: {
          if (this.muteList == null) {
            this.muteList = new MuteList();
          }
          input.readMessage(this.muteList);
          break;
        }
      }
    }
  }

  /**
   * Parses a fresh response from the whole byte array; malformed input raises
   * InvalidProtocolBufferNanoException.
   */
  public static GetTliveLinkMicInfoRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetTliveLinkMicInfoRsp(), data);
  }

  public static GetTliveLinkMicInfoRsp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new GetTliveLinkMicInfoRsp().mergeFrom(input);
  }
}
