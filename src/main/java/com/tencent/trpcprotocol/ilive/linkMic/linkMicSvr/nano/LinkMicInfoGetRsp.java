/*
 * Holds the link-mic state reply: a state value, a nested LinkConfig, a repeated list of
 * UserPlaceInfo, a nested MuteList, the anchor uid and an id string, as protobuf fields 1 to 6
 * with the nano runtime. computeSerializedSize and writeTo emit nested messages only when non-null
 * and repeated entries only when non-null, in the same field order. mergeFrom creates nested
 * messages on demand and appends repeated entries, so a reused instance must be cleared first.
 */
package com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The anchor's link-mic state; micState 0 is closed.
 */
public final class LinkMicInfoGetRsp extends MessageNano {
  public static volatile LinkMicInfoGetRsp[] _emptyArray;
  public int micState;
  /**
   * Null means absent: clear sets it null, and only a non-null config is written, even when all
   * its values are zero.
   */
  public LinkConfig linkConfig;
  public UserPlaceInfo[] placeInfos;
  public MuteList muteList;
  public long anchorUid;
  public String linkMicId;

  public LinkMicInfoGetRsp() {
    clear();
  }

  public static LinkMicInfoGetRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LinkMicInfoGetRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public LinkMicInfoGetRsp clear() {
    micState = 0;
    linkConfig = null;
    // Starts as the shared empty array, so the first merge of field 3 has nothing to copy.
    placeInfos = UserPlaceInfo.emptyArray();
    muteList = null;
    anchorUid = 0L;
    // linkMicId must stay non-null, since size and write call equals on it.
    linkMicId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.micState != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.micState);
    }
    // A nested message adds its tag, a length varint and its own serialized size.
    if (this.linkConfig != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.linkConfig);
    }
    if (this.placeInfos != null && this.placeInfos.length > 0) {
      for (int i = 0; i < this.placeInfos.length; i++) {
        UserPlaceInfo element = this.placeInfos[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.muteList != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.muteList);
    }
    if (this.anchorUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(5, this.anchorUid);
    }
    if (!this.linkMicId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.linkMicId);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.micState != 0) {
      output.writeUInt32(1, this.micState);
    }
    if (this.linkConfig != null) {
      output.writeMessage(2, this.linkConfig);
    }
    // Null slots are passed over, so the array may have gaps without breaking output or the size
    // computed for it.
    if (this.placeInfos != null && this.placeInfos.length > 0) {
      for (int i = 0; i < this.placeInfos.length; i++) {
        UserPlaceInfo element = this.placeInfos[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (this.muteList != null) {
      output.writeMessage(4, this.muteList);
    }
    if (this.anchorUid != 0L) {
      output.writeUInt64(5, this.anchorUid);
    }
    if (!this.linkMicId.equals("")) {
      output.writeString(6, this.linkMicId);
    }
    super.writeTo(output);
  }

  @Override
  public LinkMicInfoGetRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.micState = input.readUInt32();
          break;
        }
        case 18: {
          // Built only when tag 18 first appears; a second field-2 occurrence merges into the same
          // object instead of replacing it.
          if (this.linkConfig == null) {
            this.linkConfig = new LinkConfig();
          }
          input.readMessage(this.linkConfig);
          break;
        }
        case 26: {
          // Three consecutive field-3 entries on top of 1 held give an array of length 4, with the
          // old entry copied to slot 0.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.placeInfos == null ? 0 : this.placeInfos.length;
          UserPlaceInfo[] newArray = new UserPlaceInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.placeInfos, 0, newArray, 0, i);
          }
          // readTag after each entry but the last consumes the repeat tag that was counted ahead
          // of time.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new UserPlaceInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new UserPlaceInfo();
          // The final entry reads no tag, leaving the next tag to the outer loop.
          input.readMessage(newArray[i]);
          this.placeInfos = newArray;
          break;
        }
        case 34: {
          // Same lazy creation as linkConfig: a repeated field 4 merges into one MuteList.
          if (this.muteList == null) {
            this.muteList = new MuteList();
          }
          input.readMessage(this.muteList);
          break;
        }
        case 40: {
          this.anchorUid = input.readUInt64();
          break;
        }
        // Tag 50 is field 6 with wire type 2 (length-delimited).
        case 50: {
          this.linkMicId = input.readString();
          break;
        }
      }
    }
  }

  public static LinkMicInfoGetRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LinkMicInfoGetRsp(), data);
  }

  public static LinkMicInfoGetRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new LinkMicInfoGetRsp().mergeFrom(input);
  }
}
