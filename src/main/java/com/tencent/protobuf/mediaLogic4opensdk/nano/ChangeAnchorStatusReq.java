/*
 * Carries the parameters of an anchor status change: eight scalar fields plus an optional nested
 * Extinfo, converted to and from protobuf wire bytes. Sizing and writing walk fields 1 to 9 with
 * the same skip rules. Writing the nested message uses the size that Extinfo cached during the
 * sizing pass, so after the Extinfo changes the outer size must be recomputed before writing, as
 * MessageNano.toByteArray does. mergeFrom reads until the input ends, replacing scalars and
 * merging a repeated field 6 into the existing Extinfo. parseFrom starts from a cleared instance.
 */
package com.tencent.protobuf.mediaLogic4opensdk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Starts or closes an anchor's live (command 0x5001).
 */
public final class ChangeAnchorStatusReq extends MessageNano {
  public static volatile ChangeAnchorStatusReq[] _emptyArray;
  /**
   * The unsigned fields are Java ints, so values above Integer.MAX_VALUE show as negative, and
   * each such value costs 5 varint bytes.
   */
  public int roomid;
  public int clientType;
  public int liveType;
  public String usersig;
  public int sdkType;
  /**
   * null means absent; an empty but non-null Extinfo is still written, as tag 50 plus a zero
   * length, 2 bytes.
   */
  public Extinfo extinfo;
  public int avType;
  public String sceneId;
  public int roomGameType;

  public ChangeAnchorStatusReq() {
    clear();
  }

  public static ChangeAnchorStatusReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ChangeAnchorStatusReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public ChangeAnchorStatusReq clear() {
    roomid = 0;
    clientType = 0;
    liveType = 0;
    usersig = "";
    sdkType = 0;
    // Resetting to null drops the nested message rather than clearing it in place, so other
    // holders of the old Extinfo keep its contents.
    extinfo = null;
    avType = 0;
    sceneId = "";
    roomGameType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.roomid != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.roomid);
    }
    if (this.clientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.clientType);
    }
    if (this.liveType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.liveType);
    }
    if (!this.usersig.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.usersig);
    }
    if (this.sdkType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.sdkType);
    }
    if (this.extinfo != null) {
      // computeMessageSize runs Extinfo's own size pass, which also refreshes the cached size that
      // writeMessage relies on below.
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.extinfo);
    }
    if (this.avType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(7, this.avType);
    }
    if (!this.sceneId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.sceneId);
    }
    if (this.roomGameType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(9, this.roomGameType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.roomid != 0) {
      output.writeUInt32(1, this.roomid);
    }
    if (this.clientType != 0) {
      output.writeUInt32(2, this.clientType);
    }
    if (this.liveType != 0) {
      output.writeUInt32(3, this.liveType);
    }
    if (!this.usersig.equals("")) {
      output.writeString(4, this.usersig);
    }
    if (this.sdkType != 0) {
      output.writeUInt32(5, this.sdkType);
    }
    if (this.extinfo != null) {
      // Writes a length taken from Extinfo's cached size, then its bytes, so the Extinfo must not
      // change between sizing and writing.
      output.writeMessage(6, this.extinfo);
    }
    if (this.avType != 0) {
      output.writeUInt32(7, this.avType);
    }
    if (!this.sceneId.equals("")) {
      output.writeString(8, this.sceneId);
    }
    if (this.roomGameType != 0) {
      output.writeUInt32(9, this.roomGameType);
    }
    super.writeTo(output);
  }

  @Override
  public ChangeAnchorStatusReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.roomid = input.readUInt32();
          break;
        }
        case 16: {
          this.clientType = input.readUInt32();
          break;
        }
        case 24: {
          this.liveType = input.readUInt32();
          break;
        }
        case 34: {
          this.usersig = input.readString();
          break;
        }
        case 40: {
          this.sdkType = input.readUInt32();
          break;
        }
        // Tag 50 is field 6, length-delimited. A second occurrence merges into the existing
        // Extinfo instead of replacing it, so its kvList entries accumulate.
        case 50: {
          if (this.extinfo == null) {
            this.extinfo = new Extinfo();
          }
          input.readMessage(this.extinfo);
          break;
        }
        case 56: {
          this.avType = input.readUInt32();
          break;
        }
        case 66: {
          this.sceneId = input.readString();
          break;
        }
        case 72: {
          this.roomGameType = input.readUInt32();
          break;
        }
      }
    }
  }

  public static ChangeAnchorStatusReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ChangeAnchorStatusReq(), data);
  }

  public static ChangeAnchorStatusReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ChangeAnchorStatusReq().mergeFrom(input);
  }
}
