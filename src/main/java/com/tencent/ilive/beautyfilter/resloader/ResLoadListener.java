package com.tencent.ilive.beautyfilter.resloader;

/**
 * Hears how the loading of the beauty resources goes; each step does nothing unless overridden.
 */
public abstract class ResLoadListener implements IResLoadListener {
    public void onStart() {
    }

    /**
     * The download's progress, in percent.
     */
    public void onProgress(int percent) {
    }

    public void onLoadSuccess() {
    }

    public void onLoadFailed() {
    }

    /**
     * After success or failure.
     */
    public void onFinish() {
    }
}
