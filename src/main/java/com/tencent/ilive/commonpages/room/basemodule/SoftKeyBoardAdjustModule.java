/*
 * Shifts the room's root view upward while the soft keyboard is open. onCreate registers the
 * module as a global layout listener on the Activity's decor view, and onDestroy removes it
 * through the stored decorView. On each layout pass the keyboard height is measured from the
 * visible window frame and the root view is translated by its negative. Sliding between pages is
 * blocked whenever the shift is more than 10 pixels.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

public class SoftKeyBoardAdjustModule extends RoomBizModule implements ViewTreeObserver.OnGlobalLayoutListener {
    public View decorView;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ViewGroup rootView = this.rootView;
        // Registration happens only when the root view's context is an Activity. Otherwise
        // decorView stays null and onDestroy skips removal.
        if (rootView != null && rootView.getContext() instanceof Activity) {
            decorView = ((Activity) this.rootView.getContext()).getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup rootView = this.rootView;
        if (rootView != null && rootView.getContext() instanceof Activity) {
            Activity activity = (Activity) this.rootView.getContext();
            boolean keyboardShow = KeyboardUtil.isKeyboardShown(activity);
            int offset = 0;
            if (keyboardShow) {
                View view = activity.getWindow().getDecorView();
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                int navBarHeight = UIUtil.getNavigationBarHeight(activity);
                // 有导航栏时需扣除导航栏高度
                if (UIUtil.hasNavigationBar(activity.getWindow())) {
                    // Example: decor height 2000, visible bottom 1200 and a navigation bar of 100
                    // give 700, which becomes 690 after the 10 is subtracted below. With the
                    // keyboard hidden, offset stays 0, which resets the translation.
                    offset = view.getHeight() - rect.bottom - navBarHeight;
                } else {
                    offset = view.getHeight() - rect.bottom;
                }
                offset -= 10;
            }
            // The view changes only when the target translation differs, so repeated layout passes
            // in the same keyboard state do nothing. An offset of 690 forbids sliding, and 0
            // allows it again.
            if (this.rootView.getTranslationY() != -offset) {
                this.rootView.setTranslationY(-offset);
                if (getPageContainer() != null) {
                    getPageContainer().getSlideView().setScrollForbidden(offset > 10);
                }
            }
        }
    }
}
