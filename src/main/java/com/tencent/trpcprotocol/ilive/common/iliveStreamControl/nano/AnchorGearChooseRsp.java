/*
 * Holds the suggested gear level and a list of GearInfo entries in protobuf nano form. sugLevel is
 * field 1 (tag 8) and each gear is a length-delimited field 2 (tag 18). writeTo and
 * computeSerializedSize walk the list in the same order with the same null checks. mergeFrom
 * appends gears to whatever list is already there.
 */
package com.tencent.trpcprotocol.ilive.common.iliveStreamControl.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The gears on offer and the one suggested.
 */
public final class AnchorGearChooseRsp extends MessageNano {
  public static volatile AnchorGearChooseRsp[] _emptyArray;
  public int sugLevel;
  public GearInfo[] gearList;

  public AnchorGearChooseRsp() {
    clear();
  }

  public static AnchorGearChooseRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AnchorGearChooseRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public AnchorGearChooseRsp clear() {
    sugLevel = 0;
    // An empty list is the shared GearInfo.emptyArray() rather than null, so readers can take its
    // length without a null check.
    gearList = GearInfo.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.sugLevel != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.sugLevel);
    }
    // Null entries are skipped both here and in writeTo, so a list with gaps serializes as if the
    // gaps were not there.
    if (this.gearList != null && this.gearList.length > 0) {
      for (int i = 0; i < this.gearList.length; i++) {
        GearInfo element = this.gearList[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.sugLevel != 0) {
      output.writeUInt32(1, this.sugLevel);
    }
    if (this.gearList != null && this.gearList.length > 0) {
      for (int i = 0; i < this.gearList.length; i++) {
        GearInfo element = this.gearList[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public AnchorGearChooseRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.sugLevel = input.readUInt32();
          break;
        }
        case 18: {
          // Counts how many field-2 entries follow back to back, starting with the one whose tag
          // was just read, and leaves the read position where it was.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.gearList == null ? 0 : this.gearList.length;
          // Grows the array to hold the old gears plus the new run; gears from an earlier run are
          // copied first, so repeated runs append rather than replace.
          GearInfo[] newArray = new GearInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.gearList, 0, newArray, 0, i);
          }
          // Every gear but the last is followed by a tag that the count already showed is 18, so
          // readTag just steps over it; the last gear leaves the next tag for the outer loop. With
          // one old gear and a run of two: the new array has 3 slots, slot 0 is copied, slot 1 is
          // read in the loop, and slot 2 is read after it.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new GearInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new GearInfo();
          input.readMessage(newArray[i]);
          this.gearList = newArray;
          break;
        }
      }
    }
  }

  public static AnchorGearChooseRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AnchorGearChooseRsp(), data);
  }

  public static AnchorGearChooseRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new AnchorGearChooseRsp().mergeFrom(input);
  }
}
