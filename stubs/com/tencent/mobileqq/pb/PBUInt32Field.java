// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): a uint32 (varint) field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBUInt32Field extends PBPrimitiveField<Integer> {
    public static final PBUInt32Field __repeatHelper__ = new PBUInt32Field(0, false);
    private final int defaultValue;
    private int value;

    public PBUInt32Field(int value, boolean hasFlag) {
        this.defaultValue = value;
        this.value = value;
        setHasFlag(hasFlag);
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
        setHasFlag(true);
    }

    public void clear() {
        value = defaultValue;
        setHasFlag(false);
    }

    Integer getValue() {
        return value;
    }

    void setValue(Integer value) {
        this.value = value;
    }

    Integer readValue(CodedInputStream in) throws IOException {
        return in.readUInt32();
    }

    void writeValue(CodedOutputStream out, int fieldNumber, Integer value) throws IOException {
        out.writeUInt32(fieldNumber, value);
    }

    int valueSize(int fieldNumber, Integer value) {
        return CodedOutputStream.computeUInt32Size(fieldNumber, value);
    }

    int wireType() {
        return VARINT;
    }
}
