/*
 * Shows a horizontal wall of picture URLs that can also accept uploads through a PicUploader. The
 * constructor sets up the RecyclerView with spacing and builds a DefaultPictureWallWidget over the
 * picUrls list, passing the hosting activity's isHost() value. bindData refills that list and
 * hides the section for a non-host with no pictures. The activity must be both a FragmentActivity
 * and a BaseUserCenterActivity, or the casts here and in bindData throw.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.now.R;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.userinfomation.userpage.DefaultPictureWallWidget;
import com.tencent.now.app.userinfomation.userpage.HLNestRecycleView;
import com.tencent.now.app.userinfomation.userpage.HLSpaceItemDecoration;
import com.tencent.now.app.userinfomation.widget.PicUploader;

import java.util.ArrayList;
import java.util.List;

public class UserPicListHolder extends BaseHolder<List<String>> {
    // 图片
    private HLNestRecycleView picListView;
    /**
     * This one list is given to the widget in the constructor and again through setData. bindData
     * clears and refills it in place instead of replacing it.
     */
    private final ArrayList<String> picUrls = new ArrayList<>();
    private DefaultPictureWallWidget pictureWallWidget;
    // 上传图片
    private PicUploader picUploader;
    private PicUploader.PicUploadListener picUploadListener;

    public UserPicListHolder(long uid, View rootView, Activity activity) {
        super(uid, rootView, activity);
        // 设置照片墙
        picListView = (HLNestRecycleView) rootView.findViewById(R.id.pic_list_view);
        picListView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        picListView.setLayoutManager(linearLayoutManager);
        // The dp values 12, 12 and 6 are converted to pixels for the current screen before they
        // are passed to the spacing decoration.
        picListView.addItemDecoration(new HLSpaceItemDecoration(AIOUtils.dp2px(12f, activity.getResources()),
            AIOUtils.dp2px(12f, activity.getResources()), AIOUtils.dp2px(6f, activity.getResources())));
        pictureWallWidget = new DefaultPictureWallWidget((FragmentActivity) this.activity, picListView, picUrls,
            ((BaseUserCenterActivity) this.activity).isHost());
    }

    /**
     * A null uploader is ignored. Otherwise the uploader's current listener is saved, a listener
     * that forwards start and result events to it is installed, and the uploader is handed to the
     * widget.
     */
    public void setPicUploader(PicUploader picUploader) {
        if (picUploader != null) {
            this.picUploader = picUploader;
            this.picUploadListener = picUploader.getUploadListener();
            this.picUploader.setUploadListener(new PicUploader.PicUploadListener() {
                @Override
                public void onUploadStart() {
                    // The saved listener may be null when the uploader had none, so each callback
                    // checks before forwarding.
                    if (picUploadListener != null) {
                        picUploadListener.onUploadStart();
                    }
                }

                @Override
                public void onUploadResult(boolean success, String url) {
                    if (picUploadListener != null) {
                        picUploadListener.onUploadResult(success, url);
                    }
                }
            });
            pictureWallWidget.setPicUploader(picUploader);
        }
    }

    /**
     * A null list and an empty list are handled alike: a non-host hides the section, while the
     * host keeps it visible with an empty list. A null list leaves picUrls untouched for a
     * non-host but clears it for the host.
     */
    @Override
    public void bindData(List<String> imgUrls) {
        if (imgUrls != null) {
            picUrls.clear();
            picUrls.addAll(imgUrls);
            // Only a non-host viewer with zero pictures hides the section; every other case shows
            // the wall with the new list.
            if (imgUrls.isEmpty() && !((BaseUserCenterActivity) activity).isHost()) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                pictureWallWidget.setData(picUrls);
            }
        } else {
            if (!((BaseUserCenterActivity) activity).isHost()) {
                itemView.setVisibility(View.GONE);
            } else {
                picUrls.clear();
                itemView.setVisibility(View.VISIBLE);
                pictureWallWidget.setData(picUrls);
            }
        }
    }
}
