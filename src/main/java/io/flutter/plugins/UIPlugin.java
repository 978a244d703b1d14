/*
 * Serves the Flutter method channel "flutter/ui_plugin": onMethodCall matches the method name and
 * hands the call to a private handler that reads its arguments, opens a native page, dialog or SDK
 * flow, and replies through MethodChannel.Result from that flow's callback. Web pages go through
 * WebViewUtil.startWebViewForResult with a request code that the callback checks before turning
 * the returned Intent into a string or map reply. The host activity is held weakly and read
 * through getActivity. The cover photo tool is stored once openCamera runs, and from then on the
 * host's activity-result, permission, start and destroy events are forwarded to it.
 */
package io.flutter.plugins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tencent.afwrapper.config.AppConfig;
import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.falco.base.libapi.wxsdk.WxShareData;
import com.tencent.falco.base.libapi.wxsdk.WxShareListener;
import com.tencent.falco.base.libapi.wxsdk.WxShareType;
import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.litenow.PluginParent;
import com.tencent.litenow.ReceiveResultFragment;
import com.tencent.litenow.activity.ShopWebActivity;
import com.tencent.litenow.activity.SimpleWebActivity;
import com.tencent.litenow.activity.WebActivity;
import com.tencent.litenow.activity.WebActivityForNoTitle;
import com.tencent.litenow.feedback.FeedbackActivity;
import com.tencent.litenow.js.AuthComponentHelper;
import com.tencent.litenow.utils.LogUtil;
import com.tencent.litenow.utils.WebViewUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.pages.permission.PermissionSettingsActivity;
import com.tencent.tencentlive.uicomponents.coverphototool.CoverPhotoFileListener;
import com.tencent.tencentlive.uicomponents.coverphototool.CoverPhotoTool;
import com.tencent.tencentlive.uicomponents.coverphototool.covercrop.CoverInfo;
import com.tencent.tencentlive.uicomponents.votecomponent.VoteEntryCtrl;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UIPlugin extends BaseFlutterPlugin implements PluginParent {
    public static final String TAG = "UIPlugin";

    /**
     * Weak reference, so the plugin does not keep the host activity alive; getActivity returns
     * null once it is collected, and openPermissionPage checks for that before use.
     */
    public WeakReference<FragmentActivity> mActivity;

    /**
     * Null until openCamera assigns the shared CoverPhotoTool.instance; until then
     * onActivityResult, onRequestPermissionsResult, onStart and onDestroy do nothing.
     */
    public CoverPhotoTool mCoverPhotoTool;

    public UIPlugin(FragmentActivity activity) {
        this.mActivity = new WeakReference<>(activity);
    }

    @Override
    public String getChannelName() {
        return "flutter/ui_plugin";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }

    /**
     * Opens ShopWebActivity with the url argument and, when good_ids is present, the ids as a
     * String array under goods_list, then replies once the page returns.
     */
    private void onCombineGoods(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShopWebActivity.class);
        intent.putExtra("url", (String) methodCall.argument("url"));
        // Raw list from the channel; toArray into String[] requires every element to be a String,
        // otherwise it throws ArrayStoreException.
        ArrayList list = methodCall.argument("good_ids");
        if (list != null) {
            intent.putExtra("goods_list", (String[]) list.toArray(new String[list.size()]));
        }
        WebViewUtil.startWebViewForResult(getActivity(), intent, "", 100, new ReceiveResultFragment.ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only result code 202 with data gives a goods reply; e.g. goods_list "a,b" and
                // group_goods_time "30" give "a,b#30", a missing extra appears as "null" in the
                // string, and any other outcome replies "".
                if (resultCode == 202 && data != null) {
                    String str = data.getStringExtra("goods_list") + "#" + data.getStringExtra("group_goods_time");
                    result.success(str);

                } else {
                    result.success("");
                }

            }
        });
    }

    private void onOpenCamera(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        // Both arguments are unboxed from Integer, so a missing or null value throws
        // NullPointerException before the tool is touched.
        int cropType = (int) methodCall.argument("photoCropType");
        int selectRatio = (int) methodCall.argument("selectRatio");

        LogUtil.error("flutter", "onOpenCamera: cropType = " + cropType + ", selectRatio = " + selectRatio);

        // The tool is one shared instance; setting the activity and listener here replaces those
        // of any earlier openCamera call, so only the latest call's Result receives the photo.
        mCoverPhotoTool = CoverPhotoTool.instance;
        mCoverPhotoTool.setActivity(getActivity());
        mCoverPhotoTool.setFileListener(new CoverPhotoFileListener() {
            @Override
            public void onPhotoStoreFailed(int i, String msg) {
                LogUtil.error(TAG, "onPhotoStoreFailed: errCode = " + i + ", msg = " + msg);
            }

            @Override
            public void onPhotoStoreSuccess(CoverInfo coverInfo) {
                LogUtil.error(TAG, "onPhotoStoreSuccess: 1_1 = " + coverInfo.mnPhotoFilePaht);
                LogUtil.error(TAG, "onPhotoStoreSuccess: 16_9 = " + coverInfo.mnPhotoFilePath16);
                LogUtil.error(TAG, "onPhotoStoreSuccess: 3_4 = " + coverInfo.mnPhotoFilePaht3);

                Map<String, String> mapResult = new HashMap<>();

                // cropType chooses which stored paths go back: 0 gives 1_1, 1 gives 1_1 and 3_4, 3
                // gives 3_4, 5 gives 16_9, 6 gives all three, and any other value replies an empty
                // map; e.g. cropType 1 replies {1_1: mnPhotoFilePaht, 3_4: mnPhotoFilePaht3}.
                if (cropType == 0) {
                    mapResult.put("1_1", coverInfo.mnPhotoFilePaht);
                } else if (cropType == 6) {
                    mapResult.put("1_1", coverInfo.mnPhotoFilePaht);
                    mapResult.put("3_4", coverInfo.mnPhotoFilePaht3);
                    mapResult.put("16_9", coverInfo.mnPhotoFilePath16);
                } else if (cropType == 1) {
                    mapResult.put("1_1", coverInfo.mnPhotoFilePaht);
                    mapResult.put("3_4", coverInfo.mnPhotoFilePaht3);
                } else if (cropType == 5) {
                    mapResult.put("16_9", coverInfo.mnPhotoFilePath16);
                } else if (cropType == 3) {
                    mapResult.put("3_4", coverInfo.mnPhotoFilePaht3);
                }

                // An exception thrown by success is logged here rather than propagated into the
                // photo tool that invoked the listener.
                try {
                    result.success(mapResult);
                } catch (Exception e) {
                    LogUtil.error(TAG, "onPhotoStoreSuccess -> result.success error = " + e.getMessage());
                }
            }
        });
        // Shows the photo choice dialog with selectRatio then cropType; the reply comes later from
        // the listener, and nothing is sent if storing fails, as onPhotoStoreFailed only logs.
        mCoverPhotoTool.showSelectPhotoDialog(selectRatio, cropType);
    }

    /**
     * Launches a mini program of release type, named by userName and opened at path, through an
     * IWXAPI created and registered with the app id; no reply is sent on result.
     */
    private void onOpenMiniProgram(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        String path = (String) methodCall.argument("path");
        String userName = (String) methodCall.argument("userName");

        Log.e("aaa", "onOpenMiniProgram: userName = " + userName);
        Log.e("aaa", "onOpenMiniProgram: path = " + path);

        IWXAPI miniProgramApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), "YOUR_WX_APP_ID");
        miniProgramApi.registerApp("YOUR_WX_APP_ID");

        WXLaunchMiniProgram.Req reqMini = new WXLaunchMiniProgram.Req();
        reqMini.userName = userName;
        reqMini.path = path;
        reqMini.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        miniProgramApi.sendReq(reqMini);
    }

    /**
     * Starts face authentication at the url and maps its outcome to a string reply: "0" on
     * success, the error code on failure, "-1" on cancel.
     */
    private void openFaceAuthPage(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        String url = (String) methodCall.argument("url");
        AuthComponentHelper.startFaceAuth(url, new AuthComponentHelper.IFaceAuthPageListener() {
            @Override
            public void onSuccess() {
                result.success(String.valueOf(0));
            }

            @Override
            public void onFailed(String errCode, String msg) {
                result.success(errCode);
            }

            @Override
            public void onCancel() {
                result.success(String.valueOf(-1));
            }
        });
    }

    /**
     * Opens WebActivity at the url with one JS module name in its jsmodule extra and request code
     * 204.
     */
    private void openIdentityAuthPage(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebActivity.class);
        intent.putExtra("url", (String) methodCall.argument("url"));
        ArrayList<String> moduleNameList = new ArrayList<>();
        moduleNameList.add("com.tencent.litenow.js" + "." + "UIJsForAuthModule");
        intent.putStringArrayListExtra("jsmodule", moduleNameList);
        WebViewUtil.startWebViewForResult(getActivity(), intent, "", 204, new ReceiveResultFragment.ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Any return with request code 204 replies "0", whatever the result code or data.
                if (requestCode == 204) {
                    result.success(String.valueOf(0));
                }
            }
        });
    }

    /**
     * Builds the live start page extras from the call's string arguments plus the app source and
     * starts PageType.EC_LIVE_START; no reply is sent on result.
     */
    private void openLivePreparePage(@NonNull MethodCall methodCall) {
        Intent intent = new Intent();
        intent.putExtra("program_id", (String) methodCall.argument("programId"));
        intent.putExtra("source", String.valueOf(AppConfig.getSource()));
        intent.putExtra("programDesc", (String) methodCall.argument("programDesc"));
        intent.putExtra("roomId", (String) methodCall.argument("roomId"));
        intent.putExtra("avatar", (String) methodCall.argument("avatar"));
        intent.putExtra("cover", (String) methodCall.argument("cover"));

        // The page is started from the top activity reported by ActivityLifeService, not from the
        // weakly held host activity.
        Activity activity = BizEngineMgr.getInstance().getLiveEngine().getService(ActivityLifeService.class).getTopActivity();
        LiveSDK.startPage(activity, PageType.EC_LIVE_START.value, intent);
    }

    /**
     * Same flow as openWebpage but with WebActivityForNoTitle and request code 201; any return
     * with that code replies "0".
     */
    private void openNoTitleWebpage(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebActivityForNoTitle.class);
        setWebIntentParams(intent, methodCall);
        WebViewUtil.startWebViewForResult(getActivity(), intent, "", 201, new ReceiveResultFragment.ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 201) {
                    result.success(String.valueOf(0));
                }
            }
        });
    }

    /**
     * Same extras as openLivePreparePage but starts PageType.OBS_PREPARE, again from the top
     * activity and without a reply.
     */
    private void openObsPrepare(@NonNull MethodCall methodCall) {
        Intent intent = new Intent();
        intent.putExtra("program_id", (String) methodCall.argument("programId"));
        intent.putExtra("source", AppConfig.getSource());
        intent.putExtra("programDesc", (String) methodCall.argument("programDesc"));
        intent.putExtra("roomId", (String) methodCall.argument("roomId"));
        intent.putExtra("avatar", (String) methodCall.argument("avatar"));
        intent.putExtra("cover", (String) methodCall.argument("cover"));

        Activity activity = BizEngineMgr.getInstance().getLiveEngine().getService(ActivityLifeService.class).getTopActivity();
        LiveSDK.startPage(activity, PageType.OBS_PREPARE.value, intent);
    }

    /**
     * Opens WebActivity with one account JS module and request code 203; the callback logs both
     * codes before replying.
     */
    private void openShopStatusPage(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebActivity.class);
        intent.putExtra("url", (String) methodCall.argument("url"));
        ArrayList<String> moduleNameList = new ArrayList<String>();
        moduleNameList.add("com.tencent.litenow.js.AccountJsModule");
        intent.putStringArrayListExtra("jsmodule", moduleNameList);
        WebViewUtil.startWebViewForResult(getActivity(), intent, "", 203, new ReceiveResultFragment.ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LogUtil.info("openShopStatusPage", "onActivityResult--requestCode = " + requestCode +
                        ",resultCode=" + resultCode);
                // Replies "0" only when the page returned with code 203 and some data, whatever
                // the result code; otherwise "".
                if (requestCode == 203
                        && data != null) {
                    result.success("0");
                } else {
                    result.success("");
                }
            }
        });

    }

    /**
     * Opens SimpleWebActivity with the shared web extras and request code 200, replying "0" when
     * that code comes back.
     */
    private void openSimpleWebpage(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SimpleWebActivity.class);
        setWebIntentParams(intent, methodCall);
        WebViewUtil.startWebViewForResult(getActivity(), intent, "", 200, new ReceiveResultFragment.ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 200) {
                    result.success(String.valueOf(0));
                }
            }
        });
    }

    /**
     * Opens WebActivity with the plan JS module; only a return whose request and result codes are
     * both 206 replies, with a map of topicTitle and topicKey read from data, and any other return
     * sends no reply.
     */
    private void openTopicPage(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebActivity.class);
        intent.putExtra("url", (String) methodCall.argument("url"));
        ArrayList moduleNameList = new ArrayList();
        moduleNameList.add("com.tencent.litenow.js.CreatePlanJsModule");
        intent.putStringArrayListExtra("jsmodule", moduleNameList);
        WebViewUtil.startWebViewForResult(getActivity(), intent, "", 206, new ReceiveResultFragment.ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 206 && resultCode == 206) {
                    Map<String, String> topicData = new HashMap<>();
                    topicData.put("topicTitle", data.getStringExtra("topicTitle"));
                    topicData.put("topicKey", data.getStringExtra("topicKey"));
                    result.success(topicData);
                }
            }
        });
    }

    /**
     * Opens WebActivity with the vote JS module; only request and result codes both 205 reply,
     * with answerStoreId and answerNum as ints that default to 0 when an extra is absent, and any
     * other return sends no reply.
     */
    private void openVotePlayPage(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebActivity.class);
        intent.putExtra("url", (String) methodCall.argument("url"));
        ArrayList moduleNameList = new ArrayList();
        moduleNameList.add("com.tencent.litenow.js.VotePlayJsModule");
        intent.putStringArrayListExtra("jsmodule", moduleNameList);
        WebViewUtil.startWebViewForResult(getActivity(), intent, "", 205, new ReceiveResultFragment.ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 205 && resultCode == 205) {
                    Map<String, Object> voteData = new HashMap<>();
                    voteData.put("answerStoreId", data.getIntExtra("answerStoreId", 0));
                    voteData.put("answerNum", data.getIntExtra("answerNum", 0));
                    result.success(voteData);
                }
            }
        });
    }

    /**
     * Uses request code 200 like openSimpleWebpage; the two differ only in the activity class, and
     * each callback checks the request code alone.
     */
    private void openWebpage(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebActivity.class);
        setWebIntentParams(intent, methodCall);
        WebViewUtil.startWebViewForResult(getActivity(), intent, "", 200, new ReceiveResultFragment.ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 200) {
                    result.success(String.valueOf(0));
                }
            }
        });
    }

    /**
     * Copies the four web display arguments into extras for the three generic web openers;
     * isFullScreen and isLightStatusBar are unboxed, so either one missing throws
     * NullPointerException.
     */
    private void setWebIntentParams(Intent intent, @NonNull MethodCall methodCall) {
        intent.putExtra("url", (String) methodCall.argument("url"));
        intent.putExtra("isFullScreen", (boolean) methodCall.argument("isFullScreen"));
        intent.putExtra("isLightStatusBar", (boolean) methodCall.argument("isLightStatusBar"));
        intent.putExtra("statusBarColor", (String) methodCall.argument("statusBarColor"));
    }

    /**
     * Shares a mini-program card through the live engine's WxSdkInterface, filled from title,
     * desc, coverUrl, shareUrl, mp_ghid and wx_miniapp_path.
     */
    private void shareToWxFriend(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        WxShareData wxData = new WxShareData();
        wxData.title = (String) methodCall.argument("title");
        wxData.description = (String) methodCall.argument("desc");
        wxData.imageUrl = (String) methodCall.argument("coverUrl");
        wxData.webpageUrl = (String) methodCall.argument("shareUrl");
        wxData.webpageUrl = (String) methodCall.argument("shareUrl");
        wxData.miniProgramUserName = (String) methodCall.argument("mp_ghid");
        wxData.miniProgramPath = (String) methodCall.argument("wx_miniapp_path");
        // Fixed at 0 for every share sent from here.
        wxData.miniProgramType = 0;
        LogUtil.info("flutter", "wxData.miniProgramUserName: " + wxData.miniProgramUserName);
        LogUtil.info("flutter", "wxData.miniProgramPath: " + wxData.miniProgramPath);
        BizEngineMgr.getInstance().getLiveEngine().getService(WxSdkInterface.class).share(getActivity(), WxShareType.MINI_PROGRAM, wxData, new WxShareListener() {
            @Override
            public void callback(WxShareType wxShareType, int i, String s) {
                // The int passed to the share callback is replied as its decimal string; an
                // exception from success is logged rather than thrown.
                try {
                    result.success(String.valueOf(i));
                } catch (Exception e) {
                    LogUtil.error("flutter", "isEnableVoteEntry error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Shows a two-button dialog built by DialogUtil from title, tips, leftText and rightText on
     * the host's support fragment manager, so the host activity must still exist.
     */
    private void showCommonDialog(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        String title = (String) methodCall.argument("title");
        String tips = (String) methodCall.argument("tips");
        String leftText = (String) methodCall.argument("leftText");
        String rightText = (String) methodCall.argument("rightText");

        // Each listener dismisses the dialog before replying; the first listener passed replies
        // "0" and the second "1".
        DialogUtil.createDialog(getActivity(), title, tips, leftText, rightText, new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                dialog.dismiss();
                result.success(String.valueOf(0));
            }
        }, new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                dialog.dismiss();
                result.success(String.valueOf(1));
            }
        }).show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Every handler that builds an Intent or shows a dialog reads the activity through here at
     * call time.
     */
    public FragmentActivity getActivity() {
        return this.mActivity.get();
    }

    /**
     * Forwards the host's activity results to the cover photo tool, only once openCamera has
     * stored it.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (mCoverPhotoTool != null) {
            mCoverPhotoTool.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Compares the method name against each branch in turn; a name matching none, and the
     * getPhoto, openLivePreparePage, openObsPrepare, openDevActivity, openPermissionPage,
     * openMiniProgram and openAISee branches, return without replying on result.
     */
    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        LogUtil.error("flutter", "UIPlugin onMethodCall-----method = " + methodCall.method);
        if (methodCall.method.equals("openLivePreparePage")) {
            openLivePreparePage(methodCall);
        } else if (methodCall.method.equals("openObsPrepare")) {
            openObsPrepare(methodCall);
        } else if (methodCall.method.equals("openSimpleWebpage")) {
            openSimpleWebpage(methodCall, result);
        } else if (methodCall.method.equals("openWebpage")) {
            openWebpage(methodCall, result);
        } else if (methodCall.method.equals("openNoTitleWebpage")) {
            openNoTitleWebpage(methodCall, result);
        } else if (methodCall.method.equals("openIdentityAuthPage")) {
            openIdentityAuthPage(methodCall, result);
        } else if (methodCall.method.equals("openFaceAuthPage")) {
            openFaceAuthPage(methodCall, result);
        } else if (methodCall.method.equals("combineGoods")) {
            onCombineGoods(methodCall, result);
        } else if (methodCall.method.equals("openVotePlayPage")) {
            openVotePlayPage(methodCall, result);
        } else if (methodCall.method.equals("openTopicPage")) {
            openTopicPage(methodCall, result);
        } else if (methodCall.method.equals("openShopStatusPage")) {
            openShopStatusPage(methodCall, result);
        } else if (methodCall.method.equals("openCamera")) {
            onOpenCamera(methodCall, result);
        } else if (methodCall.method.equals("getPhoto")) {
        } else if (methodCall.method.equals("openDevActivity")) {
            // Opens developer options from the current top activity rather than the held host
            // activity.
            Activity activity = BizEngineMgr.getInstance().getLiveEngine().getService(ActivityLifeService.class).getTopActivity();
            LiveSDK.openDevOption(activity, true);
        } else if (methodCall.method.equals("openPermissionPage")) {
            // The only branch that checks the weak reference; a collected activity is logged
            // instead of started from.
            if (null != getActivity()) {
                getActivity().startActivity(new Intent(getActivity(), PermissionSettingsActivity.class));
            } else {
                LogUtil.error("flutter", "openPermissionPage-----getActivity() = " + getActivity());
            }
        } else if (methodCall.method.equals("openMiniProgram")) {
            onOpenMiniProgram(methodCall, result);
        }else if (methodCall.method.equals("openAISee")) {
            // Passes the avatar argument straight to the feedback screen.
            FeedbackActivity.launchFeedback(getActivity(), (String) methodCall.argument("avatar"));
        }else if (methodCall.method.equals("shareToWxFriend")) {
            shareToWxFriend(methodCall, result);
        } else if (methodCall.method.equals("isEnableVoteEntry")) {
            // Replies from the callback with a map whose keys are voteEntryShow and voteTipsShow,
            // taken from its two flags.
            VoteEntryCtrl.isEnableVote(new VoteEntryCtrl.Callback() {
                @Override
                public void onCallback(boolean voteEntryShow, boolean voteTipShow) {
                    Map<String, Object> voteData = new HashMap<>();
                    voteData.put("voteEntryShow", voteEntryShow);
                    voteData.put("voteTipsShow", voteTipShow);
                    result.success(voteData);
                }
            });
        } else if (methodCall.method.equals("showCommonDialog")) {
            showCommonDialog(methodCall, result);
        }
    }

    /**
     * Permission results go to the cover photo tool only after openCamera has stored it.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mCoverPhotoTool != null) {
            mCoverPhotoTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
    }

    /**
     * Releases the cover photo tool when the host is destroyed, if openCamera ever ran.
     */
    public void onDestroy() {
        if (mCoverPhotoTool != null) {
            mCoverPhotoTool.release();
        }
    }

    /**
     * On start, the cover photo tool's startCameraFlow is called if openCamera has stored it.
     */
    public void onStart() {
        if (mCoverPhotoTool != null) {
            mCoverPhotoTool.startCameraFlow();
        }
    }
}
