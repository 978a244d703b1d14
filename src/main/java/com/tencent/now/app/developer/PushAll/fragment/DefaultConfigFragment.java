package com.tencent.now.app.developer.PushAll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.now.app.developer.PushAllCommonCheckStatus;

/**
 * The push-all test's default config: the check state kept in PushAllCommonCheckStatus. The page
 * shows it; applyDefaultConfig puts it back to its start values, which the developer screen does
 * each time the push-all test environment is switched.
 */
public class DefaultConfigFragment extends Fragment
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        TextView statusView = new TextView(inflater.getContext());
        statusView.setText("测试环境: " + (DebugSwitch.isPushAllTestEnv ? "开" : "关")
                + "\n检测进度: " + PushAllCommonCheckStatus.checkIndex + "/" + PushAllCommonCheckStatus.checkTotal
                + "\n检测结果: " + PushAllCommonCheckStatus.statusMap
                + "\n通过情况: " + PushAllCommonCheckStatus.resultMap
                + "\n是否通过: " + PushAllCommonCheckStatus.isPassed);
        return statusView;
    }

    public void applyDefaultConfig(Context context)
    {
        PushAllCommonCheckStatus.checkIndex = 0;
        PushAllCommonCheckStatus.checkTotal = 0;
        PushAllCommonCheckStatus.statusMap.clear();
        PushAllCommonCheckStatus.resultMap.clear();
        PushAllCommonCheckStatus.isChecking = false;
        PushAllCommonCheckStatus.isPassed = false;
        PushAllCommonCheckStatus.isFinished = false;
    }
}
