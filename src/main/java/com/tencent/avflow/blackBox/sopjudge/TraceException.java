/*
 * Records the outcome of a condition check as level, code, description and detail, with later
 * results chained onto merged. Setters return this so calls can be chained. reset clears only
 * detail and merged, leaving level, code and desc for the caller to set.
 */
package com.tencent.avflow.blackBox.sopjudge;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件判定的结果记录：等级、错误码、描述、细节，并可串上后续条件的记录
 */
public class TraceException {

    public int level;
    public int code;
    public String desc;
    public String detail = "";
    public List<TraceException> merged = new ArrayList<TraceException>();

    public TraceException(int level, int code, String desc) {
        this.level = level;
        this.code = code;
        this.desc = desc;
    }

    public TraceException setLevel(int level) {
        this.level = level;
        return this;
    }

    public TraceException setCode(int code) {
        this.code = code;
        return this;
    }

    public TraceException setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public TraceException setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    /**
     * 清掉细节和串上的记录，等级/码/描述由调用方另设
     */
    public void reset() {
        detail = "";
        merged.clear();
    }

    /**
     * Records are kept in the order they are appended; the same record can be added more than
     * once.
     */
    public TraceException append(TraceException trace) {
        merged.add(trace);
        return this;
    }
}
