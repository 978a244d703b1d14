/*
 * Declares the gift operations a room screen uses without tying callers to GiftService: balance
 * checks, gift-list queries, gift lookup, several ways to send gifts and free-gift checks.
 * GiftDataHelper supplies an implementation that forwards each call to GiftService or
 * BalanceHelper. Query results arrive through listeners, while send methods report success as a
 * boolean.
 */
package com.tencent.now.app.room.helper;

import android.graphics.Point;

import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.room.serivce.GiftService;

import java.util.List;

public interface GiftDataProxy {

    /**
     * In GiftDataHelper this comes from BalanceHelper.getBalance, so it does not depend on the
     * gift service.
     */
    int getBalance();

    /**
     * Also answered by BalanceHelper, independent of any room or service.
     */
    boolean hasBalance();

    /**
     * In GiftDataHelper this reaches queryPersonGiftList and does nothing when no service is set,
     * so the listener may never be called.
     */
    void queryGiftInfo(long roomId, GiftService.OnQueryGiftInfoListener l);

    /**
     * Forwards to the service's queryGiftInfo; this path needs a non-null service.
     */
    void queryGiftInfoRemote(long roomId, GiftService.OnQueryGiftInfoListener l);

    /**
     * Results arrive through the listener rather than as a return value.
     */
    void queryRepositoryGifts(long roomId, GiftService.OnQueryRepositoryGiftsListener listener);

    /**
     * 获取礼物信息
     */
    GiftInfo getGiftInfo(int packId, long giftId, boolean fromFree);

    /**
     * 发送礼物
     */
    boolean sendGiftWithMedal(long anchorId,
                              long roomId,
                              long giftId,
                              long giftCount,
                              MedalInfo curMedal,
                              int gift_type,
                              int packId,
                              String subGiftId,
                              int diyId);

    /**
     * 发送礼物
     */
    boolean sendGiftWithMedalAndMessage(long anchorId,
                                        long roomId,
                                        long giftCount,
                                        long giftMsgId,
                                        long giftType,
                                        int packId,
                                        int sendType,
                                        MedalInfo curMedal,
                                        int subGiftId,
                                        int diyId,
                                        String subGiftType,
                                        int identityFlag);

    /**
     * 发送礼物
     */
    boolean sendGiftWithPoints(long anchorId,
                                     long roomId,
                                     long giftId,
                                     long giftCount,
                                     MedalInfo curMedal,
                                     List<Point> pointAy,
                                     int type,
                                     int packId,
                                     String subGiftId,
                                     int diyId);

    /**
     * 发送礼物
     */
    void sendGiftBatch(long anchorId,
                       long roomId,
                       long giftCount,
                       long netLessNum,
                       long giftId,
                       long reserve,
                       MedalInfo curMedal,
                       int identityFlag);

    /**
     * 是否有免费礼物
     */
    boolean isGiftAvailable(long anchorId,long roomId);

    /**
     * 是否可以赠送礼物
     */
    boolean canSendGift(long giftNum,long totalNum,long limit,int giftId);
}
