/*
 * Holds a repeated list of ChangeNickInfoItem messages as field 1 and converts it to and from
 * protobuf nano wire bytes. clear resets the list to the shared empty array and marks the cached
 * size stale. computeSerializedSize and writeTo walk the same array and skip the same null slots,
 * so the size they report matches the bytes written. mergeFrom appends parsed items to whatever
 * the array already holds, and the static parseFrom methods merge the input into a fresh instance.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ChangeNickInfoMsg extends MessageNano {
    /**
     * Shared zero-length array built once under the library's lazy-init lock; volatile so the
     * unlocked first check in emptyArray sees a fully built array.
     */
    public static volatile ChangeNickInfoMsg[] _emptyArray;
    public ChangeNickInfoItem[] changeItems;

    public static ChangeNickInfoMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChangeNickInfoMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChangeNickInfoMsg() {
        clear();
    }

    public ChangeNickInfoMsg clear() {
        // The default is the shared empty array, not null; mergeFrom never writes into it because
        // it always allocates a new array before adding items.
        this.changeItems = ChangeNickInfoItem.emptyArray();
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ChangeNickInfoItem[] items = this.changeItems;
        if (items != null && items.length > 0) {
            int i = 0;
            while (true) {
                ChangeNickInfoItem[] currentItems = this.changeItems;
                if (i >= currentItems.length) {
                    break;
                }
                ChangeNickInfoItem item = currentItems[i];
                // Null entries are skipped here and in computeSerializedSize alike, keeping the
                // computed size equal to the bytes written.
                if (item != null) {
                    output.writeMessage(1, item);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        ChangeNickInfoItem[] items = this.changeItems;
        if (items != null && items.length > 0) {
            int i = 0;
            while (true) {
                ChangeNickInfoItem[] currentItems = this.changeItems;
                if (i >= currentItems.length) {
                    break;
                }
                ChangeNickInfoItem item = currentItems[i];
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
                i++;
            }
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ChangeNickInfoMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is (1 << 3) | 2: field 1 with the length-delimited wire type used for
            // embedded messages.
            if (tag == 10) {
                // Counts the run of consecutive field-1 tags, including the one just read, then
                // rewinds; e.g. 2 existing items and a run of 3 gives a 5-slot array with the old
                // items in slots 0 and 1.
                int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                ChangeNickInfoItem[] items = this.changeItems;
                int i = items == null ? 0 : items.length;
                ChangeNickInfoItem[] newArray = new ChangeNickInfoItem[(length + i)];
                if (i != 0) {
                    System.arraycopy(items, 0, newArray, 0, i);
                }
                // In that example, slots 2 and 3 are read here, and each readTag consumes the next
                // field-1 tag. Slot 4 is read below without consuming a tag, because the outer
                // loop reads the next tag itself.
                while (i < newArray.length - 1) {
                    newArray[i] = new ChangeNickInfoItem();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ChangeNickInfoItem();
                input.readMessage(newArray[i]);
                this.changeItems = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ChangeNickInfoMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangeNickInfoMsg(), data);
    }

    public static ChangeNickInfoMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ChangeNickInfoMsg().mergeFrom(input);
    }
}
