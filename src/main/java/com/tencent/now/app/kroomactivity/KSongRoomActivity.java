/*
 * Hosts a live room of one of several numbered room types inside a single activity. Static start
 * helpers pack the room id, url, referer and caller extras into an intent. onCreate reads the room
 * type from that intent to choose per-type setup, such as player preparation, web preloading,
 * plugin registration and deferred login. handleIntent turns the intent into a RoomInitArgs, and
 * openRoom2 hands it to a fragment built by ExtRoomFragmentFactory. While the activity lives, room
 * events from RoomEventCenter and the Eventor bus are routed to dialogs, other activities and
 * local flags. The static currentRoomid and the create-sequence counter are shared by every
 * instance, so onDestroy resets shared state only for the most recently created instance.
 */
package com.tencent.now.app.kroomactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.biz.common.util.Util;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.app.DownStageActivity;
import com.tencent.extroom.ksong.app.destroy.KRoomDestroyActivity;
import com.tencent.extroom.roomframework.common.event.ExtRoomEndEvent;
import com.tencent.extroom.roomframework.common.event.ExtRoomNotSendExitEvent;
import com.tencent.extroom.roomframework.room.view.BaseExtRoomFragment;
import com.tencent.extroom.roomframework.room.view.ExtRoomFragmentFactory;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.pseudoproto.OneToOneOpenCallImpl;
import com.tencent.lcs.client.LcsTask;
import com.tencent.litelive.module.videoroom.AVPlayerComponet;
import com.tencent.misc.utils.NowPerfUtil;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.developer.DeveloperActivity;
import com.tencent.now.app.kroom.ExtRoomSkinFilterHelper;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.onetoone.OneToOneOrderInfo;
import com.tencent.now.app.onetoone.RoomFilterHelper;
import com.tencent.now.app.onetoone.bizplugin.OneToOneCountDownPlugin;
import com.tencent.now.app.room.bizplugin.beginnerguideplugin.BeginnerGuidePlugin;
import com.tencent.now.app.room.bizplugin.moreoperatorplugin.AnchorMorePlugin;
import com.tencent.now.app.room.bizplugin.musicplugin.MusicPlugin;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.room.helper.PluginHelper;
import com.tencent.now.app.room.productconfig.FullFledgedWatchBootstrap;
import com.tencent.now.app.start.StartLiveActivity;
import com.tencent.now.app.userinfomation.userminicard.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.app.videoroom.enterroomeffect.EnterRoomEffectQueueController;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.web.RecordWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.webframework.PreLoadConfig;
import com.tencent.now.app.web.webframework.adapter.WebManagerPool;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.kickout.KickoutMgr;
import com.tencent.now.framework.kickout.OnKickout;
import com.tencent.now.framework.login.OnLoginResult;
import com.tencent.now.framework.login.Platform;
import com.tencent.qui.NowDialogUtil;
import com.tencent.room.RoomCenter.RoomEventCenter.BaseRoomEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.IRoomEventProcesser;
import com.tencent.room.RoomCenter.RoomEventCenter.PlayOverEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.SetEnterRoomEffectView;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowActivityEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserInfoCardEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.StartRecordEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.SwitchRoomAndSetRoomid;
import com.tencent.room.RoomCenter.RoomUICore;
import com.tencent.roomframework.BaseRoomTask;
import com.tencent.roomframework.RoomTaskBootFramework;

/**
 * Implements HandlerKeyable so that the activity itself serves as the key for tasks posted through
 * ThreadCenter.postDelayedUITask. ThreadCenter.clear(this) in onDestroy then drops whatever is
 * still pending under that key.
 */
public class KSongRoomActivity extends AppActivity implements ThreadCenter.HandlerKeyable {
    /**
     * Shared by every instance. onCreate zeroes it, and handleIntent then sets it to the main room
     * id. Event 261 overwrites it with a new room id. finish zeroes it unconditionally, while
     * onDestroy zeroes it only when this is the newest instance.
     */
    public static long currentRoomid;
    /**
     * Filled from the "timestamp" extra, defaulting to 0 here even though the start helpers put -1
     * when the caller gave none. It is copied into RoomInitArgs.lastPlayTime.
     */
    public long mTimeStamp = 0;
    /**
     * 主房间ID
     */
    public long mainRoomId;
    /**
     * 子房间ID
     */
    private long subRoomId;
    /**
     * Created by openRoom2 and left null if the factory returns null. finish sets it to null after
     * exiting the room, so later back presses, focus changes and onDestroy skip it.
     */
    private BaseExtRoomFragment roomFragment;
    /**
     * Set to true in onDestroy. handleIntent returns immediately while it is true, so no room is
     * opened on a destroyed activity.
     */
    private boolean destroyed2 = false;
    /**
     * Incremented once per onCreate across all instances. Example: room A gets 1 and room B gets
     * 2; when A is destroyed after B opened, 1 != 2, so A leaves currentRoomid and isCallPending
     * to B.
     */
    private static int sCreateSeq;
    private int createSeq;
    private boolean firstResume = true;
    /**
     * Read once from the "roomType" extra in onCreate, with 2001 as the default. It picks the
     * per-type setup there and the room-type-8001 cleanup in onDestroy.
     */
    private int roomType;
    /**
     * Subscriptions are added in onCreate only when the network is available. onDestroy removes
     * them all and sets the field to null, so nothing may use it after destroy.
     */
    private Eventor eventor = new Eventor();
    /**
     * Stays true until an ExtRoomNotSendExitEvent arrives. Every exitRoom call passes it, so that
     * event makes all later exits skip sending an exit.
     */
    private boolean shouldSendExit = true;
    /**
     * True between onPause and the next onResume.
     */
    private boolean paused;
    /**
     * Set by ExtRoomEndEvent. onRestart checks it and, when it is set, replaces this screen with
     * the room-end screen.
     */
    private boolean roomEnded;
    /**
     * Registered with KickoutMgr in onCreate and removed in onDestroy. A kickout calls this
     * class's finish override, which also exits the room.
     */
    private OnKickout kickoutListener = new OnKickout() {
        @Override
        public void onKickout(int code) {
            LogUtil.error("KSongRoomActivity", "onKickout, Will Exit KRoom------code = " + code);
            finish();
        }
    };

    /**
     * Registered after handleIntent and unregistered in both finish and onDestroy. It dispatches
     * on eventType, and types not listed here are ignored.
     */
    private IRoomEventProcesser roomEventProcesser = new IRoomEventProcesser() {
        @Override
        public void processEvent(BaseRoomEvent event) {
            if (event != null) {
                switch (event.eventType) {
                    // A break inside the try still leaves the switch, so mini cards are never
                    // shown when the event's room context is of type 8001. Otherwise the dialog is
                    // shown only while the activity is not finishing. Any exception from showing
                    // is logged instead of propagating.
                    case 256: {
                        ShowUserMiniCardEvent event2 = (ShowUserMiniCardEvent) event;
                        DialogFragment dialog = NewMiniUserInfoDialog.newInstance(event2.userId, event2.roomContext, event2.cardMode, event2.source);
                        try {
                            if (null != event2.roomContext && event2.roomContext.roomType == 8001) {
                                break;
                            }
                            if (!isFinishing()) {
                                dialog.show(getSupportFragmentManager(), "mini_user_info_dialog");
                            }
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                        break;
                    }
                    case 257: {
                        ShowUserInfoCardEvent event2 = (ShowUserInfoCardEvent) event;
                        BaseUserCenterActivity.show(event2.context, event2.userId);
                        break;
                    }
                    /** 主持人下台 **/
                    case 258: {
                        PlayOverEvent playOverEvent = (PlayOverEvent)event;
                        // The event is dropped unless it carries user info and a non-zero room id.
                        if (playOverEvent != null && playOverEvent.userInfo != null && playOverEvent.roomId != 0) {
                            DownStageActivity.startActivity(playOverEvent.context, playOverEvent.userInfo, playOverEvent.stageInfo, playOverEvent.roomId);
                        }
                        break;
                    }
                    /** 开启录制 **/
                    case 259: {
                        StartRecordEvent startRecordEvent = (StartRecordEvent)event;
                        // Opens the record url in RecordWebActivity with its left title item
                        // hidden, starting it from the event's own context rather than from this
                        // activity.
                        Intent i = new Intent(startRecordEvent.context, RecordWebActivity.class);
                        i.putExtra("url", startRecordEvent.url);
                        i.putExtra("hide_title_left", true);
                        StartWebViewHelper.startWebActivity(startRecordEvent.context, i);
                        break;
                    }
                    /** 设置进房特效视图 **/
                    case 260:
                        SetEnterRoomEffectView v = (SetEnterRoomEffectView) event;
                        try {
                            // The controller exists only when onCreate reached the
                            // network-available branch, so a null controller makes this event a
                            // no-op.
                            if (mEnterRoomEffectQueueController != null) {
                                mEnterRoomEffectQueueController.setEffectViews(v.container, v.effectView);
                            }
                        } catch (Exception e) {
                            LogUtil.error("KSongRoomActivity", "onCreate Exception e");
                        }
                        break;
                    /** 房间跳转修改房间ID **/
                    case 261: {
                        SwitchRoomAndSetRoomid changeRoomidEvent = (SwitchRoomAndSetRoomid) event;
                        // Only the static id changes; mainRoomId, subRoomId and the
                        // FansGroupController copies keep the values handleIntent set.
                        KSongRoomActivity.currentRoomid = changeRoomidEvent.roomId;
                        break;
                    }
                    /** 引导加载插件 **/
                    case 262: {
                        RoomUICore.bootstrap(new FullFledgedWatchBootstrap(), new PluginHelper());
                        break;
                    }
                    /** 显示Activity的Event处理 **/
                    case 263: {
                        ShowActivityEvent activityEvent = (ShowActivityEvent)event;
                        Activity from = activityEvent.activity;
                        if (from != null) {
                            Bundle data = activityEvent.bundle;
                            int type = activityEvent.activityType;
                            switch (type) {
                                // Activity type 4097 opens DeveloperActivity and forwards the
                                // bundle's "extra" int under the key "1". Any other type is
                                // ignored.
                                case 4097: {
                                    Intent intent = new Intent(from, DeveloperActivity.class);
                                    intent.putExtra("1", data.getInt("extra"));
                                    from.startActivity(intent);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    };
    /**
     * Obtained from the application context in onCreate. Focus is requested there and on every
     * resume, and abandoned in onDestroy.
     */
    private AudioManager audioManager;

    /**
     * When offline, a toast is shown and the launch stops, except in debug builds, which go on to
     * start the room anyway. NEW_TASK lets a non-activity context start it. CLEAR_TOP removes
     * anything above an existing instance in the task.
     */
    public static void startRoomActivity(final Context context, final long roomId, final long subRoomId, final String url,
                                         final int refId, final String listName,
                                         final int column, Bundle extras, String entersource) {
        if (!ChannelManager.getInstance().isOnline()) {
            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        Intent i = new Intent();
        i.putExtra("room_id", roomId);
        i.putExtra("sub_room_id", subRoomId);
        i.putExtra("url", url);
        i.putExtra("referer", refId);
        i.putExtra("listname", listName);
        i.putExtra("index", column);
        i.putExtra("enter_record_if_finish", extras.getString("enter_record_if_finish", "0"));
        i.putExtra("timestamp", extras.getLong("timestamp", -1));
        if (!TextUtils.isEmpty(entersource)) {
            i.putExtra("entersource", entersource);
        }
        if (extras != null) {
            // The room type comes from the extras' "roomType" key, or 2001 when absent. The
            // "listname" key in extras takes precedence over the listName argument.
            i.putExtra("roomType", extras.getInt("roomType", 2001));
            if (extras.containsKey("listname")) {
                i.putExtra("listname", extras.getString("listname"));
            }
        }
        // Merging the caller's extras last means any key it shares with the values above replaces
        // them. Example: a "url" entry in extras wins over the url argument.
        i.putExtras(extras);
        i.setClass(context, KSongRoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Opens a main room only: sub room id 0, empty list name and column 0.
     */
    public static void startRoomActivity(Context context, long roomId, Bundle extras, String url, int refId, String entersource) {
        startRoomActivity(context, roomId, 0, url, refId, "", 0, extras, entersource);
    }

    /**
     * Same as the previous overload but keeps the caller's column, which is stored under "index".
     */
    public static void startRoomActivity(Context context, long roomId, Bundle extras, String url,
                                         int refId, int column, String entersource) {
        startRoomActivity(context, roomId, 0, url, refId, "", column, extras, entersource);
    }

    /**
     * Unlike startRoomActivity, the type is read from the "room_type" key with default 3001, and
     * the caller's extras are not merged. The game type travels as "gametype" and ends up in
     * RoomInitArgs.selectedIndex.
     */
    public static void startGameRoomActivity(Context context, long roomId, String url, int refId, int gameType,
                                             Bundle extras, String entersource) {
        if (!ChannelManager.getInstance().isOnline()) {
            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        Intent i = new Intent();
        i.putExtra("room_id", roomId);
        i.putExtra("url", url);
        i.putExtra("referer", refId);
        i.putExtra("enter_record_if_finish", extras.getString("enter_record_if_finish", "0"));
        i.putExtra("timestamp", extras.getLong("timestamp", -1));
        if (!TextUtils.isEmpty(entersource)) {
            i.putExtra("entersource", entersource);
        }

        i.putExtra("gametype", gameType);

        i.putExtra("roomType", extras.getInt("room_type", 3001));
        i.setClass(context, KSongRoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The sequence is bumped before clearHistoryRooms finishes the earlier rooms. Their
            // later onDestroy calls therefore see a stale sequence and leave the shared room id
            // and call flag to this instance.
            createSeq = ++sCreateSeq;
            clearHistoryRooms();

            super.onCreate(savedInstanceState);

            Intent intent = getIntent();
            // Without an intent there is no room id or type to work from, so the activity closes
            // at once.
            if (intent == null) {
                finish();
                return;
            }

            LogUtil.error("RoomReportHelper", "KSongRoomActivity-----onCreate");

            roomType = getIntent().getIntExtra("roomType", 2001);
            long roomid = getIntent().getLongExtra("room_id", 0);

            // Room type 8001 starts preparing the shared player for this room id before any layout
            // is built.
            if (roomType == 8001) {
                AVPlayerComponet.getInstance().prepare(roomid);
            }

            if (roomType == 9001) {
                skinFilterHelper = new ExtRoomSkinFilterHelper();
            }

            // A uid of 0 means no account. Login is then queued to run after the first video frame
            // instead of blocking entry. The task first tries RoomReportHelper.startLogin, and
            // only if the uid is still 0 does it start a QQ auth with this intent. Both outcomes
            // report total login time. Error 65520 shows the server message and finishes on
            // confirm; any other failure finishes at once.
            if (AppRuntime.getAccount().getUid() == 0L) {
                LogUtil.error("RoomReportHelper", "KSongRoomActivity-----NO Login! Will Login After FirstVideo");
                RoomTaskBootFramework reportManager = AppRuntime.getComponent(RoomTaskBootFramework.class);
                reportManager.registerTaskAfterVideo(new BaseRoomTask("Login Task") {
                    @Override
                    public void run() {
                        RoomReportHelper.startLogin();
                        if (AppRuntime.getAccount().getUid() != 0L) {
                            LogUtil.error("RoomReportHelper", "KSongRoomActivity-----already Login!");
                        } else {
                            AppRuntime.getLoginManager().loginAuth(Platform.QQ, getIntent(), new OnLoginResult() {
                        @Override
                        public void onSuccess() {
                            RoomReportHelper.reportLoginTotalTime();
                                    System.currentTimeMillis();
                                    LogUtil.error("RoomReportHelper", "KSongRoomActivity----End Login SUCCESS");
                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            RoomReportHelper.reportLoginTotalTime();
                            LogUtil.error(BaseRoomTask.TAG, "auth login in room fail");

                            if (errCode == 65520) {
                                NowDialogUtil.createDialog(KSongRoomActivity.this, null, msg, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            } else {
                                finish();
                            }
                        }
                    });
                        }
                    }
                });
            }

            String url = intent.getStringExtra("url");
            int refer = intent.getIntExtra("referer", 0);

            // Room type 3001 warms up the game page ahead of the fragment. The source and a
            // start-time stamp are appended with '&'. Example: url "U", referer 5 and time 1000
            // give "U&source=5&_t=1000". History is not kept, and the pool entry is tagged
            // "spy_web_game".
            if (roomType == 3001) {
                long startTime = System.currentTimeMillis();
                String preloadUrl = url + "&source=" + refer + "&_t=" + startTime;
                LogUtil.info("GAME_WEB_PERFORM", "start=" + startTime);
                final PreLoadConfig config = new PreLoadConfig();
                config.preloadEnabled = true;
                config.keepHistory = false;
                config.bizTag = "spy_web_game";
                WebManagerPool webManagerPool = AppRuntime.getComponent(WebManagerPool.class);
                webManagerPool.preload(preloadUrl, config);
                long endTime = System.currentTimeMillis();
                LogUtil.info("GAME_WEB_PERFORM", "web create end, resume time is " + (endTime - startTime));
            }

            // Marks the app foreground and sends LCS command 4/4 with inAnswerRoom true. onDestroy
            // sends the same command with false for this room type.
            if (roomType == 8001) {
                AppRuntime.setInForeground(true);
                Bundle bundle = new Bundle();
                bundle.putBoolean("inAnswerRoom", true);
                new LcsTask().setCommand(4).setSubCommand(4).send(bundle);
            }

            // Cleared before handleIntent assigns this room's id. Android requires
            // requestWindowFeature to come before setContentView.
            currentRoomid = 0;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            applySoftInputMode(roomType);

            setContentView(R.layout.activity_ksong_room);

            // Must follow setContentView, because handleIntent and openRoom2 look up the loading
            // text view in this layout.
            handleIntent(getIntent());
            RoomEventCenter.getInstance().register(roomEventProcesser);

            // Extra plugins are registered by name for room types 5001 and 9001 only. Room type
            // 5001 also creates the filter helper that onDestroy releases.
            if (roomType == 5001) {
                /** 约唱加载的plugin **/
                RoomUICore.registerPlugin("accompany_music", MusicPlugin.class);
                RoomUICore.registerPlugin("count_down", OneToOneCountDownPlugin.class);
                roomFilterHelper = new RoomFilterHelper();
            } else if (roomType == 9001) {
                /** 该房间类型加载的plugin **/
                RoomUICore.registerPlugin("accompany_music", MusicPlugin.class);
                RoomUICore.registerPlugin("anchor_more", AnchorMorePlugin.class);
                RoomUICore.registerPlugin("beginner_guide", BeginnerGuidePlugin.class);
            }

            NowPerfUtil.step("enter RoomActivity onCreate");

            // A "from" query parameter on a launch uri becomes the launcher channel name.
            if (getIntent() != null && getIntent().getData() != null) {
                Uri data = getIntent().getData();
                String from = data.getQueryParameter("from");
                if (from != null) {
                    LauncherUtil.channelName = from;
                }
            }
            destroyed2 = false;
            // Without a network the activity finishes even though handleIntent already opened the
            // room. finish then exits it. Audio focus, kickout handling, room events and enter
            // effects are never set up in that case.
            if (!NetworkUtil.isNetworkAvailable()) {
                LogUtil.info(
                        "RoomCreator",
                        System.currentTimeMillis()
                                + " Network is not available, roomactivity finish!");
                finish();
                return;
            }else{
                // Dropping the window background leaves only the room layout to draw.
                getWindow().setBackgroundDrawable(null);
                // 进房特效
                mEnterRoomEffectQueueController
                        = new EnterRoomEffectQueueController();

                audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }

                AppRuntime.getComponent(KickoutMgr.class).addListner(kickoutListener);

                // The two bus events only set flags. onRestart and the exitRoom calls act on them
                // later.
                eventor.addOnEvent(new OnEvent<ExtRoomEndEvent>() {
                    @Override
                    public void onRecv(ExtRoomEndEvent event) {
                        roomEnded = true;
                    }
                });

                eventor.addOnEvent(new OnEvent<ExtRoomNotSendExitEvent>() {
                    @Override
                    public void onRecv(ExtRoomNotSendExitEvent event) {
                        shouldSendExit = false;
                    }
                });
            }
        } catch (Exception e) {
            // Any failure during setup is only logged. The activity stays open in whatever state
            // it had reached.
            LogUtil.error("KSongRoomActivity", "onCreate Exception e");
        }

        // This sits after the try block, so it still runs when a step inside throws, but the early
        // returns above skip it; onDestroy clears the flag unless a newer room has opened since.
        OneToOneOpenCallImpl.isCallPending = true;
    }

    /**
     * Room type 3001 pans the window over the keyboard instead of resizing the layout. Every type
     * starts with the keyboard hidden.
     */
    private void applySoftInputMode(int roomType) {
        LogUtil.error("KSongRoomActivity", " roomtype="
                + roomType);
        if (roomType == 3001) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Exists only for room type 5001; it is null otherwise.
     */
    private RoomFilterHelper roomFilterHelper;

    /**
     * Exists only for room type 9001 and is released in onDestroy.
     */
    private ExtRoomSkinFilterHelper skinFilterHelper;

    // 进房特效
    public EnterRoomEffectQueueController mEnterRoomEffectQueueController;

    /**
     * Cleared at the start of handleIntent and set once openRoom2 runs. It stays false when
     * handleIntent returns early.
     */
    private boolean roomInitialized = false;

    // 根据Intent构造房间参数并打开房间
    private void handleIntent(Intent intent) {
        roomInitialized = false;
        if (destroyed2) {
            return;
        }
        if (intent == null) {
            return;
        }

        RoomInitArgs roomInitArgs = new RoomInitArgs();
        // The raw url is carried in the title field of RoomInitArgs.
        if (intent.hasExtra("raw_url")) {
            String rawUrl = intent.getStringExtra("raw_url");
            /** 设置RawUrl **/
            roomInitArgs.title = rawUrl;
        }
        long roomId = intent.getLongExtra("room_id", 0);
        /** 设置房间ID **/
        roomInitArgs.roomId = intent.getLongExtra("room_id", 0);
        /** 设置房间ID **/
        roomInitArgs.roomId = roomId;
        /** 设置子房间ID **/
        roomInitArgs.subRoomId = intent.getLongExtra("sub_room_id", 0);
        /** 设置referer **/
        roomInitArgs.refererType = intent.getIntExtra("referer", 0);
        /** 设置Entersource **/
        roomInitArgs.refererName = intent.getStringExtra("entersource");
        /** 设置Url **/
        roomInitArgs.url = intent.getStringExtra("url");
        /** 设置房间类型 **/
        roomInitArgs.pageSource = intent.getIntExtra("roomType", 2001);
        /** 设置游戏类型 **/
        roomInitArgs.selectedIndex = intent.getIntExtra("gametype", -1);
        /** 设置参数index, column **/
        roomInitArgs.index = intent.getIntExtra("index", 0);
        roomInitArgs.column = intent.getIntExtra("column", 0);
        roomInitArgs.selfFlag = 0;
        /** 设置名字 **/
        roomInitArgs.listName = intent.getStringExtra("listname");
        /** 设置是否是历史回放 **/
        if (intent.hasExtra("enter_record_if_finish")) {
            // autoStart is true only when the extra equals "1"; the start helpers default it to
            // "0".
            roomInitArgs.autoStart = intent.getStringExtra("enter_record_if_finish").equals("1") ? true : false;
        } else {
            roomInitArgs.autoStart = false;
        }
        // Room type 5001 cannot open without extras, because auth, self-live flag, live type and
        // order details all come from them. On Android M and later, AppActivity is asked to check
        // the microphone permission.
        if (roomInitArgs.pageSource == 5001) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                LogUtil.error("KSongRoomActivity", "ROOM_TYPE_ONE_TO_ONE--extras == null");
                finish();
                return;
            }
            /** 设置Auth信息 **/
            roomInitArgs.tag = bundle.getString("auth");
            /** 设置是否是自己的直播 **/
            roomInitArgs.selfFlag = bundle.getBoolean("self_live", false) ? 1 : 0;
            /** 设置liveType **/
            roomInitArgs.priority = bundle.getInt("liveType", 0);
            OneToOneOrderInfo oneToOneOrderInfo = new OneToOneOrderInfo();
            oneToOneOrderInfo.orderId = bundle.getString("order_id");
            oneToOneOrderInfo.orderUid = bundle.getLong("order_uid", 0);
            oneToOneOrderInfo.orderTime = bundle.getLong("order_time", 0);
            oneToOneOrderInfo.orderPrice = bundle.getLong("order_price", 0);
            oneToOneOrderInfo.orderHeadUrl = bundle.getString("order_headUrl", "");
            /** 设置订单信息 **/
            roomInitArgs.oneToOneOrder = oneToOneOrderInfo;
            LogUtil.info("KSongRoomActivity", "ONE_TO_ONE:order_id=" + oneToOneOrderInfo.orderId + ";oneToOneOrderInfo.order_uid=" + oneToOneOrderInfo.orderUid + ";oneToOneOrderInfo.order_time=" + oneToOneOrderInfo.orderTime + ";oneToOneOrderInfo.order_price=" + oneToOneOrderInfo.orderPrice);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissionState(new String[]{Manifest.permission.RECORD_AUDIO}, false);
            }
        } else if (roomInitArgs.pageSource == 3001) {
            if (!TextUtils.isEmpty(roomInitArgs.url)) {
                Uri uri = Uri.parse(roomInitArgs.url);
                String bid = uri.getQueryParameter("_bid");
                LogUtil.info("KSongRoomActivity", "bid = " + bid);
                roomInitArgs.shareDesc = bid;
            }
        } else if (roomInitArgs.pageSource == 2001) {
            // 显示loading提示
            findViewById(R.id.loading_wording).setVisibility(View.VISIBLE);
        } else {
            // 其他类型房间loading弹窗隐藏
            findViewById(R.id.loading_wording).setVisibility(View.GONE);
        }

        LogUtil.info("KSongRoomActivity", "room type is " + roomInitArgs.pageSource);
        mTimeStamp = intent.getLongExtra("timestamp", 0);
        /** 设置时间戳 **/
        roomInitArgs.lastPlayTime = mTimeStamp;
        // The ids are published to FansGroupController and currentRoomid before the fragment is
        // created.
        mainRoomId = roomId;
        subRoomId = intent.getLongExtra("sub_room_id", 0);
        FansGroupController.mainRoomId = mainRoomId;
        FansGroupController.subRoomId = subRoomId;
        currentRoomid = mainRoomId;
        openRoom2(roomInitArgs);
    }

    /**
     * A zero room id only shows a tip, and the room still opens. PID defaults to -1 and is passed
     * on as the sequence.
     */
    private void openRoom2(RoomInitArgs roomInitArgs) {
        roomInitialized = true;
        if (roomInitArgs.roomId == 0) {
            Util.showTips(this, "roomid为0", null);
        }
        long packageID = 0;
        Intent exceptIntent = getIntent();
        if (null != exceptIntent) {
            packageID = exceptIntent.getLongExtra("PID", -1);
            Log.d("KSongRoomActivity", "openRoom() called with: " + packageID);
        }
        // 随机选择默认背景
        int index = (int) (Math.random() * 1 + 0.5);
        int[] defaultBg = new int[] {R.drawable.room_default_bkg_1, R.drawable.room_default_bkg_2};
        int bgRes = defaultBg[index];
        /** 设置默认背景 **/
        roomInitArgs.sceneSource = bgRes;
        /** 设置Standy id **/
        roomInitArgs.sceneType = 0;
        /** 设置PackageID **/
        roomInitArgs.sequence = packageID;
        /** 设置Url **/
        roomInitArgs.extraData = roomInitArgs.url;
        /** 设置房间Fragment **/
        roomFragment = ExtRoomFragmentFactory.createFragment(roomInitArgs.pageSource);
        // The factory builds a fragment from the room type. An unknown type gives null and closes
        // the activity.
        if (roomFragment == null) {
            LogUtil.error("KSongRoomActivity", "fragment create failed, finish!");
            finish();
            return;
        }
        roomFragment.setRoomInitArgs(roomInitArgs);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.live_fragment_container, roomFragment);
        // commitAllowingStateLoss lets the replace go through even when state has already been
        // saved, instead of throwing.
        ft.commitAllowingStateLoss();

        // Room types 4001 and 5001 hide the loading text at once. All others hide it 200 ms later
        // through a task keyed to this activity, which onDestroy's ThreadCenter.clear cancels.
        if (roomInitArgs.pageSource == 4001 || roomInitArgs.pageSource == 5001) {
            findViewById(R.id.loading_wording).setVisibility(View.GONE);
        }
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.loading_wording).setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * Releases the helpers, undoes the room-type-8001 foreground signal, gives up audio focus and
     * stops kickout handling. The flag makes handleIntent refuse to run afterwards, and shared ids
     * are reset only by the newest instance.
     */
    @Override
    protected void onDestroy() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null != ft) {
            ft.commitAllowingStateLoss();
        }

        if (skinFilterHelper != null) {
            skinFilterHelper.release();
        }

        if (roomType == 8001) {
            AppRuntime.setInForeground(false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("inAnswerRoom", false);
            new LcsTask().setCommand(4).setSubCommand(4).send(bundle);
        }

        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        AppRuntime.getComponent(KickoutMgr.class).removeListner(kickoutListener);

        destroyed2 = true;

        if (createSeq == sCreateSeq) {
            currentRoomid = 0;
        }

        Log.d("KSongRoomActivity", "onDestroy");
        if (roomFragment != null) {
            // Runs only when finish has not already exited the room and cleared the fragment, for
            // example when the system destroys the activity.
            roomFragment.exitRoom(shouldSendExit);
        }

        if (mEnterRoomEffectQueueController != null) {
            mEnterRoomEffectQueueController.release();
        }

        // Walks the content view's first child and destroys every OfflineWebView found under it.
        destroyWebViews((ViewGroup) ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0));

        /** Event的回收工作 **/
        RoomEventCenter.getInstance().unregister(roomEventProcesser);
        ThreadCenter.clear(this);
        eventor.removeAll();
        eventor = null;

        if (roomFilterHelper != null) {
            roomFilterHelper.release();
        }
        if (createSeq == sCreateSeq) {
            OneToOneOpenCallImpl.isCallPending = false;
        }

        // Dropping the listeners last keeps the callbacks from holding this activity.
        // audioFocusListener is already abandoned above.
        kickoutListener = null;
        roomEventProcesser = null;
        audioFocusListener = null;
        super.onDestroy();
    }

    /**
     * Resets currentRoomid unconditionally, unlike onDestroy. Exits the room, removes the fragment
     * and sets it to null so later lifecycle calls skip it. Releases RoomUICore and unregisters
     * room events before the activity goes away.
     */
    @Override
    public void finish() {
        currentRoomid = 0;

        // 清空 room framework数据
        if (roomFragment != null) {
            roomFragment.exitRoom(shouldSendExit);
            getSupportFragmentManager().beginTransaction().remove(roomFragment).commitAllowingStateLoss();
            roomFragment = null;
        }

        RoomUICore.release();

        /** Event的回收工作 **/
        RoomEventCenter.getInstance().unregister(roomEventProcesser);
        super.finish();
        Log.d("KSongRoomActivity", "finish this activity");
    }

    @Override
    public void onBackPressed() {
        Log.d("KSongRoomActivity", "onBackPressed:");
        // The fragment may consume the back press. When it doesn't, the room is exited before the
        // default back handling. With no fragment, back does nothing.
        if (roomFragment != null && !roomFragment.interceptBackPressed()) {
            roomFragment.exitRoom(shouldSendExit);
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // The fragment is notified after the activity's own pause.
        paused = true;
        super.onPause();
        LogUtil.info("KSongRoomActivity", "onPause");
        if (roomFragment != null) {
            roomFragment.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.info("KSongRoomActivity", "onStop");
    }

    @Override
    protected void onResume() {
        // Focus is requested again on every resume, so focus taken by another app while paused is
        // reclaimed.
        if(audioManager != null){
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        paused = false;
        super.onResume();
        LogUtil.info("KSongRoomActivity", "onResume");

        if (firstResume) {
            firstResume = false;
        }

        if (roomInitialized) {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the room ended while this screen was stopped, the room-end screen for the main room
        // is shown instead, and this activity finishes.
        if (roomEnded) {
            KRoomDestroyActivity.startActivity(this, mainRoomId);
            roomEnded = false;
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.info("KSongRoomActivity", "onStart");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("KSongRoomActivity", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the room fragment after the activity's own handling.
        if (roomFragment != null) {
            roomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Finishes every tracked KSongRoomActivity, RoomActivity and StartLiveActivity, so only one
     * room screen stays active.
     */
    private static void clearHistoryRooms() {
        for (Activity a : AppRuntime.getActivityMgr().getActivityList()) {
            if (a instanceof KSongRoomActivity
                    || a instanceof RoomActivity
                    || a instanceof StartLiveActivity) {
                Log.d("KSongRoomActivity", "clear history Room");
                a.finish();
            }
        }
    }

    /**
     * Gain and transient gain tell the fragment it may play. Loss and transient loss tell it to
     * stop. Other values, such as loss with ducking allowed, are ignored, as is any change while
     * there is no fragment.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int i) {

            LogUtil.debug("KSongRoomActivity", "onAudioFocusChange focusChange value: " + i);
            if(roomFragment != null){
                if (AudioManager.AUDIOFOCUS_GAIN == i || AudioManager.AUDIOFOCUS_GAIN_TRANSIENT == i) {
                    roomFragment.onAudioFocusChanged(true);
                } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == i || AudioManager.AUDIOFOCUS_LOSS == i) {
                    roomFragment.onAudioFocusChanged(false);
                }
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Depth-first search for web views. A removed child shifts its siblings left, so i is stepped
     * back to revisit the same slot. Example: children [W, X]: W is removed at i=0, i goes to -1,
     * and the loop reads X at 0. Other view groups are searched recursively.
     */
    private void destroyWebViews(ViewGroup vg) {
        if (vg == null) {
            return;
        }
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if ((child instanceof OfflineWebView) && child != null) {
                ViewGroup parent = (ViewGroup) child.getParent();
                if (parent != null) {
                    parent.removeView(child);
                    ((OfflineWebView)child).destroy();
                    i--;
                }
            } else if (child instanceof ViewGroup) {
                destroyWebViews((ViewGroup) child);
            }
        }
    }

}
