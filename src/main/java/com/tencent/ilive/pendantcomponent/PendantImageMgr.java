/*
 * Shows one picture pendant inside a host view group. bindPendant inflates the pendant layout into
 * the parent on first use, sets the padding and the close button, then asks the component's image
 * loader for the cover picture. When loading succeeds, or fails with fixWidthAndHeight set,
 * control reaches scheduleShow and showPendant, which reveal the views, fill the count badge, send
 * an exposure report and notify the PicPendantListener. The enabled flag is checked on both paths
 * and hides the base view when false. setSize must come before a bind that may fall back to a
 * fixed size, and setImageCtrl before a bind whose failure hides the pendant.
 */
package com.tencent.ilive.pendantcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.ImageLoadingListener;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.pendantcomponent.model.PicPendantListener;
import com.tencent.ilive.pendantcomponent_interface.model.PendantBean;

public class PendantImageMgr implements ThreadCenter.HandlerKeyable {

    public Context context;

    public DisplayImageOptions displayOptions;
    public PendantComponentImpl componentImpl;
    public PendantImageCtrl imageCtrl;
    public PendantBean pendantBean;
    /**
     * Checked in bindPendant and showPendant; when false, both hide baseView and stop.
     */
    public boolean enabled = true;
    /**
     * Pendant size in dp, set by setSize; only the load-failure path with a fixed size converts it
     * to pixels.
     */
    public int pendantWidth;
    public int pendantHeight;

    public RelativeLayout baseView;
    public ImageView businessImage;//挂件预览图
    public ImageView closeImage;//挂件关闭按钮
    public View rootView;
    public PicPendantListener picListener;
    public TextView numText;//挂件角标文字
    public RelativeLayout imageLayout;//图片区域的容器
    public boolean isLoading;//是否正在加载图片

    public PendantImageMgr(Context context,PendantComponentImpl componentImpl) {
        this.context = context;
        this.componentImpl = componentImpl;
    }

    public void setSize(int width, int height){
        pendantWidth = width;
        pendantHeight = height;
    }

    /**
     * Requires baseView to exist, since showing creates the close button inside it; hiding before
     * the button exists does nothing.
     */
    public void setCloseVisible(boolean isShow){
        if (isShow){
            createCloseImage();
            closeImage.setVisibility(View.VISIBLE);
        }else{
            if (closeImage != null){
                closeImage.setVisibility(View.GONE);
            }
        }
    }

    public View getBaseView() {
        return baseView;
    }

    public View getCloseImage() {
        return closeImage;
    }

    public View getNumText() {
        return numText;
    }

    /**
     * Creates the close button at most once, as a 22 dp square added to baseView and aligned with
     * the right edge of the preview image.
     */
    public void createCloseImage(){
        if (closeImage != null){
            return;
        }
        closeImage = new ImageView(context);
        closeImage.setImageResource(R.drawable.room_business_act_close);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtil.dpToPx(context, 22.0F),UIUtil.dpToPx(context, 22.0F));
        params.addRule(RelativeLayout.ALIGN_RIGHT,R.id.business_image);
        baseView.addView(closeImage,params);
    }

    public void scheduleShow() {
        showPendant(600L);
    }

    public void setImageCtrl(PendantImageCtrl imageCtrl) {
        this.imageCtrl = imageCtrl;
    }

    /**
     * Can be called repeatedly: the layout is inflated into parent only while baseView is null,
     * and later calls reuse the same views with the new bean.
     */
    public void bindPendant(PendantBean pendant,boolean needCloseIcon,boolean fixWidthAndHeight,int failBackedResId,ViewGroup parent) {
        rootView = parent;
        if (baseView == null){
            // With a non-null root, inflate attaches the layout to parent and returns parent, so
            // the lookups below search the parent's tree.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_business_view,parent);
            imageLayout = view.findViewById(R.id.business_image_layout);
            baseView = view.findViewById(R.id.business_base_view);
            businessImage = view.findViewById(R.id.business_image);
            numText = view.findViewById(R.id.pic_pendant_num);
        }
        if (!enabled){
            if (baseView != null){
                baseView.setVisibility(View.GONE);
            }
            return;
        }
        // Type 3 pendants get 9 dp of right padding on the image area; the same type is the only
        // one whose count badge showPendant can show.
        if (pendant.pendantType != 3L){
            imageLayout.setPadding(0,0,0,0);
        }else{
            imageLayout.setPadding(0,0,UIUtil.dpToPx(context,9.0F),0);
        }
        setCloseVisible(needCloseIcon);
        businessImage.setVisibility(View.VISIBLE);
        if (closeImage != null){
            closeImage.setVisibility(View.VISIBLE);
        }
        // Stored before loading starts, because showPendant, reached from the callbacks below,
        // reads this bean.
        pendantBean = pendant;
        isLoading = true;
        componentImpl.getImageLoader().displayImage(pendant.picPendantCoverUrl, businessImage, getDisplayOptions(), new ImageLoadingListener() {
            // loading started
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            // loading failed
            @Override
            public void onLoadingFailed(String s, View view, String s1) {
                componentImpl.getLog().e("RoomBusinessViewMgr", "onLoadingFailed " + s);
                // Without a fixed size, the pendant is hidden through imageCtrl instead of showing
                // the fallback picture.
                if (fixWidthAndHeight){
                    ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
                    // Root width adds the image area's horizontal padding to the pendant width;
                    // for example, 60 dp at density 2 with type 3 padding gives 120 + 18 = 138 px.
                    rootParams.width = UIUtil.dpToPx(context, pendantWidth) + imageLayout.getPaddingLeft() + imageLayout.getPaddingRight();
                    rootParams.height = UIUtil.dpToPx(context, pendantHeight);
                    rootView.setLayoutParams(rootParams);
                    rootView.requestLayout();

                    ViewGroup.LayoutParams layoutParams = businessImage.getLayoutParams();

                    layoutParams.width = UIUtil.dpToPx(context, pendantWidth);
                    layoutParams.height = UIUtil.dpToPx(context,pendantHeight);

                    businessImage.setLayoutParams(layoutParams);
                    businessImage.requestLayout();
                    // The fallback drawable replaces the failed cover, and the pendant is then
                    // shown as on a successful load.
                    businessImage.setImageResource(failBackedResId);
                    PendantImageMgr.this.scheduleShow();
                }else{
                    imageCtrl.hide();
                }

            }

            // loading complete
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Success makes the parent and rootView visible before showing; the parent must be
                // a View for the cast.
                componentImpl.getLog().e("RoomBusinessViewMgr","onLoadingComplete " + s);
                ((View)rootView.getParent()).setVisibility(View.VISIBLE);
                rootView.setVisibility(View.VISIBLE);
                PendantImageMgr.this.scheduleShow();
            }

            // loading cancelled
            @Override
            public void onLoadingCancelled(String s, View view) {
                componentImpl.getLog().e("RoomBusinessViewMgr", "loading room business image cancel, s=" + s);
            }
        });
    }

    public View getBusinessImage() {
        return businessImage;
    }


    /**
     * Does nothing before the first bind, because baseView is null until then.
     */
    public void showPendant(long animateTime) {
        if (null == baseView) {
            return;
        }
        if (!enabled){
            baseView.setVisibility(View.GONE);
            return;
        }
        if (pendantBean.pendantType == 3L){
            // The badge shows the count as text only for positive numbers, so 5 becomes "5"; zero
            // or a negative value hides it.
            if (pendantBean.picShowNumber > 0L){
                numText.setText("" + pendantBean.picShowNumber);
                numText.setVisibility(View.VISIBLE);
            }else{
                numText.setVisibility(View.GONE);
            }
        }else{
            numText.setVisibility(View.GONE);
        }
        baseView.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
        ((View)rootView.getParent()).setVisibility(View.VISIBLE);
        // Each display that passes the checks above sends one real-time exposure report with the
        // pendant's title and view id.
        componentImpl.getAdapter().getReporter().newReportTask().setPage("room_page").setPageDesc("直播间")
                .setModule("pendant").setModuleDesc("挂件").setActType("view").setActTypeDesc("直播间内挂件曝光")
                .addKeyValue("zt_str1",pendantBean.title)
                .addKeyValue("zt_str2",pendantBean.pendantViewId)
                .setRealTimeUpload(true)
                .send();
        if (picListener != null){
            picListener.onShow();
        }
    }

    public void setPicPendantListener(PicPendantListener picPendantListener) {
        this.picListener = picPendantListener;
    }

    /**
     * Options are built once and reused: memory and disk caching, the old image kept while
     * loading, and RGB_565 bitmaps at 2 bytes per pixel with no alpha.
     */
    public final DisplayImageOptions getDisplayOptions(){
        if (displayOptions == null){
            displayOptions = new DisplayImageOptions.Builder()
                    .setCacheInMemory(true)
                    .setCacheOnDisk(true)
                    .setResetViewBeforeLoading(false)
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return displayOptions;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
