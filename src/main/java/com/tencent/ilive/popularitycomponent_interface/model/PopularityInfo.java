/*
 * A plain holder for one popularity reading: id, display label, popularity count, gift total and
 * today's income. showPopularity hides its view when the label is null or empty, and toString
 * leaves out infoId.
 */
package com.tencent.ilive.popularitycomponent_interface.model;

public class PopularityInfo{

    public long infoId;
    public String label;
    public long popularity;
    public int giftTotal;

    /**
     * 今日收入
     */
    public int todayIncome;

    @Override
    public String toString() {
        return "PopularityInfo{" +
                "label='" + label + '\'' +
                ", popularity=" + popularity +
                ", giftTotal=" + giftTotal +
                ", todayIncome=" + todayIncome +
                '}';
    }

}
