/*
 * Plain holder filled by CharmService. Responses set charm, giftTotal and todayIncome, pushes set
 * only charm, both set label, and neither sets uin.
 */
package com.tencent.ilivesdk.charmservice_interface.model;

/**
 * 魅力值
 */
public class CharmInfo {
    public long charm; //魅力值
    public int giftTotal; //礼物总数
    public int todayIncome; //今日收益
    public long uin; //uin
    public String label; //显示标签

    @Override
    public String toString() {
        return "charm:"+charm + " giftTotal:"+giftTotal
                + " todayIncome:"+todayIncome + " uin:"+uin + " label:"+label;
    }
}
