/*
 * Hosts a live video room. The static startRoomActivity overloads and startSelfLiveRoomActivity
 * pack room ids and entry data into Intent extras. onCreate reads them back through
 * checkLcsAndEnter and openRoomFromIntent into a RoomInitArgs, which openRoom3 hands to a room
 * fragment placed in live_fragment_container. A roomnow-scheme data URI takes another path: its
 * query names the room, or names a topic whose recommended room list is fetched over CGI, and the
 * first room in that list is opened. While the room is open, the activity relays lifecycle, back
 * presses, activity results, audio focus and orientation changes to the fragment, and turns
 * RoomEventCenter events into dialogs and other activities.
 */
package com.tencent.now.app.videoroom;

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
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.base.util.ProcessUtils;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.CgiHelper;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.pseudoproto.OneToOneOpenCallImpl;
import com.tencent.misc.utils.NowPerfUtil;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.developer.DeveloperActivity;
import com.tencent.now.app.kroomactivity.KSongRoomActivity;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.boot.BroadcastLoginEvent;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.music.block.MusicBlockList;
import com.tencent.now.app.over.widget.AnchorOverActivity;
import com.tencent.now.app.over.widget.LiveOverActivity;
import com.tencent.now.app.room.RoomBackgroundMgr;
import com.tencent.now.app.room.bizplugin.linkmicplugin.utils.LinkMicBlockUtil;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.room.helper.PluginHelper;
import com.tencent.now.app.room.productconfig.FullFledgedWatchBootstrap;
import com.tencent.now.app.start.StartLiveActivity;
import com.tencent.now.app.userinfomation.userminicard.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.userinfomation.userpage.ClientCenterActivity;
import com.tencent.now.app.userinfomation.userpage.MineActivity;
import com.tencent.now.app.videoroom.enterroomeffect.EnterRoomEffectQueueController;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.videoroom.logic.LiteLiveFragmentOkEvent;
import com.tencent.now.app.videoroom.logic.NewEnterRoomFailEvent;
import com.tencent.now.app.web.RecordWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;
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
import com.tencent.roomframework.RoomTaskBootFramework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomActivity extends AppActivity implements ThreadCenter.HandlerKeyable {

    /**
     * Shared by all instances. It is reset to 0 at the start of onCreate, set from the "room_id"
     * extra near the end of openRoomFromIntent, replaced by event 261, and cleared in finish and,
     * for the newest instance only, in onDestroy. The roomnow-scheme paths return before the
     * assignment in openRoomFromIntent, so they leave it at the 0 set in onCreate unless event 261
     * arrives.
     */
    public static long currentRoomid;
    /**
     * Counts onCreate calls across all instances. createSeq keeps the count this instance saw, so
     * onDestroy can tell whether a newer room was created since.
     */
    private static int sCreateSeq;
    private int createSeq;

    public long mainRoomId;
    public long subRoomId;
    /**
     * Reset to false on every onCreate.
     */
    public static boolean isFromQQ = false;

    /**
     * Cleared to null in finish so a value never carries over into the next room.
     */
    public static String bytes_voice_urls;

    /**
     * Last-play position handed to roomArgs.lastPlayTime. It comes from the "timestamp" extra
     * (default 0) or from the roomnow query, and the CGI callback reads it at response time.
     */
    public long mTimeStamp = 0;
    /**
     * The only room fragment this activity shows. openRoom3 creates it, and finish or onDestroy
     * nulls it after calling exit(), so whichever of the two runs first is the one that exits it.
     */
    private BaseRoomFragment roomFragment;
    private AudioManager audioManager;
    /**
     * True between onPause and onResume. onConfigurationChanged ignores orientation changes while
     * it is set.
     */
    private boolean isPaused;
    /**
     * Set only in onDestroy. openRoomFromIntent and the recommended-room CGI callback check it, so
     * a response that arrives late does not open a room in a destroyed activity.
     */
    private boolean isDestroyed = false;
    /**
     * Lets onResume skip setRoomSuspended on the resume that directly follows creation.
     */
    private boolean isFirstResume = true;
    /**
     * Created in onCreate before the room event processor is registered. Event 260 gives it its
     * views, and onDestroy releases it.
     */
    public EnterRoomEffectQueueController mEnterRoomEffectQueueController;
    /**
     * Set when the "from" extra equals "kandian_video". finish reads it, and event 258 reads it
     * and clears it after its first use.
     */
    public boolean mIsFromQQKanDian = false;
    /**
     * Wall-clock times in milliseconds, where 0 means not running. They are maintained by onPause,
     * onResume and onConfigurationChanged to report time spent in landscape, minus any paused
     * time.
     */
    private long landscapeStartTime = 0;
    private long pauseStartTime = 0;         //暂停时间
    private long videoPauseTotalTime = 0;    //暂停总时间

    /**
     * The bundle is ignored. The call delegates to the (long, long) overload with sub room 0,
     * which runs the same online check again. Nearly every launcher here refuses to start when
     * ChannelManager reports offline: it shows a toast and returns, except in debug mode, where it
     * continues after the toast.
     */
    public static void startRoomActivity(Context context, long mainRoomId, Bundle bundle) {

        if (!ChannelManager.getInstance().isOnline()) {

            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        RoomActivity.startRoomActivity(context, mainRoomId, 0L);
    }

    public static void startRoomActivity(Context context, long mainRoomId, long subRoomId) {

        if (!ChannelManager.getInstance().isOnline()) {

            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the room.
        // FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing RoomActivity in the
        // task.
        Intent i = new Intent();
        i.putExtra("room_id", mainRoomId);
        i.putExtra("sub_room_id", subRoomId);
        i.setClass(context, RoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * presentId travels as "PID", which openRoom3 reads with default -1. Passing 0 therefore still
     * calls setPresentId2(0), while launchers without "PID" skip that call.
     */
    public static void startRoomActivity(Context context, long mainRoomId, long subRoomId, int refer, long presentId) {

        if (!ChannelManager.getInstance().isOnline()) {

            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        Intent i = new Intent();
        i.putExtra("room_id", mainRoomId);
        i.putExtra("sub_room_id", subRoomId);
        i.putExtra("referer", refer);
        i.putExtra("PID", presentId);
        i.setClass(context, RoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * rawUrl goes into "raw_url", which openRoomFromIntent copies into roomArgs.title.
     */
    public static void startRoomActivity(Context context, long mainRoomId, long subRoomId,
                                         int refer, String rawUrl) {
        LogUtil.verbose("RoomActivity", "startRoomActivity(Context context, long mainRoomId, long subRoomId,"
                + "int refer)");

        if (!ChannelManager.getInstance().isOnline()) {

            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        Intent i = new Intent();
        i.putExtra("room_id", mainRoomId);
        i.putExtra("sub_room_id", subRoomId);
        i.putExtra("referer", refer);
        i.putExtra("raw_url", rawUrl);
        i.setClass(context, RoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * lastTime becomes "timestamp", which ends up in mTimeStamp and roomArgs.lastPlayTime. referer
     * is written only when it is positive, so 0 or a negative value arrives as the default 0.
     */
    public static void startRoomActivity(Context context, long mainRoomId, long subRoomId,
                                         long lastTime, int refer) {

        if (!ChannelManager.getInstance().isOnline()) {

            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        Intent i = new Intent();
        i.putExtra("room_id", mainRoomId);
        i.putExtra("sub_room_id", subRoomId);
        i.putExtra("timestamp", lastTime);
        if (refer > 0) {
            i.putExtra("referer", refer);
        }
        i.setClass(context, RoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    public static void startRoomActivity(Context context, long roomId, ArrayList<String> visionIds) {

        if (!ChannelManager.getInstance().isOnline()) {

            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        Intent i = new Intent();
        // The "room_ids" list is written only when visionIds is non-null.
        if (null != visionIds) {
            i.putStringArrayListExtra("room_ids", visionIds);
        }
        i.putExtra("room_id", roomId);//it is room_id not key.
        i.setClass(context, RoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Reuses the caller's intent after the online and null checks, and setFlags replaces any flags
     * the caller set.
     */
    public static void startRoomActivity(Context context, Intent intent) {

        if (!ChannelManager.getInstance().isOnline()) {

            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        if (intent == null) {
            UIUtil.showToast("无效参数，不能进入房间!", false, 0);
            return;
        }

        intent.setClass(context, RoomActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Writes two extras back onto the same intent. An absent "enter_record_if_finish" becomes
        // an explicit null string: hasExtra then sees it, but since it is not "1", autoStart stays
        // false. An absent "timestamp" becomes -1, which then reaches mTimeStamp and lastPlayTime
        // as -1 instead of 0.
        intent.putExtra("enter_record_if_finish",
                intent.getStringExtra("enter_record_if_finish"));
        intent.putExtra("timestamp", intent.getLongExtra("timestamp", -1));
        context.startActivity(intent);
    }

    public static void startRoomActivity(Context context, long mainRoomId, Bundle bundle, String url, int referer,
                                         int index, String rawUrl, String entersource) {
        // Delegates with sub room 0, empty story and anchor ids, room type 0 and enter time 0. The
        // url argument lands in the topicname slot, which writes it to the "url" extra.
        startRoomActivity(context, mainRoomId, 0L, url, referer, "", index, "", 0, 0L, rawUrl, entersource, bundle);
    }

    /**
     * Parameter names differ from the extras they fill. topicname goes to "url" (roomArgs.url),
     * storyId to "listname" (listName), index to "index" (retryCount), anchorId to "mLabel"
     * (roomIdText), roomtype to "colMode" (sourceType), enterTime to "tinyIdForImSdk" (enterTime)
     * and url to "raw_url" (title). bundle is read directly, so it must be non-null.
     */
    public static void startRoomActivity(Context context, long mainRoomId, long subRoomId,
                                         String topicname, int referer, String storyId,
                                         int index, String anchorId, int roomtype, long enterTime, String url,
                                         String entersource, Bundle
                                                 bundle) {
        if (!ChannelManager.getInstance().isOnline()) {

            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        Intent i = new Intent();
        i.putExtra("room_id", mainRoomId);
        i.putExtra("sub_room_id", subRoomId);
        i.putExtra("url", topicname);
        i.putExtra("referer", referer);
        i.putExtra("listname", storyId);
        i.putExtra("index", index);
        i.putExtra("mLabel", anchorId);
        i.putExtra("colMode", roomtype);
        i.putExtra("tinyIdForImSdk", enterTime);
        i.putExtra("raw_url", url);
        if (!TextUtils.isEmpty(entersource)) {
            i.putExtra("entersource", entersource);
        }

        // "enter_record_if_finish" defaults to "0", so autoStart is set only when the bundle holds
        // "1". A missing "timestamp" is passed on as -1.
        i.putExtra("enter_record_if_finish", bundle.getString("enter_record_if_finish", "0"));
        i.putExtra("timestamp", bundle.getLong("timestamp", -1));
        i.putExtra("sig", bundle.getString("sig"));
        i.putExtra("sig_expire_time", bundle.getString("sig_expire_time"));

        i.setClass(context, RoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);

    }

    public static void startRoomActivity(Context context, long mainRoomId, Bundle bundle, String url, int referer,
                                         long tinyId, String rawUrl, String entersource) {
        // Same as the index variant, except that tinyId becomes the enter time and index is fixed
        // at 0.
        startRoomActivity(context, mainRoomId, 0L, url, referer, "", 0, "", 0, tinyId, rawUrl, entersource, bundle);
    }

    public static void startRoomActivity(Context context, long mainRoomId, Bundle bundle, String url, int referer,
                                         String from, long tinyId, String rawUrl, String entersource) {

        // Unlike the other overloads, this one writes "from", whose value "kandian_video" sets
        // mIsFromQQKanDian. It also uses FLAG_ACTIVITY_CLEAR_TASK, which together with
        // FLAG_ACTIVITY_NEW_TASK clears the target task before the room starts. bundle must be
        // non-null.
        if (!ChannelManager.getInstance().isOnline()) {

            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        Intent i = new Intent();
        i.putExtra("room_id", mainRoomId);
        i.putExtra("sub_room_id", 0);
        i.putExtra("url", url);
        i.putExtra("referer", referer);
        i.putExtra("listname", "");
        i.putExtra("index", 0);
        i.putExtra("from", from);
        i.putExtra("tinyIdForImSdk", tinyId);
        i.putExtra("raw_url", rawUrl);
        if (!TextUtils.isEmpty(entersource)) {
            i.putExtra("entersource", entersource);
        }
        i.putExtra("enter_record_if_finish", bundle.getString("enter_record_if_finish", "0"));
        i.putExtra("timestamp", bundle.getLong("timestamp", -1));
        i.setClass(context, RoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    /**
     * start a live room activity
     *
     * @param context
     * @param mainRoomId
     * @param key
     * @param timestamp
     * @param url
     * @param refer
     */
    public static void startRoomActivity(Context context, long mainRoomId, String key, long timestamp,
                                         String url, int refer,
                                         String entersource, Bundle bundle) {

        if (!ChannelManager.getInstance().isOnline()) {

            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            if (!BasicUtils.isDebugMode()) {
                return;
            }
        }
        // key becomes "auth", read into roomArgs.tag. The timestamp argument becomes
        // "tinyIdForImSdk" (roomArgs.enterTime), while the bundle's "timestamp" becomes the
        // last-play time. bundle must be non-null.
        Intent i = new Intent();

        i.putExtra("room_id", mainRoomId);
        i.putExtra("auth", key);
        i.putExtra("tinyIdForImSdk", timestamp);
        i.putExtra("raw_url", url);
        i.putExtra("referer", refer);
        if (!TextUtils.isEmpty(entersource)) {
            i.putExtra("entersource", entersource);
        }
        i.putExtra("enter_record_if_finish", bundle.getString("enter_record_if_finish", "0"));
        i.putExtra("timestamp", bundle.getLong("timestamp", -1));
        i.setClass(context, RoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);

    }

    /**
     * The only overload that returns when offline even in debug mode. Because uri is set as the
     * intent data, a roomnow-scheme URI makes openRoomFromIntent read its query and skip these
     * extras.
     */
    public static void startRoomActivity(Context context, long roomId, String topicname, String title, Uri uri) {

        if (!ChannelManager.getInstance().isOnline()) {

            UIUtil.showToast(context.getString(R.string.not_enter_room_no_connected), false, 0);
            return;
        }
        Intent i = new Intent();

        i.putExtra("room_id", roomId);
        i.putExtra("sub_room_id", 0);
        i.putExtra("topicname", topicname);
        i.putExtra("storyid", title);
        i.setData(uri);
        i.setClass(context, RoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Checks reachability through Reachabilility rather than ChannelManager. When offline outside
     * debug mode, it also clears OneToOneOpenCallImpl.isCallPending before returning.
     */
    public static void startSelfLiveRoomActivity(Context context, Bundle data) {

        if (Reachabilility.getNetworkStatus() == NetworkStatus.NotReachable) {
            UIUtil.showToast("当前无网络连接", false, 0);
            if (!BasicUtils.isDebugMode()) {
                OneToOneOpenCallImpl.isCallPending = false;
                return;
            }
        }

        Intent i = new Intent();

        // With null data the intent carries no extras. openRoomFromIntent then reads room_id 0 and
        // self_live false, so openRoom3 takes the viewer path with room 0 and reports an error.
        if (null != data) {
            i.putExtra("room_id", data.getLong("room_id"));
            // self_live true makes selfFlag 1, which makes openRoom3 create an
            // AnchorLiveRoomFragment.
            i.putExtra("self_live", true);
            i.putExtra("canUseBeauty", data.getBoolean("canUseBeauty"));
            i.putExtra("canUseHardcode", data.getBoolean("canUseHardcode"));

            i.putExtra("auth", data.getString("auth"));
            i.putExtra("notifyType", data.getInt("notifyType", -1));

            i.putExtra("selectedData", data.getString("selectedData"));
            i.putExtra("source", data.getString("source"));

            i.putExtra("live_latitude", data.getString("live_latitude"));
            i.putExtra("live_longtitude", data.getString("live_longtitude"));
            i.putExtra("liveType", data.getInt("liveType"));
            i.putExtra("url", data.getString("url"));
            i.putExtra("referer", data.getInt("referer"));
        }
        i.setClass(context, RoomActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        RoomReportHelper.startActivityCreate(false, 0, false);
        if (AppConfig.isTestSdkEnabled()) {
            UIUtil.showToast("你正在测试环境下观看", true);
        }
        try {
            // These steps run before super.onCreate, so the creation number is taken and other
            // room screens are finished before this activity is set up.
            createSeq = ++sCreateSeq;
            currentRoomid = 0;
            hasMeizuSmartBar();

            super.onCreate(savedInstanceState);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Android requires requestWindowFeature before setContentView and throws otherwise, so
            // this order must stay.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_live_room);

            // The controller exists before the processor is registered, so event 260 can hand it
            // its views as soon as events arrive.
            mEnterRoomEffectQueueController = new EnterRoomEffectQueueController();
            RoomEventCenter.getInstance().register(roomEventProcesser);
            // Opens the room synchronously, before the network check below. If that check then
            // fails, finish() exits and removes the fragment that was just created.
            checkLcsAndEnter();
            NowPerfUtil.step("enter RoomActivity onCreate");
            if (getIntent() != null && getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                String from = uri.getQueryParameter("from");
                // Applies to any data URI. For roomnow URIs, openRoomFromIntent already read
                // "from", and this runs after it with the same value.
                if (from != null) {
                    LauncherUtil.channelName = from;
                }
            }
            isFromQQ = false;
            isDestroyed = false;

            if (!NetworkUtil.isNetworkAvailable()) {
                LogUtil.verbose("RoomCreator", System.currentTimeMillis() + " Network is not available, roomactivity finish!");
                // Any later setup, including the audio manager, is skipped, so onResume finds
                // audioManager null.
                finish();
                return;
            }
            // 在部分机型的旧系统上关闭硬件加速
            if (("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN))
                    || ("K2-L".equalsIgnoreCase(Build.MODEL) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT))
                    || ("Lenovo A788t".equalsIgnoreCase(Build.MODEL) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2))) {
                // The first child of the content view is the root of activity_live_room. Only that
                // view is switched to a software layer, and only on the listed models and API
                // levels.
                View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                if (view != null) {
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    LogUtil.verbose("bugfix-HardwareAcc", "Close hardware accelerate, result %b",
                            view.getLayerType() == View.LAYER_TYPE_SOFTWARE);
                }
            }

            getWindow().setBackgroundDrawable(null);
            // Fetched after the room is opened. It is used by onResume for focus requests and by
            // onDestroy to abandon focus, and both check for null.
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            // Any exception in the block is only logged. The remaining steps are skipped, and the
            // create-time report below still runs.
            LogUtil.printStackTrace(e);
        }
        RoomReportHelper.reportCreateActivityTime();
    }

    /**
     * 启动房间的参数
     *
     * @param intent
     * @throws ClassNotFoundException
     */
    private void openRoomFromIntent(Intent intent) throws ClassNotFoundException {
        // isRoomOpened stays false until openRoom3 runs. It is therefore still false while a CGI
        // request is pending, and after any early return.
        isRoomOpened = false;
        if (null == intent || isDestroyed) {
            return;
        }

        long mainRoomId = 0;
        boolean selfLive = false;

        boolean isFromRoomNowScheme = false;

        final RoomInitArgs roomArgs = new RoomInitArgs();


        // These block flags are copied before the path is chosen, so the scheme path and the
        // extras path both carry them.
        roomArgs.showInvite = LinkMicBlockUtil.getInstance().isShowInvite();

        roomArgs.showMenu = LinkMicBlockUtil.getInstance().isShowMenu();

        roomArgs.showChat = LinkMicBlockUtil.getInstance().isShowChat();
        // 当前进房间外部传进来的音乐是否显示
        roomArgs.showGift = RuntimeCenter.getComponent(MusicBlockList.class).isMusicEnable();

        roomArgs.extras = intent.getBundleExtra("extend_bundle");

        // autoStart is true only for the exact string "1". "0", a null value or an absent extra
        // all give false.
        if (intent.hasExtra("enter_record_if_finish")) {
            String isPlayback = intent.getStringExtra("enter_record_if_finish");
            if ("1".equals(isPlayback)) {
                roomArgs.autoStart = true;
            } else {
                roomArgs.autoStart = false;
            }
        } else {
            roomArgs.autoStart = false;
        }

        if (intent.hasExtra("raw_url")) {
            roomArgs.title = intent.getStringExtra("raw_url");
        }

        if (intent.hasExtra("roomtype")) {
            roomArgs.pageSource = intent.getIntExtra("roomtype", 0);
        }

        if (intent.getData() != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // handle common scheme, just handle roomnow scheme
                if (uri.getScheme().equals("roomnow")) {
                    isFromRoomNowScheme = true;
                }
            }
            if (isFromRoomNowScheme) {
                LogUtil.info("RoomActivity", "we get roomnow scheme, begin to process");

                long roomid = 0;
                long timestamp = 0;
                String topicName = null;
                String story_id = null;
                String biz_from = null;
                String auth = null;
                // All parameters are read inside one try, in order. A missing or non-numeric
                // roomid throws after the strings are read, leaving roomid 0. A missing or
                // non-numeric timestamp throws after the strings are read, leaving mTimeStamp at
                // its previous value.
                try {
                    topicName = uri.getQueryParameter("topicname");
                    story_id = uri.getQueryParameter("storyid");

                    String from = uri.getQueryParameter("from");
                    biz_from = uri.getQueryParameter("bizfrom");
                    auth = uri.getQueryParameter("auth");
                    String rooid_str = uri.getQueryParameter("roomid");
                    roomid = Long.valueOf(rooid_str);
                    if (from != null) {
                        LauncherUtil.channelName = from;
                    }
                    String timestampStr = uri.getQueryParameter("timestamp");
                    timestamp = Long.valueOf(timestampStr);
                    mTimeStamp = timestamp;
                    LogUtil.info("RoomActivity", "room now open");
                    LogUtil.info("RoomActivity", "roomid: " + roomid);
                    LogUtil.info("RoomActivity", "topicName:" + topicName);
                    LogUtil.info("RoomActivity", "story_id:" + story_id);
                    LogUtil.info("RoomActivity", "bizfrom:" + biz_from);
                    if (!TextUtils.isEmpty(auth)) {
                        LogUtil.info("RoomActivity", "handle secretLive");
                    }

                } catch (Exception e) {

                }

                // if has roomid in urischeme, jump into this room
                if (roomid != 0) {
                    // Query values map as follows: topicname to listName, storyid to roomName,
                    // bizfrom to cover, and auth to tag. This path returns before currentRoomid
                    // and FansGroupController are updated below.
                    this.mainRoomId = roomid;

                    roomArgs.roomId = roomid;
                    roomArgs.listName = topicName;
                    roomArgs.roomName = story_id;
                    roomArgs.cover = biz_from;
                    roomArgs.tag = auth;
                    roomArgs.lastPlayTime = mTimeStamp;

                    roomArgs.selfFlag = 0;

                    openRoom3(roomArgs);
                    return;

                } else {
                    // With roomid 0 and no topic, control falls past the extras block, since
                    // isFromRoomNowScheme is true. mainRoomId stays 0, and openRoom3 opens room 0,
                    // which also triggers its error report.
                    if (!TextUtils.isEmpty(topicName)) {
                        // get 正在直播人的房间 and open it
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("type_param", topicName);

                        LogUtil.info("RoomActivity", "---get recom room list start----");
                        LogUtil.info("RoomActivity", "type_param:" + topicName);
                        LogUtil.info("RoomActivity", "---get recom room list end----");

                        // Final copies are needed so the anonymous callback can capture the query
                        // values.
                        final String topicParam = topicName;
                        final String storyParam = story_id;
                        final String bizParam = biz_from;
                        final String authParam = auth;

                        CgiHelper.send("http://live.example/cgi-bin/web/story/get_rcmd_topic", map, new CgiHelper
                                .OnCgiResponse() {

                            @Override
                            public void onResponse(JSONObject jsonObject) {

                                if (isDestroyed) {
                                    LogUtil.info("RoomActivity", " Activity is Destroyed! isrecommend:" + jsonObject
                                            .toString());
                                    return;
                                }
                                LogUtil.info("RoomActivity", "recommend:" + jsonObject.toString());
                                // A null or empty list shows the error dialog, whose button
                                // finishes the activity. No room is opened in that case.
                                List<Integer> roomidList = parseRoomIds(jsonObject);

                                if (null == roomidList || roomidList.isEmpty()) {
                                    isMeizuDevice();
                                    LogUtil.error("RoomActivity", "wrong cgi return");
                                    return;
                                }
                                // Only the first recommended id is used. It is an int, widened to
                                // long for the room fields.
                                RoomActivity.this.mainRoomId = roomidList.get(0);
                                roomArgs.roomId = roomidList.get(0);
                                roomArgs.listName = topicParam;
                                roomArgs.roomName = storyParam;
                                roomArgs.cover = bizParam;
                                roomArgs.tag = authParam;
                                roomArgs.lastPlayTime = mTimeStamp;
                                if (false) {
                                    roomArgs.selfFlag = 1;
                                } else {
                                    roomArgs.selfFlag = 0;
                                }
                                openRoom3(roomArgs);
                            }
                        });
                        return;
                    }
                }
            }
        }

        if (!isFromRoomNowScheme) {
            // The local mainRoomId is written to the field, to currentRoomid and to
            // FansGroupController after this block.
            mainRoomId = intent.getLongExtra("room_id", 0);
            selfLive = intent.getBooleanExtra("self_live", false);

            roomArgs.roomId = intent.getLongExtra("room_id", 0);

            roomArgs.subRoomId = intent.getLongExtra("sub_room_id", 0);

            // "listname" overrides "topicname" below whenever the extra is present, even when its
            // value is null.
            roomArgs.listName = intent.getStringExtra("topicname");//话题名称-
            roomArgs.roomName = intent.getStringExtra("storyid");
            roomArgs.cover = intent.getStringExtra("bizfrom");
            roomArgs.tag = intent.getStringExtra("auth");
            roomArgs.refererType = intent.getIntExtra("referer", 0);
            roomArgs.refererName = intent.getStringExtra("entersource");//入口名

            // Extras map to RoomInitArgs fields as follows: "url" to url, "index" to retryCount,
            // "liveType" to priority, "mLabel" to roomIdText, "tinyIdForImSdk" to enterTime,
            // "colMode" to sourceType, "anchorId" to shareTitle, "av_sig" to trace and
            // "av_sig_timestamp" to layoutType.
            roomArgs.url = intent.getStringExtra("url");
            if (intent.hasExtra("listname")) {
                roomArgs.listName = intent.getStringExtra("listname");
            }
            roomArgs.retryCount = intent.getIntExtra("index", 0);

            roomArgs.priority = intent.getIntExtra("liveType", 0);
            roomArgs.roomIdText = intent.getStringExtra("mLabel");

            roomArgs.enterTime = intent.getLongExtra("tinyIdForImSdk", 0);


            roomArgs.sourceType = intent.getIntExtra("colMode", 0);

            roomArgs.shareTitle = intent.getStringExtra("anchorId");

            roomArgs.trace = intent.getStringExtra("av_sig");

            roomArgs.layoutType = intent.getIntExtra("av_sig_timestamp", 0);

            String tmpFrom = intent.getStringExtra("from");
            // Marks the session for the special handling in finish and in event 258.
            if ("kandian_video".equals(tmpFrom)) {
                mIsFromQQKanDian = true;
                roomArgs.roomCode = "kandian_video";
            }

            if (selfLive) {
                roomArgs.selfFlag = 1;
            } else {
                roomArgs.selfFlag = 0;
            }

            // A missing extra gives 0, but launchers that copy from a bundle write -1 when the
            // bundle lacks it.
            mTimeStamp = intent.getLongExtra("timestamp", 0);
            roomArgs.lastPlayTime = mTimeStamp;
        }

        this.mainRoomId = mainRoomId;
        currentRoomid = mainRoomId;
        // The sub room id is read again from the intent, so the roomnow paths that reach this line
        // also use the extra, defaulting to 0.
        long subRoomId = intent.getLongExtra("sub_room_id", 0);
        FansGroupController.mainRoomId = mainRoomId;
        FansGroupController.subRoomId = subRoomId;
        openRoom3(roomArgs);

    }

    //打开直播间
    private void openRoom3(RoomInitArgs newRoomArgs) {
        // Called once per openRoomFromIntent path: directly, or from the CGI callback for
        // topic-only URIs.
        isRoomOpened = true;
        // A room id of 0 is only reported. The room is still opened with it.
        if (newRoomArgs.roomId == 0) {
            // 上报进入房间时 roomid 为 0
            Util.reportError(this, "roomid为0", null);
        }
        if (newRoomArgs.selfFlag == 1) {//从自己开始直播跳转
            // The anchor path does not call enterRoom here, only setRoomArgs below.
            roomFragment = new AnchorLiveRoomFragment();
        } else {
            long presentId = 0;
            Intent data = getIntent();
            if (data != null) {
                try {
                    // "PID" is written only by the presentId launcher. Without it the value is -1,
                    // and setPresentId2 is skipped.
                    presentId = data.getLongExtra("PID", -1);

                    Log.d("RoomActivity", "openRoom() called with: " + presentId);
                } catch (Exception e) {

                }
            }
            // Math.random() * 1 + 0.5 lies in [0.5, 1.5), so the cast gives 0 for draws below 0.5
            // and 1 otherwise. For example, 0.3 gives 0.8 and index 0, while 0.7 gives 1.2 and
            // index 1. Each default background is picked about half the time.
            int backgroundId = (int) (Math.random() * 1 + 0.5);
            int[] defaultBkg = {R.drawable.room_default_bkg_1, R.drawable.room_default_bkg_2};
            backgroundId = defaultBkg[backgroundId];
            newRoomArgs.sceneType = 0;
            newRoomArgs.sceneSource = backgroundId;
            newRoomArgs.sequence = presentId;
            newRoomArgs.extraData = newRoomArgs.url;
            //初始化
            LiteLiveRoomFragment tmpFrg = new LiteLiveRoomFragment();
            roomFragment = tmpFrg;
            if (presentId != -1) {
                tmpFrg.setPresentId2(presentId);
            }
            // enterRoom starts on the fragment's room manager before the fragment is attached by
            // the transaction below.
            roomFragment.getRoomManager().enterRoom(newRoomArgs, Component.getChannel(true), false, 0);
        }

        if (!TextUtils.isEmpty(newRoomArgs.listName)) {
            LogUtil.info("RoomActivity", "open a room with topic:" + newRoomArgs.listName + " and storyId:" +
                    newRoomArgs.roomName);
        } else {
            LogUtil.info("RoomActivity", "open a room without topic");
        }

        // The replace is committed with commitAllowingStateLoss, which per the support library
        // does not throw when state has already been saved. This can happen when the CGI callback
        // opens the room after onSaveInstanceState.
        roomFragment.setRoomArgs(newRoomArgs);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.live_fragment_container, roomFragment);
        fragmentTransaction.commitAllowingStateLoss();

        // The delayed task is keyed by this activity, so ThreadCenter.clear(this) in onDestroy
        // cancels it if the activity is destroyed within the 200 ms.
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.loading_wording).setVisibility(View.GONE);
            }
        }, 200);
    }

    // 解析推荐房间号的列表字符串
    private List<Integer> parseRoomIds(JSONObject cgiJson) {
        // Returns null for a null input, a nonzero retcode or any parse exception. Returns an
        // empty list when "data" is an empty array.
        if (null != cgiJson) {
            try {
                // org.json getters throw on a missing key or wrong type. A missing "retcode",
                // "result" or "data" therefore lands in the catch, and the method returns null.
                int retcode = cgiJson.getInt("retcode");
                if (0 != retcode) {
                    LogUtil.error("RoomActivity", "wrong cgi retcode:" + retcode);
                    return null;
                }
                JSONObject result = cgiJson.getJSONObject("result");
                if (null != result) {
                    JSONArray roomidList = result.getJSONArray("data");
                    if (null != roomidList) {
                        LogUtil.info("RoomActivity", "recommend list size:" + roomidList.length());
                        List<Integer> res = new ArrayList<Integer>();
                        // Each array element must be an object with an integer "room_id". A single
                        // bad element makes the whole parse return null.
                        for (int i = 0; i < roomidList.length(); i++) {
                            JSONObject json = roomidList.getJSONObject(i);
                            if (null != json) {
                                res.add(json.getInt("room_id"));
                            }
                        }
                        return res;
                    } else {
                        LogUtil.error("RoomActivity", "get empty roomlist from cgi");
                    }
                } else {
                    LogUtil.error("RoomActivity", "get empty result from cgi");
                }
            } catch (Exception e) {
                LogUtil.error("RoomActivity", "parse cgi json exception");
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragmentTransaction != null) {
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Pairs with onRoomResume in onResume and onRoomStop in onStop.
        RoomBackgroundMgr.onRoomDestroy();
        // Checked by the CGI callback, so a response arriving after this point is dropped.
        isDestroyed = true;
        // 0 means no room is open; finish() clears it as well. Only the latest created room clears
        // it here, so an older room destroyed late keeps a newer room's id.
        if (createSeq == sCreateSeq) {
            currentRoomid = 0;
        }
        Log.d("RoomActivity", "onDestroy");
        // Exits the fragment only if finish has not already done so and nulled the field.
        if (roomFragment != null) {
            roomFragment.exit();
            roomFragment = null;
        }

        // Drops the handlers for login results, fragment-ready and enter-fail events, so they no
        // longer touch this activity's views or dialogs.
        loginEventor.removeAll();
        liveEventor.removeAll();
        if (audioManager != null) {
            // Releases the focus requested in onResume with the same listener.
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        if (mEnterRoomEffectQueueController != null) {
            mEnterRoomEffectQueueController.release();
        }

        // 移除并销毁页面中的 OfflineWebView
        ViewGroup contentView = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .getChildAt(0);
        // Searches the whole layout under the content root and destroys every OfflineWebView
        // found.
        destroyOfflineWebViews(contentView);
        RoomEventCenter.getInstance().unregister(roomEventProcesser);
        // Cancels UI tasks posted with this activity as key, such as the loading-label hide and
        // the self-reposting timeout task.
        ThreadCenter.clear(this);
        super.onDestroy();
    }

    @Override
    public void finish() {

        // Unlike onDestroy, this clears the shared room id regardless of which instance is newest.
        currentRoomid = 0;
        if (roomFragment != null) {
            if (roomFragment != null) {
                roomFragment.exit();
                // Removing the fragment here and nulling the field means onDestroy does not call
                // exit() a second time.
                getSupportFragmentManager().beginTransaction().remove(roomFragment).commitAllowingStateLoss();
            }
            roomFragment = null;
        }
        bytes_voice_urls = null;
        // When mIsFromQQKanDian is set and the named process is not running, a VIEW intent for the
        // hard-coded URI is started from the application context, with FLAG_ACTIVITY_NEW_TASK.
        if (mIsFromQQKanDian && !ProcessUtils.isProcessRunning(this, "com.tencent.mobileqq")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("mqqapi://readinjoy/open?src_type=internal" +
                    "&version=1&target=1"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppRuntime.getContext().startActivity(intent);
        }
        // Unregistered here and again in onDestroy, so events stop as soon as finishing begins.
        RoomEventCenter.getInstance().unregister(roomEventProcesser);
        // Undoes the RoomUICore.bootstrap done by event 262, and clears the room task boot
        // framework component.
        RoomUICore.release();
        RoomTaskBootFramework component = AppRuntime.getComponent(RoomTaskBootFramework.class);
        component.clear();
        super.finish();
        Log.d("TopRoom", "finish this activity");
        Log.d("RoomActivity", "finish this activity");
    }

    @Override
    public void onBackPressed() {
        RoomReportHelper.resetAll();
        Log.d("RoomActivity", "onBackPressed:");

        // Back is passed on only when the fragment reports it did not consume the press. If
        // roomFragment is null, the press does nothing.
        if (roomFragment != null && !roomFragment.onBackPressed()) {
            roomFragment.exit();
            super.onBackPressed();

        }

    }

    @Override
    public void onPause() {
        // The start of the pause is recorded so onResume can add its length to
        // videoPauseTotalTime.
        pauseStartTime = System.currentTimeMillis();
        LogUtil.verbose("RoomActivity", "startPauseTime = " + pauseStartTime);
        isPaused = true;
        super.onPause();
        LogUtil.verbose("RoomActivity", "onPause");
        if (roomFragment != null) {
            // The fragment is refreshed on every pause, not only when finishing.
            roomFragment.refreshRoom();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.verbose("RoomActivity", "onStop");
        // Runs after super.onStop, in contrast with onRoomResume, which runs after the room is set
        // up in onResume.
        RoomBackgroundMgr.onRoomStop();

    }

    public BaseRoomFragment getBaseRoomFragment() {
        return roomFragment;
    }


    @Override
    protected void onResume() {
        // 累计暂停时长
        if (pauseStartTime != 0) {
            LogUtil.verbose("RoomActivity", "startPauseTime = " + pauseStartTime);
            videoPauseTotalTime += System.currentTimeMillis() - pauseStartTime;
            LogUtil.verbose("RoomActivity", "videoPauseTotalTime = " + videoPauseTotalTime);
        }
        isPaused = false;

        super.onResume();
        LogUtil.verbose("RoomActivity", "onResume");
        NowPerfUtil.step("enter RoomActivity onResume");
        int focusResult = 0;
        if (audioManager != null) {
            // On success the listener also receives later focus changes until onDestroy abandons
            // focus. A null audioManager leaves focusResult at 0, which counts as failure.
            focusResult = audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            LogUtil.debug("RoomActivity", "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
            // Skipped on the first resume, so only a return from the background calls
            // setRoomSuspended(true) here.
            if (roomFragment != null && !isFirstResume) {
                roomFragment.setRoomSuspended(true);
            }
        } else {
            LogUtil.debug("RoomActivity", "AudioManager audioFocus request failed: return" + focusResult);
        }
        if (isFirstResume) {
            isFirstResume = false;
        }

        RoomBackgroundMgr.onRoomResume(this);

        if (isRoomOpened) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.verbose("RoomActivity", "onStart");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("RoomActivity", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (roomFragment != null) {
            // Results are forwarded so requests started from the fragment's views reach the
            // fragment.
            roomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    //*********************** functional *********************************************

    // 关闭已存在的房间类页面
    private static void hasMeizuSmartBar() {
        // Finishes every RoomActivity, KSongRoomActivity and StartLiveActivity the activity
        // manager lists. It is called from onCreate so that earlier room screens close when a new
        // room opens.
        List<Activity> activityList = AppRuntime.getActivityMgr().getActivityList();

        for (Activity activity : activityList) {
            if (activity == null) {
                continue;
            }
            if (activity instanceof RoomActivity || activity instanceof KSongRoomActivity || activity instanceof
                    StartLiveActivity) {
                Log.d("RoomActivity", "clear history Room");
                activity.finish();
            }
        }
    }

    /**
     * Shows an error dialog whose close button finishes the activity. It is used for an empty
     * recommendation result, a failed login broadcast and NewEnterRoomFailEvent, and the dialog is
     * not shown if the activity is already finishing.
     */
    void isMeizuDevice() {
        QQCustomDialog dialog =
                NowDialogUtil.createDialog(this, null, "观看异常", getApplicationContext().getString(R.string.buttonClose),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });

        LogUtil.error("RoomActivity", "show 观看异常");
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void checkLcsAndEnter() {
        // Restarting the LCS client does not wait for it. Both branches open the room from the
        // launch intent right away.
        if (!AppRuntime.getLcsClient().isReady()) {
            LogUtil.info("RoomActivity", "lcs not ready, restart it");
            AppRuntime.getLcsClient().restart();
            try {
                openRoomFromIntent(getIntent());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                openRoomFromIntent(getIntent());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.verbose("RoomActivity", "onConfigurationChanged onPause = " + isPaused);
        // Only handled while resumed, so an orientation change during a pause neither starts nor
        // reports the landscape timer.
        if (!isPaused) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Entering landscape resets the pause totals, so only pauses that happen during
                // this landscape stretch are subtracted.
                pauseStartTime = 0;
                videoPauseTotalTime = 0;
                landscapeStartTime = System.currentTimeMillis();
                LogUtil.verbose("RoomActivity", "startLandscapeTime = " + landscapeStartTime);
                if (roomFragment instanceof LiteLiveRoomFragment) {
                    ((LiteLiveRoomFragment) roomFragment).setFullScreen(true);
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                LogUtil.verbose("RoomActivity", "startLandscapeTime = " + landscapeStartTime + " videoPauseTotalTime = " + videoPauseTotalTime);
                // For example: landscape starts at 10000, a pause adds 3000, and portrait returns
                // at 25000. The report is then 25000 - 10000 - 3000 = 12000 ms. Without a recorded
                // landscape start, nothing is reported.
                if (landscapeStartTime != 0) {
                    // 横屏时长，扣除期间的暂停时长
                    long landscapeTotalTime = System.currentTimeMillis() - landscapeStartTime - videoPauseTotalTime;
                    new ReportTask().setModule("full_screen")
                            .setAction("quit")
                            .putLong("timelong", landscapeTotalTime)
                            .report();
                }
                if (roomFragment instanceof LiteLiveRoomFragment) {
                    ((LiteLiveRoomFragment) roomFragment).setFullScreen(false);
                }
                pauseStartTime = 0;
                videoPauseTotalTime = 0;
                landscapeStartTime = 0;
            }
        }
    }

    /**
     * Depth-first search of the view tree. An OfflineWebView found here is detached from its
     * parent and destroyed, while any other ViewGroup is searched recursively.
     */
    private void destroyOfflineWebViews(ViewGroup viewGroup) {
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof OfflineWebView && view != null) {
                    ViewGroup group = (ViewGroup) view.getParent();
                    if (group != null) {
                        group.removeView(view);
                        ((OfflineWebView) view).destroy();
                        // Removing a child shifts the later children down by one. For children
                        // [web, B], B moves to index 0, and i-- makes the loop visit index 0 again
                        // so B is not skipped.
                        i--;
                    }
                } else if (view instanceof ViewGroup) {
                    destroyOfflineWebViews((ViewGroup) view);
                }
            }
        }
    }

    //************************TimeOutTask( 120s)******************start********************
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            ThreadCenter.postDelayedUITask(RoomActivity.this, this, 2 * 60 * 1000);
        }
    };

    //************************TimeOutTask**************end*****************************

    //************************监听Login*****************************************
    private Eventor loginEventor = new Eventor().addOnEvent(new OnEvent<BroadcastLoginEvent>() {
        @Override
        public void onRecv(BroadcastLoginEvent ev) {
            if (ev.success) {
                LogUtil.info("RoomActivity", "预登录成功了");
            } else {
                isMeizuDevice();
            }
        }
    });
    //****************************************************************

    private boolean isRoomOpened = false;//直播间是否已经加载上

    //*********************监听加载liteLiveFragment的Event*********************
    Eventor liveEventor = new Eventor().addOnEvent(new OnEvent<LiteLiveFragmentOkEvent>() {
        @Override
        public void onRecv(LiteLiveFragmentOkEvent o) {
            onFragmentOk(o);
        }

        public void onFragmentOk(LiteLiveFragmentOkEvent ev) {
            findViewById(R.id.live_fragment_container).setVisibility(View.VISIBLE);
        }
    }).addOnEvent(new OnEvent<NewEnterRoomFailEvent>() {
        @Override
        public void onRecv(NewEnterRoomFailEvent o) {
            onEnterRoomFail(o);
        }

        public void onEnterRoomFail(NewEnterRoomFailEvent ev) {
            //显示异常
            isMeizuDevice();
        }
    });
    //***********************************************************************

    //*************************** AudioFocusChange*****************start*******************
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            LogUtil.debug("RoomActivity", "onAudioFocusChange focusChange value: " + focusChange);
            if (null != roomFragment) {
                if (AudioManager.AUDIOFOCUS_GAIN == focusChange || AudioManager.AUDIOFOCUS_GAIN_TRANSIENT == focusChange) {
                    roomFragment.setRoomSuspended(true);
                } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange || AudioManager
                        .AUDIOFOCUS_LOSS == focusChange) {
                    roomFragment.setRoomSuspended(false);
                }
            }
        }
    };
    //*************************** AudioFocusChange*****************end*******************

    //*******************点击用户名的弹窗**************************************

    private IRoomEventProcesser roomEventProcesser = new IRoomEventProcesser() {
        @Override
        public void processEvent(BaseRoomEvent roomEvent) {
            if (null == roomEvent) {
                return;
            }

            switch (roomEvent.eventType) {
                case 256:
                    //实例化该dialog
                    //直播中显示miniCard
                    ShowUserMiniCardEvent showUserMiniCardEvent = (ShowUserMiniCardEvent) roomEvent;
                    // The dialog is shown only when the activity is not finishing. Exceptions from
                    // showing it are swallowed, so a failed show simply leaves no card.
                    DialogFragment dialog1 = NewMiniUserInfoDialog.newInstance(showUserMiniCardEvent.userId, showUserMiniCardEvent
                            .roomContext, showUserMiniCardEvent.cardMode, showUserMiniCardEvent.source);
                    try {
                        if (!isFinishing()) {
                            dialog1.show(getSupportFragmentManager(), "mini_user_info_dialog");
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 257:
                    ShowUserInfoCardEvent showUserInfoCardEvent = (ShowUserInfoCardEvent) roomEvent;
                    BaseUserCenterActivity.show(showUserInfoCardEvent.context, showUserInfoCardEvent.userId);
                    break;
                case 258://直播结束
                    PlayOverEvent playOverEvent = (PlayOverEvent) roomEvent;
                    //根据PlayOver的event展开相应的window
                    if (playOverEvent == null || playOverEvent.roomContext == null) {
                        return;
                    }
                    // Viewers get LiveOverActivity, with the over URL when one is present.
                    // Otherwise they get the KanDian variant once, after which the flag is
                    // cleared. Anchors get AnchorOverActivity instead.
                    if (!playOverEvent.roomContext.isAnchor()) {
                        if (!TextUtils.isEmpty(playOverEvent.overUrl)) {
                            LiveOverActivity.startActivity(playOverEvent.context, playOverEvent.roomContext, playOverEvent.playInfo,
                                    playOverEvent.overData, playOverEvent.overUrl);
                        } else {
                            //qq看点直播间播报结束特殊处理
                            if (mIsFromQQKanDian) {
                                LiveOverActivity.startActivity(playOverEvent.context, playOverEvent.roomContext, playOverEvent.playInfo,
                                        playOverEvent.roomContext.liveOverData, mIsFromQQKanDian);
                                mIsFromQQKanDian = false;
                            } else {
                                LiveOverActivity.startActivity(playOverEvent.context, playOverEvent.roomContext, playOverEvent.playInfo,
                                        playOverEvent.roomContext.liveOverData);
                            }
                        }
                    } else {//主播下播
                        // The anchor screen opens only when recording is enabled and both the
                        // anchor info and roomContextNew exist.
                        if (!playOverEvent.roomContext.recordEnabled || playOverEvent.roomContext.getAnchorInfo() == null
                                || playOverEvent.roomContext.roomContextNew == null) {
                            return;
                        }
                        String recordInfos = "";
                        // Record URLs are joined with ";" and no trailing separator, so [a, b, c]
                        // gives "a;b;c". An empty or absent record list gives "".
                        if (playOverEvent.roomContext.recordInfo != null) {
                            int size = playOverEvent.roomContext.recordInfo.recordUrls.size();
                            for (int i = 0; i < size; i++) {
                                recordInfos += playOverEvent.roomContext.recordInfo.recordUrls.get(i);
                                if (i < size - 1) {
                                    recordInfos += ";";
                                }
                            }
                        }
                        AnchorOverActivity.startActivity(playOverEvent.context, playOverEvent.roomContext, playOverEvent.playInfo,
                                playOverEvent.roomContext.liveOverData, recordInfos);
                    }
                    break;
                case 259:
                    StartRecordEvent ev = (StartRecordEvent) roomEvent;
                    Intent intent = new Intent(ev.context, RecordWebActivity.class);
                    intent.putExtra("url", ev.url);
                    intent.putExtra("hide_title_left", true);
                    StartWebViewHelper.startWebActivity(ev.context, intent);
                    break;
                case 260:
                    SetEnterRoomEffectView setEnterRoomEffectViewEvent = (SetEnterRoomEffectView) roomEvent;
                    try {
                        if (null != mEnterRoomEffectQueueController) {
                            mEnterRoomEffectQueueController.setEffectViews(setEnterRoomEffectViewEvent.container, setEnterRoomEffectViewEvent
                                    .effectView);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 261:
                    SwitchRoomAndSetRoomid switchRoomAndSetRoomidEvent = (SwitchRoomAndSetRoomid) roomEvent;
                    // Follows room switches inside this activity, so the shared id tracks the room
                    // being shown.
                    currentRoomid = switchRoomAndSetRoomidEvent.roomId;
                    break;
                case 262:
                    RoomUICore.bootstrap(new FullFledgedWatchBootstrap(), new PluginHelper());
                    break;
                case 263:
                    ShowActivityEvent mEvent = (ShowActivityEvent) roomEvent;
                    Activity activity = mEvent.activity;
                    if (activity != null) {
                        Bundle args = mEvent.bundle;
                        switch (mEvent.activityType) {
                            // The bundle is read directly, so the 4097 and 4098 cases need a
                            // non-null bundle. 4097 passes the int "extra" to DeveloperActivity
                            // under the key "1".
                            case 4097:
                                Intent debug = new Intent(activity, DeveloperActivity.class);
                                debug.putExtra("1", args.getInt("extra"));
                                activity.startActivity(debug);
                                break;
                            case 4098:
                                // If uin equals the signed-in account, MineActivity opens,
                                // otherwise ClientCenterActivity. "from" is "live_anchor" when uin
                                // equals anchorUin, and "live_viewer" otherwise. The activity is
                                // started from this RoomActivity, not from the event's activity.
                                long id = args.getLong("uin", 0L);
                                long mainRoomId = args.getLong("mainRoomId", 0L);
                                long roomid = args.getLong("roomId", 0L);
                                long anchorUin = args.getLong("anchorUin", 0L);
                                startActivity((new Intent(activity, id == Account
                                        .getUin() ? MineActivity.class : ClientCenterActivity.class))
                                        .putExtra(
                                                "uin", id).putExtra("from", id == anchorUin? "live_anchor":"live_viewer")
                                        .putExtra
                                                ("mainRoomId", mainRoomId).putExtra("subRoomId", roomid));
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
