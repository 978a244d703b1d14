/*
 * Turns a camera capture implementation into a video source. It opens the camera, takes NV21
 * preview frames, rotates and optionally mirrors them into a reused buffer, swaps the two chroma
 * planes and passes each result to the attached IStreamPacket as a VFrame. initPreviewParams, run
 * from initCamera, must run before startCapture, because both startCapture and the frame listener
 * read previewParams. startCapture sets the rotation, landscape and capturing fields that the
 * frame listener reads. Start, stop and switch results from the camera are mapped to 0 or 1 before
 * they reach the caller's callbacks.
 */
package com.tencent.impl.videosource;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.tencent.base.AppRuntime;
import com.tencent.base.LogUtils;
import com.tencent.common.AVMediaFoundation;
import com.tencent.config.AVConfig;
import com.tencent.data.SystemDictionary;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.videocapture.CameraKitCaptureImpl;
import com.tencent.impl.videocapture.ICameraCaptureImpl;
import com.tencent.interfaces.CommonParam.CameraCaptureParameter;
import com.tencent.interfaces.CommonParam.CaptureParameter;
import com.tencent.interfaces.IParam;
import com.tencent.thread.ThreadCenter;
import com.tencent.utils.ColorSpaceUtils;
import com.tencent.falco.utils.SPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCaptureSource implements VideoSourceInterface{
    private static final String LOG_TAG = "OpenSdk|VideoCapture";

    /**
     * Non-null only between startCapture and stopCapture, and the other methods check it to tell
     * whether capture is running.
     */
    public ICameraCaptureImpl cameraCapture = null;
    /**
     * Quarter turns added to every frame's rotation: startCapture sets 1 when the capture size is
     * taller than wide, otherwise 0.
     */
    public int rotation = 0;
    public int previewMode = 1;
    /**
     * Indexed by camera id: index 1 holds the frontCamera config and index 2 the postCamera
     * config, with rotation in quarter turns.
     */
    public PreviewParam previewParams[] = new PreviewParam[3];

    /**
     * Callbacks for the pending start, stop and switch. The stop and switch ones are cleared after
     * they fire, while the start one stays until stopCapture.
     */
    public CaptureCallback startCallback = null;
    public CaptureCallback stopCallback = null;
    public CaptureCallback switchCallback = null;

    public CaptureParameter captureParam = new CaptureParameter();

    public boolean mirror = false;
    public boolean landscape = false;
    public boolean capturing = false;
    /**
     * Holds the output of rotation and mirroring and is reused across frames; it is reallocated
     * only when the luma size changes. totalSize, lumaSize, chromaSize and chromaOffset describe
     * its layout.
     */
    public byte []convertBuffer = null;
    public int totalSize = 0;
    public int lumaSize = 0;
    public int chromaSize = 0;
    public int chromaOffset = 0;

    /**
     * Maps the camera's start result to the caller's code: results 0 and 1003 report 0, and
     * anything else reports 1. Exceptions thrown by the caller's callback are logged, not passed
     * back to the camera.
     */
    public ICameraCaptureImpl.CaptureCommonCallback cameraStartListener = new ICameraCaptureImpl.CaptureCommonCallback() {
        @Override
        public void onResult(int cameraId, int result) {
            LogUtils.getLogger().info("OpenSdk|VideoCapture", " mStartCompleteCallback.onComplete cameraId = " + cameraId + ", result = " + result);
            try {
                if (startCallback != null) {
                    int errCode = 0;
                    if(result == 0 || result == 1003) {
                        errCode = 1;
                    }

                    startCallback.onResult(cameraId, errCode == 0 ? 1 : 0);
                }
            } catch (Exception e) {
                LogUtils.getLogger().error("OpenSdk|VideoCapture", " mStartCallback exception  = " + e);
            }
        }
    };
    /**
     * Uses the same result mapping as the start listener but has no exception handling, and it
     * clears stopCallback, so a later stop needs a fresh callback.
     */
    public ICameraCaptureImpl.CaptureCommonCallback cameraStopListener = new ICameraCaptureImpl.CaptureCommonCallback() {
        @Override
        public void onResult(int cameraId, int result) {
            LogUtils.getLogger().info("OpenSdk|VideoCapture", " mStopCompleteCallback.onComplete result = " + result);
            if (stopCallback != null) {
                int errCode = 0;
                if(result == 0 || result == 1003) {
                    errCode = 1;
                }

                stopCallback.onResult(cameraId, errCode == 0 ? 1 : 0);
            }

            stopCallback = null;
        }
    };

    /**
     * Uses the same mapping and clears switchCallback after each result. stopCapture also clears
     * it, so a switch result that arrives after stop is not reported.
     */
    public ICameraCaptureImpl.CaptureCommonCallback cameraSwitchListener = new ICameraCaptureImpl.CaptureCommonCallback() {
        @Override
        public void onResult(int cameraId, int result) {
            LogUtils.getLogger().info("OpenSdk|VideoCapture", String.format("mSwitchCompleteCallback.onComplete cameraId = %d, result = %d", cameraId, result));
            if (switchCallback != null) {
                int errCode = 0;
                if(result == 0 || result == 1003) {
                    errCode = 1;
                }

                switchCallback.onResult(cameraId, errCode == 0 ? 1 : 0);
            }

            switchCallback = null;
        }
    };

    /**
     * Keeps the mirror choice under mirror_camera: initCamera reads it with a default of true, and
     * setMirror and stopCapture write it.
     */
    public SPUtil prefs = SPUtil.getInstance(AppRuntime.getInstance().getContext(), "video_capture_camera");

    public IStreamPacket streamOutput = null;

    /**
     * Scratch space for one chroma plane during the plane swap; stopCapture drops it and the frame
     * listener regrows it when needed.
     */
    public byte []copyBuffer = null;

    /**
     * Set by requestSave and cleared by the next frame that has data, whose raw bytes are held in
     * savedFrameData until saveTask writes them.
     */
    public boolean saveRequested = false;

    public byte[] savedFrameData = null;

    /**
     * Runs for each camera frame. It ignores ids outside 0 to 2 and any format other than NV21,
     * then builds a VFrame and passes it to streamOutput.
     */
    public ICameraCaptureImpl.CaptureFrameCallback cameraFrameListener = new ICameraCaptureImpl.CaptureFrameCallback() {
        @Override
        public void onFrame(int cameraId, byte[] data, int widthStride, int height, int format) {
            if (cameraId < 0 || cameraId >= 3) {
                return;
            }
            if (format != ImageFormat.NV21) {
                return;
            }

            VFrame outputFrame = new VFrame();
            int frameRotation = 0;
            int frameWidth;
            int frameHeight;
            outputFrame.mirror = false;

            boolean isMirror = getMirror();
            if (cameraId == 2) { // 后置摄像头不镜像
                isMirror = false;
            }
            // Rotation in quarter turns. For example, a portrait capture (rotation 1) on the front
            // camera with the default preview rotation 2 gives 1 + 2 + 1 = 4, which the modulo
            // turns into 0, so no turn is applied.
            int angle = rotation + previewParams[cameraId].rotation + 1;
            if(getLandscape()) {
                // landscape is true only for capture sizes that are taller than wide. The
                // capturing flag set by startCapture lets the first back-camera frame through
                // without the extra half turn: with the default back rotation 0, that frame gets 1
                // + 0 + 1 = 2 and later frames get 4, which becomes 0.
                if (cameraId == 2) {
                    // 后置摄像头额外旋转180度，启动后的首帧除外
                    if (!getCapturing()) {
                        angle = angle + 2;
                    }else {
                        setCapturing(false);
                    }
                }
            }
            angle = angle % 4;
            // The copy is the raw NV21 input taken before conversion, and the write is deferred by
            // 1000 ms through ThreadCenter.
            if (getSaveRequested()) { // 存储请求时，保存数据到定时器里
                if (data != null) {
                    savedFrameData = new byte[data.length];
                    System.arraycopy(data, 0, savedFrameData, 0, data.length);
                    saveRequested = false;
                    ThreadCenter.postDelayed(saveTask, 1000);
                }
            }

            if (data == null) { // 即使帧数据为空，也要将关键参数传递下去
                outputFrame.dataType = 1;
                outputFrame.mirror = isMirror;
                outputFrame.captureWidth = getCaptureParam().width;
                outputFrame.captureHeight = getCaptureParam().height;
                outputFrame.empty = true;
                frameRotation = angle;
                frameWidth = widthStride;
                frameHeight = height;
            } else {
                outputFrame.empty = false;
                // 缓冲区大小变化时重新分配
                int newLumaSize = widthStride * height;
                if ((getLumaSize() != newLumaSize) || (convertBuffer == null)) {
                    setLumaSize(newLumaSize);
                    setChromaSize(getLumaSize() / 4);
                    setChromaOffset(getLumaSize() + getChromaSize());
                    setTotalSize(getLumaSize() + getChromaSize() + getChromaSize());
                    setConvertBuffer(new byte[getTotalSize()]);
                }

                if (isMirror) {
                    // The angle is passed in degrees, so quarter turn 3 becomes 270, and the last
                    // argument is the mirror flag.
                    ColorSpaceUtils.getInstance().convertFrame(getConvertBuffer(), data, widthStride, height, angle * 90, 1);
                } else {
                    ColorSpaceUtils.getInstance().convertFrame(getConvertBuffer(), data, widthStride, height, angle * 90, 0);
                }

                // The buffer only grows, so a smaller frame keeps the larger scratch array.
                if (getCopyBuffer() == null || getCopyBuffer().length < getChromaSize()) {
                    setCopyBuffer(new byte[getChromaSize()]);
                }
                System.arraycopy(getConvertBuffer(), getLumaSize(), getCopyBuffer(),
                        0, getChromaSize()); // 将颜色拷贝到临时存放
                System.arraycopy(getConvertBuffer(), getChromaOffset(), getConvertBuffer(),
                        getLumaSize(), getChromaSize());   // 将颜色值前移
                System.arraycopy(getCopyBuffer(), 0, getConvertBuffer(),
                        getChromaOffset(), getChromaSize());  // 将颜色值后移
                // The output points at the shared convertBuffer, which the next same-size frame
                // overwrites in place.
                data = getConvertBuffer();
                outputFrame.dataType = 0;
                // 旋转之后生成的分辨率是对调的， 因此要交换下长和宽的顺序
                frameWidth = height;
                frameHeight = widthStride;
            }

            outputFrame.data = data;
            outputFrame.width = frameWidth;
            outputFrame.height = frameHeight;
            // Converted frames report rotation 0 because the turn is already applied, while empty
            // frames carry the computed angle instead.
            outputFrame.rotation = frameRotation;
            outputFrame.cameraId = cameraId;

            // 将帧数据传递下去
            try {
                if (getStreamOutput() != null) {
                    getStreamOutput().onDataArrived(outputFrame);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            saveFrameToFile();
        }
    };

    public String cachePath;
    /**
     * Writes savedFrameData raw to a file named after the current millisecond, under the external
     * storage cache directory. If that path already exists, it returns and keeps the data. An
     * IOException also keeps the data, because the field is cleared only after write returns.
     */
    public void saveFrameToFile(){
        // 图像数据写到文件
        if (savedFrameData == null) {
            return;
        }
        FileOutputStream out = null;
        Long timestamp = System.currentTimeMillis();
        cachePath = Environment.getExternalStorageDirectory().getPath() + "/Tencent/now/cache/liveOpRte/" +  timestamp;
        File file = new File(cachePath);
        if (file.exists()) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            out = new FileOutputStream(file);
            out.write(savedFrameData);
            savedFrameData = null;
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts with defaults: front camera mirrored with two quarter turns, back camera not mirrored
     * with no turn. It then overrides them from each entry in the media config's
     * camera.models_rotation whose model equals Build.MODEL, ignoring case. A missing key throws
     * JSONException, which ends the whole loop but keeps the changes already made.
     */
    public final void initPreviewParams() {
        previewParams[1] = new PreviewParam(true, 2);
        previewParams[2] = new PreviewParam(false, 0);

        if (AVConfig.getMediaAVConfig() == null) {
            LogUtils.getLogger().info(LOG_TAG, " initPreviewParams|  AVConfig.getMediaAVConfig = null");
            return;
        }
        try {
            JSONArray modelsRotation = AVConfig.getMediaAVConfig().getJSONObject("camera").getJSONArray("models_rotation");
            if(modelsRotation == null || modelsRotation.length() == 0) {
                LogUtils.getLogger().info(LOG_TAG, " initPreviewParams|  camera or models_rotation  is null\u00d8\u00d8\u00d8\u00d8\u00d8");
                return;
            }

            String model = Build.MODEL;
            LogUtils.getLogger().info(LOG_TAG, " initPreviewParams|  model = " +  model);

            for (int i = 0; i < modelsRotation.length(); i++) {
                JSONObject obj = modelsRotation.getJSONObject(i);
                if (model.equalsIgnoreCase(obj.getString("model"))) {
                    if (obj.has("frontCamera")) {
                        JSONObject frontCamera = obj.getJSONObject("frontCamera");
                        try {
                            int angle = Integer.parseInt(frontCamera.getString("angle"));
                            // Front angles add to the default while back angles replace it, and
                            // every matching entry applies again. For example, angle 90 adds 1 and
                            // gives 3, while a value such as 45 truncates to 0.
                            previewParams[1].rotation += (angle / 90);
                            // Only the exact string 1 turns mirror on. A missing Mirror key throws
                            // JSONException, not NumberFormatException, after the rotation has
                            // already changed.
                            if (frontCamera.getString("Mirror").equals("1")) {
                                previewParams[1].mirror = true;
                            } else {
                                previewParams[1].mirror = false;
                            }
                        } catch (NumberFormatException e) {
                            LogUtils.getLogger().error(LOG_TAG, " initPreviewParams|  json format is invalid,  frontCamera =  " + frontCamera.toString());
                        }
                    }

                    if (obj.has("postCamera")) {
                        JSONObject postCamera = obj.getJSONObject("postCamera");
                        try {
                            int angle = Integer.parseInt(postCamera.getString("angle"));
                            previewParams[2].rotation = angle / 90;
                            if (postCamera.getString("Mirror").equals("1")) {
                                previewParams[2].mirror = true;
                            } else {
                                previewParams[2].mirror = false;
                            }
                        } catch (NumberFormatException e) {
                            LogUtils.getLogger().error(LOG_TAG, " initPreviewParams|  json format is invalid,  postCamera =  " + postCamera.toString());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.getLogger().error(LOG_TAG, " initPreviewParams|  AVConfig.getMediaAVConfig is invalid. AVConfig.getMediaAVConfig = " + AVConfig.getMediaAVConfig());
            e.printStackTrace();
        }
    }

    /**
     * A CameraCaptureParameter is copied into the shared AVMediaFoundation.cameraParameter, whose
     * flipped field picks the camera in startCapture. A CaptureParameter is kept by reference and
     * pushed to a running camera, and its width and height also decide the orientation at the next
     * start.
     */
    @Override
    public void setCaptureParameter(IParam param) {
        if(param instanceof CameraCaptureParameter) {
            AVMediaFoundation.cameraParameter.copyFrom((CameraCaptureParameter)param);
        }
        if(param instanceof CaptureParameter){
            captureParam = (CaptureParameter) param;
            if (cameraCapture !=null){
                cameraCapture.setCaptureSize(captureParam.width, captureParam.height);

                cameraCapture.setFps(captureParam.fps);
                LogUtils.getLogger().info(LOG_TAG, " setCaptureParameter.setCaptrueSize mWidth:" + captureParam.width + " mHeight:" + captureParam.height);
            }
        }
    }


    /**
     * The param is unused. It sets up the preview params and restores the saved mirror choice,
     * which setMirror then writes back to prefs.
     */
    @Override
    public void initCamera(IParam param, View view) {
        attachView(view);
        initPreviewParams();
        boolean mirrir = prefs.getBoolean("mirror_camera", true);
        setMirror(mirrir);
        LogUtils.getLogger().info(LOG_TAG, "create ... setCameraMirror isMirror=" + previewParams[1].mirror);
    }

    public void attachView(View view) {
    }

    @Override
    public void setStreamPacket(IStreamPacket streamPacket){
        streamOutput = streamPacket;
    }

    @Override
    public void destroy() {
    }

    /**
     * The value is saved right away, but startCapture can later force mirror on without saving it
     * until stopCapture.
     */
    @Override
    public void setMirror(boolean isMirror) {
        LogUtils.getLogger().info(LOG_TAG, "setCameraMirror isMirror=" + isMirror);
        mirror = isMirror;
        prefs.putBoolean("mirror_camera", isMirror);
    }

    @Override
    public boolean isMirror(){
        return mirror;
    }

    /**
     * A second call while started returns true without replacing the start callback or reopening
     * the camera. Otherwise it records the orientation state, configures and opens the camera and
     * returns true; failures arrive only through the start callback.
     */
    @Override
    public boolean startCapture(CaptureCallback callback) {
        if(cameraCapture != null) {
            LogUtils.getLogger().error(LOG_TAG, "start repeat!");
            return true;
        }
        startCallback = callback;
        cameraCapture = CameraKitCaptureImpl.getInstance();

        setCapturing(true);
        // A taller-than-wide size adds one quarter turn, sets landscape and forces mirror on;
        // otherwise mirror keeps its current value.
        if(captureParam.width < captureParam.height) {
            rotation = 1;
            landscape = true;
            mirror = true;
        }else {
            rotation = 0;
            landscape = false;
        }

        // Computed only for the log line.
        int angle = (rotation + previewParams[1].rotation + 1) % 4;
        LogUtils.getLogger().info(LOG_TAG, "start.isMirror=" + mirror + " angle=" + angle + " mRotation=" + rotation + " rotation=" + previewParams[1].rotation);

        cameraCapture.setMirror(captureParam.width < captureParam.height);
        cameraCapture.setCaptureSize(captureParam.width, captureParam.height);
        cameraCapture.setFps(captureParam.fps);

        // flipped selects camera 2 and otherwise camera 1, and these ids index previewParams in
        // the frame listener.
        int cameraid = 2;
        if(!AVMediaFoundation.cameraParameter.flipped) {
            cameraid = 1;
        }

        // Both values come from the preview rotations; with the defaults they are (2 + 1) % 4 = 3
        // and (0 + 1) % 4 = 1.
        cameraCapture.setZoom((previewParams[1].rotation + 1) % 4);
        cameraCapture.setFlashMode((previewParams[2].rotation + 1) % 4);

        cameraCapture.openCamera(cameraid, cameraStartListener);
        cameraCapture.setFrameCallback(cameraFrameListener);

        // The dictionary stores the other id: camera 2 is stored as 1 and camera 1 as 2, the same
        // mapping switchCamera uses.
        int cid = 2;
        if (cameraid != 1) {
            cid = 1;
        }
        SystemDictionary.getInstance().put("cameraid", cid);
        return true;
    }

    @Override
    public void setFocusArea(Rect rect){
        if (cameraCapture != null) {
            cameraCapture.setFocusArea(rect);
        }
        return;
    }

    /**
     * Does nothing and never calls the callback when capture is not running. The frame callback is
     * removed before stopCamera is called. stopCallback stays set for cameraStopListener to report
     * and clear, while the start and switch callbacks are dropped.
     */
    @Override
    public void stopCapture(CaptureCallback callback) {
        if (cameraCapture == null) {
            return;
        }

        LogUtils.getLogger().info(LOG_TAG, "stop.");

        stopCallback = callback;

        cameraCapture.setFrameCallback(null);
        cameraCapture.stopCamera(cameraStopListener);
        prefs.putBoolean("mirror_camera" ,mirror);

        copyBuffer = null;
        cameraCapture = null;
        switchCallback = null;
        startCallback = null;
    }

    /**
     * Flips the shared flipped flag before the switch, whatever its result, so a later start opens
     * the other camera; -1 is passed as the camera id. The dictionary gets the same inverted id as
     * in startCapture.
     */
    @Override
    public void switchCamera(CaptureCallback callback) {
        if (cameraCapture == null) {
            return;
        }

        LogUtils.getLogger().info(LOG_TAG, "switchCamera.");

        switchCallback = callback;

        AVMediaFoundation.cameraParameter.flipped = !AVMediaFoundation.cameraParameter.flipped;

        cameraCapture.switchCamera(-1, cameraSwitchListener);

        int cid = 1;
        if (!AVMediaFoundation.cameraParameter.flipped) {
            cid = 2;
        }
        SystemDictionary.getInstance().put("cameraid", cid);
    }

    /**
     * Per-camera preview settings: a mirror flag and a rotation in quarter turns.
     */
    public static class PreviewParam {
        public boolean mirror;
        public int rotation;

        public PreviewParam(boolean isMirror, int rotation){
            this.mirror = isMirror;
            this.rotation = rotation;
        }
    }

    /**
     * Ignored when capture is not running; otherwise the next frame with data serves the request.
     */
    @Override
    public void requestSave() {
        if (cameraCapture == null) {
            return;
        }
        saveRequested = true;
    }

    /**
     * Private accessors over the public fields, used by the frame listener.
     */
    private int getTotalSize() {
        return totalSize;
    }

    private void setTotalSize(int size) {
        this.totalSize = size;
    }

    private int getLumaSize() {
        return lumaSize;
    }

    private void setLumaSize(int size) {
        this.lumaSize = size;
    }

    private int getChromaSize() {
        return chromaSize;
    }

    private void setChromaSize(int size) {
        this.chromaSize = size;
    }

    private int getChromaOffset() {
        return chromaOffset;
    }

    private void setChromaOffset(int size) {
        this.chromaOffset = size;
    }

    private byte[] getConvertBuffer() {
        return convertBuffer;
    }

    private void setConvertBuffer(byte[] data) { this.convertBuffer = data; }

    private boolean getMirror() {
        return mirror;
    }

    private boolean getLandscape() {
        return landscape;
    }

    private byte[] getCopyBuffer() { return this.copyBuffer; }

    private void setCopyBuffer(byte[] data) { this.copyBuffer = data; }

    private IStreamPacket getStreamOutput() { return streamOutput; }

    private boolean getCapturing() { return capturing; }

    private void setCapturing(boolean value){ capturing = value; }

    private boolean getSaveRequested() { return saveRequested; }

    private CaptureParameter getCaptureParam() { return captureParam; }
}
