/*
 * Process-wide holder of three numeric account ids, all zero until set, reached through a lazily
 * created singleton. Getters exist only for selfUin and yunTingId, so tinyId is read through its
 * public field or toString.
 */
package com.tencent.base;

public class Account {
    public long selfUin;
    public long tinyId;
    public long yunTingId;

    public static Account instance;

    public Account() {
        selfUin = 0;
        tinyId = 0;
        yunTingId = 0;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the public instance
     * field can still be reassigned directly.
     */
    public static synchronized Account getInstance() {
        if (instance == null) {
            instance = new Account();
        }
        return instance;
    }

    public long getSelfUin() {
        return selfUin;
    }

    public void setSelfUin(long selfUin) {
        this.selfUin = selfUin;
    }

    public void setTinyId(long tinyId) {
        this.tinyId = tinyId;
    }

    public long getYunTingId() {
        return yunTingId;
    }

    public void setYunTingId(long yunTingId) {
        this.yunTingId = yunTingId;
    }

    @Override
    public String toString() {
        return "Account{"
                + "selfUin="
                + selfUin
                + ", tinyId="
                + tinyId
                + ", yunTingId="
                + yunTingId
                + '}';
    }
}
