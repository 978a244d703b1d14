/*
 * Turns network change events into player notices, error reports and delayed checks, posting each
 * check through ThreadCenter with this object as key so it can be cancelled. A drop while the
 * adapter's reconnecting flag is set clears the flag and runs the break check after 200 ms, which
 * then schedules the failure check 500 ms later. A later available-network event sets the flag
 * again and cancels both checks before they fire. The flag lives in the NetworkStateAdapter, so
 * this class and its owner share it.
 */
package com.tencent.ilivesdk.avmediaservice.logic;

import android.content.Context;

import com.tencent.falco.base.libapi.network.OnNetworkListener;
import com.tencent.falco.utils.NetworkUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBaseInterface;

/**
 * Current network status
 * State machine, processing network disconnection, background timeout, reconnection, etc
 */
public class NetworkStateMgr implements ThreadCenter.HandlerKeyable {
    public final String logTag = "NetworkStateMgr";
    public AVMediaServiceAdapter mediaServiceAdapter;
    public MediaBaseInterface.IPlayerStatusNotify playerStatusNotify;
    public Context context;
    public MediaDataReporter dataReporter;
    public NetworkStateAdapter networkStateAdapter;


    public NetworkStateMgr(Context context, AVMediaServiceAdapter mediaServiceAdapter
            , MediaBaseInterface.IPlayerStatusNotify playerStatusNotify
            , NetworkStateAdapter networkStateAdapter
            , MediaDataReporter dataReporter) {
        this.context = context;
        this.mediaServiceAdapter = mediaServiceAdapter;
        this.networkStateAdapter = networkStateAdapter;
        this.playerStatusNotify = playerStatusNotify;
        this.dataReporter = dataReporter;
    }

    /**
     * Network status listening
     */
    public OnNetworkListener networkListener = new OnNetworkListener() {
        @Override
        public void onNetWorkChange(final boolean closed, boolean _isWifi) {
            mediaServiceAdapter.getLogger().i(logTag, "onNetWorkChange.closed:" + closed + ",isWifi=" + _isWifi);
            if (closed) {
                mediaServiceAdapter.getLogger().i(logTag, "onRecv,if:" + networkStateAdapter.isReconnecting());
                // A drop while the flag is already false is ignored, so two closed events in a row
                // schedule only one break check.
                if (networkStateAdapter.isReconnecting()) {
                    networkStateAdapter.setReconnecting(false);
                    // Cancelling before posting keeps one pending break check: a drop at 0 ms
                    // fires the break check at 200 ms and the failure check at 700 ms, and a
                    // recovery at 300 ms removes the failure check before it fires.
                    ThreadCenter.removeTask(NetworkStateMgr.this, backgroundTimeoutRunnable);
                    ThreadCenter.removeTask(NetworkStateMgr.this, networkBreakRunnable);
                    //Delay the report so that an instantaneous disconnection is not reported
                    ThreadCenter.postDelayedTask(NetworkStateMgr.this, networkBreakRunnable, 200);
                }
            } else {
                mediaServiceAdapter.getLogger().i(logTag, "onRecv,else:" + playerStatusNotify);
                // Only an available link that is not wifi gets the onReconnecting notice.
                if (!NetworkUtil.isWifi(context) && NetworkUtil.isNetworkAvailable(context) && playerStatusNotify != null) {
                    mediaServiceAdapter.getLogger().i(logTag, "onIsNotWifi:" + playerStatusNotify);
                    playerStatusNotify.onReconnecting();

                }
                // Only the first available event after a drop sends the success notice with code
                // 0, because the flag is set true right here.
                if (!networkStateAdapter.isReconnecting()) {
                    networkStateAdapter.setReconnecting(true);
                    //Cancel the pending disconnection reports
                    ThreadCenter.removeTask(NetworkStateMgr.this, networkBreakRunnable);
                    ThreadCenter.removeTask(NetworkStateMgr.this, networkRecoverRunnable);
                    ThreadCenter.removeTask(NetworkStateMgr.this, reconnectFailRunnable);
                    if (playerStatusNotify != null) {
                        playerStatusNotify.onPlayInfo(0, "", "网络连接成功", "network OK!", false);
                    }
                }
                // Runs on every available event, whatever the flag, cancelling any pending
                // background timeout and resetting the adapter state to 0.
                ThreadCenter.removeTask(NetworkStateMgr.this, backgroundTimeoutRunnable);
                networkStateAdapter.setState(0);
            }
        }
    };
    /**
     * Runs when the background timeout expires
     */
    public Runnable backgroundTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            networkStateAdapter.onBackground();
            if (playerStatusNotify != null) {
                mediaServiceAdapter.getLogger().i(logTag, "RecordPlayer,mBackgroundTimeoutRunnable,onPlayOver:");
                playerStatusNotify.onRecordStop();
            }
            ThreadCenter.removeTask(NetworkStateMgr.this, backgroundTimeoutRunnable);
        }
    };
    /**
     * Reports a network break and schedules the reconnection failure check
     */
    public Runnable networkBreakRunnable = new Runnable() {
        @Override
        public void run() {
            // Rechecks the network when the delay ends, so a link that is back within 200 ms
            // produces no notice or report.
            if (playerStatusNotify != null && !NetworkUtil.isNetworkAvailable(context)) {
                playerStatusNotify.onPlayInfo(1000002, "", "网络异常，直播重连中...", "network break reconnect", false);
                dataReporter.report("ERROR_CODE_NO_NETWORK", "网络异常，直播重连中...");
            }
            ThreadCenter.removeTask(NetworkStateMgr.this, reconnectFailRunnable);
            // The failure check is scheduled even when no notice was sent above, and replaces any
            // earlier pending one.
            ThreadCenter.postDelayedTask(NetworkStateMgr.this, reconnectFailRunnable, 500);
        }
    };
    /**
     * Reconnection failure handling
     */
    public Runnable reconnectFailRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerStatusNotify != null) {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    playerStatusNotify.onPlayInfo(1000002, "", "重连失败", "network break reconnect fail", false);
                }
                // The report goes out whenever a listener exists, while the notice above also
                // needs the network to be unavailable.
                dataReporter.report("ERROR_CODE_NO_NETWORK", "重连失败，点击重新连接");
            }
            networkStateAdapter.setRetrying(false);
        }
    };
    /**
     * Reports reconnecting while the network is available
     */
    public Runnable networkRecoverRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerStatusNotify != null && NetworkUtil.isNetworkAvailable(context)) {
                playerStatusNotify.onPlayInfo(1000002, "", "网络异常，直播重连中...", "network break reconnect", false);
                dataReporter.report("ERROR_CODE_NO_NETWORK", "网络异常，直播重连中..network break reconnect");
            }
        }
    };

    /**
     * Registers the networkListener instance; stopListening removes that same instance.
     */
    public void startListening() {
        mediaServiceAdapter.getNetworkState().addNetworkListener(networkListener);
    }

    public void stopListening() {
        mediaServiceAdapter.getNetworkState().removeNetworkListener(networkListener);
    }

    /**
     * Holds the state shared with the owner: the reconnecting flag read and set on each event, the
     * retrying flag cleared after the failure check, and the integer state reset to 0 on recovery.
     */
    public interface NetworkStateAdapter {
        void onBackground();

        boolean isReconnecting();

        void setReconnecting(boolean reconnecting);

        void setRetrying(boolean retrying);

        void setState(int state);
    }
}
