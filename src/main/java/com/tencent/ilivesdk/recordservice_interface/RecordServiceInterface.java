/*
 * Declares the recording service contract. Callers pass the adapter and setup values, then hand
 * over a granted MediaProjection to prepare recording, then start and stop it. stopRecord returns
 * the resulting file path.
 */
package com.tencent.ilivesdk.recordservice_interface;

import android.app.Activity;
import android.media.projection.MediaProjection;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface RecordServiceInterface extends ServiceBaseInterface{

    void setServiceAdapter(RecordServiceAdapter recordServiceAdapter);

    void setListener(RecordScreenListener listener);

    void setHeight(int height);

    void setWidth(int width);

    void setActivity(Activity activity);

    void setOutputPath(String outputPath);

    void onProjectionGranted(MediaProjection projection);

    void startRecord();

    String stopRecord();
}
