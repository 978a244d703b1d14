package com.tencent.ilivesdk.changevideorateservice.aud.download;

import android.util.Log;

import com.tencent.ilivesdk.changevideorateservice_interface.model.AudNetworkDetectListener;

/**
 * Measures bandwidth, then reports the chosen index and quality level unless cancelled meanwhile.
 */
public final class NetworkManager$1 implements Runnable {
    public int[] qualityLevels;
    public AudNetworkDetectListener listener;

    @Override
    public void run() {

        NetworkManager.setBandwidth(NetworkManager.measureSpeed("http://speedtest.example/speedtest_sf_2m.mp4?appID=" + NetworkManager.getAppId()));
        // Must follow setBandwidth, because selection reads the freshly measured static bandwidth.
        int qualityIndex = NetworkManager.selectQualityLevel(qualityLevels);

        NetworkManager.setQualityLevel(NetworkManager.computeQualityLevel(NetworkManager.getRtt(), NetworkManager.getJitter(), NetworkManager.getBandwidth()));
        Log.d("net_test", "bandwidth:" + NetworkManager.getBandwidth() + ", networkQualityLevel:" + NetworkManager.getQualityLevel());
        if (!NetworkManager.isCancelled() && listener != null) {
            listener.onNetworkDetect(qualityLevels, qualityIndex, NetworkManager.getQualityLevel(), null);
        }

    }
}
