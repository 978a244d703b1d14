/*
 * Serves the "ui" JS namespace of the lottery web pages. One call opens the shared cover-photo
 * picker and sends the chosen image back to the page as Base64. Another passes the page's
 * parameters to the lottery component to open a detail dialog. For getPhoto, the "ratio" parameter
 * picks the crop settings and title, the picker is configured and started, and its listener later
 * reads the stored file and dispatches it to the page's named callback. Failures along that path
 * are logged or dropped, and the page gets no error reply.
 */
package com.tencent.tencentlive.uicomponents.lottery.js;

import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilivesdk.webcomponent.js.UIJavascriptInterface;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.tencentlive.uicomponents.cashredpacket.Utils;
import com.tencent.tencentlive.uicomponents.coverphototool.CoverPhotoFileListener;
import com.tencent.tencentlive.uicomponents.coverphototool.CoverPhotoTool;
import com.tencent.tencentlive.uicomponents.coverphototool.covercrop.CoverInfo;
import com.tencent.tencentlive.uicomponents.lottery.LotteryComponent;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

public class UIJSModule extends UIJavascriptInterface {
    private static final String TAG = "UIJavascriptInterface";

    public FragmentActivity mActivity;
    public LotteryComponent mLotteryComponent;

    public UIJSModule(BaseWebClient webClient, FragmentActivity activity, LotteryComponent lotteryComponent) {
        super(webClient);
        mActivity = activity;
        mLotteryComponent = lotteryComponent;
    }

    @Override
    public String getName() {
        // Matches the "ui" key under which the lottery dialogs register this module's provider.
        return "ui";
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    /**
     * Reads the whole file into a buffer sized by available() and encodes it without line breaks.
     * Returns null for an empty path or when opening, reading or encoding throws, and the stream
     * is closed in every case where it was opened.
     */
    private String imageToBase64(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        String base64 = null;
        FileInputStream is = null;
        byte[] bytes = null;

        try {
            is = new FileInputStream(imagePath);
            bytes = new byte[is.available()];
            is.read(bytes);
            base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return base64;
    }

    @NewJavascriptInterface
    public void getPhoto(Map<String, String> jsParams) {
        if (jsParams == null) {
            Utils.logError(TAG, "showWebContent-> params is null");
            return;
        }

        Utils.logInfo(TAG, "getPhoto-> params: " + jsParams.toString());

        final String callback = jsParams.get("callback");
        if (TextUtils.isEmpty(callback)) {
            Utils.logError(TAG, "getPhoto-> callback is empty");
            return;
        }

        // These defaults apply when "ratio" is absent or not one of the three known values, giving
        // the same result as "1_1".
        int aspectRatioType = 0;
        int cropType = 1;
        String titleName = "1:1奖品图片";

        String aspectRatio = jsParams.get("ratio");
        if ("1_1".equals(aspectRatio)) {
            aspectRatioType = 0;
            cropType = 1;
        } else if ("3_4".equals(aspectRatio)) {
            aspectRatioType = 3;
            cropType = 3;
            titleName = "3:4奖品图片";
        } else if ("16_9".equals(aspectRatio)) {
            aspectRatioType = 5;
            cropType = 2;
            titleName = "16:9奖品图片";
        }
        // CoverPhotoTool.instance is shared, so activity, title and listener are set on it right
        // before each selection starts.
        CoverPhotoTool.instance.setActivity(mActivity);
        CoverPhotoTool.instance.setTitleName(titleName);
        CoverPhotoTool.instance.setFileListener(new CoverPhotoFileListener() {
            @Override
            public void onPhotoStoreSuccess(CoverInfo coverInfo) {
                Utils.logInfo(TAG, "onPhotoStoreSuccess: 1_1 = " + coverInfo.mnPhotoFilePaht);

                // 将图片转换为base64编码的字符串传给web
                String path = coverInfo.mnPhotoFilePaht;
                String imageBase64 = imageToBase64(path);

                // An unreadable or empty file ends here silently, so the page's callback is never
                // called.
                if (TextUtils.isEmpty(imageBase64)) {
                    return;
                }

                JSCallDispatcher.with(mWebClient.getJsSender())
                        .setCallbackName(callback)
                        .setErrorCode(0)
                        .setKeepCallback(true)
                        .addParam("image", imageBase64)
                        .dispatch();
            }

            @Override
            public void onPhotoStoreFailed(int i, String s) {
                // Only logged; the page gets no callback on failure.
                Utils.logError(TAG, "onPhotoStoreFailed: errCode = " + i + ", msg = " + s);
            }
        });
        CoverPhotoTool.instance.selectPhotoFromAlbum(cropType, aspectRatioType);
    }

    @NewJavascriptInterface
    public void showWebContent(Map<String, String> jsParams) {
        if (jsParams == null) {
            Utils.logError(TAG, "showWebContent-> params is null");
            return;
        }

        // Builds "key=value, " pairs only for the log line; the map itself is passed on unchanged.
        String jsParamsStr = "";
        for (Map.Entry<String, String> entry : jsParams.entrySet()) {
            jsParamsStr += entry.getKey() + "=" + entry.getValue() + ", ";
        }
        Utils.logInfo(TAG, "showWebContent-> jsParams: " + jsParamsStr);

        // Without a component the dialog is not opened and only an error is logged.
        if (mLotteryComponent != null) {
            mLotteryComponent.showLotteryDetailDialog(mActivity, jsParams);
        } else {
            Utils.logError(TAG, "showWebContent-> mLotteryComponent is null");
        }
    }

}
