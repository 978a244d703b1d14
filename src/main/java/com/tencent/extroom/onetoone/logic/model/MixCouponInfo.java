package com.tencent.extroom.onetoone.logic.model;

import java.util.List;

/**
 * The coupons a one-to-one chat user holds, with the tips to show and the one recommended.
 */
public class MixCouponInfo {
    public long uid;
    public String shortTip;
    public String longTip;
    public List<Coupon> coupons;
    public int recommendIndex;

    /**
     * One coupon. couponType 1, 2 or 3; useState 1, 2 or 3.
     */
    public static class Coupon {
        public String couponId;
        public int couponType;
        public int useState;
        public CouponBaisc basic;
    }

    public static class CouponBaisc {
        public long createTime;
        public String description;
        public long endTime;
        public long price;
        public String title;
        public long useTime;
    }
}
