package com.tencent.okweb.framework.component;

import android.content.res.ColorStateList;
import android.view.View;

import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * The page's title bar, as the page (through the ui JS module) and the framework drive it.
 */
public interface ITitle {
    void setTitle(CharSequence text);

    void setSubTitle(CharSequence subTitle);

    void setLeftText(CharSequence text);

    void setLeftImage(int resId);

    void setLeftVisible(boolean visible);

    void setOnLeftBtnClickListener(View.OnClickListener listener);

    void setRightImage(int resId);

    void setRightTextColor(CharSequence text, ColorStateList color);

    void setRightEnabled(boolean isShow);

    void setOnRightGroupClickListener(View.OnClickListener listener);

    void setWebClient(BaseWebClient webClient);

    void setBackground(int id);

    void hideShareTip();

    void hideRightGroup();

    void hideLeftGroup();

    void hideDividerLine();

    void show();

    /** Acts as a tap on the left (back) button. */
    void performBack();
}
