/*
 * Binds one RelatedLiveInfo into a layout: bind loads the cover, formats the viewer text, starts
 * the live animation and builds the jump URI. onItemClick passes that URI and the cover URL to the
 * app's handler and reports the click. bind must run before onItemClick, because the click reads
 * liveInfo and targetUri.
 */
package com.tencent.now.app.over.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.over.data.RelatedLiveInfo;
import com.tencent.now.databinding.RelatedLiveLayoutBinding;
import com.tencent.now.framework.report.ReportTask;

/**
 * 相关现场ViewModel
 */
public class RelatedLiveViewModel extends BaseObservable {

    private Context context;
    private RelatedLiveLayoutBinding binding;

    // 观看人数
    private String viewerText;

    // 跳转地址
    private String targetUri;

    // 数据
    private RelatedLiveInfo liveInfo;

    public static final DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.discovery_default_cover)
            .showImageOnLoading(R.drawable.discovery_default_cover)
            .showImageOnFail(R.drawable.discovery_default_cover)
            .displayer(new FadeInBitmapDisplayer(200))
            .build();

    public RelatedLiveViewModel(final Context context, RelatedLiveLayoutBinding binding) {
        this.context = context;
        this.binding = binding;
    }

    @Bindable
    public String getViewerText() {
        return viewerText;
    }

    /**
     * For example, a count of 1234 becomes the text "1234人在看"; the fixed id tells the binding to
     * re-read getViewerText.
     */
    public void setViewerCount(int count) {
        this.viewerText = String.valueOf(count) + "人在看";
        notifyPropertyChanged(94);
    }


    public void bind(RelatedLiveInfo liveInfo) {
        ImageLoader.getInstance().displayImage(liveInfo.coverUrl, binding.logoImage, DISPLAY_OPTIONS);
        setViewerCount(liveInfo.viewerCount);
        this.binding.animationView.setAnimationRes(R.anim.follow_living_ani);
        binding.animationView.startAnimation();
        // The parameters are appended with '&', so jumpUrl is expected to already hold a query
        // part: "x?id=1" becomes "x?id=1&type=0&cover_url=" followed by the cover URL as is.
        targetUri = liveInfo.jumpUrl + "&type=0&cover_url=" + liveInfo.coverUrl;
        this.liveInfo = liveInfo;
    }

    public void onItemClick() {
        Bundle bundle = new Bundle();
        bundle.putString("cover_url", liveInfo.coverUrl);
        // The cover URL travels both in the URI and in the bundle.
        AppRuntime.getTNowHandler().handle(Uri.parse(targetUri), bundle);

        // obj1 = 2 marks this kind of click, and obj2 carries the item's reportValue.
        new ReportTask().setModule("show_end")
                .setAction("user_click")
                .putInt("obj1", 2)
                .putInt("obj2", liveInfo.reportValue)
                .report();
    }
}
