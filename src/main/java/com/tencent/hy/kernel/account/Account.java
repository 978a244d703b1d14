package com.tencent.hy.kernel.account;

/** The signed-in account: its ids, its ticket and the name and picture it shows. */
public class Account {
    public long uid;
    public long uin;
    byte[] ticket;
    String logoUrl;

    public byte[] getTicket() {
        return ticket;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /** The profile of this account's user. */
    public User getUser() {
        return AccountMgr.getInstance().getUser();
    }

    public byte[] getSkey() {
        return AccountMgr.getInstance().getSkey();
    }

    /** The signed-in account's uid. */
    public static long getUid() {
        return AccountMgr.getInstance().getUid();
    }

    /**
     * The signed-in account's uin as the app's servers and pages know the user: its uid, not the
     * platform's account id (user pages, rooms and feeds compare it with the ids they hold).
     */
    public static long getUin() {
        return AccountMgr.getInstance().getUid();
    }

    /** The signed-in account's nickname. */
    public static String getNickName() {
        return AccountMgr.getInstance().getUser().getNickName();
    }
}
