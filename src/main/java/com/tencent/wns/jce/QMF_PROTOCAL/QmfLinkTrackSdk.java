/*
 * JCE struct carrying a trace id and two int costs for the wns.linktrack command. writeTo uses tag
 * 0 for traceId, tag 1 for accCost and tag 2 for sdkCost, and readFrom reads the same tags in the
 * same order. The two must stay in step for encoded bytes to decode back into the same fields. The
 * constructors and display methods follow that same field order.
 */
package com.tencent.wns.jce.QMF_PROTOCAL;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 内部解析命令字wns.linktrack对应的信息
 */
public final class QmfLinkTrackSdk extends JceStruct implements Cloneable {

    /**
     * 链路追踪id
     */
    public long traceId;

    /**
     * Encoded under tag 1, between traceId and sdkCost.
     */
    public int accCost;

    /**
     * sdk花费时间
     */
    public int sdkCost;


    public QmfLinkTrackSdk() {
        this.traceId = 0L;
        this.accCost = 0;
        this.sdkCost = 0;
    }

    /**
     * Argument order follows tag order, so a caller holding sdkCost first must reorder, as
     * WNSLinkTrackRequest does.
     */
    public QmfLinkTrackSdk(long traceId, int accCost, int sdkCost) {
        this.traceId = traceId;
        this.accCost = accCost;
        this.sdkCost = sdkCost;
    }

    /**
     * Field-by-field copy via Object.clone; this class's fields are primitives, so they are copied
     * by value. Returns null if the superclass refuses to clone.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.traceId, "traceId");
        displayer.display(this.accCost, "accCost");
        displayer.display(this.sdkCost, "sdkCost");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.displaySimple(this.traceId, true);
        displayer.displaySimple(this.accCost, true);
        displayer.displaySimple(this.sdkCost, false);
    }

    /**
     * Equal only to another QmfLinkTrackSdk with the same three field values; null fails the
     * instanceof test.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof QmfLinkTrackSdk)) {
            return false;
        }
        QmfLinkTrackSdk equal = (QmfLinkTrackSdk) obj;
        return JceUtil.equals(this.traceId, equal.traceId)
                && JceUtil.equals(this.accCost, equal.accCost)
                && JceUtil.equals(this.sdkCost, equal.sdkCost);
    }

    /**
     * Every instance hashes to 0, which stays consistent with equals; each call also prints a
     * stack trace.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads tags 0, 1 and 2 in the order writeTo emits them; true marks each tag as required, and
     * the current field value sets the type read.
     */
    @Override
    public void readFrom(JceInputStream inputStream) {
        this.traceId = inputStream.read(this.traceId, 0, true);
        this.accCost = inputStream.read(this.accCost, 1, true);
        this.sdkCost = inputStream.read(this.sdkCost, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.traceId, 0);
        outputStream.write(this.accCost, 1);
        outputStream.write(this.sdkCost, 2);
    }

    public long getTraceId() {
        return traceId;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    public int getAccCost() {
        return accCost;
    }

    public void setAccCost(int accCost) {
        this.accCost = accCost;
    }

    public int getSdkCost() {
        return sdkCost;
    }

    public void setSdkCost(int sdkCost) {
        this.sdkCost = sdkCost;
    }

    public String className() {
        return "QMF_PROTOCAL.QmfLinkTrackSdk";
    }

    public String fullClassName() {
        return "com.tencent.wns.jce.QMF_PROTOCAL.QmfLinkTrackSdk";
    }
}
