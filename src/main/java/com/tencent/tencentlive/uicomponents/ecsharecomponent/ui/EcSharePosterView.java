/*
 * Builds a share poster card. On construction it inflates either a portrait or a landscape layout
 * and keeps references to its child views. setPosterData then fills those views from one
 * EcPosterData. The QR code is delegated to the embedded EcShareQRCodeView, which the poster's
 * channel tells either to generate a code of a given type or to fetch image bytes for a share URL.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.falco.utils.UIUtil;
import com.tencent.now.widget.CircleImageView;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareUtils;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcPosterData;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;

public class EcSharePosterView extends FrameLayout {

    public EcShareQRCodeView qrCodeView;
    public ImageView backgroundView;
    public CircleImageView roomCover;
    public TextView roomTitle;
    public CircleImageView anchorHeadLogo;
    public TextView anchorName;
    /**
     * Shared by every poster for the cover and anchor avatar loads: memory and disk caching,
     * RGB_565 bitmaps (no alpha, two bytes per pixel), ec_share_default_img while loading, on an
     * empty URL and on failure, and a fade-in display.
     */
    public static final DisplayImageOptions DISPLAY_OPTIONS;

    static {
        DISPLAY_OPTIONS = new DisplayImageOptions.Builder().setCacheInMemory(true).setCacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565).setImageLoadingResId(R.drawable.ec_share_default_img)
                .setImageEmptyResId(R.drawable.ec_share_default_img).setImageFailResId(R.drawable.ec_share_default_img)
                .setDisplayer(new FadeInBitmapDisplayer(200)).build();
    }
    public EcSharePosterView(Context context) {
        super(context);
        initView(context);
    }

    public EcSharePosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EcSharePosterView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Orientation is read once, here, so a poster built in portrait keeps the portrait layout
     * until a new view is created. Both layouts need all six ids below, because these fields are
     * assigned only in this method.
     */
    public final void initView(Context context) {
        if (UIUtil.isScreenPortrait(getContext())) {
            LayoutInflater.from(context).inflate(R.layout.ec_share_poster_view, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.ec_share_poster_landscape_view, this, true);
        }

        backgroundView = (ImageView) findViewById(R.id.root_bkg_cover);
        roomCover = (CircleImageView) findViewById(R.id.room_cover);
        roomTitle = (TextView) findViewById(R.id.room_title);
        anchorHeadLogo = (CircleImageView) findViewById(R.id.poster_anchor_head_logo);
        anchorName = (TextView) findViewById(R.id.poster_anchor_name);
        qrCodeView = (EcShareQRCodeView) findViewById(R.id.qrv_qr_code);
    }

    /**
     * posterData must be non-null. Only the two poster channels trigger a QR request; for any
     * other channel the QR view is left as it is, while the remaining fields are still filled.
     */
    public void setPosterData(EcPosterData posterData) {

        if (posterData.channel == EcShareChannel.POSTER) {
            // Fixed 67x67 size; the QR view stores it and routes the request by qrcodeType, with
            // programId as the parameter.
            qrCodeView.generateQRCode(67, 67, posterData.qrcodeType, posterData.programId);
        } else if (posterData.channel == EcShareChannel.QB_POSTER) {
            // Skips the code-URL lookup and asks directly for the image bytes of shareUrl, passing
            // source 2.
            qrCodeView.fetchQRCodeImageData(posterData.shareUrl, 2);
        }

        backgroundView.setBackground(posterData.posterDrawable);
        // The cover and avatar load asynchronously through the image loader with the shared
        // options, so the default image shows until each one arrives.
        EcShareUtils.getImageLoader().displayImage(posterData.coverUrl, roomCover, DISPLAY_OPTIONS);
        roomTitle.setText(posterData.title);
        EcShareUtils.getImageLoader().displayImage(posterData.anchorHeadUrl, anchorHeadLogo, DISPLAY_OPTIONS);
        anchorName.setText(posterData.anchorName);
    }
}
