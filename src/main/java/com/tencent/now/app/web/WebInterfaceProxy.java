/*
 * Exposes two static hooks for the web view core. uiCreater turns a numeric module type and a
 * string map from a page into a native screen, dialog or refresh. jsInterfaceBuilder maps a JS
 * module name to a new bridge module for a web manager. Each UI handler reads its own keys from
 * the map, parses numbers itself and catches parse failures, so bad input from a page is logged
 * and ignored rather than launching anything.
 */
package com.tencent.now.app.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalPushMgr;
import com.tencent.now.app.share.widget.RecordShareActivity;
import com.tencent.now.app.start.StartLiveActivity;
import com.tencent.now.app.start.logic.QQRelationshipJavascriptInterface;
import com.tencent.now.app.userinfomation.activity.ModifyGroupNameActivity;
import com.tencent.now.app.userinfomation.userminicard.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.videoroom.WhatIsFansGroupDialog;
import com.tencent.now.app.videoroom.EnterFansGroupHintDialog;
import com.tencent.now.app.web.javascriptinterface.FansGroupJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.FreeFlowGlobalJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.MedalJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.MediaJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.NobilityLevelJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.RankJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.RedPacketJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.ShortVideoJavascriptInterface;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.webview.coreapi.IBuildJsInterface;
import com.tencent.webview.coreapi.IWebViewUICreater;
import com.tencent.webview.coreapi.WebViewCoreApi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * GeneralWebInterface相关Webview代理
 */

public class WebInterfaceProxy {
    /**
     * A null activity or data returns early, so the handlers can read the map without null checks.
     * Types 512 to 518 each go to one handler, and any other value does nothing.
     */
    public static IWebViewUICreater uiCreater = new IWebViewUICreater() {
        @Override
        public void createUI(int moduleType, Activity activity, Map<String, String> data) {

            if (null == activity || null == data) {
                return;
            }
            switch (moduleType) {
                case 512:
                    openStartLive(activity, data);
                    break;
                case 513:
                    openMiniUserCard(activity, data);
                    break;
                case 514:
                    openUserCenter(activity, data);
                    break;
                case 515:
                    refreshMedalPush(activity, data);
                    break;
                case 516:
                    openModifyGroupName(activity, data);
                    break;
                case 517:
                    openFansGroupDialog(activity, data);
                    break;
                case 518:
                    openRecordShare(activity, data);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * A new module is built on each call, bound to the given web manager. A null or unmatched name
     * returns null.
     */
    public static IBuildJsInterface jsInterfaceBuilder = new IBuildJsInterface() {
        @Override
        public BaseJSModule buildJsModule(BaseWebManager webManager, WebViewCoreApi.JSNameDef jsName) {
            BaseJSModule jsModule = null;
            if (jsName == null) {
                return jsModule;
            }
            if (jsName == WebViewCoreApi.JSNameDef.JSNAME_DEF_Media) {
                jsModule = new MediaJavascriptInterface(webManager);
            } else if (jsName == WebViewCoreApi.JSNameDef.JSNAME_DEF_Shortvideo) {
                jsModule = new ShortVideoJavascriptInterface(webManager);
            } else if (jsName == WebViewCoreApi.JSNameDef.JSNAME_DEF_QQ) {
                jsModule = new QQRelationshipJavascriptInterface(webManager);
            } else if (jsName == WebViewCoreApi.JSNameDef.JSNAME_DEF_Fansgroup) {
                jsModule = new FansGroupJavascriptInterface(webManager);
            } else if (jsName == WebViewCoreApi.JSNameDef.JSNAME_DEF_NobilityLevel) {
                jsModule = new NobilityLevelJavascriptInterface(webManager);
            } else if (jsName == WebViewCoreApi.JSNameDef.JSNAME_DEF_RedPacket) {
                jsModule = new RedPacketJavascriptInterface(webManager);
            } else if (jsName == WebViewCoreApi.JSNameDef.JSNAME_DEF_Medal) {
                jsModule = new MedalJavascriptInterface(webManager);
            } else if (jsName == WebViewCoreApi.JSNameDef.JSNAME_DEF_Rank) {
                jsModule = new RankJavascriptInterface(webManager);
            } else if (jsName == WebViewCoreApi.JSNameDef.JSNAME_DEF_FreeFlow) {
                jsModule = new FreeFlowGlobalJavascriptInterface(webManager);
            }
            return jsModule;
        }
    };


    /**
     * A non-empty topic is URL-decoded as UTF-8, and if the charset is unsupported the raw text is
     * kept. A missing topic is passed on as null.
     */
    private static void openStartLive(Activity activity, Map<String, String> data) {
        String topic = data.get("topic");
        if (!TextUtils.isEmpty(topic)) {
            //进行url解码
            try {
                topic = URLDecoder.decode(topic, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, StartLiveActivity.class);
        intent.putExtra("topic", topic);
        // "from" is 1 only for the exact string "topic_detail". Anything else, including a missing
        // key, gives 0.
        intent.putExtra("from", "topic_detail".equals(data.get("from")) ? 1 : 0);
        activity.startActivity(intent);
    }

    /**
     * Does nothing if the activity is finishing or is not a FragmentActivity, because the dialog
     * needs the support fragment manager.
     */
    private static void openMiniUserCard(Activity activity, Map<String, String> data) {
        if (activity.isFinishing()) {
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        try {
            // Long.parseLong throws NumberFormatException for a null or malformed uid, so a
            // missing uid ends in the catch with only a log.
            long targetUid = Long.parseLong(data.get("uid"));
            // The "mini_user" tag prevents stacking cards. An existing DialogFragment whose dialog
            // exists but is hidden is shown again. If its dialog is null or already showing,
            // nothing happens, and so too when the tag holds some other fragment type.
            Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("mini_user");
            if (fragment == null) {
                DialogFragment miniUserInfoDialog = NewMiniUserInfoDialog.newInstance(targetUid, 0, 0, 0, true);
                miniUserInfoDialog.show(fragmentActivity.getSupportFragmentManager(), "mini_user");
            } else if (fragment instanceof DialogFragment) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                boolean isEnsured = dialogFragment.getDialog() != null;
                boolean isShowing = false;
                if (isEnsured) {
                    isShowing = dialogFragment.getDialog().isShowing();
                }
                if (isEnsured && !isShowing) {
                    dialogFragment.getDialog().show();
                }
            }
        } catch (NumberFormatException e) {
            LogUtil.error("WebInterfaceProxy", "openProfileCard NumberFormatException, " + data);
            e.printStackTrace();
        }
    }

    /**
     * A uid of 0 is skipped silently. A missing or malformed uid is logged.
     */
    private static void openUserCenter(Activity activity, Map<String, String> data) {
        try {
            long targetUid = Long.parseLong(data.get("uid"));
            if (targetUid != 0) {

                BaseUserCenterActivity.show(activity, targetUid);
            }
        } catch (NumberFormatException e) {
            LogUtil.error("WebInterfaceProxy", "openProfileCard NumberFormatException, " + data);
            e.printStackTrace();
        }
    }

    /**
     * The map is not read. A finishing activity skips the refresh.
     */
    private static void refreshMedalPush(Activity activity, Map<String, String> data) {
        if (activity.isFinishing()) {
            return;
        }
        MedalPushMgr.getInstance().refresh();
    }

    /**
     * A missing or non-numeric uin or request_code throws NumberFormatException inside the try, so
     * nothing is launched. The name may be null. The extras are sent under the keys "nick" and
     * "uim".
     */
    private static void openModifyGroupName(Activity activity, Map<String, String> data) {
        String uin = data.get("uin");
        String name = data.get("name");
        String requestCode = data.get("request_code");

        try {
            Intent intent = new Intent(activity, ModifyGroupNameActivity.class);
            intent.putExtra("nick", name);
            intent.putExtra("uim", Long.valueOf(uin));
            activity.startActivityForResult(intent, Integer.valueOf(requestCode));
        } catch (NumberFormatException e) {
            LogUtil.error("WebInterfaceProxy", "showModifyNamePage NumberFormatException, " + data);
        }
    }


    //打开粉丝团弹框
    private static void openFansGroupDialog(Activity activity, Map<String, String> data) {

        // Type "0" and type "1" each show a different dialog through the platform fragment manager
        // with an empty tag. Any other type, or a missing one, shows nothing.
        if (null != activity) {
            String type = data.get("type");
            if ("0".equals(type)) {
                //打开加入粉丝团提示弹框
                EnterFansGroupHintDialog.newInstance().show(activity.getFragmentManager(), "");
            } else if ("1".equals(type)) {
                //打开什么是粉丝团弹框
                WhatIsFansGroupDialog.newInstance().show(activity.getFragmentManager(), "");
            }
        }

    }

    private static void openRecordShare(Activity activity, Map<String, String> data) {

        if (null != activity) {
            try {
                String jsonData = data.get("data");
                // Defaults used for absent keys: numbers 0, strings empty, source 5, bNewQZone
                // true and pageSource 0.
                long anchorUin = 0;
                String anchorName = "";
                String feedId = "";
                long roomId = 0;
                int source = 5;
                String url = "";
                String title = "";
                String callback = "";
                String shareTitle = "";
                String code = "";
                String maxresurgence = "";
                if (data.containsKey("anchorUin")) {
                    // A present but non-numeric value throws here, before the intent exists, and
                    // the outer catch then skips the launch entirely.
                    anchorUin = Long.parseLong(data.get("anchorUin"));
                }
                if (data.containsKey("anchorName")) {
                    anchorName = data.get("anchorName");
                }
                if (data.containsKey("feedId")) {
                    feedId = data.get("feedId");
                }
                if (data.containsKey("roomId")) {
                    roomId = Long.parseLong(data.get("roomId"));
                }
                if (data.containsKey("source")) {
                    source = Integer.parseInt(data.get("source"));
                }
                if (data.containsKey("url")) {
                    url = data.get("url");
                }
                if (data.containsKey("title")) {
                    title = data.get("title");
                }
                if (data.containsKey("callback")) {
                    callback = data.get("callback");
                }
                if (data.containsKey("shareTitle")) {
                    shareTitle = data.get("shareTitle");
                }
                if (data.containsKey("code")) {
                    code = data.get("code");
                }
                if (data.containsKey("maxresurgence")) {
                    maxresurgence = data.get("maxresurgence");
                }
                boolean bNewQZone = true;
                if (data.containsKey("bNewQZone")) {
                    bNewQZone = Boolean.parseBoolean(data.get("bNewQZone"));
                }
                int pageSource = 0;
                if (data.containsKey("pageSource")) {
                    pageSource = Integer.parseInt(data.get("pageSource"));
                }

                // When the top activity's class simple name contains "RecordWebActivity", source
                // becomes 13. This overrides any source the page passed.
                if (AppRuntime.getActivityMgr().getTopActivity() != null
                        && AppRuntime.getActivityMgr().getTopActivity().getClass().getSimpleName().contains("RecordWebActivity")) {
                    source = 13;
                }

                // The intent is built and started from the current top activity, not from the
                // activity passed in. The launch at the end is skipped when there is no top
                // activity.
                Intent intent = new Intent(AppRuntime.getActivityMgr().getTopActivity(), RecordShareActivity.class);
                // 分享源
                intent.putExtra("source", source);
                intent.putExtra("page_source", pageSource);
                intent.putExtra("bNewQZone", bNewQZone);

                // roomName and coverUrl are always sent empty. The raw "data" value is passed
                // through unparsed.
                intent.putExtra("roomName", "");
                intent.putExtra("roomId", roomId);
                intent.putExtra("feedId", feedId);
                intent.putExtra("coverUrl", "");
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.putExtra("anchorUin", anchorUin);
                intent.putExtra("anchorName", anchorName);
                intent.putExtra("data", jsonData);
                intent.putExtra("callback", callback);
                intent.putExtra("shareTitle", shareTitle);
                intent.putExtra("maxresurgence", maxresurgence);
                intent.putExtra("code", code);
                if (null != AppRuntime.getActivityMgr().getTopActivity()) {
                    AppRuntime.getActivityMgr().getTopActivity().startActivity(intent);
                }

            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }

        }
    }


}
