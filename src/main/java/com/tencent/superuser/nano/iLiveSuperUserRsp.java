/*
 * Holds a list of Menu messages, each encoded as an embedded message under field 1. Size and
 * writing both skip null entries, and mergeFrom appends parsed menus after any already held,
 * making each one a new Menu that reads its own bytes through readMessage.
 */
package com.tencent.superuser.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The report reasons per source.
 */
public final class iLiveSuperUserRsp extends MessageNano {
  public static volatile iLiveSuperUserRsp[] _emptyArray;
  public Menu[] menu;

  public iLiveSuperUserRsp() {
    clear();
  }

  public static iLiveSuperUserRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new iLiveSuperUserRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public iLiveSuperUserRsp clear() {
    // Starts from the shared empty Menu array instead of null, so the list can be looped over
    // straight after clear.
    menu = Menu.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.menu != null && this.menu.length > 0) {
      for (int i = 0; i < this.menu.length; i++) {
        Menu element = this.menu[i];
        if (element != null) {
          // computeMessageSize counts the tag, the length prefix and the Menu's own size, matching
          // what writeMessage emits below.
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.menu != null && this.menu.length > 0) {
      for (int i = 0; i < this.menu.length; i++) {
        Menu element = this.menu[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public iLiveSuperUserRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1, length-delimited (1 << 3 | 2). The run of consecutive tag-10 entries
        // is counted first so the array grows once; a readTag follows each element but the last,
        // leaving the next field's tag to the outer loop. Example: no menus held and 3 in a row
        // give an array of 3, filled at 0, 1 and 2.
        case 10: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.menu == null ? 0 : this.menu.length;
          Menu[] newArray = new Menu[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.menu, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Menu();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Menu();
          input.readMessage(newArray[i]);
          this.menu = newArray;
          break;
        }
      }
    }
  }

  public static iLiveSuperUserRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new iLiveSuperUserRsp(), data);
  }

  public static iLiveSuperUserRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new iLiveSuperUserRsp().mergeFrom(input);
  }
}
