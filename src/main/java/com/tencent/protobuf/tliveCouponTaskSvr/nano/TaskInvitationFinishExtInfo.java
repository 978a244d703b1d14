/*
 * Encodes and decodes a protobuf nano message that holds a repeated list of invited-user entries.
 * Each entry is a nested message with one string field. Each constructor calls clear(), which
 * resets fields to protobuf defaults, so a fresh instance writes no bytes. writeTo and
 * computeSerializedSize walk the same fields in the same order and skip the same default or null
 * values, so the reported size matches the bytes written. mergeFrom reads tags until input ends
 * and appends list entries to any already present; the parseFrom helpers run it on a new instance.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskInvitationFinishExtInfo extends MessageNano {
    /**
     * Zero-length array created lazily by emptyArray() and shared by all callers; volatile so a
     * thread that reads it as non-null also sees the finished array.
     */
    public static volatile TaskInvitationFinishExtInfo[] _emptyArray;
    public InvitedUserInfo[] invitedUserInfoList;

    /**
     * One invited user, sent as field 1 of the outer message, whose own field 1 is the logo
     * string.
     */
    public static final class InvitedUserInfo extends MessageNano {
        public static volatile InvitedUserInfo[] _emptyArray;
        public String logo;

        /**
         * Double-checked lazy creation: the unlocked null test avoids taking the library-wide lock
         * once the array exists, and the second test inside the lock stops two threads from each
         * creating one.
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
            // -1 marks the cached serialized size as not yet computed, so a later size query
            // recomputes it instead of reusing a stale value.
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty logo is the protobuf default and is left off the wire; a reader then keeps
            // the "" set by clear(), so the value still round-trips.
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
                // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2); other tags are
                // skipped, and parseUnknownField returning false ends this message early.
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

    public static TaskInvitationFinishExtInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskInvitationFinishExtInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public TaskInvitationFinishExtInfo() {
        clear();
    }

    public TaskInvitationFinishExtInfo clear() {
        // Starts as the shared empty array rather than null, though writeTo and
        // computeSerializedSize also accept null.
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
                // Null slots are skipped here and in computeSerializedSize alike, so size and
                // output stay in agreement.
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

    public TaskInvitationFinishExtInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // getRepeatedFieldArrayLength counts the run of consecutive field-1 entries,
                // including the one whose tag was just read, and rewinds to the first of them, so
                // the whole run fills one allocation.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // Entries are appended after existing ones, so merging twice concatenates the
                // lists; e.g. 2 existing entries plus a run of 3 give a 5-slot array, with slots 2
                // to 4 read here.
                int i = this.invitedUserInfoList == null ? 0 : this.invitedUserInfoList.length;
                InvitedUserInfo[] newArray = new InvitedUserInfo[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.invitedUserInfoList, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new InvitedUserInfo();
                    input.readMessage(newArray[i]);
                    // Consumes the tag of the next entry in the run; the final entry skips this
                    // step so the outer loop reads whatever tag follows the run.
                    input.readTag();
                    i++;
                }
                newArray[i] = new InvitedUserInfo();
                input.readMessage(newArray[i]);
                this.invitedUserInfoList = newArray;
            }
        }
    }

    public static TaskInvitationFinishExtInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskInvitationFinishExtInfo(), data);
    }

    public static TaskInvitationFinishExtInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaskInvitationFinishExtInfo().mergeFrom(input);
    }
}
