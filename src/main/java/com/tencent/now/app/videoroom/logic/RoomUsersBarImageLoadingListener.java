/*
 * Image-loading callback that tracks in-flight head-image URLs and, when a load fails, drops the
 * matching user from a separate removable list. All three lists are held through weak references,
 * so each callback first checks that the reference still resolves and skips any list that has been
 * collected.
 */
package com.tencent.now.app.videoroom.logic;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RoomUsersBarImageLoadingListener implements ImageLoadingListener {

    /**
     * The finished URL is removed from this list on failure, completion and cancellation alike.
     */
    WeakReference<List<String>> loadingUrls = null;
    WeakReference<ArrayList<User>> userList = null;
    /**
     * Only this list is changed on failure; userList is used only for lookup.
     */
    WeakReference<ArrayList<User>> removableUserList = null;

    /**
     * @param loadingUrls       正在加载的url列表
     * @param userList          所有用户列表
     * @param removableUserList 加载失败时要从中删除用户的列表
     */
    public RoomUsersBarImageLoadingListener(WeakReference<List<String>> loadingUrls,
                                            WeakReference<ArrayList<User>> userList,
                                            WeakReference<ArrayList<User>> removableUserList) {

        this.loadingUrls = loadingUrls;
        this.userList = userList;
        this.removableUserList = removableUserList;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

        if (loadingUrls != null && loadingUrls.get() != null) {
            loadingUrls.get().remove(s);
        }

        if (userList != null && userList.get() != null) {
            for (User user : userList.get()) {
                String url;
                if (!TextUtils.isEmpty(user.getHeadUrl())) {
                    url = user.getHeadUrl();
                } else {
                    url = UrlConfig.getHeadImageUrl(user.headId, 80);
                }

                if (s.equals(url)) {
                    if (removableUserList != null && removableUserList.get() != null) {
                        removableUserList.get().remove(user);
                        Log.e("ImageLoad", "loadImage failed:" + s);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (loadingUrls != null && loadingUrls.get() != null) {
            loadingUrls.get().remove(s);
        }

        Log.e("ImageLoad", "loadImage complete:" + s);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (loadingUrls != null && loadingUrls.get() != null) {
            loadingUrls.get().remove(s);
        }

        Log.e("ImageLoad", "loadImage cancelled:" + s);
    }
}
