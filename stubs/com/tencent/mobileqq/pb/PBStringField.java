// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): a string (length-delimited, UTF-8) field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBStringField extends PBPrimitiveField<String> {
    public static final PBStringField __repeatHelper__ = new PBStringField("", false);
    private final String defaultValue;
    private String value;

    public PBStringField(String value, boolean hasFlag) {
        this.defaultValue = value;
        this.value = value;
        setHasFlag(hasFlag);
    }

    public String get() {
        return value;
    }

    public void set(String value) {
        this.value = value;
        setHasFlag(true);
    }

    public void clear() {
        value = defaultValue;
        setHasFlag(false);
    }

    String getValue() {
        return value;
    }

    void setValue(String value) {
        this.value = value;
    }

    String readValue(CodedInputStream in) throws IOException {
        return in.readString();
    }

    void writeValue(CodedOutputStream out, int fieldNumber, String value) throws IOException {
        out.writeString(fieldNumber, value);
    }

    int valueSize(int fieldNumber, String value) {
        return CodedOutputStream.computeStringSize(fieldNumber, value);
    }

    int wireType() {
        return DELIMITED;
    }
}
