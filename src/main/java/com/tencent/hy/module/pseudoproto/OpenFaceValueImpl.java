/*
 * Starts one of three face-value screens, chosen by the "target" parameter, in a new task, and
 * always returns true. A missing or non-numeric target counts as 0, as does any value other than 1
 * or 2, and both open the radar search screen. Target 2 also carries the two heads and nicknames,
 * plus uid and gender when they parse.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.facevalue.module.match.FaceMatchSuccessActivity;
import com.tencent.facevalue.module.match.FaceRadarSearchActivity;
import com.tencent.facevalue.module.mine.MineFaceValueCardActivity;
import com.tencent.now.app.AppRuntime;

import java.util.Map;

public class OpenFaceValueImpl implements Processor {
    @Override
    public boolean process(Map<String, String> uriParams, Bundle data) {
        int target = 0;
        try {
            target = Integer.valueOf(uriParams.get("target"));
        } catch (Exception e) {
        }
        Intent intent = new Intent(AppRuntime.getContext(), FaceRadarSearchActivity.class);
        // The data bundle is attached only to this default intent; targets 1 and 2 replace the
        // intent, so it is not passed on.
        intent.putExtra("extra", data);
        switch (target) {
            // default sits before case 0 and falls through into it, so unknown targets behave like
            // 0.
            default:
            case 0:
                //默认PM雷达
                break;
            case 1:
                //用户卡片
                intent = new Intent(AppRuntime.getContext(), MineFaceValueCardActivity.class);
                break;
            case 2:
                //跳favalue match success
                intent = new Intent(AppRuntime.getContext(), FaceMatchSuccessActivity.class);
                intent.putExtra("head_left", uriParams.get("head_left"));
                intent.putExtra("nick_left", uriParams.get("nick_left"));
                intent.putExtra("head_right", uriParams.get("head_right"));
                intent.putExtra("nick_right", uriParams.get("nick_right"));
                // uid and gender are added only when present and numeric; for example gender "x"
                // prints the exception and adds no gender extra.
                if(uriParams.get("uid") != null) {
                    try {
                        intent.putExtra("uid", Long.valueOf(uriParams.get("uid")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(uriParams.get("gender") != null) {
                    try {
                        intent.putExtra("gender", Integer.valueOf(uriParams.get("gender")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        // NEW_TASK is needed because the start goes through the application context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppRuntime.getContext().startActivity(intent);
        return true;
    }
}
