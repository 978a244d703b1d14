/*
 * Sets up and drives a screen recorder from a granted MediaProjection, and picks one of two
 * recorder backends by AVConfig.getSdkType(). Callers fill the public fields through the setters
 * and then call initRecorder. It checks storage, builds a capture rectangle from width and height,
 * and prepares either the shared MovieRecorderManager (sdk type 1) or a new IRecorder from the
 * factory. startRecord and stopRecord then route to the backend chosen by the same sdk type test.
 * This object is registered as that backend's event callback.
 */
package com.tencent.ilivesdk.recordservice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Environment;

import com.tencent.common.AVMediaFoundation;
import com.tencent.config.AVConfig;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.recordservice_interface.RecordServiceAdapter;
import com.tencent.interfaces.IRecorder;
import com.tencent.pe.impl.common.MovieRecorderManager;

/**
 * 录屏分享
 */
public class RecordScreenManager implements IRecorder.IRecordEventCallback, ThreadCenter.HandlerKeyable {
    /**
     * Created only in the non-type-1 branch of initRecorder, so in that branch startRecord and
     * stopRecord need initRecorder to have run first.
     */
    public IRecorder recorder;
    public int width;
    public int height;
    public int recorderType = 0;
    /**
     * Passed to both init paths, and in the factory path it is also the argument to
     * AVMediaFoundation.getInstance.
     */
    public int recordMode = 1;
    public Activity activity;
    public Context context;
    /**
     * Must be set before initRecorder. RecordScreenService stops it and sets it to null in
     * onDestroy.
     */
    public MediaProjection projection;
    public RecordScreenManagerListener listener;
    public final String tag = "RecordScreenManager";
    public RecordServiceAdapter serviceAdapter;
    public String outputPath;

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(RecordScreenManagerListener listener) {
        this.listener = listener;
    }


    public void setServiceAdapter(RecordServiceAdapter serviceAdapter) {
        this.serviceAdapter = serviceAdapter;
    }

    public void setContext(Context context){
        this.context = context;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setProjection(MediaProjection projection) {
        this.projection = projection;
    }

    public void startRecord() {
        // The start is posted to the UI thread, so startRecord returns before recording has begun,
        // while stopRecord runs at once on the caller's thread.
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                // The sdk type is read again here, so it has to match the value seen in
                // initRecorder, since only that backend was prepared.
                if (AVConfig.getSdkType() == 1) {
                    MovieRecorderManager.getInstance().start();
                } else {
                    recorder.start();
                }
            }
        });
    }


    /**
     * Stops the backend chosen by sdk type on the calling thread and returns whatever file path
     * that backend reports, after logging it.
     */
    public String stopRecord() {
        String videoFilePath = "";
        if (AVConfig.getSdkType() == 1) {
            videoFilePath = MovieRecorderManager.getInstance().stop();
        } else {
            videoFilePath = recorder.stop();
        }
        serviceAdapter.getLogger().i(tag, "videoFilePath is " + videoFilePath);
        return videoFilePath;
    }

    /**
     * The MediaProjection API needs API level 21, which this annotation declares for the build
     * checks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initRecorder() {
        // Without mounted external storage, this shows a toast and tells the listener, then
        // returns before any recorder exists. The toast text comes from context, so context must
        // already be set.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            serviceAdapter.getToast().showToast(context.getString(R.string.sd_mount_fail), false);
            if (listener != null) {
                listener.onInitFailed();
            }
            return;
        }

        // The capture area starts at the top-left corner: width 720 and height 1280 give the rect
        // 0,0 to 720,1280, and unset sizes give 0 by 0.
        Rect screenCaptureRect = new Rect(0, 0, width, height);

        if (AVConfig.getSdkType() == 1) {
            IRecorder.RecorderType type = getRecorderType(recorderType);
            serviceAdapter.getLogger().i("LiveRecordDialogFragment", "initRecorder --- type = " + type.ordinal());
            // The singleton is reused on every call and gets the same arguments that the factory
            // path passes to prepare.
            MovieRecorderManager.getInstance().init(projection, activity, type, screenCaptureRect, outputPath, recordMode, true);
            MovieRecorderManager.getInstance().setRecordConfig(AVConfig.getRecordConfig());
            MovieRecorderManager.getInstance().setEventCallback(this);
        } else {
            // Each call creates a new recorder and replaces any earlier one held in the field.
            recorder = AVMediaFoundation.getInstance(recordMode).getRecorderFactory().createRecorder();
            IRecorder.RecorderType type = getRecorderType(recorderType);
            serviceAdapter.getLogger().i("LiveRecordDialogFragment", "initRecorder --- type = " + type.ordinal());
            recorder.prepare(projection, activity, type, screenCaptureRect, outputPath, recordMode, true);
            recorder.setRecordConfig(AVConfig.getRecordConfig());
            recorder.setEventCallback(this);
        }

    }

    public final IRecorder.RecorderType getRecorderType(int recorderType) {
        return IRecorder.RecorderType.Download;
    }

    @Override
    public void onEvent(int what, String msg) {
    }

}
