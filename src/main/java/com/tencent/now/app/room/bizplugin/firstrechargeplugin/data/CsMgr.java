/*
 * Fetches the first-recharge popup configuration from the backend, polls for the charge result
 * after a payment, and announces the awarded gift in the room. requestConfig turns each config
 * entry into a DialogData, stores it in the shared dialogs map keyed by type, and preloads its
 * window image. For type 1, a finished image load calls back into FirstRechargeLogic.
 * queryChargeResult counts its attempts in logic.payStatus. Once the server reports success, it
 * resolves the gift through the room GiftService, fetching it if it is not cached, and passes it
 * to broadcastGift, which sends the gift and posts two notification events.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.R;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.FirstRechargeLogic;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.FirstRechargeProto;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.videoroom.logic.OnShowGiftEvent;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CsMgr {
  private final String logTag = "CsMgr";
  /**
   * Supplied by the caller and filled in place by requestConfig, keyed by DialogData.type; a later
   * entry with the same type replaces the earlier one.
   */
  private HashMap<Integer, DialogData> dialogs;
  private FirstRechargeLogic logic;
  private Context context;
  /**
   * Shared by every preload in requestConfig: images are cached in memory and on disk as RGB_565,
   * and the default head image is shown for an empty URI, while loading and on failure.
   */
  private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .bitmapConfig(Bitmap.Config.RGB_565)
      .showImageForEmptyUri(R.drawable.default_head_img)
      .showImageOnLoading(R.drawable.default_head_img)
      .showImageOnFail(R.drawable.default_head_img)
      .build();
  /**
   * Weak handle on the same logic object, read only in the image-load callback; once it is
   * cleared, that callback skips the logic calls.
   */
  private WeakReference<FirstRechargeLogic> logicRef;

  public CsMgr(HashMap<Integer, DialogData> dialogs,
               FirstRechargeLogic logic,
               Context context) {
    this.dialogs = dialogs;
    this.logic = logic;
    this.context = context;
    this.logicRef = new WeakReference<FirstRechargeLogic>(this.logic);
  }

  /**
   * 请求协议
   */
  public void requestConfig() {
    // Without a logic object nothing is sent and the dialogs map keeps its current contents.
    if(this.logic != null) {
      FirstRechargeProto.GetConfigInfoReq req = new FirstRechargeProto.GetConfigInfoReq();
      req.config_type.set(4);

      CsTask task = new CsTask();
      task.setCmd(25137)
          .setSubCmd(1);

      task.setOnError(new OnCsError() {
        @Override
        public void onError(int errType, String errMsg) {
          LogUtil.error(logTag, "onError!! " + "0x6231 0x1 code is: " +
              errType + " msg is: " + errMsg);
        }
      });
      task.setOnTimeout(new OnCsTimeout() {
        @Override
        public void onTimeout() {
          LogUtil.debug(logTag, "onTimeout!! " + "0x6231 0x1");
        }
      });

      task.setOnRecv(new OnCsRecv() {
        @Override
        public void onRecv(byte[] buffer) {
          FirstRechargeProto.GetConfigInfoRsp rsp =
              new FirstRechargeProto.GetConfigInfoRsp();

          try {
            rsp.mergeFrom(buffer);
            // A nonzero result is only logged, so no entry is added and earlier data in the map
            // stays.
            if(rsp.u32_result.get() == 0) {
              LogUtil.info(logTag, "onRecv FirstRechargeProto.GetConfigInfoRsp success");
              for(FirstRechargeProto.ConfigInfo configInfo : rsp.rpt_config_info.get()) {
                final DialogData dialog = new DialogData();
                dialog.type = configInfo.type.get();
                dialog.windowPhoto = configInfo.str_window_photo.get();
                dialog.bubbleWord = configInfo.str_bubble_word.get();
                // ruleWords starts empty on each new DialogData, so the words end up in the order
                // the server sent them.
                for(String s : configInfo.str_rule_word.get()) {
                  dialog.ruleWords.add(s);
                }
                dialog.coinNum = configInfo.u32_coin_num.get();
                dialog.buttonPhoto = configInfo.str_button_photo.get();
                dialog.windowWord = configInfo.str_window_word.get();

                // Gifts come from the nested package award; each becomes a GiftData holding only
                // its id and name.
                for(FirstRechargeProto.GiftAward gift :
                    configInfo.
                        msg_package_award.get().rpt_gift_award.get()) {
                  GiftData gd = new GiftData();
                  gd.giftId = gift.u32_gift_id.get();
                  gd.giftName = gift.str_gift_name.get();
                  dialog.gifts.add(gd);
                }

                dialogs.put(dialog.type, dialog);

                // Only type 1 listens for the load: when the bitmap is ready and the logic is
                // still reachable, it gets onPayFinished(0) and then showOperateImage with this
                // dialog. Other types load the image with no listener, only to fill the cache.
                if(dialog.type == 1) {
                  ImageLoader.getInstance().loadImage(dialog.windowPhoto, displayOptions,
                      new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String str, View view) {
                        }
                        @Override
                        public void onLoadingFailed(String str, View view, FailReason failReason) {
                          LogUtil.error(logTag, "load FIRST_CHARGE_GIFT pic failed!!! " +
                              "str is: " + str);
                        }
                        @Override
                        public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                          if(logicRef.get() != null) {
                            logicRef.get().onPayFinished(0);
                            logicRef.get().showOperateImage(dialog);
                          }
                        }
                        @Override
                        public void onLoadingCancelled(String str, View view) {
                        }
                      });
                } else {
                  ImageLoader.getInstance().loadImage(dialog.windowPhoto, displayOptions, null);
                }
              }
            } else {
              LogUtil.error(logTag, "onRecv FirstRechargeProto.GetConfigInfoRsp error!! " +
                  "result is: " + rsp.u32_result.get());
            }
          } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
          }
        }
      });

      task.send(req);
    }
  }

  /**
   * 支付完成后向后台拉取结果，最多请求3次
   */
  public void queryChargeResult(final int type, final GiftData giftData) {
    // Each call bumps payStatus and sends only while it is below 3, so from 0 the first three
    // calls send and the fourth logs and returns. Scheduled retries go through this same check.
    if(this.logic != null && this.logic.payStatus < 3) {
      this.logic.payStatus++;

      FirstRechargeProto.GetChargeResultReq getChargeResultReq =
          new FirstRechargeProto.GetChargeResultReq();
      // The request carries the current account and the caller's type; each retry reuses the same
      // type and giftData.
      getChargeResultReq.u64_uid.set(AppRuntime.getAccountInfo().getUid());
      getChargeResultReq.type.set(type);
      CsTask task = new CsTask();
      task.setCmd(25137)
          .setSubCmd(3);
      task.setOnTimeout(new OnCsTimeout() {
        @Override
        public void onTimeout() {
          LogUtil.debug(logTag, "0x6231 0x3 onTimeout");
        }
      });
      task.setOnError(new OnCsError() {
        @Override
        public void onError(int errCode, String errMsg) {
          LogUtil.error(logTag, "0x6231 0x3 onError code is: " + errCode +
              " msg is: " + errMsg);
        }
      });
      task.setOnRecv(new OnCsRecv() {
        @Override
        public void onRecv(byte[] buffer) {
          FirstRechargeProto.GetChargeResultRsp getChargeResultRsp =
              new FirstRechargeProto.GetChargeResultRsp();
          try {
            getChargeResultRsp.mergeFrom(buffer);
            // Result 0 means the charge is confirmed. The gift is first looked up in the
            // GiftService cache and queried only when it is missing; a query that yields no gift
            // ends without a broadcast.
            if(getChargeResultRsp.u32_result.get() == 0) {
              LogUtil.info(logTag, "getChargeResultRsp success");
              if(logic != null && logic.giftService != null) {
                GiftInfo gi = logic.giftService.findGift(
                    0, giftData.giftId, false);
                if(gi != null) {
                  broadcastGift(gi);
                } else {
                  logic.giftService.queryGiftInfo(giftData.giftId,
                      new GiftService.OnQueryGiftInfoListener() {
                        @Override
                        public void onGiftInfoQueried(final boolean isSucc, final GiftInfo gi1) {
                          if(gi1 != null) {
                            broadcastGift(gi1);
                          }
                        }

                        @Override
                        public void onPersonGiftListQueried(boolean isSucc, Map<Integer, List<GiftInfo>> giftInfoMap, List<TabInfo> tabs) {
                        }
                      });
                }
              }
            } else if(getChargeResultRsp.u32_result.get() == 1) {
              // Result 1 leads to another attempt only for type 3; any other type stops here after
              // logging.
              LogUtil.info(logTag, "getChargeResultRsp " +
                  "getChargeResultRsp.u32_result.get() == 1");
              if(type == 3) {
                // The wait comes from the server's u32_retry_span, and a zero or negative value
                // falls back to 300. For example, a span of 0 posts the retry with a delay of 300.
                int delay = getChargeResultRsp.u32_retry_span.get();
                if(delay <= 0) {
                  delay = 300;
                }
                ThreadCenter.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    queryChargeResult(type, giftData);
                  }
                }, delay);
              }
            } else  {
              LogUtil.error(logTag, "error getChargeResultRsp is: " +
                  getChargeResultRsp.u32_result.get());
            }
          } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
          }
        }
      });
      task.send(getChargeResultReq);
    } else {
      // Also reached when logic is null, even though the log speaks only of retries.
      LogUtil.error(logTag, "has retry 3 times, return");
    }
  }

  /**
   * 广播添加礼物
   */
  public void broadcastGift(final GiftInfo giftInfo) {
    // Requires logic, its giftService and roomContext2 with its anchor info to be set. Sends the
    // gift through GiftService to the current anchor, main room and sub room, under the anchor's
    // nickname.
    logic.giftService.sendGiftWithType(logic.roomContext2.getAnchorId(), logic.roomContext2.getMainRoomId(),
        logic.roomContext2.getSubRoomId(), giftInfo.giftId, 0L, 1, 1, null,
        1, 0, logic.roomContext2.roomContextNew.anchorInfo.nickname, giftInfo.giftType);

    // The self-broadcast event carries the sender's own account and head image, the gift details,
    // gift type 101 and a timestamp in whole seconds; for example, 12345678 ms becomes 12345.
    SelfGiftBroadcastEvent evt = new SelfGiftBroadcastEvent();
    evt.giftEvent.uin = UserManager.getInstance().getSelfInfo().getUin();
    evt.giftEvent.uName = UserManager.getInstance().getSelfInfo().getNickName();
    evt.giftEvent.giftId = giftInfo.giftId;
    evt.giftEvent.giftName = giftInfo.giftName;
    evt.giftEvent.giftType = 101;
    evt.giftEvent.price = giftInfo.price;
    evt.giftEvent.giftTimestamp = (int) (System.currentTimeMillis() / 1000);
    evt.giftEvent.giftNum = 1;
    evt.giftEvent.headUrl = UserManager.getInstance().getSelfInfo().getHeadUrl();
    evt.giftEvent.headTimestamp = UserManager.getInstance().getSelfInfo().getHeadTime();
    evt.giftEvent.anchorUid = logic.roomContext2.roomContextNew.anchorInfo.uin;
    evt.giftEvent.effectId = giftInfo.effectId;
    evt.giftEvent.aName = logic.roomContext2.getAnchorInfo().nickname;
    evt.giftEvent.auin = logic.roomContext2.getAnchorId();
    // The array is never filled, so comboPoint is always (0, 0).
    int[] location = new int[2];
    evt.giftEvent.comboPoint = new PointF(location[0], location[1]);
    // Balance is read at the moment of posting, not before the send.
    evt.balance = BalanceHelper.getBalance();
    NotificationCenter.getInstance().post(evt);

    // A second event, with a send count of 1, asks the room to show the gift. anchorUin keeps the
    // later value, taken from getAnchorInfo().anchorUin.
    OnShowGiftEvent evtShow = new OnShowGiftEvent();
    evtShow.giftId = giftInfo.giftId;
    evtShow.giftName = giftInfo.giftName;
    evtShow.sendCount = 1;
    evtShow.sendNickName = UserManager.getInstance().getSelfInfo().getNickName();
    evtShow.uin = AppRuntime.getAccountInfo().getUid();
    evtShow.anchorUin = logic.roomContext2.roomContextNew.anchorInfo.uin;
    evtShow.anchorName = logic.roomContext2.getAnchorInfo().nickname;
    evtShow.anchorUin = logic.roomContext2.getAnchorInfo().anchorUin;
    NotificationCenter.getInstance().post(evtShow);
  }
}
