// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): a enum (varint) field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBEnumField extends PBPrimitiveField<Integer> {
    public static final PBEnumField __repeatHelper__ = new PBEnumField(0, false);
    private final int defaultValue;
    private int value;

    public PBEnumField(int value, boolean hasFlag) {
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
        return in.readEnum();
    }

    void writeValue(CodedOutputStream out, int fieldNumber, Integer value) throws IOException {
        out.writeEnum(fieldNumber, value);
    }

    int valueSize(int fieldNumber, Integer value) {
        return CodedOutputStream.computeEnumSize(fieldNumber, value);
    }

    int wireType() {
        return VARINT;
    }
}
