package com.tencent.now.app.userinfomation.userpage;

import com.tencent.hy.kernel.account.Gender;

/**
 * Told the page owner's gender once the header has loaded it.
 */
public interface INotifySex {
  void onSexKnow(Gender gender);
}
