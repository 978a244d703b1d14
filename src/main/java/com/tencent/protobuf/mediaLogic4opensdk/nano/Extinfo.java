/*
 * Bundles two strings, an optional nested Resolution, a number and a repeated list of KvPair
 * entries, and converts them to and from protobuf wire bytes. computeSerializedSize and writeTo
 * walk fields 1 to 5 with the same skip rules, and nested messages are written using the size
 * cached by the sizing pass. mergeFrom reads until the input ends: scalars and strings are
 * overwritten, a repeated Resolution merges into the existing one, and each run of kvList entries
 * is appended to what the list already holds. clear installs the shared empty KvPair array, so the
 * list is not null after construction.
 */
package com.tencent.protobuf.mediaLogic4opensdk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Device and stream details sent when a live starts.
 */
public final class Extinfo extends MessageNano {
  public static volatile Extinfo[] _emptyArray;
  public String phoneType;
  public String clientVersion;
  public Resolution resolution;
  public int contentType;
  /**
   * Starts as the shared zero-length array; mergeFrom replaces it with a new, larger array rather
   * than growing it in place.
   */
  public KvPair[] kvList;

  public Extinfo() {
    clear();
  }

  public static Extinfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Extinfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public Extinfo clear() {
    phoneType = "";
    clientVersion = "";
    resolution = null;
    contentType = 0;
    kvList = KvPair.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.phoneType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.phoneType);
    }
    if (!this.clientVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.clientVersion);
    }
    if (this.resolution != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.resolution);
    }
    if (this.contentType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.contentType);
    }
    // Null slots are skipped here and in writeTo, so a list like [a, null, b] writes two entries
    // and reads back as two.
    if (this.kvList != null && this.kvList.length > 0) {
      for (int i = 0; i < this.kvList.length; i++) {
        KvPair element = this.kvList[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!this.phoneType.equals("")) {
      output.writeString(1, this.phoneType);
    }
    if (!this.clientVersion.equals("")) {
      output.writeString(2, this.clientVersion);
    }
    if (this.resolution != null) {
      output.writeMessage(3, this.resolution);
    }
    if (this.contentType != 0) {
      output.writeUInt32(4, this.contentType);
    }
    if (this.kvList != null && this.kvList.length > 0) {
      for (int i = 0; i < this.kvList.length; i++) {
        KvPair element = this.kvList[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public Extinfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        case 10: {
          this.phoneType = input.readString();
          break;
        }
        case 18: {
          this.clientVersion = input.readString();
          break;
        }
        case 26: {
          if (this.resolution == null) {
            this.resolution = new Resolution();
          }
          input.readMessage(this.resolution);
          break;
        }
        case 32: {
          this.contentType = input.readUInt32();
          break;
        }
        case 42: {
          // Counts the current entry plus each field-5 tag that immediately follows it, then
          // rewinds the input to where it started, so the array is sized once per run.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          // New entries go after any already held, so a message with two separate runs of field 5
          // keeps both runs.
          int i = this.kvList == null ? 0 : this.kvList.length;
          KvPair[] newArray = new KvPair[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.kvList, 0, newArray, 0, i);
          }
          // Example: 2 existing entries and a run of 3 give a 5-slot array. Slots 2 and 3 are read
          // here, each followed by readTag to consume the next entry's tag 42, and slot 4 is read
          // below.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new KvPair();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The last entry is read with no following readTag, so the loop's next readTag sees
          // whatever field comes after the run.
          newArray[i] = new KvPair();
          input.readMessage(newArray[i]);
          this.kvList = newArray;
          break;
        }
      }
    }
  }

  public static Extinfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Extinfo(), data);
  }

  public static Extinfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new Extinfo().mergeFrom(input);
  }
}
