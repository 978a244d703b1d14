package com.tencent.now.app.userinfomation.data;

import com.tencent.component.utils.notification.NotificationCenter;

/**
 * Tells the screens that show uin's balance to fetch it anew, once a payment may have changed it.
 */
public class MoneyCountProvider {
  public void fetchMoneyCount(long uin) {
    AccountBalanceData data = new AccountBalanceData();
    data.uin = uin;
    data.changed = true;
    NotificationCenter.getInstance().post(data);
  }
}
