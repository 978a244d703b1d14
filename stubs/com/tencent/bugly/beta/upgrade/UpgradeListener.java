// Stand-in for Bugly's com.tencent.bugly.beta.upgrade.UpgradeListener.
package com.tencent.bugly.beta.upgrade;

import com.tencent.bugly.beta.UpgradeInfo;

public interface UpgradeListener {
    void onUpgrade(int ret, UpgradeInfo upgradeInfo, boolean isUpgrade, boolean isSilence);
}
