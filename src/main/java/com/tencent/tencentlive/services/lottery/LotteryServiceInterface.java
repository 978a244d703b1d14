/*
 * Lottery service contract: callers register a listener that receives each lottery result as a
 * map.
 */
package com.tencent.tencentlive.services.lottery;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

import java.util.Map;

public interface LotteryServiceInterface extends ServiceBaseInterface {
    void setMessageListener(LotteryMessageListener listener);

    interface LotteryMessageListener {
        void onLotteryResult(Map result);
    }
}
