// Stand-in for the JCE (TAF) runtime of the maker's libraries: the base of every JCE struct, written
// and read by tag through JceOutputStream / JceInputStream.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {
    public static final byte BYTE = 0;
    public static final byte SHORT = 1;
    public static final byte INT = 2;
    public static final byte LONG = 3;
    public static final byte FLOAT = 4;
    public static final byte DOUBLE = 5;
    public static final byte STRING1 = 6;
    public static final byte STRING4 = 7;
    public static final byte MAP = 8;
    public static final byte LIST = 9;
    public static final byte STRUCT_BEGIN = 10;
    public static final byte STRUCT_END = 11;
    public static final byte ZERO_TAG = 12;
    public static final byte SIMPLE_LIST = 13;

    /** A fresh struct of the same kind; null unless a struct overrides it. */
    public JceStruct newInit() {
        return null;
    }

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }
}
