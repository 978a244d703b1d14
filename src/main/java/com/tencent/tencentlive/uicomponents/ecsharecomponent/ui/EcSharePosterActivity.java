/*
 * Full-screen page that shows a poster or a QR code for a program and lets the user save it to the
 * gallery. onCreate rebuilds EcShareData and the channel from intent extras, picks the layout by
 * channel, then wires up the views. The save button sends any report parameters carried in the
 * extras, captures the image container as a bitmap and stores it.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tencent.ilive.base.page.activity.LiveActivity;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareUtils;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareData;

import java.util.HashMap;
import java.util.Map;

public class EcSharePosterActivity extends LiveActivity {

    public EcShareData shareData;
    public EcShareChannel channel;
    public Map<String, String> reportParams;

    public FrameLayout imageContainer;
    public View saveButton;
    public ImageView backButton;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initShareData();
        // initShareData must run first because the layout depends on channel; every channel other
        // than POSTER, including null, gets the QR code layout.
        setContentView(channel == EcShareChannel.POSTER ? R.layout.ec_share_poster_activity : R.layout.ec_share_qrcode_activity);
        initViews();
    }

    /**
     * Absent string extras come back null and replace EcShareData's empty-string defaults; with no
     * extras at all, channel and reportParams stay null.
     */
    public final void initShareData() {
        shareData = new EcShareData();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            shareData.title = bundle.getString("shareTitle");
            shareData.description = bundle.getString("shareDescription");
            shareData.coverUrl = bundle.getString("coverUrl");
            shareData.shareUrl = bundle.getString("shareUrl");
            shareData.programId = bundle.getString("programId");
            shareData.programTime = bundle.getLong("programTime");
            shareData.qrcodeType = (EcShareData.QRCodeType) bundle.getSerializable("qrcodeType");
            shareData.shareUIType = (EcShareData.ShareQRCodeUIType) bundle.getSerializable("shareUIType");
            shareData.wxPubName = bundle.getString("wxPubName");
            // Defaults to false when the extra is missing, unlike the field's own default of true.
            shareData.isShareToWXMiniApp = bundle.getBoolean("isShareToWXMiniApp", false);
            shareData.wxMiniAppUserName = bundle.getString("wxMiniAppUserName");
            shareData.wxMiniAppPath = bundle.getString("wxMiniAppPath");
            channel = (EcShareChannel) bundle.getSerializable("EcShareChannel");

            // Report keys and values arrive as two '#'-separated strings paired by index, e.g.
            // "a#b" and "1#2" give {a=1, b=2}. If either is empty or the counts differ, as with
            // "a#b" and "1", reportParams stays null and nothing is reported on save. split drops
            // trailing empty pieces, so "1#" counts as one value.
            String keyStr = bundle.getString("reportKeys", "");
            String valueStr = bundle.getString("reportValues", "");
            EcShareUtils.logInfo("EcSharePosterActivity", "initShareData-> keyStr=" + keyStr + ", valueStr=" + valueStr);
            if (!TextUtils.isEmpty(keyStr) && !TextUtils.isEmpty(valueStr)) {
                String[] keyArray = keyStr.split("#");
                String[] valueArray = valueStr.split("#");
                EcShareUtils.logInfo("EcSharePosterActivity", "initShareData-> keys.length=" + keyArray.length + ", values.length=" + valueArray.length);
                if (keyArray.length == valueArray.length) {
                    reportParams = new HashMap<>();
                    for (int i = 0; i < keyArray.length; i++) {
                        reportParams.put(keyArray[i], valueArray[i]);
                    }
                }
            }
        }
    }

    public final void initViews() {
        backButton = (ImageView) findViewById(R.id.share_poster_page_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EcSharePosterActivity.this.finish();
            }
        });
        // Only POSTER and QR_CODE fill their views; any other channel gets the QR code layout with
        // nothing loaded into it.
        if (channel == EcShareChannel.POSTER) {
            ((EcSharePosterView) findViewById(R.id.ec_share_poster_view)).setPosterData(EcShareUtils.buildPosterData(this.getResources(), channel, shareData));
        } else if (channel == EcShareChannel.QR_CODE) {
            ((EcShareQRCodeView) findViewById(R.id.ec_share_qrcode_view)).fetchQRCode(shareData.qrcodeType, shareData.programId);
        }
        // This container is what gets captured on save, so the poster or QR code view has to sit
        // inside it in both layouts.
        imageContainer = (FrameLayout) findViewById(R.id.fl_share_image_container);
        saveButton = findViewById(R.id.save_poster);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reporting happens on every save tap, before saving and whether or not the save
                // succeeds.
                if (reportParams != null) {
                    EcShareUtils.reportData(reportParams);
                }
                Bitmap bitmap = EcShareUtils.captureView(imageContainer);
                if (EcShareUtils.saveBitmapToGallery(view.getContext(), bitmap)) {
                    EcShareUtils.getToast().showToast("图片已保存", 2);
                } else {
                    EcShareUtils.getToast().showFailToast("图片保存失败");
                }
            }
        });
    }

}
