/*
 * Groups plain parameter holders, all of them IParam types with public fields and defaults.
 * Callers fill them in and pass them to methods that take an IParam, such as camera capture,
 * microphone and sender setup. Most are bare data. BeautyParameter also records which setting
 * changed last, and CameraCaptureParameter can be duplicated with clone or copyFrom.
 */
package com.tencent.mediasdk.interfaces;

import android.graphics.Bitmap;

public class CommonParam {


    public static class CaptureParameter implements IParam {

        /**
         * Unless the caller overrides them, capture runs at 25 fps and 640x368.
         */
        public int mFps = 25;
        public int mWidth = 640;
        public int mHeight = 368;

        @Override
        public String toString() {
            return "CaptureParameter{" +
                    "mFps=" + mFps +
                    ", mWidth=" + mWidth +
                    ", mHeight=" + mHeight +
                    '}';
        }
    }


    public static class BmpVideoSourceParameter  implements IParam{
        public Bitmap bitmap = null;
        public float scale = 0;
        public int offsetX = -1;
        public int offsetY = -1;
        public String path="";
        public Bitmap mask=null;
    }


    public static class SenderParameter  implements IParam {
        public byte[] videoData;
        public byte[] audioData;
        public long timestamp;
        public boolean isVideo = false;
        public long userId;
        public long roomId;
        public Room room;
        public String tag = "";
    }

    public static class MicrophoneCaptureParameter implements IParam {

        /**
         * At these defaults, one second of samples takes 48000 * 2 channels * 2 bytes = 192000
         * bytes.
         */
        public int sampleRate = 48000;
        public int channelCount = 2;
        public int bitsPerSample = 16;
        public long startTime = 0;

    }

    public static class BeautyParameter implements IParam {

        private int mBeautyLevel = 6;//美颜程度
        private int mWhitenLevel = 5;//美白程度
        private int mEyeLevel = 0;//大眼
        private int mFaceLevel = 0;//瘦脸
        /**
         * Code of the most recent setter: 1 for beauty, 2 for whiten, 3 for eye and 4 for face,
         * starting at 1. For example, setWhitenLevel(3) followed by setFaceLevel(2) leaves it at
         * 4. toString does not include it.
         */
        private int mLastChanged = 1;

        public int getBeautyLevel() {
            return mBeautyLevel;
        }

        public int getWhitenLevel() {
            return mWhitenLevel;
        }

        /**
         * Each setter stores its value without range checks and writes its own code to
         * mLastChanged, so the last call wins.
         */
        public void setBeautyLevel(int beautyLevel) {
            mLastChanged = 1;
            mBeautyLevel = beautyLevel;
        }

        public void setWhitenLevel(int whitenLevel) {
            mLastChanged = 2;
            mWhitenLevel = whitenLevel;

        }

        public void setEyeLevel(int eyeLevel) {
            mLastChanged = 3;
            mEyeLevel = eyeLevel;
        }

        public void setFaceLevel(int faceLevel) {
            mLastChanged = 4;
            mFaceLevel = faceLevel;
        }

        @Override
        public String toString() {
            return "BeautyParameter{" +
                    "mBeautyLevel=" + mBeautyLevel +
                    ", mWhitenLevel=" + mWhitenLevel +
                    ", mEyeLevel=" + mEyeLevel +
                    ", mFaceLevel=" + mFaceLevel +
                    '}';
        }
    }

    public static class RenderParameter implements IParam {

    }

    public static class CameraCaptureParameter implements IParam {
        public boolean mirror = false;
        public int cameraId = 0;


        /**
         * Builds a new instance field by field instead of calling super.clone, so it needs no
         * Cloneable and throws no CloneNotSupportedException; callers must cast the Object result.
         */
        @Override
        public Object clone() {

            CameraCaptureParameter mcm = new CameraCaptureParameter();
            mcm.mirror = this.mirror;
            mcm.cameraId = this.cameraId;
            return mcm;

        }

        /**
         * A null argument leaves this object unchanged.
         */
        public void copyFrom(CameraCaptureParameter param) {
            if (null == param) {
                return;
            }
            this.cameraId = param.cameraId;
            this.mirror = param.mirror;
        }
    }

    public static class AudioConfigParameterForOpensdk implements IParam {
        public boolean enabled = false;
        public int sourceType = -1;
    }


    /**
     * Adds no members and differs from SenderParameter only by type.
     */
    public static class SenderParameterForNow extends SenderParameter {

    }
}
