// Stand-in for Bugly's com.tencent.bugly.beta.tinker.TinkerManager: its patch-result callback.
package com.tencent.bugly.beta.tinker;

import com.tencent.tinker.lib.service.PatchResult;

public class TinkerManager {
    public interface TinkerPatchResultListener {
        void onPatchResult(PatchResult patchResult);
    }
}
