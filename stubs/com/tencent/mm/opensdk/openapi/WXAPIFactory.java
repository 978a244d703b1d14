// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.openapi.WXAPIFactory). Sign-in, shares and
// mini programs go to the WeChat app, which then returns to the app's entry activity, and that one
// hands the answer on inside the app by broadcast. WeChat can't be had: this plain stand-in plays
// it as installed, keeps each request it is given in sent, where a run can read it, and answers as
// WeChat and the entry activity do once the user agrees: a sign-in with a one-time code of the
// WeChat sign-in service (action "falco.login.wx.code", extra "code"), a share as shared (action
// "com.tencent.huayang.share.action.WEIXIN_CALLBACK", extra "weixin_result" 0). A mini program is
// opened with no answer. Payments are not sent, so nothing is paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.signin.SignInService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
    /** WeChat's platform number, as the login requests carry it. */
    static final int PLATFORM_WX = 1;
    public static final List<BaseReq> sent = new CopyOnWriteArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0x21020001;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof PayReq) {
                    return false;
                }
                sent.add(req);
                Intent answer = null;
                if (req instanceof SendAuth.Req) {
                    answer = new Intent("falco.login.wx.code")
                            .putExtra("code", SignInService.signInForCode(context, PLATFORM_WX));
                } else if (req instanceof SendMessageToWX.Req) {
                    answer = new Intent("com.tencent.huayang.share.action.WEIXIN_CALLBACK").putExtra("weixin_result", 0);
                }
                if (answer != null) {
                    context.sendBroadcast(answer.setPackage(context.getPackageName()));
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
