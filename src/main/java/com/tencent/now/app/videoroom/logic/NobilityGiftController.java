/*
 * Plays a nobility gift effect as a video filter on the beauty renderer when a gift broadcast
 * arrives, and keeps a local list of gift infos for lookup by effect id. queryGiftInfo asks
 * NobilityGiftMgr for infos, onGetGiftInfo merges new ones into the list and hands the whole list
 * to prepareGiftRes, and onGetGiftRes refreshes entries as resources arrive. playGiftBroadcast
 * flies the gift icon for the user's own gifts, then loads the effect on a posted task through
 * giftResListener. That listener applies the filter for five seconds, after which
 * finishGiftAnimation clears it and notifies the IGiftAnimation. bindRoomContext registers the
 * listeners, and release unregisters them and nulls the list.
 */
package com.tencent.now.app.videoroom.logic;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftInfoListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftResListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.NobilityGiftMgr;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.IBeautyRender;
import com.tencent.mediasdk.opensdk.videoBeauty.BeautyRenderWrapper;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.widget.IGiftAnimation;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class NobilityGiftController implements ThreadCenter.HandlerKeyable, IGetGiftInfoListener, IGetGiftResListener {

    private RoomContext roomContext;

    private List<GiftInfo> giftInfos = new ArrayList<>();

    private IBeautyRender beautyRender = null;

    /**
     * Static, so every instance shares this flag and it keeps its value until cancelAnimation or
     * release resets it.
     */
    private static boolean isShowingAnimation = false;
    private IGiftAnimation giftAnimation = null;

    /**
     * The broadcast being played; showNobilityGift compares its auin with the account uin, and
     * finishGiftAnimation clears it.
     */
    private GiftBroadcastEvent broadcastEvent = null;
    private ImageView giftImageView;// 用于显示礼物

    private ViewGroup container = null;// 礼物的图片容器

    // 只有第一次上报
    private static boolean hasReportedLoading = false;

    /**
     * Passed to each loadGiftRes call from playGiftBroadcast, unlike the class's own onGetGiftRes.
     * It replaces the entry with the same id or appends a new one, then starts the effect; a null
     * info or empty id ends the animation at once.
     */
    private IGetGiftResListener giftResListener = new IGetGiftResListener() {
        @Override
        public void onGetGiftRes(GiftInfo giftInfo) {
            if (giftInfo == null || TextUtils.isEmpty(giftInfo.id)) {
                finishGiftAnimation();
            } else {
                if (giftInfos != null) {
                    int index = 0;
                    for (; index < giftInfos.size(); ++index) {
                        GiftInfo giftInfo2 = giftInfos.get(index);
                        if (giftInfo2.id.equals(giftInfo.id)) {
                            giftInfos.set(index, giftInfo);
                            break;
                        }
                    }
                    // Reaching the end of the list means no entry had this id, so the new info is
                    // appended.
                    if (index == giftInfos.size()) {
                        giftInfos.add(giftInfo);
                    }

                    showNobilityGift(giftInfo);
                }
            }
        }
    };

    /**
     * Registers this object as both the info listener and the resource listener; roomContext is
     * read only for the report room id, which falls back to "0" when it is null.
     */
    public void bindRoomContext(RoomContext roomContext) {
        NobilityGiftMgr.getInstance().addGiftInfoListener((IGetGiftInfoListener) this);
        NobilityGiftMgr.getInstance().addGiftResListener((IGetGiftResListener) this);

        this.roomContext = roomContext;
    }

    /**
     * The icon view starts INVISIBLE, and only showGiftImage makes it visible, for the user's own
     * gifts.
     */
    public void attachGiftView(ViewGroup root) {
        container = root;

        giftImageView = new ImageView(AppRuntime.getContext());
        giftImageView.setVisibility(View.INVISIBLE);
        root.addView(giftImageView);
    }

    public void setGiftAnimation(IGiftAnimation giftAnimation) {
        this.giftAnimation = giftAnimation;
    }

    /**
     * Clears the filter before dropping the renderer so an effect does not stay on the video.
     * ThreadCenter.clear(this) cancels the five-second finish runnable, which is posted with this
     * object as its key.
     */
    public void release() {
        NobilityGiftMgr.getInstance().removeGiftInfoListener();
        NobilityGiftMgr.getInstance().removeGiftResListener();

        if (beautyRender != null) {
            beautyRender.changeVideoFilter(null);
            beautyRender = null;
        }

        giftInfos.clear();
        giftInfos = null;

        isShowingAnimation = false;
        if (giftAnimation != null) {
            giftAnimation = null;
        }

        broadcastEvent = null;
        roomContext = null;

        ThreadCenter.clear(this);
        removeGiftView();
    }

    /**
     * Removes every child of the container, not just the icon view, then forgets the container.
     */
    public void removeGiftView() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    public boolean isAnimating() {
        return isShowingAnimation;
    }

    // 播放礼物广播动画
    public void playGiftBroadcast(final GiftBroadcastEvent event) {
        // The flag is set before the asynchronous load, so isAnimating returns true while the
        // resource is fetched.
        isShowingAnimation = true;
        broadcastEvent = event;

        showGiftImage(event);

        // An event without an effectId has no effect to play, so the end callback fires right
        // after the icon animation starts.
        if (!TextUtils.isEmpty(event.effectId)) {
            LogUtil.info("NobilityGiftController", "mark prepare t=" + System.currentTimeMillis());

            // 1.查看内存中是否有本地数据
            // 2.回调到giftResListener
            ThreadCenter.post(new Runnable() {
                @Override
                public void run() {
                    // A cached info keeps its stored rootPath and resource data; for an unknown
                    // id, a bare info holding only the id is passed to loadGiftRes.
                    GiftInfo giftInfo = findGiftInfo(event.effectId);
                    if (giftInfo == null) {
                        giftInfo = new GiftInfo();
                        giftInfo.id = event.effectId;
                    }

                    LogUtil.info("NobilityGiftController", "showAnimation eid=" + event.effectId + ",mIsShowAnimation=" + isShowingAnimation);

                    NobilityGiftMgr.getInstance().loadGiftRes(giftInfo, giftResListener);
                }
            });
        } else {
            finishGiftAnimation();
        }
    }

    /**
     * Only the user's own gift (event.uin equal to the account uin) with a start point other than
     * (0, 0) gets an icon. It shows the default drawable until the image loads and flies from
     * startPoint to half the screen width and two thirds of the height. On a 1080x1920 screen, for
     * example, 1920 / 3 * 2 = 1280, so the target is (540, 1280). Any other event hides the view
     * with GONE.
     */
    private void showGiftImage(GiftBroadcastEvent event) {
        if (event == null) return;

        if (giftImageView == null) return;

        if (event.uin == UserManager.getInstance().getAccount().uin) {
            if (event.startPoint != null && !event.startPoint.equals(0f, 0f)) {
                String giftImageUrl = UrlConfig.getGiftIconUrl(event.giftId, event.giftTimestamp);

                giftImageView.setImageResource(R.drawable.gift_default);
                ImageLoader.getInstance().displayImage(giftImageUrl, giftImageView, ImageUtil.getDisplayImageOptions(R.drawable.gift_default));

                giftImageView.setVisibility(View.VISIBLE);

                int currentX = DeviceManager.getScreenWidth(AppRuntime.getContext()) / 2;
                int currentY = DeviceManager.getScreenHeight(AppRuntime.getContext()) / 3 * 2;
                giftImageView.setVisibility(View.VISIBLE);
                HonorableGiftController.GiftAnimator imageAnimator = new HonorableGiftController.GiftAnimator();
                imageAnimator.start(giftImageView, event.startPoint, new PointF(currentX, currentY));
            } else {
                giftImageView.setVisibility(View.GONE);
            }
        } else {
            giftImageView.setVisibility(View.GONE);
        }
    }

    // 查询礼物信息
    public void queryGiftInfo(List<String> effectIdList) {
        // A null or empty list sends no query. Otherwise the ids are copied in order into an
        // array, and the answer comes back through onGetGiftInfo.
        if (effectIdList == null || effectIdList.size() <= 0) {
            return;
        }

        String[] effectIds = new String[effectIdList.size()];
        for (int i = 0; i < effectIds.length; i++) {
            effectIds[i] = effectIdList.get(i);
            LogUtil.info("NobilityGiftController", "queryNobilityGiftInfo: effectid:" + effectIds[i]);
        }

        NobilityGiftMgr.getInstance().queryGiftInfo(effectIds);
    }

    @Override
    public void onGetGiftInfo(List<GiftInfo> list) {
        // Appends only infos whose id is not yet in the list and leaves existing entries
        // untouched, since they may already hold resources. Then the whole list, not just the new
        // entries, goes to prepareGiftRes.
        if (list == null || list.size() == 0) {
            LogUtil.info("NobilityGiftController", "nobility gift has nothing!!");
            return;
        }

        GiftInfo temp;
        for (int i = 0; i < list.size(); ++i) {
            int index = 0;

            temp = list.get(i);
            if (temp != null) {
                for (; index < giftInfos.size(); ++index) {
                    GiftInfo info = giftInfos.get(index);
                    if (info.id != null && info.id.equals(temp.id)) {
                        break;
                    }
                }
                if (index == giftInfos.size()) {
                    giftInfos.add(temp);
                }
            }
        }
        NobilityGiftMgr.getInstance().prepareGiftRes(giftInfos);
    }

    @Override
    public void onGetGiftRes(GiftInfo giftInfo) {
        // Unlike onGetGiftInfo, a matching id replaces the stored entry, so the newer resource
        // info is kept; an unmatched info is appended. Nothing is played here.
        if (giftInfos != null) {
            int index = 0;
            for (; index < giftInfos.size(); ++index) {
                GiftInfo tmp = giftInfos.get(index);
                if (tmp.id != null && tmp.id.equals(giftInfo.id)) {
                    giftInfos.set(index, giftInfo);
                    break;
                }
            }
            if (index == giftInfos.size()) {
                giftInfos.add(giftInfo);
            }
        }
    }

    // 播放礼物特效
    private void showNobilityGift(GiftInfo giftInfo) {
        // Set again because this runs from the load callback, and cancelAnimation clears the
        // filter only while this flag is true.
        isShowingAnimation = true;
        LogUtil.info("NobilityGiftController", "showNobilityGift: " + "giftINfo-id:" + giftInfo.id + ",giftrootpath:" + giftInfo.rootPath + ",url:" + giftInfo.url);
        // An empty rootPath means there is no usable resource, so the animation ends without
        // touching the renderer.
        if (TextUtils.isEmpty(giftInfo.rootPath))// 没有下载成功或者其他问题
        {
            finishGiftAnimation();
        } else {
            // The effect is applied only when the broadcast's auin is the current account; for
            // anyone else the animation ends at once.
            if (broadcastEvent != null && broadcastEvent.auin != UserManager.getInstance().getAccount().uin) {
                LogUtil.info("NobilityGiftController", "showNobilityGift: send by fans wait and return,auin:" + broadcastEvent.auin + ",uin:" + UserManager.getInstance().getAccount().uin);
                finishGiftAnimation();
                return;
            }

            // Fetched lazily on the first effect and kept until release.
            if (beautyRender == null) {
                beautyRender = AVMediaFoundation.getInstance(1).getDeviceManager().getBeautyRender();
            }

			// 加载礼物特效
            boolean isSuccess = beautyRender.changeVideoFilter(giftInfo.rootPath);
            // 礼物播放
            new ReportTask().setModule("gift_effects").setAction("play").putInt("obj2", 1).putInt("obj3", isSuccess ? 1 : 2).putString("res1", giftInfo.id).putString("anchor", String.valueOf(UserManager.getInstance().getAccount().uin)).putString("roomid", roomContext != null ? String.valueOf(roomContext.getMainRoomId()) : "0").report();

            // On success the effect stays on for 5 * 1000 = 5000 ms; the runnable is keyed to this
            // object so release can cancel it.
            if (isSuccess) {
                LogUtil.info("NobilityGiftController", "showNobilityGift: success. effid:" + giftInfo.id + ",rootpath:" + giftInfo.rootPath);
                // 5秒后自动隐藏礼物动画
                ThreadCenter.postDelayed(NobilityGiftController.this, new Runnable() {
                    @Override
                    public void run() {
                        finishGiftAnimation();
                    }
                }, 5 * 1000);
            } else {
                LogUtil.info("NobilityGiftController", "showNobilityGift: failed. effid:" + giftInfo.id + ",rootpath:" + giftInfo.rootPath);
                finishGiftAnimation();
            }

            // The loading report is sent once per process, because the flag is static and nothing
            // resets it.
            if (!hasReportedLoading) {
                hasReportedLoading = true;
                boolean isLoaded = BeautyRenderWrapper.getInstance().checkPtuLoaded();

                new ReportTask().setModule("pt_loading").setAction("play").putInt("obj3", isLoaded ? 1 : 2).putString("anchor", String.valueOf(UserManager.getInstance().getAccount().uin)).putString("roomid", roomContext != null ? String.valueOf(roomContext.getMainRoomId()) : "0").report();

            }
        }
    }

    // 礼物动画播放完毕
    private void finishGiftAnimation() {
        // The common end path for every outcome: it clears the filter, forgets the broadcast and,
        // if set, tells the IGiftAnimation that the nobility gift has ended.
        LogUtil.info("NobilityGiftController", "showNobilityGiftEnd. isshow:" + isShowingAnimation);
        cancelAnimation();
        broadcastEvent = null;

        if (giftAnimation != null) {
            giftAnimation.onNobilityGiftEnd();
        }
    }

    public void cancelAnimation() {
        LogUtil.info("NobilityGiftController", "cancelAnimation: ");
        // Removes the filter only while the flag says an effect is showing, then always clears the
        // flag, so a second call changes nothing.
        if (beautyRender != null && isShowingAnimation) {
            beautyRender.changeVideoFilter(null);
        }
        isShowingAnimation = false;
    }

    // 根据ID找礼物信息
    private GiftInfo findGiftInfo(String giftId) {
        // Linear search by id; returns null for an empty id, a released list or no match.
        GiftInfo ret = null;
        if (!TextUtils.isEmpty(giftId)) {

            if (giftInfos != null) {
                for (GiftInfo gi : giftInfos) {
                    if (gi != null && giftId.equals(gi.id)) {
                        ret = gi;
                        break;
                    }
                }
            }
        }
        return ret;
    }
}
