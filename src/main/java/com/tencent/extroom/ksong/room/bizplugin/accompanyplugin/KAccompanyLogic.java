/*
 * Drives the accompaniment panel of a K-song room and hosts a web dialog where songs are chosen
 * and ordered. The panel binds the music control and setting views, then shows the current
 * singer's avatar, gift count and remaining-time countdown. The plugin must call setRoomService,
 * setRoomStatusProvider and bindAccompanyService before playback callbacks arrive, because
 * onSongPlay, updateCountDown and the avatar click read the provider and service without null
 * checks. The songEnded flag is shared by refreshUserInfo, updateCountDown and resetCountDown, so
 * the song-ending notice goes out at most once between two refreshes. The dialog's JS modules use
 * the static room service and static result callback to order songs through the link-mic manager,
 * and report each outcome to the page and to that callback.
 */
package com.tencent.extroom.ksong.room.bizplugin.accompanyplugin;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.extroom.R;
import com.tencent.extroom.ksong.service.KRoomService;
import com.tencent.extroom.ksong.service.basicservice.logic.accompany.AccompanyService;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.SongInfo;
import com.tencent.extroom.ksong.service.logic.accompanymgr.AccompanyMgr;
import com.tencent.extroom.ksong.service.logic.linkmicmgr.LinkMicMgr;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;
import com.tencent.extroom.util.MediaHelper;
import com.tencent.extroom.util.ReportUtils;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.litelive.module.videoroom.AVPlayerComponet;
import com.tencent.mobileqq.flowutils.DeviceInfoUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.music.controller.MusicControlView;
import com.tencent.now.app.music.model.data.MusicItem;
import com.tencent.now.app.music.model.manager.KMusicPlayMgr;
import com.tencent.now.app.music.view.MusicSettingView;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.now.framework.baseactivity.BasePermissionActivity;
import com.tencent.now.util.NowDownloadTipsUtils;
import com.tencent.now.widget.CircleImageView;
import com.tencent.qui.NowDialogUtil;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import javax.inject.Provider;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The instance serves as the ThreadCenter key, so ThreadCenter.clear(this) in release and
 * resetCountDown drops only the tasks posted under this logic.
 */
public class KAccompanyLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {

    /**
     * Memory and disk caching avoid reloading the same avatar for every song, and the default head
     * image covers empty, failed and still-loading URLs. RGB_565 stores no alpha and uses half the
     * memory per pixel of ARGB_8888.
     */
    public static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_head_img).showImageOnFail(R.drawable.default_head_img)
            .showImageOnLoading(R.drawable.default_head_img).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Static so that the static nested SelectSongWebDialog can reach it without a reference to
     * this logic. It is shared by every instance, so the last setRoomService call wins.
     */
    private static KRoomService sRoomService;

    private MusicControlView musicControlView;

    /**
     * 倒计时秒数
     */
    private TextView countDownTimeText;

    /**
     * 接收到礼物个数
     */
    private TextView giftCountText;

    /**
     * 当前演唱用户的头像
     */
    private CircleImageView avatarView;

    /**
     * 设置界面
     */
    private MusicSettingView musicSettingView;

    /**
     * 倒计时状态，歌曲结束后为选中状态
     */
    private TextView countDownStateView;

    /**
     * 已经收到的礼物数
     */
    private int giftCount;

    private View countDownLayout;

    private IRoomStatusProvider roomStatusProvider;

    private AccompanyService accompanyService;

    /**
     * Static for the same reason as sRoomService. It receives order outcomes from the dialog: 0 on
     * success, 100 when a permission is denied, and otherwise the link-mic manager's error code,
     * except code 2.
     */
    private static ResultCallback2 sCallback;

    /**
     * Milliseconds. A remaining time below 1000 ms is shown as 00:00.
     */
    private final int countDownFloor = 1 * 1000;

    /**
     * Milliseconds. At or below 10000 ms left, the singer's client sends the song-ending notice.
     */
    private final int countDownCeiling = 10 * 1000;

    public KAccompanyLogic() {
    }

    public void setRoomService(KRoomService roomService) {
        sRoomService = roomService;
    }

    @Override
    public void init(Context var, RoomContext sContext) {
        // The base init must run first, because initViews looks its views up through findView.
        super.init(var, sContext);
        initViews();
    }


    @Override
    public void release() {
        super.release();
        // Drops any pending countdown work before the views and player manager are torn down.
        ThreadCenter.clear(this);
        // The accompaniment is stopped with true here, but with false on a normal song finish. It
        // is skipped when the control view is GONE.
        if (musicControlView != null && musicControlView.getVisibility() != View.GONE)
            musicControlView.stopAccompany(true);
        // Releases the player singleton that initViews handed the control view to.
        KMusicPlayMgr.getInstance().release();

    }

    /**
     * 初始化UI
     */
    private void initViews() {
        musicControlView = (MusicControlView) findView(R.id.music_control_view);
        musicSettingView = (MusicSettingView) findView(R.id.music_setting_view);
        // The control view drives the setting panel, so the setting view must be found before it
        // is attached here.
        musicControlView.setMusicSettingView(musicSettingView);
        musicControlView.setAccompanyType(1);
        // externalInterface is a field initialiser, so it already exists when init calls this
        // method.
        musicControlView.setExternalCallback(getActivity(), externalInterface);
        countDownTimeText = (TextView) findView(R.id.kul_count_down_time_tv);
        countDownLayout = findView(R.id.kul_count_down_time_ll);
        avatarView = (CircleImageView) findView(R.id.kul_avatar_user_civ);
        giftCountText = (TextView) findView(R.id.kul_user_receive_gift_tv);
        countDownStateView = (TextView) findView(R.id.kul_count_down_state_iv);
        // Gives the shared player manager the view it updates during playback. release() later
        // releases the manager.
        KMusicPlayMgr.getInstance().setMusicControlView(musicControlView);
        // 点击头像，显示个人资料页
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is read at click time, so the mini card shows whoever is the link-mic
                // user when the avatar is tapped, not when the song started.
                RoomEventCenter.getInstance().dispatch(new ShowUserMiniCardEvent(roomStatusProvider
                        .getLinkMicUserInfo().uid, AppConfig.getAppId(), roomContext, true)
                        .setEventId(256)
                );
            }
        });
    }


    /**
     * A null item is ignored, so the singer panel is not refreshed for it.
     */
    void onSongPlay(MusicItem musicItem) {
        if (musicItem != null) {
            LogUtil.error("KAccompany", musicItem.songName);
            refreshUserInfo();
        }
    }

    void onPlayFailure() {
        LogUtil.info("KAccompany", "onPlayFailure");
        // A failed play ends the countdown the same way as a finished one.
        resetCountDown();
    }

    void onPlayFinish() {
        LogUtil.info("KAccompany", "onPlayFinish");
        if (musicControlView != null) {
            // Passes false, unlike release(), which passes true.
            musicControlView.stopAccompany(false);
        }
        resetCountDown();

    }

    private void resetCountDown() {
        // Marking the song ended stops updateCountDown from sending another song-ending notice for
        // a song that is already over.
        songEnded = true;
        // Per the field's comment, the selected state is the look shown after the song ends.
        countDownStateView.setSelected(true);
        ThreadCenter.clear(this);
        // Hides the countdown and gift panel. giftCountText keeps its old text until the next
        // refreshUserInfo clears it.
        countDownLayout.setVisibility(View.GONE);
        giftCount = 0;
    }

    /**
     * 歌曲开始播放时，刷新演唱者信息和礼物数
     */
    private void refreshUserInfo() {
        // Clears the ended state so the new song can send its own song-ending notice once it
        // enters its last 10 seconds.
        countDownStateView.setSelected(false);
        songEnded = false;
        LogUtil.error("KAccompany", "avatar url=" + roomStatusProvider.getLinkMicUserInfo().avatarUrl + " uid:" + roomStatusProvider.getLinkMicUserInfo().uid);
        ImageLoader.getInstance().displayImage(roomStatusProvider.getLinkMicUserInfo().avatarUrl, avatarView, AVATAR_OPTIONS);
        // The old singer's count is blanked before the async query returns, so it never shows
        // under the new avatar.
        giftCountText.setText("");
        countDownLayout.setVisibility(View.VISIBLE);
        // Needs bindAccompanyService to have run. The error code is ignored, and only non-null
        // data replaces the count. The push listener set in bindAccompanyService can later
        // overwrite the same view.
        accompanyService.queryGiftCount(roomContext.getMainRoomId(), roomStatusProvider.getLinkMicUserInfo().uid, new IUIRspCallback<Integer>() {
            @Override
            public void onEvent(int errCode, @Nullable String errMsg, @Nullable Integer data) {
                if (data != null) {
                    LogUtil.debug("KAccompany", " init value=" + data);
                    giftCount = data;
                    giftCountText.setText(String.valueOf(giftCount));
                }
            }
        });
    }


    /**
     * True from song end (or the ending notice) until the next song starts playing.
     */
    private boolean songEnded = false;

    void showSelectSongDialog() {
        ReportUtils.createReport("ktv_video", "user_apply").putLong("anchor", roomContext.getAnchorId())
                .putLong("roomid", roomContext.getMainRoomId())
                .submit();
        // The admin flag becomes the "ad" query parameter of the page URL, 1 for admin and 0
        // otherwise.
        SelectSongWebDialog.newInstance(roomContext, roomStatusProvider, sRoomService.getRoomInfo().isAdmin())
                .show(getFragmentManager2(), "");
    }

    /**
     * Formats an int of milliseconds as a time since the epoch, so only minutes and seconds show.
     * For example, 65000 gives "01:05".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);

    /**
     * 更新倒计时显示；当前用户演唱且剩余时间不超过10秒时通知伴奏管理器，不足1秒时显示为0
     *
     * @param musicTime 剩余的时间
     */
    void updateCountDown(int musicTime) {
        // Only the client whose uid matches the link-mic singer sends the notice. With the ceiling
        // at 10000, a tick of 9500 ms triggers it once. songEnded then blocks later ticks until
        // refreshUserInfo clears it.
        if (roomStatusProvider.getLinkMicUserInfo().uid == UserManager.getInstance().getAccount().getUid()
                && musicTime <= countDownCeiling && !songEnded) {
            songEnded = true;
            AccompanyMgr accompanyMgr = (AccompanyMgr) sRoomService.getRoomMgr()
                    .getManager(IManager.KSong_ManagerType.MANAGER_TYPE_ACCOMPANY);
            // If the accompaniment manager is not registered, no notice is sent, but songEnded
            // stays true for this song.
            if (accompanyMgr != null)
                accompanyMgr.notifySongEnding(roomContext.getMainRoomId());
        }
        // For example, 800 ms becomes 0 and is shown as 00:00, so the last partial second never
        // shows as a leftover value.
        if (musicTime < countDownFloor)
            musicTime = 0;
        countDownTimeText.setText(timeFormat.format(musicTime));
    }

    /**
     * Must be called before any song plays, since refreshUserInfo queries through this service.
     * The count is reset because a new service has no history for this view.
     */
    void bindAccompanyService(AccompanyService accompanyService) {
        this.accompanyService = accompanyService;
        giftCount = 0;
        // Pushed gift counts replace the shown count whenever they carry non-null data. The error
        // code is not checked.
        this.accompanyService.setGiftCountListener(new IUIRspCallback<Integer>() {
            @Override
            public void onEvent(int errCode, @Nullable String errMsg, @Nullable Integer data) {
                if (data != null) {
                    LogUtil.debug("KAccompany", " value=" + data);
                    giftCount = data;
                    giftCountText.setText(String.valueOf(giftCount));
                }
            }
        });
    }

    /**
     * Adapter that lets the music control view read and set room state without holding the
     * RoomContext. Each getter returns 0 or false while roomContext is null.
     */
    private MusicControlView.AccompanyExternalInter externalInterface = new MusicControlView.AccompanyExternalInter() {

        @Override
        public void setSubRoomOpen(boolean isSubRoomOpen) {
            // Without a room context there is nowhere to store the flag, so the call is dropped.
            if (roomContext == null || roomContext.roomContextNew == null)
                return;
            roomContext.roomContextNew.isSubRoomOpen = isSubRoomOpen;
        }

        @Override
        public long getAnchorId() {
            return roomContext == null ? 0 : roomContext.getAnchorId();
        }

        @Override
        public long getMainRoomId() {
            return roomContext == null ? 0 : roomContext.getMainRoomId();
        }

        @Override
        public boolean isAutoReconnect() {
            return !(roomContext == null) && roomContext.isAutoReconnect();
        }

        @Override
        public void setAvPlayerFlag(boolean close) {
            // Forwards to the player singleton, not to this room's context.
            AVPlayerComponet.getInstance().setClosed(close);
        }
    };


    /**
     * Must be set before any playback callback or avatar click, since those read it without a null
     * check.
     */
    void setRoomStatusProvider(IRoomStatusProvider roomStatusProvider) {
        this.roomStatusProvider = roomStatusProvider;
    }


    /*
    * 选歌dialog
    * */
    public static class SelectSongWebDialog extends BaseWebDialogFragment {
        private static final String TAG = "SelectSongWebDialog";

        /**
         * Used only in orderSong for the success report, which is skipped while it is null.
         */
        private RoomContext roomContext;
        private OfflineWebView webView;

        private IRoomStatusProvider roomStatusProvider;

        /**
         * Passed to the dialog by newInstance. Nothing else in the dialog reads it.
         */
        public void setRoomStatusProvider(IRoomStatusProvider roomStatusProvider) {
            this.roomStatusProvider = roomStatusProvider;
        }

        @Override
        public int getLayoutId() {
            return R.layout.dialog_select_song_webview;
        }

        @Override
        public FrameLayout getWebViewContainer(View root) {
            return (FrameLayout) root.findViewById(R.id.wv_container);
        }

        @Override
        public FrameLayout getExtraContainer(View root) {
            return (FrameLayout) root;
        }

        @Override
        protected void registerJsModules(JsModuleProvider provider) {
            super.registerJsModules(provider);
            // Each get() builds a new module bound to the provider's web manager, so a page gets
            // fresh "ui" and "music" handlers whenever the provider asks.
            provider.registerModule(
                    "ui", new Provider() {
                        @Override
                        public Object get() {
                            return createModule();
                        }

                        public BaseJSModule createModule() {
                            return new DialogJsInterface(provider.getWebManager());
                        }
                    });
            provider.registerModule("music", new Provider() {
                @Override
                public Object get() {
                    return createModule();
                }

                public BaseJSModule createModule() {
                    return new MusicJsModule(provider.getWebManager());
                }
            });
        }

        @Override
        public void configureWebView(OfflineWebView webView) {
            this.webView = webView;
            if (this.webView != null) {
                // Forces software rendering for the page's layer.
                this.webView.setX5LayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        @Override
        public void initViews(View view) {

        }

        @Override
        public void configureDialog(Dialog dialog) {
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // The transparent background lets the page draw its own, possibly translucent,
                    // backdrop over the room.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    WindowManager.LayoutParams params = window.getAttributes();
                    // The window fills the screen, anchored to the bottom so the enter and exit
                    // animation runs from there.
                    params.gravity = Gravity.BOTTOM;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setAttributes(params);

                    window.setWindowAnimations(R.style.DialogAnimationStyle);
                }
            }
        }

        public void setRoomContext(RoomContext roomContext) {
            this.roomContext = roomContext;
        }

        /**
         * Only the URL goes into the arguments Bundle. The room context and status provider are
         * plain fields set on this instance.
         */
        public static SelectSongWebDialog newInstance(RoomContext roomContext, IRoomStatusProvider roomStatusProvider, boolean adminTree) {
            SelectSongWebDialog dialog = new SelectSongWebDialog();
            dialog.setRoomContext(roomContext);
            dialog.setRoomStatusProvider(roomStatusProvider);

            Bundle args = new Bundle();
            String url = "https://songs.example/app/ktv/ordersong.html?_bid=2893";
            url += "&_wv=16778245";
            // 1 when the caller passed true for adminTree, 0 otherwise.
            url += "&ad=" + (adminTree ? 1 : 0);
            args.putString("url", url);
            dialog.setArguments(args);
            return dialog;
        }

        /**
         * Replaces the page's showDialog with a native dialog of one or two buttons whose taps are
         * sent back to the page.
         */
        private class DialogJsInterface extends UIJavascriptInterface {

            DialogJsInterface(BaseWebManager webManager) {
                super(webManager);
            }

            @Override
            @NewJavascriptInterface
            public void showDialog(Map<String, String> params) {
                // Without a network a toast is shown and no dialog appears, so the page receives
                // no callback.
                if (!NetworkUtil.isNetworkAvailable()) {
                    UIUtil.showToast("网络异常，请稍候重试", true, 0);
                    return;
                }

                LogUtil.error("UIJavascriptInterface", " showDialgo");
                // A detached fragment has no activity to host the native dialog.
                if (SelectSongWebDialog.this.isDetached()) {
                    return;
                }
                final String callback = params.get("callback");
                final String title = params.get("title");
                final String msg = params.get("text");
                String buttons = params.get("buttons");
                try {
                    // Two or more entries show a two-button dialog, but only if the first two are
                    // non-empty. Later entries are ignored. One entry shows a single-button
                    // dialog, and an empty array shows nothing.
                    JSONArray array = new JSONArray(buttons);
                    if (array.length() > 0) {
                        if (array.length() > 1) {
                            String button0 = (String) array.get(0);
                            String button1 = (String) array.get(1);
                            if (!TextUtils.isEmpty(button0) && !TextUtils.isEmpty(button1)) {
                                NowDialogUtil.createDialog(SelectSongWebDialog.this.getActivity(), title, msg, button0, button1,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // keepCallback(true) keeps the page's callback
                                                // usable for later dispatches. index tells the page
                                                // which button was tapped, here 0.
                                                new JSCallDispatcher(mWebManager)
                                                        .setCallback(callback)
                                                        .setCode(0)
                                                        .keepCallback(true)
                                                        .addParam("index", 0)
                                                        .dispatch();
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Second button, reported as index 1.
                                                new JSCallDispatcher(mWebManager)
                                                        .setCallback(callback)
                                                        .setCode(0)
                                                        .keepCallback(true)
                                                        .addParam("index", 1)
                                                        .dispatch();
                                            }
                                        }).show();
                            }
                        } else {
                            String button0 = (String) array.get(0);
                            NowDialogUtil.createDialog(SelectSongWebDialog.this.getActivity(), title, msg, button0,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            new JSCallDispatcher(mWebManager)
                                                    .setCallback(callback)
                                                    .setCode(0)
                                                    .keepCallback(true)
                                                    .addParam("index", 0)
                                                    .dispatch();
                                        }
                                    }).show();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON only logs the stack trace, so neither a dialog nor a callback
                    // follows.
                    e.printStackTrace();
                }
            }

        }

        class MusicJsModule extends BaseJSModule {

            /**
             * Held as a field so the permission listener orders the song parsed by the latest
             * call. A second call before the permission result replaces the song that will be
             * ordered.
             */
            private MusicItem selectedMusic;
            private String TAG = "SelectSongJsInterface";
            private int orderType = 0;

            @Override
            public String getName() {
                return "music";
            }

            MusicJsModule(BaseWebManager webManager) {
                super(webManager);
            }

            @Override
            public void onJsCreate() {

            }

            @Override
            public void onJsDestroy() {

            }

            /**
             * Replies with code 0 and no status, whatever the delete did.
             */
            @NewJavascriptInterface
            public void deleteMusic(Map<String, String> params) {
                String songId = params.get("songId");
                String jsCallbackName = params.get("callback");
                KMusicPlayMgr.getInstance().deleteMusic(songId);
                new JSCallDispatcher(mWebManager).setCallback(jsCallbackName).setCode(0).keepCallback(false).dispatch();
            }

            /**
             * Only shows the download tip. The page receives no callback.
             */
            @NewJavascriptInterface
            public void songRequest(Map<String, String> params) {
                NowDownloadTipsUtils.showDownloadDialog(SelectSongWebDialog.this.getActivity(), "你当前使用的是极速版，K歌需下载完整版");
            }


            /**
             * Orders the song the page sends in "song".
             * Type "2" needs camera and microphone, type "1" only the microphone; any other number
             * does nothing, and a non-numeric type throws NumberFormatException from parseInt.
             * Before Android M no runtime request is made: type 2 orders only if the camera is
             * usable, otherwise it shows the camera dialog and the page gets no callback.
             */
            @NewJavascriptInterface
            public void songOrderType(Map<String, String> params) {
                // Offline, nothing is parsed or ordered and the page gets no callback.
                if (!NetworkUtil.isNetworkAvailable()) {
                    UIUtil.showToast("网络异常，请稍候重试", true, 0);
                    return;
                }
                String typeStr = params.get("type");
                String callback = params.get("callback");
                // If the parse yields null, toSongInfo passes a null SongInfo on to orderSong.
                selectedMusic = MusicItem.parse(params.get("song"));

                // The listener first removes itself from the top activity, so one permission
                // request delivers one result to it.
                BasePermissionActivity.IPermissionResultInterface listener = new BasePermissionActivity.IPermissionResultInterface() {
                    @Override
                    public void onPermissionResult(boolean result) {
                        ((BasePermissionActivity) AppRuntime.getActivityMgr().getTopActivity()).addPermissionResultListener(null);
                        // On denial the page gets status 0, and the result callback gets code 100
                        // with a no-permission message.
                        if (!result) {
                            new JSCallDispatcher(mWebManager)
                                    .setCallback(callback)
                                    .addParam("status", 0)
                                    .setCode(0).keepCallback(false).dispatch();
                            if (sCallback != null) sCallback.onResult(100, "没有视频或录音权限");
                        } else {
                            // The type string is parsed only once the result arrives, using the
                            // value captured when the request was made.
                            orderSong(toSongInfo(selectedMusic), Integer.parseInt(typeStr), mWebManager, callback);
                        }
                    }
                };

                // 类型2需要摄像头和录音权限，类型1只需要录音权限
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Below M, permissions are fixed at install time, so type 2 probes the camera
                    // directly.
                    if (Integer.parseInt(typeStr) == 2) {
                        if (DeviceInfoUtil.getCameraIsCanUse())
                            orderSong(toSongInfo(selectedMusic), Integer.parseInt(typeStr), mWebManager, callback);
                        else
                            MediaHelper.showCameraPermissionDialog((BasePermissionActivity) AppRuntime.getContext(), false);
                    } else if (Integer.parseInt(typeStr) == 1) {
                        orderSong(toSongInfo(selectedMusic), Integer.parseInt(typeStr), mWebManager, callback);
                    }
                } else {
                    // From M onwards, a missing permission registers the listener and starts a
                    // runtime request. The order then continues in onPermissionResult, not here.
                    if (Integer.parseInt(typeStr) == 2) {
                        if (((BasePermissionActivity) AppRuntime.getActivityMgr().getTopActivity()).isPermissionGranted(Manifest.permission.CAMERA) &&
                                ((BasePermissionActivity) AppRuntime.getActivityMgr().getTopActivity()).isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
                            orderSong(toSongInfo(selectedMusic), Integer.parseInt(typeStr), mWebManager, callback);
                        } else {
                            ((BasePermissionActivity) AppRuntime.getActivityMgr().getTopActivity()).addPermissionResultListener(listener);
                            ((BasePermissionActivity) AppRuntime.getActivityMgr().getTopActivity()).checkPermissionState(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, false);
                        }
                    } else if (Integer.parseInt(typeStr) == 1) {
                        // Type 1 needs only the microphone.
                        if (((BasePermissionActivity) AppRuntime.getActivityMgr().getTopActivity()).isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
                            orderSong(toSongInfo(selectedMusic), Integer.parseInt(typeStr), mWebManager, callback);
                        } else {
                            ((BasePermissionActivity) AppRuntime.getActivityMgr().getTopActivity()).addPermissionResultListener(listener);
                            ((BasePermissionActivity) AppRuntime.getActivityMgr().getTopActivity()).checkPermissionState(new String[]{Manifest.permission.RECORD_AUDIO}, false);
                        }
                    }
                }
                // Runs even when the order is still waiting for a permission result.
                LogUtil.error(TAG, " songOrderType");
            }

            @NewJavascriptInterface
            public void songDownloadCancel(Map<String, String> params) {
                // Offline, no cancel is attempted and the page gets no callback.
                if (!NetworkUtil.isNetworkAvailable()) {
                    UIUtil.showToast("网络异常，请稍候重试", true, 0);
                    return;
                }
                LogUtil.error(TAG, " songDownloadCancel");
                String callback = params.get("callback");
                MusicItem item = MusicItem.parse(params.get("song"));
                boolean retVal = KMusicPlayMgr.getInstance().cancelDownload(item.songId);
                LogUtil.error(TAG, " cancel =" + retVal);
                // Status 1 when the player manager reports the download as cancelled, 0 otherwise.
                new JSCallDispatcher(mWebManager).setCallback(callback).addParam("status", retVal ? 1 : 0).setCode(0).keepCallback(false).dispatch();
            }
        }


    /**
     * 发起点歌请求，并把结果回调给网页
     */
        private void orderSong(SongInfo songInfo, int orderType, final BaseWebManager webManager, final String callback) {
            // When the link-mic manager is not registered, nothing is ordered and the page never
            // gets a callback.
            LinkMicMgr linkMicMgr = (LinkMicMgr) sRoomService.getRoomMgr().getManager(IManager.KSong_ManagerType.MANAGER_TYPE_LINKMIC);
            if (linkMicMgr != null)
                linkMicMgr.orderSong(songInfo, orderType, new IUIRspCallback<String>() {
                    @Override
                    public void onEvent(int errCode, @Nullable String errMessage, @Nullable String errMsg) {
                        // Error code 0 means the order succeeded. The page gets status 1, the
                        // result callback gets (0, "") and a success report follows.
                        if (errCode == 0) {
                            new JSCallDispatcher(webManager)
                                    .setCallback(callback)
                                    .addParam("status", 1)
                                    .setCode(0).keepCallback(false).dispatch();
                            if (sCallback != null) sCallback.onResult(0, "");
                            // The report swaps the encoding: type 2 becomes 0, and type 1 or any
                            // other value becomes 1.
                            int songOrderType = orderType == 2 ? 0 : 1;
                            if (roomContext != null)
                                ReportUtils.createReport("ktv_video", "song_success")
                                        .putInt("obj2", songOrderType)
                                        .putLong("roomid", roomContext.getMainRoomId())
                                        .putLong("anchor", roomContext.getAnchorId())
                                        .submit();
                        } else {
                            new JSCallDispatcher(webManager)
                                    .setCallback(callback)
                                    .addParam("status", 0)
                                    .setCode(0).keepCallback(false).dispatch();
                            // Code 2 opens the credit-check extension with the no-permission tip
                            // instead of calling the result callback. Every other failure is
                            // passed on with its own code and message.
                            if (errCode == 2) {
                                // getActivity() here is the dialog's activity, which is null once
                                // the fragment is detached, and then the credit tip is skipped.
                                Context context = getActivity();
                                if (context != null) {
                                    ExtensionData extensionData = new ExtensionData();
                                    extensionData.put("cmd", 4);
                                    extensionData.put("context", context);
                                    extensionData.put("tips", context.getString(R.string.credit_no_ksong_permission));
                                    extensionData.put("close_self", false);
                                    extensionData.put("type", 5);
                                    ExtensionCenter.callExtension("user_credit_check", extensionData);
                                }
                            } else {
                                if (sCallback != null) sCallback.onResult(errCode, errMessage);
                            }
                            LogUtil.error(TAG, "songOrderType: errorCode:" + errCode
                                    + ",errMsg:" + errMessage);
                        }

                    }
                });
        }

        /**
         * Copies only singer name, song id, song name and mid. A null item gives a null SongInfo.
         */
        private SongInfo toSongInfo(MusicItem item) {
            SongInfo songInfo = null;
            if (item != null) {
                songInfo = new SongInfo();
                songInfo.singerName = item.singerName;
                songInfo.songId = item.songId;
                songInfo.songName = item.songName;
                songInfo.mid = item.mId;
            }
            return songInfo;
        }

    }

    /**
     * Outcome listener for song orders: the error code is 0 on success, 100 for missing
     * permission, or the link-mic manager's code.
     */
    interface ResultCallback2 {
        void onResult(int errCode, String errMsg);
    }


    /**
     * Stored statically, so it replaces the callback for every instance and for any dialog still
     * open.
     */
    public void setResultCallback(ResultCallback2 callback) {
        sCallback = callback;
    }


}
