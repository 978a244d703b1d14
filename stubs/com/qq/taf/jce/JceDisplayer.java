// Stand-in for the JCE (TAF) runtime: prints a struct's fields for logs, one per line ("name: value")
// or, in the simple form, joined by '|'.
package com.qq.taf.jce;

public final class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(Object value, String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
        if (value instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) value).display(sb, level + 1);
            sb.append("}\n");
        } else {
            sb.append(value).append('\n');
        }
        return this;
    }

    public JceDisplayer displaySimple(Object value, boolean more) {
        if (value instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) value).displaySimple(sb, level + 1);
            sb.append('}');
        } else {
            sb.append(value);
        }
        if (more) {
            sb.append('|');
        }
        return this;
    }
}
