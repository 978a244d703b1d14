/*
 * Offers screen recording as a service by forwarding calls to a RecordScreenManager, which it
 * creates in setServiceAdapter. The expected order is: setServiceAdapter, then the size, activity
 * and path setters, then onProjectionGranted, which prepares the recorder, then startRecord and
 * stopRecord. A recording flag lets onDestroy stop only a recording that is still running. Manager
 * init failures reach the RecordScreenListener as error 100.
 */
package com.tencent.ilivesdk.recordservice;

import android.app.Activity;
import android.content.Context;
import android.media.projection.MediaProjection;

import com.tencent.ilivesdk.recordservice_interface.RecordScreenListener;
import com.tencent.ilivesdk.recordservice_interface.RecordServiceAdapter;
import com.tencent.ilivesdk.recordservice_interface.RecordServiceInterface;

public class RecordScreenService implements RecordServiceInterface {
    public RecordServiceAdapter serviceAdapter;
    public RecordScreenManager screenManager;
    public RecordScreenListener listener;
    public Context context;
    /**
     * Set true by startRecord and false by stopRecord, and checked by onDestroy.
     */
    private boolean recording;

    /**
     * Builds a fresh manager on every call and passes it the current context (attachContext passes
     * a later one on). The size, activity and path setters need this call to have run.
     */
    @Override
    public void setServiceAdapter(RecordServiceAdapter adapter) {
        this.serviceAdapter = adapter;
        screenManager = new RecordScreenManager();

        screenManager.setServiceAdapter(serviceAdapter);
        screenManager.setContext(context);
        // The listener field is read when the failure happens, so a listener set later is used,
        // and after onDestroy the failure is dropped.
        screenManager.setListener(new RecordScreenManagerListener() {
            @Override
            public void onInitFailed() {
                if (listener != null) {
                    listener.onError(100, "录屏初始化失败");
                }
            }
        });
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
        // The null check lets the context arrive before setServiceAdapter. In that case
        // setServiceAdapter picks up the stored value.
        if (screenManager != null) {
            screenManager.setContext(context);
        }
    }

    @Override
    public void setListener(RecordScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void setHeight(int height) {
        screenManager.setHeight(height);
    }

    @Override
    public void setWidth(int width) {
        screenManager.setWidth(width);
    }

    @Override
    public void setActivity(Activity activity) {
        screenManager.setActivity(activity);
    }

    @Override
    public void setOutputPath(String outputPath) {
        screenManager.setOutputPath(outputPath);
    }

    /**
     * A grant prepares the recorder at once. Size, activity, path and context must therefore be
     * set before this, because later changes do not reach the recorder already prepared.
     */
    @Override
    public void onProjectionGranted(MediaProjection projection) {
        screenManager.setProjection(projection);
        screenManager.initRecorder();
    }

    @Override
    public void startRecord() {
        screenManager.startRecord();
        recording = true;
    }

    @Override
    public String stopRecord() {
        recording = false;
        return screenManager.stopRecord();
    }

    /**
     * Drops the listener, stops a running recording and stops the granted projection.
     */
    @Override
    public void onDestroy() {
        listener = null;
        // Skipped after a normal stopRecord, so the backend is not stopped twice.
        if (recording) {
            recording = false;
            screenManager.stopRecord();
        }
        // The manager is null if setServiceAdapter never ran. Clearing the projection afterwards
        // means a second onDestroy does not stop it again.
        if (screenManager != null && screenManager.projection != null) {
            screenManager.projection.stop();
            screenManager.projection = null;
        }
    }
}
