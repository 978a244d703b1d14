/*
 * Connects the app to the Weibo SDK for login token handling and sharing. attachContext opens the
 * preferences store and installs the SDK. An OAuth token is turned into a WeiboLoginInfo and saved
 * under the four key fields. share builds a text and image message and sends it either at once
 * with the bundled cover, or later from the image loader callback. The outcome returns through
 * onActivityResult, which hands the intent to shareHandler and shareCallback; that callback maps
 * success to 0 and cancel or failure to -1 for the stored listener.
 */
package com.tencent.falco.base.weibosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.falco.base.libapi.imageloader.ImageLoadingListener;
import com.tencent.falco.base.libapi.weibosdk.WeiboLoginInfo;
import com.tencent.falco.base.libapi.weibosdk.WeiboSdkInterface;
import com.tencent.falco.base.libapi.weibosdk.WeiboShareData;
import com.tencent.falco.base.libapi.weibosdk.WeiboShareListener;
import com.tencent.falco.utils.SPUtil;

/**
 * Wraps Weibo login and sharing. attachContext must run before isWeiboInstalled or share, because it
 * sets context and installs the SDK with the auth info.
 */
public class WeiboSdkImpl implements WeiboSdkInterface {

    public static String redirectUrl = "https://live.example";

    /**
     * Comma-separated permission list, passed together with the redirect URL and app key into
     * AuthInfo in attachContext.
     */
    public static String scope = "email,direct_messages_read,"
            + "direct_messages_write," + "friendships_groups_read,"
            + "friendships_groups_write," + "statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /**
     * Preference keys used by saveToken; the expiry is stored as a long and the rest as strings.
     */
    public static String uidKey = "sina_uid";
    public static String accessTokenKey = "sina_access_token";
    public static String expiresInKey = "sina_expires_in";
    public static String refreshTokenKey = "sina_refresh_token";

    public Context context;

    public WeiboSdkAdapter adapter;
    public WeiboShareListener shareListener;

    /**
     * Recreated on each share call; sendMessage and onActivityResult always use the most recent
     * one.
     */
    public WbShareHandler shareHandler;
    public SsoHandler ssoHandler;
    public SPUtil prefs;

    public WeiboSdkImpl(WeiboSdkAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public boolean isWeiboInstalled() {
        return WbSdk.isWbInstall(context);
    }

    /**
     * Each callback checks shareListener for null, so a share started with a null listener still
     * completes without reporting.
     */
    public WbShareCallback shareCallback = new WbShareCallback() {
        @Override
        public void onWbShareSuccess() {
            if (null != shareListener){
                shareListener.callback(0,"分享成功");
            }
        }

        @Override
        public void onWbShareCancel() {
            if (null != shareListener){
                shareListener.callback(-1,"已取消分享");
            }
        }

        @Override
        public void onWbShareFail() {
            if (null != shareListener){
                shareListener.callback(-1,"分享失败");
            }
        }
    };

    /**
     * Copies the token, refresh token, expiry time and uid from the SDK token into a new login
     * info object.
     */
    public final WeiboLoginInfo buildLoginInfo(Oauth2AccessToken token) {
        WeiboLoginInfo result = new WeiboLoginInfo();
        result.accessToken = token.getToken();
        result.refreshToken = token.getRefreshToken();
        result.expiresTime = token.getExpiresTime();
        result.uid = token.getUid();
        return result;
    }

    /**
     * prefs is only set in attachContext, so that must have run before a token is saved.
     */
    public final void saveToken(Oauth2AccessToken token) {
        // 将 token 保存到本地
        prefs.putString(uidKey, token.getUid())
                .putString(accessTokenKey, token.getToken())
                .putString(refreshTokenKey, token.getRefreshToken())
                .putLong(expiresInKey, token.getExpiresTime())
                .apply();
    }

    @Override
    public void share(Activity activity, WeiboShareData shareData, final WeiboShareListener listener) {
        // The listener lives in a field, so a second share started before the first result arrives
        // sends the first share's outcome to the second listener.
        shareListener = listener;

        shareHandler = new WbShareHandler(activity);

        shareHandler.registerApp();

        WeiboMultiMessage message = new WeiboMultiMessage();

        message.textObject = buildTextObject(shareData);
        // A null or empty coverUrl skips the loader and sends at once with the default cover
        // bitmap.
        if (TextUtils.isEmpty(shareData.coverUrl)){
            message.imageObject = buildImageObject(((BitmapDrawable) activity.getDrawable(R.drawable.default_share_cover)).getBitmap());
            sendMessage(message);
            return;
        }
        // Sending happens in the loader callbacks. Failure falls back to the default cover.
        // Cancellation falls back to the default cover as well.
        adapter.getImageLoader().loadImage(shareData.coverUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, String failReason) {
                Drawable drawable = activity.getDrawable(R.drawable.default_share_cover);
                message.imageObject = buildImageObject(((BitmapDrawable)drawable).getBitmap());
                sendMessage(message);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Log.i("WeiboSdkImpl", "share: Cover load complete");
                // The loaded URI is written back into shareData, so the caller's object changes as
                // a side effect.
                shareData.coverUrl = imageUri;
                message.imageObject = buildImageObject(loadedImage);
                sendMessage(message);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // Cancellation reuses the failure path, so it also shares with the default cover.
                onLoadingFailed(imageUri, view, null);
            }
        });


    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
        prefs = SPUtil.getInstance(context, "sina_weibo_auth");
        AuthInfo authInfo = new AuthInfo(context, adapter.getAppKey(),
                redirectUrl, scope);
        WbSdk.install(context, authInfo);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both handlers receive the same result when both exist; either one is skipped while it is
        // still null.
        if (this.ssoHandler != null) {
            this.ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
        if (this.shareHandler != null){
            this.shareHandler.doResultIntent(intent, shareCallback);
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Needs the shareHandler created by share; calling this before any share would fail on null.
     */
    public final void sendMessage(WeiboMultiMessage message){
        shareHandler.shareMessage(message, true);
    }

    /**
     * Appends targetUrl directly, with no separator, unless content already contains it. Content
     * "Live now " and targetUrl "u" give "Live now u", while "see u" stays as is. Both fields must
     * be non-null.
     */
    public final TextObject buildTextObject(WeiboShareData data){
        TextObject textObject = new TextObject();
        if (data.content.contains(data.targetUrl)){
            textObject.text = data.content;
        }else {
            textObject.text = data.content + data.targetUrl;
        }
        return textObject;
    }

    public final ImageObject buildImageObject(Bitmap bitmap){
        //创建图片消息对象。
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
}
