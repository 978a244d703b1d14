/*
 * Hook through which an upgrade check hands over its UpgradeInfo, which may be null.
 */
package io.flutter.plugins;

import com.tencent.bugly.beta.UpgradeInfo;

public interface UpgradeCallback {
    void onUpgrade(UpgradeInfo info);
}
