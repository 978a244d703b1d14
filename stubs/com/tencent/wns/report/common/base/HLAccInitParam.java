// Stand-in for the WNS report SDK's init parameters (com.tencent.wns.report.common.base.HLAccInitParam).
package com.tencent.wns.report.common.base;

public class HLAccInitParam {
    public final int appId;

    public HLAccInitParam(int appId) {
        this.appId = appId;
    }
}
