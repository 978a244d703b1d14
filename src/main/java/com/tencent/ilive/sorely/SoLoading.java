/*
 * Builds a modal loading dialog with a spinning image and an optional tip text, all in the
 * constructor. show and dismiss only act when the showing state differs, so repeated calls do
 * nothing extra, and updateText can change the tip at any time.
 */
package com.tencent.ilive.sorely;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tencent.ilive.R;

public class SoLoading {

    public TextView tipTextView;
    
    public Dialog loading;
    
    public SoLoading(Context context, String tips) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        LinearLayout layoutView = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        // A null or empty tips keeps the text the layout already defines.
        if (!TextUtils.isEmpty(tips)) {
            tipTextView.setText(tips);
        }
        // 加载动画
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.ilive_loading_animation);
        // 开始动画
        imageView.startAnimation(rotateAnimation);
        // 创建自定义样式dialog
        loading = new Dialog(context, R.style.loading_dialog);
        // 设置是否可以按退出取消
        loading.setCancelable(false);
        // Only the dialog_view container, not the inflated root, becomes the dialog content,
        // stretched to fill the dialog window.
        loading.setContentView(layoutView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 设置布局
    }
    
    public void dismiss() {
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }
    
    public void show() {
        if (!loading.isShowing()) {
            loading.show();
        }
    }
    
    public void updateText(String text) {
        tipTextView.setText(text);
    }

}
