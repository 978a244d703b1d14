/*
 * Describes a group with a name string (field 1), an embedded FanGroupLogo (field 2), a repeated
 * list of GroupMember messages (field 3) and an unsigned member count (field 4). writeTo emits
 * these fields in order and skips an empty name, a null logo, null member entries and a zero
 * count. computeSerializedSize sums the sizes under the same conditions. mergeFrom appends parsed
 * members to the existing array and merges a repeated logo into the existing instance. No code
 * here derives memberCount from the members array.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FanGroupInfo extends MessageNano {
    public static volatile FanGroupInfo[] _emptyArray;
    public String groupName;
    public FanGroupLogo groupLogo;
    public GroupMember[] members;
    public int memberCount;

    public static FanGroupInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FanGroupInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public FanGroupInfo() {
        clear();
    }

    public FanGroupInfo clear() {
        // The name defaults to an empty string rather than null because writeTo and
        // computeSerializedSize call equals on it.
        this.groupName = "";
        this.groupLogo = null;
        // The shared empty array is the default; mergeFrom replaces it with a new array, so the
        // shared one is never written to.
        this.members = GroupMember.emptyArray();
        this.memberCount = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.groupName.equals("")) {
            output.writeString(1, this.groupName);
        }
        FanGroupLogo fanGroupLogo = this.groupLogo;
        if (fanGroupLogo != null) {
            output.writeMessage(2, fanGroupLogo);
        }
        GroupMember[] groupMembers = this.members;
        if (groupMembers != null && groupMembers.length > 0) {
            int i = 0;
            while (true) {
                GroupMember[] currentMembers = this.members;
                if (i >= currentMembers.length) {
                    break;
                }
                GroupMember groupMember = currentMembers[i];
                // Null slots are skipped here and in computeSerializedSize, so members.length can
                // exceed the number of field-3 entries written.
                if (groupMember != null) {
                    output.writeMessage(3, groupMember);
                }
                i++;
            }
        }
        int count = this.memberCount;
        if (count != 0) {
            output.writeUInt32(4, count);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.groupName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.groupName);
        }
        FanGroupLogo fanGroupLogo = this.groupLogo;
        if (fanGroupLogo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, fanGroupLogo);
        }
        GroupMember[] groupMembers = this.members;
        if (groupMembers != null && groupMembers.length > 0) {
            int i = 0;
            while (true) {
                GroupMember[] currentMembers = this.members;
                if (i >= currentMembers.length) {
                    break;
                }
                GroupMember groupMember = currentMembers[i];
                if (groupMember != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, groupMember);
                }
                i++;
            }
        }
        int count = this.memberCount;
        // The count's varint size is added only when the count is non-zero, matching writeTo.
        return count != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(4, count) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FanGroupInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 (string), 18 is field 2 (message), 26 is field 3 ((3 << 3) | 2,
            // message), and 32 is field 4 (varint).
            if (tag == 10) {
                this.groupName = input.readString();
            } else if (tag == 18) {
                // Reusing an existing logo merges a second field-2 occurrence into it instead of
                // replacing it.
                if (this.groupLogo == null) {
                    this.groupLogo = new FanGroupLogo();
                }
                input.readMessage(this.groupLogo);
            } else if (tag == 26) {
                // Counts the run of consecutive field-3 tags, starting with the one just read,
                // then rewinds; e.g. 1 existing member and a run of 2 gives a 3-slot array with
                // the old member copied into slot 0.
                int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                GroupMember[] groupMembers = this.members;
                int i = groupMembers == null ? 0 : groupMembers.length;
                GroupMember[] newArray = new GroupMember[(length + i)];
                if (i != 0) {
                    System.arraycopy(groupMembers, 0, newArray, 0, i);
                }
                // In that example, slot 1 is read here and readTag consumes the next tag 26. Slot
                // 2 is read below without consuming a tag, since the outer loop reads the
                // following tag. A later, separate run of tag 26 is appended again by the same
                // steps.
                while (i < newArray.length - 1) {
                    newArray[i] = new GroupMember();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new GroupMember();
                input.readMessage(newArray[i]);
                this.members = newArray;
            } else if (tag == 32) {
                // Overwrites any earlier count and is not checked against the members array.
                this.memberCount = input.readUInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static FanGroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FanGroupInfo(), data);
    }

    public static FanGroupInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FanGroupInfo().mergeFrom(input);
    }
}
