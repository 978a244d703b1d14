/*
 * Builds the signed-in user's view from the single AccountMgr: getSelfInfo returns that manager's
 * user as is, and getAccount fills a new Account with that user's ids and picture and the
 * manager's key.
 */
package com.tencent.hy.kernel.account;

/** The signed-in user's profile and account. */
public class UserManager {

    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public User getSelfInfo() {
        return AccountMgr.getInstance().getUser();
    }

    public Account getAccount() {
        AccountMgr mgr = AccountMgr.getInstance();
        User self = mgr.getUser();
        Account account = new Account();
        account.uid = self.uid;
        account.uin = self.uin;
        account.ticket = mgr.getA2Key();
        account.logoUrl = self.headUrl;
        return account;
    }
}
