/*
 * Sorts network quality into four levels and shows a toast when the level changes. The runnable
 * first checks connectivity, then reads the send loss figure from the AV context statistics string
 * and maps it to a level. The level is kept in shared state, so a toast appears only on change.
 * start only clears ThreadCenter tasks keyed to this monitor.
 */
package com.tencent.ilivesdk.avmediaservice.push;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.falco.utils.NetworkUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.impl.AVContextModel;

public class NetworkMonitor implements ThreadCenter.HandlerKeyable {

    /**
     * LV0 means no network; LV1 to LV3 run from worst to best loss.
     */
    private enum NetworkState {
        NETWORK_STATE_LV0,
        NETWORK_STATE_LV1,
        NETWORK_STATE_LV2,
        NETWORK_STATE_LV3
    }

    public Context context;
    /**
     * Starts at LV3, so a first check that also finds LV3 shows no toast.
     */
    public NetworkState state = NetworkState.NETWORK_STATE_LV3;
    public AVMediaServiceAdapter adapter;

    public NetworkMonitor(Context context, AVMediaServiceAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }


    public void start() {
        ThreadCenter.removeHandlerKey(this);
    }


    public void stop() {

    }

    public Runnable checkNetworkRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter == null) {
                return;
            }

            NetworkState tmpstate;
            if (!NetworkUtil.isNetworkAvailable(context)) {
                tmpstate = NetworkState.NETWORK_STATE_LV0;
            } else {

                long lossRateSend;
                //获取丢包率
                lossRateSend = fetchLossRateSend();
                adapter.getLogger().v("NetworkMonitor", "getSendLossRateRunnable-> lossRateSend=" + lossRateSend);

                //根据丢包率切换档位
                if (lossRateSend > 1500) {
                    tmpstate = NetworkState.NETWORK_STATE_LV1;
                } else if (lossRateSend > 800) {
                    tmpstate = NetworkState.NETWORK_STATE_LV2;
                } else {
                    tmpstate = NetworkState.NETWORK_STATE_LV3;
                }
            }

            //此时网络状态有变化
            if (tmpstate != state) {
                state = tmpstate;
                showNetworkToast();
            }
        }
    };

    public final void showNetworkToast() {
        // LV0 and LV1 share the strongest warning, LV2 gets a milder one, and any other level gets
        // the recovered message.
        if (state == NetworkState.NETWORK_STATE_LV0 || state == NetworkState.NETWORK_STATE_LV1) {
            adapter.getToast().showToast("网络较差，请切换网络", Toast.LENGTH_LONG, true);
            return;
        } else if (state == NetworkState.NETWORK_STATE_LV2) {
            adapter.getToast().showToast("网络不稳定，建议切换网络", Toast.LENGTH_LONG, true);
            return;
        }
        adapter.getToast().showToast("网络已恢复", Toast.LENGTH_LONG, true);
    }

    /**
     * Returns 0 when there is no room or no statistics. Otherwise it splits on commas and parses
     * each entry containing loss_rate_send, so the last such entry wins.
     */
    public final long fetchLossRateSend() {
        if (!AVContextModel.getInstance().hasRoom()) {
            return 0;
        }
        String stateInfo = AVContextModel.getInstance().getStatisticsParam2();
        if (TextUtils.isEmpty(stateInfo)) {
            return 0;
        }

        long tmpLossRateSend = 0;

        String[] infoArray = stateInfo.split(",");
        for (String str : infoArray) {

            if (str.contains("loss_rate_send")) {
                tmpLossRateSend = parseLossRate(str);
            }
        }
        return tmpLossRateSend;
    }


    // Builds a decimal number from all digit characters in the string
    public final long parseLossRate(String str) {
        // Example: "loss_rate_send:12.5" yields 125 because the dot is skipped; a string with no
        // digits yields 0.
        long lossRate = 0;
        for (int i = 0; i < str.length(); i++) {
            int charAt = str.charAt(i);
            if (charAt < '0' || charAt > '9') {
                continue;
            }
            charAt = charAt - '0';
            lossRate = lossRate * 10 + charAt;
        }
        return lossRate;
    }


}
