/*
 * Login screen that loops a bundled video behind its buttons and offers login through Platform.QQ,
 * plus Platform.WX when the WX app is installed. onCreate picks the layout and starts the video.
 * onResume rebuilds the buttons on each resume, then shows any error passed in the launch intent
 * or saved by KickOutUtils. A button click opens the shared progressDialog and calls startLogin,
 * whose callback closes it and either hands off to the main page or shows the failure. Back
 * finishes all activities and makes onDestroy end the process.
 */
package com.tencent.hy.module.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.module.login.util.KickOutUtils;
import com.tencent.hy.module.pseudoproto.PseudoProtoProxy;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.misc.widget.TextureVideoView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.SubscribeRecommend.PreMainActivityManager;
import com.tencent.now.app.common.widget.QTXProgressDialog;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.startup.logic.SplashMgr;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.login.LoginUtil;
import com.tencent.now.framework.login.OnLoginResult;
import com.tencent.now.framework.login.Platform;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.source.SourceManager;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.outsourcedef.model.ServerConfig;
import com.tencent.qui.NowDialogUtil;

/**
 * 登陆页面
 */
public class HuaYangLoginActivity extends AppActivity implements ThreadCenter.HandlerKeyable {

    /**
     * Held while a login is running; a showing dialog makes both click handlers ignore further
     * taps, and dismissProgressDialog sets it back to null.
     */
    QTXProgressDialog progressDialog;
    /**
     * Saved in onSaveInstanceState and restored in onRestoreInstanceState so it survives
     * recreation; onResume sets it to false.
     */
    boolean firstOpen = true;
    /**
     * Set true by either login click and reset to false at the end of each onResume.
     */
    boolean loggingIn = false;
    /**
     * Read once in onCreate from the "supervise_dialog" extra; stays false when the extra is
     * absent or reading the intent throws.
     */
    boolean superviseDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onPreCreate();
        super.onCreate(savedInstanceState);

        // Must run before setupContent calls setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupContent();

        // notch 屏
        if (NotchUtil.hasNotch()) {
            // Notch screens get a layout adjustment instead of forced fullscreen;
            // onWindowFocusChanged repeats this adjustment on every focus change.
            NotchUtil.adjustActivity(this, null, true);
        } else {
            getWindow().setBackgroundDrawable(null); // 去除背景，节约内存
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Runs after setupContent because it looks up views that only exist once the layout is
        // set.
        setupVideo();

        if (getIntent() != null) {
            try {
                superviseDialog = getIntent().getBooleanExtra("supervise_dialog", false);
            } catch (Exception e) {
            }
        }

        // 清除首页tab的本地存储标记
        MultiProcessStorageCenter.removeStorage(ServerConfig.getStorageName((Long) null));
        LogUtil.error("HuaYangLoginActivity", "[tab] remove " + ServerConfig.getStorageName((Long) null) + " storage ");
    }


    /**
     * Placeholder shown until the video renders its first frame; onStop, onRestart and onResume
     * make it visible again.
     */
    private ImageView firstFrameView;
    private TextureVideoView videoView;

    private void setupVideo() {
        // 首帧占位图，视频开始渲染后隐藏
        firstFrameView = (ImageView) findViewById(R.id.video_first_frame);
        videoView = (TextureVideoView) findViewById(com.tencent.av.R.id.texture_view);
        videoView.setDisallowRequestAudioFocus(true);
        // Restarting on completion makes the background video loop without end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only the rendering-start event hides the placeholder; returning true reports
                // every info event as handled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    firstFrameView.setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });
        // The clip is addressed by a raw resource id in an android.resource URI; onRestart builds
        // the same URI, so both must change together.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131230730");
        videoView.setVideoURI(uri);
        videoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops while hidden and the placeholder covers the view until the restarted
        // video renders again.
        firstFrameView.setVisibility(View.VISIBLE);
        videoView.stopPlayback();
    }
    
    
    /**
     * 设置内容
     */
    private void setupContent() {
        LogUtil.info("HuaYangLoginActivity", "source=" + SourceManager.getInstance().getSource());
        // Either layout must contain the button, placeholder and video ids that setupVideo and
        // onResume look up, since their results are used without null checks.
        setContentView(SourceManager.getInstance().isHuaweiChannel() ? R.layout.activity_huawei_login : R.layout.activity_new_login);


    }


    // 发起登陆
    private void startLogin(Platform pf) {

        // Both callback branches first dismiss the progress dialog opened by the click handler.
        AppRuntime.getLoginManager().loginAuth(pf, null, new OnLoginResult() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();
                videoView.stopPlayback();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                new ReportTask().setModule("client").setAction("login").report();
                // When false the main page is launched through PreMainActivityManager and this
                // activity stays; when true no main page is started and the activity finishes
                // after the splash preload and pending proto handling.
                boolean finishSelf = AccountMgr.getInstance().needFinishAfterLogin();
                if (!finishSelf) {
                    // 正常拉起首页
                    Intent liveMain = new Intent(getApplicationContext(), LiveMainActivity.class);
                    liveMain.putExtra("need_recent", true);
                    liveMain.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    RuntimeCenter.getComponent(PreMainActivityManager.class).doPreMainActivityLogic(HuaYangLoginActivity.this, liveMain);
                }

                // 开启活动页业务
                SplashMgr splashMgr = new SplashMgr();
                splashMgr.preloadSplash(AppRuntime.getAccount().bizData);

                // A queued pseudo-proto is processed now that the account is logged in.
                if (AppRuntime.getComponent(PseudoProtoProxy.class).hasTodoProto()) {
                    AppRuntime.getComponent(PseudoProtoProxy.class).handleProto();
                }

                if (finishSelf) {
                    finish();
                }

            }

            @Override
            public void onFail(int result, String msg) {
                dismissProgressDialog();
                // Codes 100 and 2026 show a dialog with a default restriction text when msg is
                // null; 300 ignores msg and uses the login manager's stored upgrade url and last
                // error; any other code shows a toast. For example, 2026 with a null msg shows the
                // account text, while an unknown code with a null msg toasts the network-error
                // text.
                switch (result) {
                    case 100:
                        if (msg == null) {
                            msg = "设备暂时被限制登录，如有疑问请联系官方客服";
                        }
                        sendAdBackCommand(msg);
                        break;
                    case 2026:
                        if (msg == null) {
                            msg = "帐号暂时被限制登录，如有疑问请联系官方客服";
                        }
                        sendAdBackCommand(msg);
                        break;
                    case 300:
                        String url = AppRuntime.getLoginManager().getUpgradeUrl();
                        String msg1 = AppRuntime.getLoginManager().getLastErrorMsg();
                        showUpgradeDialog(url, msg1);
                        break;
                    default:
                        String text = "网络异常，请重试";
                        if (msg != null) {
                            text = msg;
                        }
                        UIUtil.showToast(text, false, 1);
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("first_open", firstOpen);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        firstOpen = savedInstanceState.getBoolean("first_open", firstOpen);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stopped playback, so the URI is set again and the video restarts behind the
        // placeholder.
        firstFrameView.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131230730");
        videoView.setVideoURI(uri);
        videoView.start();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NotchUtil.adjustActivity(this, null, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        firstFrameView.setVisibility(View.VISIBLE);
        final Button b = (Button)findViewById(R.id.btnLoginByQQ);
        final Button w = (Button)findViewById(R.id.btnWxLogin);
        final Button unistallwb = (Button)findViewById(R.id.centerBtnLoginByQQ);

        // All three buttons are hidden first and only the right set is shown again below, so
        // repeated resumes never leave a stale button visible.
        b.setVisibility(View.GONE);
        w.setVisibility(View.GONE);
        unistallwb.setVisibility(View.GONE);

        View.OnClickListener onClickListenerWb = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog that is still showing means a login is already running, so the tap is
                // dropped.
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                loggingIn = true;
                progressDialog = QTXProgressDialog.showProgressDialog(HuaYangLoginActivity.this, "", 80.0F);
                NotchUtil.adjustWindow(progressDialog.getWindow(), null, true);
                startLogin(Platform.QQ);

                new ReportTask().setModule("qq_login").setAction("click").report(); // 数据上报
            }
        };

        View.OnClickListener onClickListenerWx = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                loggingIn = true;
                progressDialog = QTXProgressDialog.showProgressDialog(HuaYangLoginActivity.this, "", 80.0F);
                startLogin(Platform.WX);

                new ReportTask().setModule("wx_login").setAction("click").report(); // 数据上报
            }
        };

        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.getWxAppId(), true);
        // With WX installed, the side QQ button and the WX button are shown; without it only the
        // centred QQ button appears, wired to the same QQ listener.
        boolean installedWx = api.isWXAppInstalled();

        if (installedWx) {

            b.setVisibility(View.VISIBLE);
            b.setOnClickListener(onClickListenerWb);

            w.setVisibility(View.VISIBLE);
            w.setOnClickListener(onClickListenerWx);
        } else {
            unistallwb.setVisibility(View.VISIBLE);
            unistallwb.setOnClickListener(onClickListenerWb);

        }

        if (getIntent() != null) {
            // -1 means no error; when the intent carries none, a stored kick-out code and message
            // are used instead. For example, an intent without KEY_ERR_TYPE plus a saved kick-out
            // code 2 shows the saved message in a dialog.
            int errType = getIntent().getIntExtra("KEY_ERR_TYPE", -1);
            LogUtil.debug("HuaYangLoginActivity", "get error type: " + errType);
            String errMsg = getIntent().getStringExtra("KEY_ERR_MSG");

            KickOutUtils utils = new KickOutUtils();
            LogUtil.debug("HuaYangLoginActivity", "hasKickOutData  " + utils.hasKickOutInfo() + " errType " + utils.getKickOutCode() + " msg " + utils.getKickOutMsg());
            if (errType == -1 && utils.hasKickOutInfo()) {
                errType = utils.getKickOutCode();
                errMsg = utils.getKickOutMsg();
            }

            // Kick-out info is cleared on every resume, whether or not it was used, so it is shown
            // at most once.
            utils.clearKickOutInfo();

            // Code 1 shows the upgrade dialog with the intent's KEY_UPGRADE_URL; 2, 4, 5 and 6
            // show a message dialog; any other code shows nothing.
            switch (errType) {
                case 1:
                    String upgradeUrl = getIntent().getStringExtra("KEY_UPGRADE_URL");

                    showUpgradeDialog(upgradeUrl, errMsg);
                    break;
                case 2:
                    sendAdBackCommand(errMsg);
                    break;
                case 4:
                case 5:
                    sendAdBackCommand(errMsg);
                    break;
                case 6:
                    sendAdBackCommand(errMsg);
                    break;
                default:
                    break;
            }

            // Writing -1 back into the intent keeps the next onResume from showing the same error
            // again.
            getIntent().putExtra("KEY_ERR_TYPE", -1);
        }

        firstOpen = false;
        loggingIn = false;
    }

    /**
     * Shows msg in a dialog whose one button only dismisses it; a null or empty msg falls back to
     * a network-error text carrying 50003.
     */
    void sendAdBackCommand(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "网络异常，请重试(50003)";
        }
        LogUtil.debug("HuaYangLoginActivity", "user login fail: " + msg);
        Dialog dialog = NowDialogUtil.createDialog(HuaYangLoginActivity.this, null, msg, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * The button dismisses the dialog and opens url with ACTION_VIEW; url is parsed only on click,
     * and msg is shown as given with no fallback.
     */
    void showUpgradeDialog(final String url, final String msg) {
        Dialog dialog = null;

        LogUtil.debug("HuaYangLoginActivity", "app ban for upgrading, url: " + url + ", msg: " + msg);
        dialog = NowDialogUtil.createDialog(HuaYangLoginActivity.this, null,
                msg, "立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result data the progress dialog is closed here; otherwise it stays open and is
        // left for the login callback to dismiss.
        if (data == null) {
            dismissProgressDialog();
        } else {
            LoginUtil.QQAuthRsp qqrsp = new LoginUtil.QQAuthRsp();
            qqrsp.requestCode = requestCode;
            qqrsp.resultCode = resultCode;
            qqrsp.data = data;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when no dialog is held; clearing the field lets the click handlers start a new
     * login.
     */
    void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Set by the back key; onDestroy checks it to end the process.
     */
    private boolean exitOnBack = false;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back on key-down finishes every activity and is consumed; all other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppRuntime.getActivityMgr().finishAllActivities();
            exitOnBack = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // When exitOnBack is set, System.exit(0) ends the whole process once playback has stopped.
        videoView.stopPlayback();
        if (exitOnBack) {
            LogUtil.info("HuaYangLoginActivity", "System.exit(0)");
            System.exit(0);
        }

    }

    @Override
    protected void onLoginFail2(int ecode, String msg) {
        super.onLoginFail2(ecode, msg);
    }


}
