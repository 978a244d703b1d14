/*
 * Measures download bandwidth by timing a short HTTP or HTTPS read, then maps the result to
 * quality levels. All state lives in static fields, so every caller and every NetworkDetectTask
 * share one bandwidth, one level and one cancelled flag. NetworkDetectTask.run drives the flow.
 * measureSpeed fills bandwidth, and selectQualityLevel uses it to pick an index into levels the
 * caller supplies. classifyQuality turns it into a level from 0 to 3, and the listener receives
 * both. Setting cancelled ends the read loop early and suppresses the listener call.
 */
package com.tencent.ilivesdk.changevideorateservice.aud.download;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.ilivesdk.changevideorateservice_interface.model.AudNetworkDetectListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 下载测速与网络质量分级
 */

public class NetworkManager {
    /**
     * No method here assigns rtt or jitter, and classifyQuality does not read them.
     */
    public static double rtt = 0.0;
    public static double jitter = 0.0;
    /**
     * Last measured speed in KB per second; 0 means no measurement or a failed one.
     */
    public static double bandwidth = 0.0;
    public static int qualityLevel = 0;
    /**
     * Checked before connecting, on each read iteration and before notifying the listener.
     */
    public static boolean cancelled = false;
    /**
     * Appended as the appID query parameter of the speed-test URL.
     */
    public static String appId = "";

    public static String getAppId() {
        return appId;
    }

    public static double getRtt() {
        return rtt;
    }

    public static double getJitter() {
        return jitter;
    }

    public static double getBandwidth() {
        return bandwidth;
    }

    public static double setBandwidth(double bandwidth) {
        NetworkManager.bandwidth = bandwidth;
        return bandwidth;
    }


    public static int getQualityLevel() {
        return qualityLevel;
    }

    public static int setQualityLevel(int qualityLevel) {
        NetworkManager.qualityLevel = qualityLevel;
        return qualityLevel;
    }

    public static int computeQualityLevel(double rtt, double jitter, double bandwidth) {
        return classifyQuality(rtt, jitter, bandwidth);
    }

    /**
     * Returns 0 when cancelled, when the URL is empty, or when any exception or OutOfMemoryError
     * occurs; otherwise it returns the speed in KB per second.
     */
    public static double measureDownloadSpeed(String urlStr) {
        if (cancelled) {
            return 0;
        } else if (TextUtils.isEmpty(urlStr)) {
            return 0;
        }

        BufferedInputStream in = null;
        HttpURLConnection conn = null;
        HttpsURLConnection httpsConn = null;
        double speedMBps = 0;
        try {
            URL url = new URL(urlStr);
            // The connection type is chosen by substring: any URL containing https gets an
            // HttpsURLConnection.
            if (urlStr.contains("https")) {
                httpsConn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();

            }

            if (httpsConn != null) {
                httpsConn.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                // Connect timeout is 5 s and read timeout 15 s; the measured window itself is
                // capped much shorter below.
                httpsConn.setConnectTimeout(5000);
                httpsConn.setReadTimeout(15000);
                in = new BufferedInputStream(httpsConn.getInputStream());
            } else if (conn != null) {
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(15000);
                in = new BufferedInputStream(conn.getInputStream());
            }
            int read;
            byte[] byteArr = new byte[8192];
            // The clock starts after the stream is open, so connect time and waiting for the
            // response are not counted.
            long t = System.currentTimeMillis();
            long total = 0;
            while (!cancelled && (read = in.read(byteArr)) != -1) {
                total += read;
                // Stops once more than 512 KB (524,288 bytes) has arrived or 500 ms have passed;
                // the chunk that crossed the limit is still counted.
                if (total > 512 * 1024) {
                    break;
                }
                if (System.currentTimeMillis() - t > 500) {
                    Log.d("net_test", "recv over time");
                    break;
                }
            }
            t = System.currentTimeMillis() - t;
            // Example: 262,144 bytes in 250 ms gives 262144 × 1000 / 1024 / 250 = 1024 KB/s. Zero
            // bytes or zero elapsed ms leaves the result at 0 and avoids dividing by zero.
            if (total > 0 && t > 0) {
                //  速度为：Byte/ms,再*1000得到：Byte/s,然后再 / 1024 得到 KB/s
                speedMBps = total * 1000.0 / 1024 / t;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // Closes the stream and whichever connection was opened, even when reading threw.
            try {
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
                if (httpsConn != null) {
                    httpsConn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return speedMBps;
    }

    public static double measureSpeed(String urlStr) {
        return measureDownloadSpeed(urlStr);
    }

    public static int selectQualityLevel(int[] qualityLevels) {

        // Returns -1 for null or empty input, and 0 when bandwidth is not positive or no entry
        // qualifies.
        if (qualityLevels == null || qualityLevels.length <= 0) {
            return -1;
        }
        int qualityLevel = 0;
        if (bandwidth > 0) {
            // Index 0 is never tested; the result is the last index whose level times 3 is below
            // bandwidth. Example: levels {0, 100, 300, 500} with bandwidth 1024 give 1 (300 <
            // 1024), then 2 (900 < 1024), and 1500 fails, so the result is 2.
            for (int i = 1; i < qualityLevels.length; ++i) {
                if (bandwidth > (double) qualityLevels[i] * 3.0) {
                    qualityLevel = i;
                }
            }

        }
        return qualityLevel;
    }


    /**
     * Only bw decides the result: (0, 200) gives 1, [200, 1000) gives 2, and 1000 or above gives
     * 3. Anything else, including 0 or a negative value, gives 0. The 1024 KB/s example maps to 3.
     */
    public static int classifyQuality(final double rtt, final double jitter, final double bw) {
        // for bandwidth
        if (bw > 0 && bw < 200) {
            return 1;
        } else if (bw >= 200 && bw < 1000) {
            return 2;
        } else if (bw >= 1000) {
            return 3;
        } else  {
            return 0;
        }
    }

    public static boolean isCancelled() {
        return cancelled;
    }

    public static final class NetworkDetectTask implements Runnable {
        public int[] qualityLevels;
        public AudNetworkDetectListener listener;

        @Override
        public void run() {

            // Blocks during the download, up to the limits above; a failed measurement stores
            // bandwidth 0.
            NetworkManager.setBandwidth(NetworkManager.measureSpeed("http://speedtest.example/speedtest_sf_2m.mp4?appID=" + NetworkManager.getAppId()));
            // The index comes from the bandwidth just stored; it is -1 when qualityLevels is null
            // or empty.
            int qualityIndex = NetworkManager.selectQualityLevel(qualityLevels);

            NetworkManager.setQualityLevel(NetworkManager.computeQualityLevel(NetworkManager.getRtt(), NetworkManager.getJitter(), NetworkManager.getBandwidth()));
            Log.d("net_test", "bandwidth:" + NetworkManager.getBandwidth() + ", networkQualityLevel:" + NetworkManager.getQualityLevel());
            // The listener receives the caller's levels, the chosen index, the 0-to-3 level and
            // null as the last argument.
            if (!NetworkManager.isCancelled() && listener != null) {
                listener.onNetworkDetect(qualityLevels, qualityIndex, NetworkManager.getQualityLevel(), null);
            }

        }
    }
}
