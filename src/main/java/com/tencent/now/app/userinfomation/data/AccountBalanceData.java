package com.tencent.now.app.userinfomation.data;

/**
 * Posted on the NotificationCenter when the account's balance may have changed (after a payment
 * page), so screens that show the balance read it again.
 */
public class AccountBalanceData {
  public long uin;
  public boolean changed;
}
