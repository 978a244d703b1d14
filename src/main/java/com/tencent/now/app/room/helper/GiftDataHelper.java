/*
 * Adapts a GiftService to the GiftDataProxy interface, so callers query and send gifts through the
 * proxy returned by getProxy. Balance checks go to BalanceHelper's static methods. Every other
 * call passes its arguments, in order, to one GiftService method and returns that method's result
 * where there is one.
 */
package com.tencent.now.app.room.helper;

import android.graphics.Point;

import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.room.serivce.GiftService;

import java.util.List;

public class GiftDataHelper {

    /**
     * Set once by the constructor and read by the proxy on each call, so the service passed in is
     * the one every gift request reaches.
     */
    GiftService giftService;

    GiftDataProxy proxy = new GiftDataProxy() {
        @Override
        public boolean hasBalance() {
            return BalanceHelper.hasBalance();
        }

        @Override
        public int getBalance() {
            return BalanceHelper.getBalance();
        }

        @Override
        public void queryGiftInfo(long roomId, GiftService.OnQueryGiftInfoListener l) {
            // Only this method tolerates a null service: it does nothing and never calls the
            // listener. The other service-backed methods call giftService directly and need it to
            // be non-null.
            if (giftService != null) {
                giftService.queryPersonGiftList(roomId, l);
            }
        }

        @Override
        public void queryRepositoryGifts(long roomId,
                                         GiftService.OnQueryRepositoryGiftsListener listener) {
            giftService.queryRepositoryGifts(roomId, listener);
        }

        @Override
        public GiftInfo getGiftInfo(int packId, long giftId, boolean fromFree) {
            return giftService.findGift(packId, giftId, fromFree);
        }

        @Override
        public boolean sendGiftWithMedal(long anchorId, long roomId, long giftId, long giftCount,
                                         MedalInfo curMedal, int gift_type, int packId,
                                         String subGiftId, int diyId) {
            return giftService.sendGift(anchorId, roomId, giftId, giftCount, curMedal,
                    gift_type, packId, subGiftId, diyId);
        }

        @Override
        public boolean sendGiftWithMedalAndMessage(long anchorId, long roomId, long giftCount,
                                                   long giftMsgId, long giftType, int packId,
                                                   int sendType, MedalInfo curMedal, int subGiftId,
                                                   int diyId, String subGiftType,
                                                   int identityFlag) {
            return giftService.sendGiftWithType(anchorId, roomId, giftCount, giftMsgId,
                    giftType, packId, sendType, curMedal, subGiftId, diyId, subGiftType, identityFlag);
        }

        @Override
        public boolean sendGiftWithPoints(long anchorId, long roomId, long giftId, long giftNum,
                                          MedalInfo curMedal, List<Point> pointAy, int type,
                                          int packId, String subGiftId, int diyId) {
            return giftService.sendGiftWithSites(anchorId, roomId, giftId, giftNum, curMedal,
                    pointAy, type, packId, subGiftId, diyId);
        }

        @Override
        public void sendGiftBatch(long anchorId, long roomId, long giftNum, long netNum,
                                  long price, long expireDay, MedalInfo curMedal,
                                  int identityFlag) {
            // Arguments are passed by position, so the values the interface names netLessNum,
            // giftId and reserve arrive here as netNum, price and expireDay and go to
            // presentGiftOver in that order.
            giftService.presentGiftOver(anchorId, roomId, giftNum, netNum,
                    price, expireDay, curMedal, identityFlag);

        }

        @Override
        public void queryGiftInfoRemote(long roomId, GiftService.OnQueryGiftInfoListener l) {
            // Unlike queryGiftInfo, which asks for the personal gift list, this calls the
            // service's general queryGiftInfo.
            giftService.queryGiftInfo(roomId, l);
        }

        @Override
        public boolean isGiftAvailable(long anchorId, long roomId) {
            // The answer is whatever queryFreeGifts returns for this anchor and room.
            return giftService.queryFreeGifts(anchorId, roomId);
        }

        @Override
        public boolean canSendGift(long giftNum, long totalNum, long roomId, int giftId) {
            // The interface names the third argument limit; here it is roomId, and it reaches
            // giveFreeGift in that position.
            return giftService.giveFreeGift(giftNum, totalNum, roomId, giftId);
        }
    };

    public GiftDataHelper(GiftService service) {
        this.giftService = service;
    }

    public GiftDataProxy getProxy() {
        return proxy;
    }

}
