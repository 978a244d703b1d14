/*
 * Encodes and decodes a protobuf nano message whose only field is a repeated list of nested
 * invited-user messages, each holding a logo string. Construction runs clear(), leaving an empty
 * list and an empty logo, so nothing is serialized by default. Serialization and size computation
 * visit the list in index order and ignore null slots in the same way, which keeps them
 * consistent. Parsing loops over tags until the end of input, skips fields it does not know, and
 * extends rather than replaces the existing list.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskInvitationSyncInfo extends MessageNano {
    /**
     * Lazily built zero-length array returned by emptyArray(); volatile so its publication to
     * other threads is visible once it is non-null.
     */
    public static volatile TaskInvitationSyncInfo[] _emptyArray;
    public InvitedUserInfo[] invitedUserInfoList;

    /**
     * Entry type for the list, written as field 1 of the outer message and carrying the logo
     * string as its own field 1.
     */
    public static final class InvitedUserInfo extends MessageNano {
        public static volatile InvitedUserInfo[] _emptyArray;
        public String logo;

        /**
         * Checks null once without the lock for speed and again under the shared library lock, so
         * that concurrent first calls create only one array.
         */
        public static InvitedUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitedUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InvitedUserInfo() {
            clear();
        }

        public InvitedUserInfo clear() {
            this.logo = "";
            // Resetting to -1 invalidates any cached size left from earlier field values.
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // "" is the default and is omitted; on parse the field stays "" from clear(), so
            // omission loses nothing.
            if (!this.logo.equals("")) {
                output.writeString(1, this.logo);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.logo.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.logo);
        }

        public InvitedUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 = (field 1 << 3) | length-delimited type; parseUnknownField skips anything
                // else and returns false only when this message must stop being read.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.logo = input.readString();
                }
            }
        }

        public static InvitedUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InvitedUserInfo(), data);
        }

        public static InvitedUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InvitedUserInfo().mergeFrom(input);
        }
    }

    public static TaskInvitationSyncInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskInvitationSyncInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public TaskInvitationSyncInfo() {
        clear();
    }

    public TaskInvitationSyncInfo clear() {
        // The empty default is the single shared array, not a new one per instance.
        this.invitedUserInfoList = InvitedUserInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = 0;
        if (this.invitedUserInfoList != null && this.invitedUserInfoList.length > 0) {
            while (true) {
                int i2 = i;
                if (i2 >= this.invitedUserInfoList.length) {
                    break;
                }
                InvitedUserInfo element = this.invitedUserInfoList[i2];
                // Skipping null here, and the same check in computeSerializedSize, keeps the
                // computed size equal to the bytes written.
                if (element != null) {
                    output.writeMessage(1, element);
                }
                i = i2 + 1;
            }
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int i = 0;
        int size = super.computeSerializedSize();
        if (this.invitedUserInfoList != null && this.invitedUserInfoList.length > 0) {
            while (true) {
                int i2 = i;
                if (i2 >= this.invitedUserInfoList.length) {
                    break;
                }
                InvitedUserInfo element = this.invitedUserInfoList[i2];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                i = i2 + 1;
            }
        }
        return size;
    }

    public TaskInvitationSyncInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts how many field-1 entries follow back to back, starting with the current
                // one, then rewinds so they can be read into one array sized for the run.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // Existing entries are kept and new ones go after them; e.g. a list of 1 plus a
                // run of 2 becomes 3 entries, with slots 1 and 2 filled here.
                int i = this.invitedUserInfoList == null ? 0 : this.invitedUserInfoList.length;
                InvitedUserInfo[] newArray = new InvitedUserInfo[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.invitedUserInfoList, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new InvitedUserInfo();
                    input.readMessage(newArray[i]);
                    // Skips over the repeated tag between run members; the last member is read
                    // without it so the outer loop sees the next field's tag.
                    input.readTag();
                    i++;
                }
                newArray[i] = new InvitedUserInfo();
                input.readMessage(newArray[i]);
                this.invitedUserInfoList = newArray;
            }
        }
    }

    public static TaskInvitationSyncInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskInvitationSyncInfo(), data);
    }

    public static TaskInvitationSyncInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskInvitationSyncInfo().mergeFrom(input);
    }
}
