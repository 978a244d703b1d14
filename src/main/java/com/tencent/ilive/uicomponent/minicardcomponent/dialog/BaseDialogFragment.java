/*
 * Dialog fragment base that shows itself by adding to a FragmentActivity's support fragment
 * manager and fixes the order of the subclass hooks. onCreate applies the theme. onCreateView
 * inflates getLayoutId, clears the window background, then calls findViews and bindListeners.
 * onStart calls configureWindow. attachContext returns false when the context is not a
 * FragmentActivity or when the add transaction throws.
 */
package com.tencent.ilive.uicomponent.minicardcomponent.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.ilive.uicomponent.UIView;
import com.tencent.ilive.uicomponent.minicardcomponent.R;

/**
 * 此类为对话框UiView的基类
 * 如需修改对话框主题,重写{@link #getThemeRes()}
 * 功能大致为，弹出UiView,隐藏UiView,添加UiView到指定Activity中
 * 目前直接绑定到Activity上。
 */

public abstract class BaseDialogFragment extends DialogFragment implements UIView {
    private static final String TAG = "BaseDialogFragment";

    public Context context;
    /**
     * Set in onCreateView before findViews and bindListeners run, which is why subclasses can look
     * up views through it in those hooks.
     */
    public View rootView;

    /**
     * 通过 FragmentActivity 绑定的方式来展示界面
     */
    public boolean attachContext(Context context) {
        this.context = context;
        boolean showSuccess = true;
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            showSuccess = showFragment(fragmentManager);
        } else {
            Log.e(TAG, "is not activity context");
            showSuccess = false;
        }
        return showSuccess;
    }

    @Override
    public void dismiss() {
        // Dismisses only when a dialog exists; any exception from the framework dismiss is printed
        // and swallowed.
        if (getDialog() != null) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @StyleRes
    public int getThemeRes() {
        return R.style.MiniCardTheme;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which is why this happens in onCreate
        // and not later.
        setStyle(STYLE_NO_TITLE, getThemeRes());
    }

    /**
     * 绑定各个元素
     */
    public abstract void findViews();

    /**
     * 绑定监听
     */
    public abstract void bindListeners();

    /**
     * 配置Window
     */
    public abstract void configureWindow();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background lets the inflated layout supply all visible drawing.
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        findViews();
        bindListeners();
        return rootView;
    }

    public abstract @LayoutRes
    int getLayoutId();

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so subclasses can size and position it here.
        configureWindow();
    }

    public abstract String getDialogTag();

    public final boolean showFragment(FragmentManager fragmentManager) {
        String tag = getDialogTag();
        if (TextUtils.isEmpty(tag)) {
            // An empty tag falls back to the simple class name, for example "ReportReasonDialog".
            tag = getClass().getSimpleName();
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            // commitAllowingStateLoss lets the add go through even after the activity saved its
            // state, and executePendingTransactions runs it at once, so a true result means the
            // fragment was added before return.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
