/*
 * Wraps the mobile messaging OpenSDK for sharing, login and payment. attachContext must run first:
 * it creates wxApi, stores the context and registers the share and login broadcast receivers. Each
 * share, login or pay call stores its listener and the share state in fields, builds an SDK
 * request and sends it through wxApi.sendReq. Results come back later as app-local broadcasts,
 * which the inner receivers pass to whichever listener is stored at that moment, so only one
 * request of each kind can be followed at a time. The thumbnail helpers decode, scale and
 * JPEG-compress bitmaps so that the data fits the size limits of each message.
 */
package com.tencent.falco.base.wxsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.falco.base.libapi.wxsdk.WxLoginCallback;
import com.tencent.falco.base.libapi.wxsdk.WxLoginInfo;
import com.tencent.falco.base.libapi.wxsdk.WxMiniProgramData;
import com.tencent.falco.base.libapi.wxsdk.WxPayData;
import com.tencent.falco.base.libapi.wxsdk.WxPayListener;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.falco.base.libapi.wxsdk.WxShareData;
import com.tencent.falco.base.libapi.wxsdk.WxShareListener;
import com.tencent.falco.base.libapi.wxsdk.WxShareType;
import com.tencent.falco.base.wxsdk.request.BitmapAsyncTask;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * One instance owns the SDK handle, the receivers and the listeners, and reports every result
 * through those stored listeners.
 */
public class WxSdkImpl implements WxSdkInterface {
    /**
     * Null until attachContext runs, so every share, login and pay call depends on that call
     * happening first.
     */
    public IWXAPI wxApi;
    /**
     * Replaced by each share call, so the share receiver reports to the listener of the most
     * recent share.
     */
    public WxShareListener shareListener;
    public WxPayListener payListener;
    /**
     * Kept after success so repeated code broadcasts reach it again; only release clears it.
     */
    public WxLoginCallback loginCallback;
    public Context context;
    /**
     * A non-null receiver field means the receiver has been registered, which keeps
     * registerReceivers and pay from registering the same one twice.
     */
    public WeixinShareReceiver shareReceiver;
    public WeixinCodeRecevier codeReceiver;
    public WeixinPayReceiver payReceiver;
    /**
     * Set by both share overloads and read later by shareImage, shareText, shareWebpage,
     * buildMessage and the share receiver.
     */
    public WxShareType shareType;
    /**
     * Only the WxShareData overload sets this, and shareText, shareWebpage, buildMessage and
     * getShareBitmap all read it.
     */
    public WxShareData shareData;
    
    public final WxSdkAdapter adapter;
    
    public WxSdkImpl(WxSdkAdapter adapter) {
        this.adapter = adapter;
        
        // The app id goes into a static config, so a second instance overwrites it, and getAppId
        // and pay always read the value from the latest construction.
        WxSdkConfig.appId = adapter.getAppId();
    }
    
    @Override
    public void attachContext(Context context) {
        this.context = context;
        // The SDK handle is built on the application context. The receivers, however, are
        // registered on the context that was passed in, and onDestroy must unregister them from
        // that same context.
        this.wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), adapter.getAppId());
        this.wxApi.registerApp(adapter.getAppId());
        registerReceivers();
    }
    
    @Override
    public void share(Activity activity, final WxShareType shareType, final WxMiniProgramData dataObject,
            final WxShareListener listener) {
        // The listener and type are stored before the install check, and the share receiver uses
        // them for results that arrive later.
        shareListener = listener;
        this.shareType = shareType;
        if (!wxApi.isWXAppInstalled()) {
            if (listener != null) {
                listener.callback(shareType, -1, "未安装微信");
            }
            return;
        }
        
        WXMiniProgramObject object = new WXMiniProgramObject();
        object.webpageUrl = dataObject.webpageUrl;
        // Always targets the release build of the mini program; the caller's data cannot choose
        // another type.
        object.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;
        object.userName = dataObject.userName;
        object.path = dataObject.path;
        final WXMediaMessage message = new WXMediaMessage(object);
        message.title = dataObject.title;
        message.description = dataObject.description;
        // Picks the thumbnail source. An empty URL gives the packaged default image, a URL
        // starting with "http" is downloaded, and any other value (such as a local path) also
        // gives the default, because this overload never reads local files.
        if (TextUtils.isEmpty(dataObject.thumbUrl)) {
            message.thumbData = compressThumb(loadDefaultBitmap());
            shareMiniProgram(message);
        } else if (dataObject.thumbUrl.startsWith("http") || dataObject.thumbUrl.startsWith("https")) {
            //使用BitmapAsyncTask加载bitmap
            new BitmapAsyncTask(dataObject.thumbUrl, new BitmapAsyncTask.OnBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    //压缩图片到128K以下
                    message.thumbData = compressToLimit(128 * 1024L, scaleBitmap(bitmap, dpToPx(245.0f),
                            dpToPx(200.0f)));
                    shareMiniProgram(message);
                }

                @Override
                public void onError(Exception e) {
                    // If the download fails, the share still goes out with the default thumbnail.
                    message.thumbData = compressThumb(loadDefaultBitmap());
                    shareMiniProgram(message);
                }
            }).execute();
            
        } else {
            message.thumbData = compressThumb(loadDefaultBitmap());
            shareMiniProgram(message);
        }
        
        // For remote thumbnails, this returns before the message is sent; the send happens later
        // in the download callback.
        return;
    }
    
    @Override
    public void share(final Activity activity, final WxShareType shareType, final WxShareData shareData,
            final WxShareListener listener) {
        this.shareListener = listener;
        this.shareType = shareType;
        // Stored here because shareWebpage, shareText and buildMessage read the data from the
        // field instead of taking it as a parameter.
        this.shareData = shareData;
        
        if (wxApi.isWXAppInstalled()) {
            // 设置图片byte[]
            if (Boolean.TRUE.equals(shareData.isShareBigImg) && shareData.imageData != null) {
                Bitmap bitmap = null;
                try {
                    // decodeByteArray returns null for bytes it cannot decode, which leads to the
                    // webpage share below with the default thumbnail.
                    bitmap = BitmapFactory.decodeByteArray(shareData.imageData, 0, shareData.imageData.length);
                } catch (Exception exception) {
                    shareWebpage(null);
                    return;
                }
                if (bitmap != null) {
                    shareImage(bitmap);
                } else {
                    shareWebpage(null);
                }
            } else if (!TextUtils.isEmpty(shareData.imageUrl)) {
                String thumb = shareData.imageUrl;
                // Remote images are loaded asynchronously. On success the callback uses the
                // isShareBigImg flag to pick a big-image or a webpage share, and on failure it
                // falls back to a webpage share with the default thumbnail.
                if (thumb.startsWith("http") || thumb.startsWith("https")) {
                    //使用BitmapAsyncTask加载bitmap
                    new BitmapAsyncTask(thumb, new BitmapAsyncTask.OnBitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (Boolean.TRUE.equals(shareData.isShareBigImg)) {
                                shareImage(bitmap);
                            } else {
                                shareWebpage(bitmap);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            shareWebpage(null);
                        }
                    }).execute();

                } else {
                    if (Boolean.TRUE.equals(shareData.isShareBigImg)) {
                        // Any other string is treated as a file path; loadLocalBitmap gives the
                        // share default image when the file does not exist.
                        shareImage(loadLocalBitmap(thumb));
                    } else {
                        shareWebpage(loadLocalBitmap(thumb));
                    }
                }
            } else if (shareData.drawableId != null && shareData.drawableId != 0) {
                //分享Drawable
                BitmapDrawable drawable = null;
                try {
                    // The cast fails for drawables that are not bitmaps; the exception is
                    // swallowed and the share goes ahead with the default thumbnail.
                    drawable = (BitmapDrawable) context.getResources().getDrawable(shareData.drawableId);
                } catch (Exception e) {

                }
                if (drawable != null) {
                    shareWebpage(drawable.getBitmap());
                } else {
                    shareWebpage(null);
                }

            } else {
                // shareText sends shareData.description as the text, with no image and no link.
                if (shareData.textOnly) {
                    //分享文本
                    shareText();
                } else {
                    //普通分享
                    shareWebpage(null);
                }
            }
        } else {
            if (listener != null) {
                listener.callback(shareType, -1, "未安装微信");
            }
        }
    }
    
    @Override
    public void onDestroy() {
        // unregisterReceiver throws for a receiver that is not registered, so all throwables are
        // caught. The fields keep their references, so a later registerReceivers call sees them as
        // non-null and registers nothing.
        try {
            if (shareReceiver != null) {
                context.unregisterReceiver(shareReceiver);
            }
            if (codeReceiver != null) {
                context.unregisterReceiver(codeReceiver);
            }
            if (payReceiver != null) {
                context.unregisterReceiver(payReceiver);
            }
        } catch (Throwable ignored) {
            
        }
    }
    
    @Override
    public boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }
    
    @Override
    public void login(WxLoginCallback callback) {
        // Stored before the install check; on the not-installed path the callback gets -1
        // directly, without any request being sent.
        loginCallback = callback;
        if (!isWxInstalled()) {
            callback.onFail(-1, "请先安装微信");
            return;
        }
        // The app id is registered again before every auth request, in addition to the
        // registration done in attachContext.
        wxApi.registerApp(adapter.getAppId());
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope. The resulting code comes back as a "falco.login.wx.code"
        // broadcast, which WeixinCodeRecevier hands to loginCallback.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        // Produces an id such as "ilivesdk_auth_" followed by the current millisecond time.
        req.transaction = buildTransaction("auth");
        wxApi.sendReq(req);
    }

    @Override
    public void release() {
        // Only the login callback is dropped; the share and pay listeners remain.
        loginCallback = null;
    }
    
    @Override
    public String getAppId() {
        return WxSdkConfig.appId;
    }
    
    @Override
    public void pay(final WxPayData payData, WxPayListener listener) {
        // When either argument is null, the method returns without sending anything and without
        // any callback.
        if (payData == null || listener == null) {
            return;
        }

        PayReq request = new PayReq();
        // Uses the static app id, not the payData, so the id comes from the adapter given at
        // construction.
        request.appId = WxSdkConfig.appId;
        request.partnerId = payData.partnerId;
        request.prepayId = payData.prepayId;
        request.nonceStr = payData.nonceStr;
        request.timeStamp = payData.timeStamp;
        request.packageValue = payData.packageValue;
        request.sign = payData.sign;
        // sendReq returns false when the request could not be handed to the app. In that case the
        // listener gets -1 right away and payListener keeps its old value.
        boolean sendResult = wxApi.sendReq(request);
        if (sendResult) {
            // The listener is stored only after a successful send, and the pay receiver is
            // registered lazily, the first time this happens.
            payListener = listener;
            if (payReceiver == null) {
                payReceiver = new WeixinPayReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.tencent.livesdk.pay.action.WEIXIN_CALLBACK");
                registerAppReceiver(payReceiver, intentFilter);
            }
        } else {
            listener.callback(-1, "发起支付失败");
        }
        return;
    }
    
    public void shareImage(Bitmap bmp) {
        // A null bitmap, or an app API level below TIMELINE_SUPPORTED_VERSION, is reported to the
        // share listener as code -2 with "fail".
        if (bmp == null) {
            if (shareListener != null) {
                shareListener.callback(shareType, -2, "fail");
            }
            return;
        }
        if (wxApi.isWXAppInstalled()) {
            int wxApiSupport = wxApi.getWXAppSupportAPI();
            if (wxApiSupport >= TIMELINE_SUPPORTED_VERSION) {
                WXMediaMessage msg = new WXMediaMessage();
                WXImageObject media = new WXImageObject(bmp);
                msg.mediaObject = media;
                // 设置缩略图
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                // Halves both sides until the area is at most 62,500 px. For example, 1000x800
                // (800,000) becomes 500x400 (200,000) and then 250x200 (50,000), where the loop
                // stops.
                while (width * height > 250 * 250) {
                    width /= 2;
                    height /= 2;
                }
                Bitmap tmp = Bitmap.createScaledBitmap(bmp, width, height, true);
                try {
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    // A failure during JPEG encoding is swallowed, which leaves thumbData unset
                    // while the full image is still sent.
                    tmp.compress(Bitmap.CompressFormat.JPEG, 85, bao);
                    msg.thumbData = bao.toByteArray();
                    bao.close();
                } catch (Exception exception) {

                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("image");
                req.message = msg;
                // Only FRIEND and PYQ set a scene here; any other type leaves req.scene
                // unassigned.
                if (shareType == WxShareType.FRIEND) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (shareType == WxShareType.PYQ) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                wxApi.sendReq(req);
            } else if (shareListener != null) {
                shareListener.callback(shareType, -2, "fail");
            }
        } else {
            shareListener.callback(shareType, -1, "未安装微信");
        }
    }
    
    /**
     * Safe to call more than once: the null checks mean each receiver is created and registered
     * only once. Each successful share send calls it again.
     */
    public final void registerReceivers() {
        if (shareReceiver == null) {
            shareReceiver = new WeixinShareReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.tencent.huayang.share.action.WEIXIN_CALLBACK");
            registerAppReceiver(shareReceiver, intentFilter);
        }
        if (codeReceiver == null) {
            codeReceiver = new WeixinCodeRecevier();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("falco.login.wx.code");
            registerAppReceiver(codeReceiver, intentFilter);
        }
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // From API 33 on, the RECEIVER_NOT_EXPORTED flag is passed, so other apps cannot send
        // broadcasts to these receivers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }
    
    public final void shareMiniProgram(WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("MiniProgram");
        req.message = message;
        // Mini programs always go to a chat session, whatever shareType is stored.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        boolean sendResult = wxApi.sendReq(req);
        if (sendResult) {
            registerReceivers();
        }
    }
    
    public final void shareText() {
        WXTextObject textObj = new WXTextObject();
        // The text body is description, and the message description is the separate
        // textDescription field.
        textObj.text = shareData.description;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = shareData.textDescription;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // Unlike shareImage, every type except PYQ goes to a chat session here.
        if (shareType == WxShareType.PYQ) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        boolean sendResult = wxApi.sendReq(req);
        if (sendResult) {
            registerReceivers();
        }
        
    }
    
    public final int dpToPx(float dp) {
        float scale = 1.0f;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rounds to the nearest pixel. For example, 200 dp at density 2.75 gives 550 + 0.5 =
        // 550.5, which casts to 550. If the resources cannot be read, the scale stays at 1.
        return (int) (dp * scale + 0.5f);
    }
    
    public byte[] miniProgramThumbData(Bitmap originBmp) {
        byte[] thumbData = null;
        // A null input is replaced by the share default image. The method returns null only if
        // that image also fails to decode.
        if (originBmp == null) {
            //使用默认分享图
            originBmp = getShareBitmap();
            if (originBmp == null) {
                return thumbData;
            }
        }
        // 缩放到400以内后压缩为JPEG
        float scale = Math.min(400.0f / originBmp.getWidth(), 400.0f / originBmp.getHeight());
        Bitmap bitmap = Bitmap.createScaledBitmap(originBmp, (int) (originBmp.getWidth() * scale), (int) (originBmp.getHeight() * scale), true);
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            thumbData = byteArrayOutputStream.toByteArray();
            Log.i("WxSdkImpl", "getMiniProgramShareThumbData-> thumbData.length=" + thumbData.length);
            byteArrayOutputStream.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            // On an encoding failure it returns null, which buildMessage then stores as the
            // thumbnail data.
            thumbData = null;
        }
        return thumbData;
    }
    
    public final void shareWebpage(Bitmap originBmp) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A non-empty audioUrl only changes the transaction tag here; whether music is actually
        // sent is decided in buildMessage.
        if (!TextUtils.isEmpty(shareData.audioUrl)) {
            req.transaction = buildTransaction("music");
        } else {
            req.transaction = buildTransaction("");
        }
        req.message = buildMessage(originBmp);
        // FRIEND and MINI_PROGRAM go to a session and PYQ goes to the timeline; any other type
        // leaves the scene unassigned.
        if (shareType == WxShareType.FRIEND || shareType == WxShareType.MINI_PROGRAM) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (shareType == WxShareType.PYQ) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        boolean sendResult = wxApi.sendReq(req);
        if (sendResult) {
            registerReceivers();
        }
    }

    /**
     * Compared in shareImage with the API level reported by the installed app.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    public final long timeOffset = 2332800000L;

    public final Bitmap getShareBitmap() {
        int shareDefault = R.drawable.share_default;

        // A positive defaultImageResId on the current share data overrides the packaged default
        // image; decodeResource may still return null.
        if (shareData != null && shareData.defaultImageResId > 0) {
            shareDefault = shareData.defaultImageResId;
        }

        return BitmapFactory.decodeResource(context.getResources(), shareDefault);
    }
    
    /**
     * Always uses the packaged default and ignores any per-share override, unlike getShareBitmap.
     */
    public final Bitmap loadDefaultBitmap() {
        return BitmapFactory.decodeResource(context.getResources(),
                R.drawable.share_default);
    }
    
    public final Bitmap loadLocalBitmap(String localPath) {
        File file = new File(localPath);
        // A missing file, or an out-of-memory error while decoding, falls back to the share
        // default image. If decodeFile returns null for an unreadable file, that null is passed
        // on.
        if (file.exists()) {
            try {
                return BitmapFactory.decodeFile(localPath);
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
        }
        return getShareBitmap();
    }
    
    /**
     * Tries JPEG quality 100, 95, and so on down to 5, which is twenty encodes. If the result is
     * still over the limit, it shrinks the bitmap to 90% and starts again at 100, repeating until
     * the bytes fit. An empty or null bitmap is replaced by the default image first.
     */
    public final byte[] compressToLimit(long length, Bitmap bitmap) {
        byte[] b = new byte[0];
        if (isEmptyBitmap(bitmap)) {
            bitmap = loadDefaultBitmap();
        }
        int quality = 100;
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            // Starting at Integer.MAX_VALUE ensures the first pass always encodes before any
            // comparison is made.
            int len = Integer.MAX_VALUE;
            do {
                if (len <= length) {
                    b = os.toByteArray();
                    break;
                } else {
                    if (quality <= 0) {
                        // 质量降到底仍超限时缩小尺寸后重新压缩
                        bitmap = scaleBitmap(bitmap, (int) (bitmap.getWidth() * 0.9), (int) (bitmap.getHeight() * 0.9));
                        quality = 100;
                    } else {
                        //数据清0
                        os.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                        quality -= 5;
                        len = os.toByteArray().length;
                    }
                }
            } while (true);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        // Returns an empty array only if closing the stream throws; otherwise it returns the first
        // encoding that fits.
        return b;
    }
    
    public final byte[] compressThumb(Bitmap originBmp) {
        return compressToLimit(128 * 1024L, originBmp);
    }
    
    /**
     * Fits the image inside width x height and keeps its aspect ratio; this can also enlarge it.
     * For example, 1000x500 into 735x600 gives scale 0.735 and a 735x367 result.
     */
    public final Bitmap scaleBitmap(Bitmap originBmp, int width, int height) {
        if (isEmptyBitmap(originBmp)) {
            return loadDefaultBitmap();
        }
        int oW = originBmp.getWidth();
        int oH = originBmp.getHeight();
        
        if (oW == width && oH == height) {
            // An exact size match returns the original without recycling it.
            return originBmp;
        }
        float scale = Math.min((width * 1.0f) / (oW * 1.0f), (height * 1.0f) /
                (1.0f * oH));
        
        Bitmap scaleBitmap =
                Bitmap.createScaledBitmap(originBmp, (int) (oW * scale),
                        (int) (oH * scale), true);
        // The source is recycled once the scaled copy exists, so callers must use only the
        // returned bitmap.
        originBmp.recycle();
        return scaleBitmap;
    }
    
    public Bitmap scaleThumb(Bitmap bitmap) {
        int thumbSize = 150;
        // Fits the image inside 150x150 without filtering. For example, 600x300 gives scale 0.25
        // and a 150x75 result. The source is not recycled.
        float scale = Math.min((thumbSize * 1.0f) / (bitmap.getWidth() *
                1.0f), (thumbSize * 1.0f) / (1.0f * bitmap.getHeight()));
        
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
    }
    
    public final WXMediaMessage buildMessage(Bitmap originBmp) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = shareData.title;
        msg.description = shareData.description;

        // The media type is chosen in this order: MINI_PROGRAM, then text when webpageUrl is
        // empty, then music when audioUrl is set, then a plain webpage. Music therefore needs both
        // an audio URL and a page URL.
        if (shareType == WxShareType.MINI_PROGRAM) {
            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
            miniProgramObject.webpageUrl = shareData.webpageUrl;
            miniProgramObject.userName = shareData.miniProgramUserName;
            miniProgramObject.path = shareData.miniProgramPath;
            miniProgramObject.miniprogramType = shareData.miniProgramType;
            msg.mediaObject = miniProgramObject;
        } else if (TextUtils.isEmpty(shareData.webpageUrl)) {
            //文本分享
            WXTextObject textObj = new WXTextObject(shareData.description);
            msg.mediaObject = textObj;
        } else if (!TextUtils.isEmpty(shareData.audioUrl)) {
            //音乐分享
            WXMusicObject music = new WXMusicObject();
            music.musicDataUrl = shareData.audioUrl;//设置音乐链接
            music.musicUrl = shareData.webpageUrl;
            msg.mediaObject = music;
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject(shareData.webpageUrl);
            msg.mediaObject = webpageObject;
        }

        // Mini programs get the 400 px JPEG bytes from miniProgramThumbData. Other types get the
        // given bitmap or the share default scaled to 150 px, and get no thumbnail when the
        // default also fails to decode.
        if (shareType == WxShareType.MINI_PROGRAM) {
            byte[] thumbData = miniProgramThumbData(originBmp);
            msg.thumbData = thumbData;
        } else if (originBmp != null) {
            Bitmap scaledThumb = scaleThumb(originBmp);
            msg.setThumbImage(scaledThumb);
        } else {
            Bitmap shareBmp = getShareBitmap();
            if (shareBmp != null) {
                Bitmap scaledThumb = scaleThumb(shareBmp);
                msg.setThumbImage(scaledThumb);
            }
        }
        return msg;
    }
    
    public static String buildTransaction(String type) {
        // The id is a prefix, an optional type and the current millisecond time, for example
        // "ilivesdk_image_" followed by the millisecond value. An empty type drops the middle
        // part.
        return (TextUtils.isEmpty(type)) ? "ilivesdk_" + String.valueOf(System.currentTimeMillis()) :
                "ilivesdk_" + type + "_" + System.currentTimeMillis();
    }
    
    public final boolean isEmptyBitmap(Bitmap bitmap) {
        // Treats null, or a bitmap with no allocated bytes, as empty, and callers then substitute
        // the default image.
        return bitmap == null || bitmap.getAllocationByteCount() <= 0;
    }

    private class WeixinPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tencent.livesdk.pay.action.WEIXIN_CALLBACK".equals(intent.getAction())) {
                // Only intents that carry errCode are forwarded. The -2 default applies only when
                // the extra exists but cannot be read as an int.
                if (intent.hasExtra("errCode")) {
                    int errCode = intent.getIntExtra("errCode", -2);
                    String errMsg = intent.getStringExtra("errMsg");
                    Log.i("WxSdkImpl", "WeixinPayReceiver-> onReceive-> pay finish, errCode = " + errCode + ", errMsg=" + errMsg);

                    if (payListener != null) {
                        payListener.callback(errCode, errMsg);
                        // Cleared after the first result, so later broadcasts are ignored until
                        // the next successful pay call stores a new listener.
                        payListener = null;
                    }
                }
            }
        }
    }

    private class WeixinCodeRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("WxSdkImpl", "receive code=" + intent.getStringExtra("code"));
            if ("falco.login.wx.code".equals(intent.getAction())) {
                String code = intent.getStringExtra("code");
                WxLoginInfo info = new WxLoginInfo();
                // The code from the broadcast goes into a WxLoginInfo; a missing extra yields a
                // null code.
                info.code = code;
                if (loginCallback != null) {
                    loginCallback.onSuccess(info);
                } else {
                    Log.e("WxSdkImpl", "WeixinCodeRecevier onReceive mWxCallBack is null ");
                }
            }
        }
    }

    private class WeixinShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tencent.huayang.share.action.WEIXIN_CALLBACK".equals(intent.getAction())) {
                // Results on this action come as the int extra "weixin_result", and -2 is used
                // when that value cannot be read as an int.
                if (intent.hasExtra("weixin_result")) {
                    int result = intent.getIntExtra("weixin_result", -2);
                    notifyListener(shareType, shareListener, result, "");
                }
            }
            
            if ("com.tencent.mobileqq.action.ACTION_WECHAT_RESPONSE".equals(intent.getAction())) {
                // With this action, wxApi parses the intent itself, and only responses are
                // forwarded, carrying the SDK's errCode and errStr.
                wxApi.handleIntent(intent, new IWXAPIEventHandler() {
                    @Override
                    public void onReq(BaseReq baseReq) {

                    }
                    
                    @Override
                    public void onResp(BaseResp baseResp) {
                        notifyListener(shareType, shareListener, baseResp.errCode, baseResp.errStr);
                    }
                });
            }
        }
        
        /**
         * The shareType and shareListener passed in are read when the broadcast arrives, so a
         * newer share call changes which listener and which type get the result.
         */
        public final void notifyListener(WxShareType type, WxShareListener shareListener, int errorCode, String errMsg) {
            if (shareListener != null) {
                shareListener.callback(type, errorCode, errMsg);
            }
        }
    }
}
