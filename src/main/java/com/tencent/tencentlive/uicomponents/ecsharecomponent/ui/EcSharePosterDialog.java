/*
 * Dialog that renders a share poster from EcShareData and saves it to the gallery on request.
 * newInstance stores the data, channel and report data on the instance, and onCreateView builds
 * the poster from them. A save tap notifies the listener, sends a click report when report data is
 * present, captures the image container and closes the dialog only if the save worked.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.falco.base.libapi.datareport.ReportTask;
import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareUtils;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcPosterData;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareData;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareReportData;
import com.tencent.tencentlive.utils.ServiceUtils;

public class EcSharePosterDialog extends HalfDialogBase {

    public View contentView;
    public EcShareData shareData;
    public EcShareChannel channel;
    public EcShareReportData reportData;

    public FrameLayout imageContainer;
    public ImageView saveButton;

    public SharePosterDialogListener listener;


    /**
     * Must be called before onCreateView; the values are kept in plain fields rather than fragment
     * arguments.
     */
    public void setData(EcShareData shareData, EcShareChannel channel, EcShareReportData reportData) {
        this.shareData = shareData;
        this.channel = channel;
        this.reportData = reportData;
    }

    @Override
    public boolean isLandscape() {
        return !UIUtil.isScreenPortrait(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Only POSTER and QB_POSTER inflate a layout, so channel must be one of them; for any
        // other value contentView is still null when the save button is looked up below.
        if (channel == EcShareChannel.POSTER || channel == EcShareChannel.QB_POSTER) {
            contentView = inflater.inflate(isLandscape() ? R.layout.ec_share_poster_landscapel_dialog : R.layout.ec_share_poster_normal_dialog, container, false);
            EcSharePosterView sharePosterView = contentView.findViewById(R.id.ec_share_poster_view);
            EcPosterData posterData = EcShareUtils.buildPosterData(contentView.getResources(), channel, shareData);
            sharePosterView.setPosterData(posterData);
        }

        imageContainer = contentView.findViewById(R.id.fl_share_image_container);
        saveButton = contentView.findViewById(R.id.save_poster);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSaveClick(channel);
                }

                // The report is sent only when report data was given; state is always added, while
                // program_id and room_mode are added only if non-empty.
                if (reportData != null) {
                    ReportTask task = ServiceUtils.getDataReportService().newReportTask().setDetail(reportData.module).setCategory(reportData.action)
                            .setEvent("poster").setLabel("海报").setModule("click").setAction("点击")
                            .addKeyValue("state", reportData.state);
                    if (!StringUtil.isEmpty(reportData.programId)) {
                        task.addKeyValue("program_id", reportData.programId);
                    }
                    if (!StringUtil.isEmpty(reportData.roomMode)) {
                        task.addKeyValue("room_mode", reportData.roomMode);
                    }
                    // zt_str1 records the channel: 1 for POSTER, 2 for QB_POSTER, -1 otherwise.
                    int shareType = -1;
                    if (channel == EcShareChannel.POSTER) {
                        shareType = 1;
                    } else if (channel == EcShareChannel.QB_POSTER) {
                        shareType = 2;
                    }
                    task.addKeyValue("zt_str1", shareType);
                    task.send();
                }

                Bitmap bitmap = EcShareUtils.captureView(imageContainer);
                if (EcShareUtils.saveBitmapToGallery(view.getContext(), bitmap)) {
                    EcShareUtils.getToast().showToast("图片已保存", 2, false);
                    // Only a successful save closes the dialog; on failure it stays open so the
                    // user can try again.
                    dismiss();
                } else {
                    EcShareUtils.getToast().showToast("图片保存失败", false);
                }
            }
        });


        return contentView;
    }

    @Override
    public void applyGravity(Window window) {
        if (isLandscape()) {
            window.setGravity(Gravity.RIGHT);
        } else {
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public int getWidthDp() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeightDp() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setListener(SharePosterDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the dialog and calls setData on it; a bare constructor would leave channel null and
     * fail the layout check in onCreateView.
     */
    public static EcSharePosterDialog newInstance(final EcShareData data, final EcShareChannel channel, final EcShareReportData reportData) {
        EcSharePosterDialog EcSharePosterDialog = new EcSharePosterDialog();

        EcSharePosterDialog.setData(data, channel, reportData);
        return EcSharePosterDialog;
    }

    /**
     * Called on every save tap, before reporting and saving.
     */
    public interface SharePosterDialogListener {
        void onSaveClick(EcShareChannel channel);
    }
}
