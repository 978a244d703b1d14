// Stand-in for Bugly's com.tencent.bugly.beta.UpgradeInfo: a new version offered by the upgrade
// service. The service is not reachable here, so none is ever offered.
package com.tencent.bugly.beta;

public class UpgradeInfo {
}
