// Stand-in for Bugly's upgrade and hot-fix entry point (com.tencent.bugly.beta.Beta). Bugly's
// upgrade server and Tinker's patch loader are not here: an upgrade check always finds no new
// version (a manual one with no listener says so in a toast, as Bugly's own does), and applying a
// patch reports a failed patch to the installed listener.
package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean enableHotfix;
    public static boolean E = true;
    public static long D;
    public static int G;
    public static int H;
    public static int I;
    public static final List<Class<?>> O = new ArrayList<>();
    public static UpgradeListener L;
    private static TinkerManager.TinkerPatchResultListener patchResultListener;
    private static Context context;

    public static void installTinker(DefaultApplicationLike applicationLike, Object loadReporter,
                                     Object patchReporter, Object patchListener,
                                     TinkerManager.TinkerPatchResultListener resultListener,
                                     Object upgradePatchProcessor) {
        patchResultListener = resultListener;
        context = applicationLike.getApplication();
    }

    public static void applyTinkerPatch(Context context, String patchFile) {
        if (patchResultListener != null) {
            PatchResult result = new PatchResult();
            result.isSuccess = false;
            patchResultListener.onPatchResult(result);
        }
    }

    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (L != null) {
            L.onUpgrade(0, null, false, isSilence);
        } else if (isManual && !isSilence) {
            Toast.makeText(context, "You are on the latest version", Toast.LENGTH_SHORT).show();
        }
    }

    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }
}
