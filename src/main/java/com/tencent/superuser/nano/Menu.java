/*
 * Holds one report source number and a list of raw byte entries, and reads and writes them in
 * protobuf wire format, with the source as field 1 and each entry as field 2.
 * computeSerializedSize and writeTo skip the same values (a zero source, null entries), so the
 * reported size matches the bytes written. mergeFrom appends to entries already held, so parsing
 * into a used object adds to its list instead of replacing it.
 */
package com.tencent.superuser.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The report reasons offered for one report source.
 */
public final class Menu extends MessageNano {
  public static volatile Menu[] _emptyArray;
  public int source;
  public byte[][] menu;

  public Menu() {
    clear();
  }

  public static Menu[] emptyArray() {
    // Double-checked lazy init: the volatile field lets later calls skip the lock, and the lock
    // keeps two threads from each making an array, so every caller shares one zero-length array.
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Menu[0];
        }
      }
    }
    return _emptyArray;
  }

  public Menu clear() {
    source = 0;
    menu = WireFormatNano.EMPTY_BYTES_ARRAY;
    // -1 marks the size as not yet computed, so the next size query recalculates after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.source != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.source);
    }
    if (this.menu != null && this.menu.length > 0) {
      for (int i = 0; i < this.menu.length; i++) {
        if (this.menu[i] != null) {
          size += CodedOutputByteBufferNano.computeBytesSize(2, this.menu[i]);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.source != 0) {
      output.writeUInt32(1, this.source);
    }
    if (this.menu != null && this.menu.length > 0) {
      for (int i = 0; i < this.menu.length; i++) {
        if (this.menu[i] != null)
        output.writeBytes(2, this.menu[i]);
      }
    }
    super.writeTo(output);
  }

  @Override
  public Menu mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; a false result means an end-group tag, which ends this
          // message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.source = input.readUInt32();
          break;
        }
        case 18: {
          // Tag 18 is field 2, length-delimited (2 << 3 | 2). The helper counts the run of such
          // tags and rewinds, so the array grows once; a tag is read between elements but not
          // after the last, leaving the next tag for the outer readTag. Example: 2 held entries
          // and 3 new ones give 5, with the new bytes at 2 to 4.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.menu == null ? 0 : this.menu.length;
          byte[][] newArray = new byte[i + arrayLength][];
          if (i != 0) {
            System.arraycopy(this.menu, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readBytes();
            input.readTag();
          }
          newArray[i] = input.readBytes();
          this.menu = newArray;
          break;
        }
      }
    }
  }

  public static Menu parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Menu(), data);
  }

  public static Menu parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new Menu().mergeFrom(input);
  }
}
