/*
 * Carries two unsigned 32-bit values and a repeated list of GoodOnsale messages as fields 1 to 3
 * of a protobuf nano message. Writing skips zero numbers and null list entries. Reading appends to
 * whatever list is already present rather than replacing it, so merging two encodings yields the
 * combined list. clear resets the list to the shared empty array, so after clear it is never null.
 */
package com.tencent.protobuf.iliveEbuyAssociate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Goods push: opt 1 is a new total, 2 a goods change.
 */
public final class LpMsg extends MessageNano {
  public static volatile LpMsg[] _emptyArray;
  public int opt;
  public int total;
  /**
   * May hold null entries if a caller sets it so; computeSerializedSize and writeTo both skip such
   * entries, so they are lost in a round trip.
   */
  public GoodOnsale[] infos;

  public LpMsg() {
    clear();
  }

  public static LpMsg[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LpMsg[0];
        }
      }
    }
    return _emptyArray;
  }

  public LpMsg clear() {
    opt = 0;
    total = 0;
    infos = GoodOnsale.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.opt != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.opt);
    }
    if (this.total != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.total);
    }
    if (this.infos != null && this.infos.length > 0) {
      for (int i = 0; i < this.infos.length; i++) {
        GoodOnsale element = this.infos[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.opt != 0) {
      output.writeUInt32(1, this.opt);
    }
    if (this.total != 0) {
      output.writeUInt32(2, this.total);
    }
    if (this.infos != null && this.infos.length > 0) {
      for (int i = 0; i < this.infos.length; i++) {
        GoodOnsale element = this.infos[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public LpMsg mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.opt = input.readUInt32();
          break;
        }
        case 16: {
          this.total = input.readUInt32();
          break;
        }
        case 26: {
          // Counts this tag plus every directly following tag 26, so a run of list entries is
          // allocated in one step; for example, 2 existing entries and 3 incoming ones give an
          // array of 5.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          // Filling starts after the existing entries; a null list counts as zero.
          int i = this.infos == null ? 0 : this.infos.length;
          GoodOnsale[] newArray = new GoodOnsale[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.infos, 0, newArray, 0, i);
          }
          // Reads every entry but the last, consuming the next tag 26 after each one; the final
          // entry is read outside the loop so the tag after the run is left for the outer switch.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new GoodOnsale();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new GoodOnsale();
          input.readMessage(newArray[i]);
          this.infos = newArray;
          break;
        }
      }
    }
  }

  public static LpMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LpMsg(), data);
  }

  public static LpMsg parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new LpMsg().mergeFrom(input);
  }
}
