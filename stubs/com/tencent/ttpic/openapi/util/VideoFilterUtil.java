// Stand-in for the ttpic beauty SDK's (com.tencent.ttpic) filter helper.
package com.tencent.ttpic.openapi.util;

import com.tencent.filter.BaseFilter;

public class VideoFilterUtil {
    public static void setRenderMode(BaseFilter filter, int mode) {
        filter.setRenderMode(mode);
    }
}
