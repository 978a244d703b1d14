// Stand-in for the QQ libraries' chat view helper (com.tencent.mobileqq.activity.aio.AIOUtils):
// dp to pixels, handed on to TypedValue.
package com.tencent.mobileqq.activity.aio;

import android.content.res.Resources;
import android.util.TypedValue;

public class AIOUtils {
    public static int dp2px(float dp, Resources res) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()) + 0.5f);
    }
}
