/*
 * Shows a small non-focusable popup with an inviter's avatar and nickname next to an anchor view.
 * The manager creates one per invitation, sets the image loader and then calls show. show inflates
 * the layout, binds the avatar and nickname, forwards taps to the given listener and positions the
 * window relative to parent.
 */
package com.tencent.tencentlive.uicomponents.linkmic.anchoaccept;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.now.widget.CircleImageView;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.utils.ServiceUtils;

public class AnchorAcceptPopupView extends PopupWindow {
    public Context context;
    public View contentView;
    public CircleImageView anchorHead;
    public TextView anchorName;
    public ImageLoaderInterface imageLoader;
    public AnchorAcceptDialogData dialogData;

    /**
     * Fixes the size at 120 by 50 dp. The popup is neither focusable nor touchable outside, so
     * touches elsewhere still reach the screen beneath. The transparent drawable replaces the
     * default window background.
     */
    public AnchorAcceptPopupView(Context context, AnchorAcceptDialogData data) {
        super(context);
        this.context = context;
        int w = UIUtil.dpToPx(context, 120.0F);
        int h = UIUtil.dpToPx(context, 50.0F);
        setWidth(w);
        setHeight(h);
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogData = data;
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * setImageLoader must have been called first, because the loader is used without a null check.
     * A new content view is inflated on every call.
     */
    public void show(View parent, final AnchorAcceptPopupListener popupListener) {
        contentView = View.inflate(context, R.layout.layout_anchor_accept_popup_view, null);
        anchorHead = (CircleImageView) contentView.findViewById(R.id.popup_anchor_head);
        anchorName = (TextView) contentView.findViewById(R.id.popup_anchor_name);
        setContentView(contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves taps on the popup without effect.
                if (popupListener != null) {
                    popupListener.onPopupClick();
                }
            }
        });
        imageLoader.displayImage(dialogData.headUrl, anchorHead, buildDisplayOptions(R.drawable.ilive_default_head_img));
        ServiceUtils.getLogService().i("AnchorAcceptPopupView", "show this.anchorAcceptDialogData.anchorName" + dialogData.nickname);
        anchorName.setText(dialogData.nickname);
        Rect rectgle = new Rect();
        parent.getGlobalVisibleRect(rectgle);
        ServiceUtils.getLogService().i("AnchorAcceptPopupView", "viewRect.left " + rectgle.left + " UIUtil.getScreenWidth(mRootView.getContext()) " + UIUtil.getScreenWidth(contentView.getContext()));
        ServiceUtils.getLogService().i("AnchorAcceptPopupView", "viewRect.right " + rectgle.right + " UIUtil.getScreenWidth(mRootView.getContext()) " + UIUtil.getScreenWidth(contentView.getContext()));
        // The x offset is counted from parent's left edge. Example at 3 px per dp on a 1080 px
        // screen with parent.left at 0: 134 dp is 402 px, so x is 678, and the 360 px wide popup
        // ends 42 px from the right edge.
        int left = UIUtil.getScreenWidth(contentView.getContext()) - rectgle.left - UIUtil.dpToPx(parent.getContext(), 134.0F);
        ServiceUtils.getLogService().i("AnchorAcceptPopupView", "left " + left);
        // A negative y offset of 97 dp lifts the popup above parent's bottom edge, where
        // showAsDropDown anchors it. At 3 px per dp that is 291 px up.
        int top = 0 - UIUtil.dpToPx(parent.getContext(), 97.0F);
        showAsDropDown(parent, left, top);
        ServiceUtils.getLogService().i("AnchorAcceptPopupView", "UIUtil.dpToPx(parent.getContext(),122 + 36) " + UIUtil.dpToPx(parent.getContext(), 158.0F));
    }

    /**
     * One placeholder serves as the empty, loading and failure image. Memory and disk caching are
     * on, and the view is reset before each load.
     */
    public final DisplayImageOptions buildDisplayOptions(int resId) {
        return  new DisplayImageOptions.Builder()
                .setImageEmptyResId(resId)
                .setImageLoadingResId(resId)
                .setImageFailResId(resId)
                .setCacheInMemory(true)
                .setCacheOnDisk(true)
                .setResetViewBeforeLoading(true)
                .build();
    }






}
