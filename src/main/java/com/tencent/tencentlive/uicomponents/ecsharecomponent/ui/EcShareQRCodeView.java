/*
 * Shows a QR code inside a small inflated layout and gets it from the server by one of two paths.
 * For the mini-program type it asks for a code URL, caches it per program id in a map shared by
 * all instances, and loads the URL into qrCodeImage through the image loader. For the
 * public-account type it first asks for a code URL, then sends that URL to a second service that
 * returns image bytes. Those bytes are decoded and scaled to the ImageView's current size.
 * Request, parse and decode failures are only logged, and the image is not changed.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.protobuf.iliveQrcodeSvr.nano.GetNormalQrCodeReq;
import com.tencent.protobuf.iliveQrcodeSvr.nano.GetNormalQrCodeRsp;
import com.tencent.protobuf.tliveCodeSvr.nano.ExtData;
import com.tencent.protobuf.tliveCodeSvr.nano.GetCodeReq;
import com.tencent.protobuf.tliveCodeSvr.nano.GetCodeRsp;
import com.tencent.protobuf.tliveCodeSvr.nano.GetWechatPubQrCodeReq;
import com.tencent.protobuf.tliveCodeSvr.nano.GetWechatPubQrCodeRsp;
import com.tencent.protobuf.tliveCodeSvr.nano.KvPair;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareUtils;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareData;

import java.util.HashMap;
import java.util.Map;

public class EcShareQRCodeView extends FrameLayout implements ThreadCenter.HandlerKeyable {

    public ImageView qrCodeImage;
    public ImageView logoImage;
    /**
     * Becomes true when generateQRCode handles WX_PUB; nothing in this class sets it back to
     * false.
     */
    public boolean isWechatPub = false;
    /**
     * Static, so cached mini-program code URLs are keyed by program id and shared by every
     * instance, outliving any single view; this class only adds entries.
     */
    public static Map<String, String> programUrlCache = new HashMap<>();

    public static final DisplayImageOptions DISPLAY_OPTIONS;

    static {
        // Unlike the poster options, no loading, empty or failure images are set here.
        DISPLAY_OPTIONS = new DisplayImageOptions.Builder().setCacheInMemory(true).setCacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565).setDisplayer(new FadeInBitmapDisplayer(200)).build();
    }

    /**
     * Initial size. Each generateQRCode call overwrites both fields, and fetchQRCode passes them
     * back in.
     */
    public int qrCodeWidth = 56;
    public int qrCodeHeight = 56;


    public EcShareQRCodeView(Context context) {
        super(context);
        initView(context);
    }

    public EcShareQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EcShareQRCodeView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ec_share_qrcode_view, this, true);

        qrCodeImage = (ImageView) findViewById(R.id.img_qr_code);
        logoImage   = (ImageView) findViewById(R.id.img_tencent_live_logo);
    }

    /* fetch qr code img from server, and show it
     */
    public void fetchQRCode(EcShareData.QRCodeType type, String param) {
        // With no earlier generateQRCode call this requests 56x56; after a poster's call it reuses
        // 67x67.
        generateQRCode(qrCodeWidth, qrCodeHeight, type, param);
    }

    /**
     * request a qr code of the given type and show it
     * @param width: requested qr code width
     * @param height: requested qr code height
     */
    public void generateQRCode(int width, int height, EcShareData.QRCodeType type, String param) {
        qrCodeWidth = width;
        qrCodeHeight = height;

        // Only WX_MINI_APP and WX_PUB start a request; any other type just records the size.
        if (type == EcShareData.QRCodeType.WX_MINI_APP) {
            queryWechatMiniProgramQRCodeInfo(param);
        } else if (type == EcShareData.QRCodeType.WX_PUB) {
            isWechatPub = true;
            queryWechatPubQRCodeInfo(param);
        }
    }

    /**
     * cacheKey is the program id, used both as the lookup key and as the programId sent. A cached
     * empty string counts as a miss. For example, an empty codeUrl stored after a successful reply
     * makes the next call query the server again.
     */
    public final void queryWechatMiniProgramQRCodeInfo(final String cacheKey) {
        if (!StringUtil.isEmpty(programUrlCache.get(cacheKey))) {
            updateQRCodeImg(programUrlCache.get(cacheKey));
            EcShareUtils.logInfo("EcQRCodeView", "queryWechatMiniProgramQRCodeInfo in cash programId " + cacheKey + " url "+programUrlCache.get(cacheKey));
            return;
        }

        final GetCodeReq miniProgramReq = new GetCodeReq();
        miniProgramReq.programId = cacheKey;
        miniProgramReq.isBase64 = 1;
        miniProgramReq.extData = buildExtData(cacheKey);

        // 获取分享小程序二维码拼接参数信息
        EcShareUtils.getChannelService()
                .sendRequest(1075, 1, MessageNano.toByteArray(miniProgramReq),
                        new ChannelCallback() {
                            @Override
                            public void onError(boolean isTimeout, int code, String msg) {
                                EcShareUtils.logError("EcQRCodeView", "queryWechatMiniProgramQRCodeInfo-> onError-> isTimeout=" + isTimeout + ", code=" + code + ", msg=" + msg);
                            }

                            @Override
                            public void onRecv(byte[] rsp) {
                                try {
                                    final GetCodeRsp qrCodeInfoRsp = GetCodeRsp.parseFrom(rsp);

                                    // A non-zero retcode means failure; the URL is neither shown
                                    // nor cached.
                                    if(qrCodeInfoRsp.retcode != 0) {
                                        EcShareUtils.logError("EcQRCodeView", "queryWechatMiniProgramQRCodeInfo-> onRecv-> GetCodeReq failed, retcode=" +
                                                qrCodeInfoRsp.retcode + ", errMsg=" + qrCodeInfoRsp.errMsg);
                                    } else {
                                        // The URL is displayed before it is cached, so a later
                                        // call for the same program id skips the request and loads
                                        // this URL directly.
                                        showQRCodeUrl(EcShareQRCodeView.this, qrCodeInfoRsp.codeUrl);
                                        getProgramUrlCache().put(miniProgramReq.programId, qrCodeInfoRsp.codeUrl);
                                    }

                                } catch (InvalidProtocolBufferNanoException e) {
                                    e.printStackTrace();
                                    EcShareUtils.logError("EcQRCodeView", "queryWechatMiniProgramQRCodeInfo-> onRecv-> parse exception=" + e.toString());
                                }
                            }
                        });
    }

    /**
     * Unlike the mini-program path there is no cache, so each call makes a round trip of two
     * requests. param goes only into the program_id entry of extData.
     */
    public void queryWechatPubQRCodeInfo(String param) {
        final GetWechatPubQrCodeReq pubReq = new GetWechatPubQrCodeReq();
        pubReq.appid = "YOUR_WECHAT_PUB_APP_ID";
        pubReq.extData = buildExtData(param);

        // 获取分享公共号二维码
        EcShareUtils.getChannelService()
                .sendRequest(1075, 3, MessageNano.toByteArray(pubReq),
                        new ChannelCallback() {
                            @Override
                            public void onError(boolean isTimeout, int code, String msg) {
                                EcShareUtils.logError("EcQRCodeView", "queryWechatPubQRCodeInfo-> onError-> isTimeout=" + isTimeout + ", code=" + code + ", msg=" + msg);
                            }

                            @Override
                            public void onRecv(byte[] rsp) {
                                try {
                                    final GetWechatPubQrCodeRsp qrCodeInfoRsp = GetWechatPubQrCodeRsp.parseFrom(rsp);
                                    if(qrCodeInfoRsp.retcode != 0) {
                                        EcShareUtils.logError("EcQRCodeView", "queryWechatPubQRCodeInfo-> onRecv-> GetWechatPubQrCodeReq failed, retcode=" +
                                                qrCodeInfoRsp.retcode + ", errMsg=" + qrCodeInfoRsp.errMsg);
                                    } else {
                                        // The returned URL is not loaded directly; it is passed
                                        // on, with source 1, to the byte-fetching request.
                                        fetchQRCodeImageData(qrCodeInfoRsp.codeUrl, 1);
                                    }
                                } catch (InvalidProtocolBufferNanoException e) {
                                    e.printStackTrace();
                                    EcShareUtils.logError("EcQRCodeView", "queryWechatPubQRCodeInfo-> onRecv-> parse exception=" + e.toString());
                                }
                            }
                        });
    }

    /**
     * Final step of both the public-account path (source 1) and the poster's QB_POSTER channel
     * (source 2). codeUrl is sent as is, and the reply carries the image bytes rather than a URL.
     */
    public void fetchQRCodeImageData(String codeUrl, int source) {
        EcShareUtils.logInfo("EcQRCodeView", "fetchQRCodeImageData-> url=" + codeUrl);

        GetNormalQrCodeReq req = new GetNormalQrCodeReq();
        req.url = codeUrl;
        req.source = source;

        // 二维码获取
        EcShareUtils.getChannelService()
                .sendRequest(1446, 1, MessageNano.toByteArray(req),
                        new ChannelCallback() {
                            @Override
                            public void onError(boolean isTimeout, int code, String msg) {
                                EcShareUtils.logError("EcQRCodeView", "fetchQRCodeImageData-> onError-> isTimeout=" + isTimeout + ", code=" + code + ", msg=" + msg);
                            }

                            @Override
                            public void onRecv(byte[] rsp) {
                                try {
                                    final GetNormalQrCodeRsp qrCodeInfoRsp = GetNormalQrCodeRsp.parseFrom(rsp);
                                    // A missing byte field is the only failure checked here; this
                                    // reply has no retcode check.
                                    if(qrCodeInfoRsp.code == null) {
                                        EcShareUtils.logError("EcQRCodeView", "fetchQRCodeImageData->onRecv->GetWechatPubQrCodeReq failed, rsp.code is null");
                                    } else {
                                        showQRCodeBytes(EcShareQRCodeView.this, qrCodeInfoRsp.code);
                                    }
                                } catch (InvalidProtocolBufferNanoException e) {
                                    e.printStackTrace();
                                    EcShareUtils.logError("EcQRCodeView", "fetchQRCodeImageData-> onRecv-> parse exception=" + e.toString());
                                }
                            }
                        });
    }

    /**
     * Static helper that the callbacks call with EcShareQRCodeView.this to reach the instance
     * method.
     */
    public static void showQRCodeUrl(EcShareQRCodeView host, String codeUrl) {
        host.updateQRCodeImg(codeUrl);
    }

    /**
     * update qrCodeImage to show a real qr code
     */
    public final void updateQRCodeImg(String codeUrl) {
        EcShareUtils.logInfo("EcQRCodeView", "updateQRCodeImg-> url=" + codeUrl);
        // An empty URL or a missing image view makes this call do nothing apart from the log line.
        if (!TextUtils.isEmpty(codeUrl) && qrCodeImage != null) {
            EcShareUtils.getImageLoader().displayImage(codeUrl, qrCodeImage, DISPLAY_OPTIONS);
        }
    }

    /**
     * Same pattern as showQRCodeUrl, for byte replies. bytes must be non-null, which the only
     * caller checks.
     */
    public static void showQRCodeBytes(EcShareQRCodeView host, byte[] bytes) {
        host.decodeQRCodeBytes(bytes);
    }

    /**
     * Decodes the reply into a Bitmap and scales it to qrCodeImage's current width and height, so
     * the result depends on the view having been laid out. qrCodeBytes.length is read before the
     * try, so a null array throws instead of being logged.
     */
    public final void decodeQRCodeBytes(byte[] qrCodeBytes) {
        EcShareUtils.logInfo("EcQRCodeView", "updateQRCodeImg-> qrCodeBytes length=" + qrCodeBytes.length);

        try {
            // decodeByteArray returns null for data it cannot decode, which the else branch
            // handles.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(qrCodeBytes, 0, qrCodeBytes.length);

            if (bitmap != null) {
                Bitmap scaledBitmap = EcShareUtils.scaleBitmap(bitmap, this.qrCodeImage.getWidth(), this.qrCodeImage.getHeight());
                this.qrCodeImage.setImageBitmap(scaledBitmap);
                // The decoded original is recycled after the scaled result is set on the view.
                bitmap.recycle();
            } else {
                EcShareUtils.logError("EcQRCodeView", "updateQRCodeImg-> get QRCode error");
            }
        } catch (Exception e) {
            EcShareUtils.logError("EcQRCodeView", "updateQRCodeImg-> get QRCode exception" + e.toString());
        }
    }

    /**
     * Builds the three key/value pairs sent with both code requests: the logged-in user's uid, the
     * app's client type and the given program id, in that order. Login info must be available,
     * since its uid is read directly.
     */
    public final ExtData buildExtData(final String programId) {
        KvPair kvPair1 = new KvPair();
        kvPair1.key = "anchor_uid";
        kvPair1.value = String.valueOf(EcShareUtils.getLoginService().getLoginInfo().uid);

        KvPair kvPair2 = new KvPair();
        kvPair2.key = "anchor_client_type";
        kvPair2.value = String.valueOf(EcShareUtils.getAppInfo().getClientType());

        KvPair kvPair3 = new KvPair();
        kvPair3.key = "program_id";
        kvPair3.value = programId;

        ExtData extData = new ExtData();
        extData.kvPair = new KvPair[]{kvPair1, kvPair2, kvPair3};

        return extData;
    }

    /**
     * Returns the same static map, raw-typed, so callers see and change the shared cache.
     */
    public static Map getProgramUrlCache() {
        return programUrlCache;
    }
}
