/*
 * Handles the gift side of a live room. It fetches the room's gift catalogue, the user's stored
 * gifts and single gift details through CsTask requests and keeps them in in-memory maps. It also
 * sends paid and free gifts, closes combo streaks, and turns gift broadcast pushes into events
 * posted on NotificationCenter. The catalogue query fills tabInfos, giftsByTab, hiddenGifts and
 * giftTypeById, and every parse path also writes giftsById, which findGift, sendGiftWithType and
 * the failure reports read back. Send results reach callers only as posted events, never as return
 * values. runStage must run before pushes are heard, onPause, onRoomClosed and onRoomReset drop
 * that listener again, and init must run before a send fails, because the failure reports read
 * roomContext.
 */
package com.tencent.now.app.room.serivce;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.freegiftsvr.pbfreegiftsvr;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.roomlist.FreeGiftEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.hy.module.roomlist.PresentGiftEvent;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.framework.RoomPluginConfig;
import com.tencent.now.app.videoroom.logic.OnPresentGiftOverEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.push.RoomPushReceiver;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.pbgiftinfo.pbgiftinfo;
import com.tencent.pbgiftinfo.repositoryGift;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Func : 处理和礼物相关的服务
 */
@PushAllConfigAn
public class GiftService extends BaseRoomService {
  /**
   * Minor ids that onBroadcast accepts in the first field of a push; any other value makes it
   * return false without reading further.
   */
  private final int giftCmdV1 = 1011;
  private final int giftCmdV2 = 3011;
  
  /**
   * Set by either init overload; the send_error reports dereference it for roomMode, and
   * sendGiftRequest reads its initArgs for the referrer id and the advertising_sign extra.
   */
  private RoomContext roomContext;
  
  /**
   * Tabs of the last successful catalogue query, in server order; only ever replaced as a whole at
   * the end of a successful queryPersonGiftList, null before that.
   */
  private List<OnQueryGiftInfoListener.TabInfo> tabInfos;
  /**
   * Catalogue gifts keyed by bucket: a tab's tabType for ordinary gifts, 4 for noble gifts and -1
   * for kept scene gifts; this same map object is handed to listeners.
   */
  private Map<Integer, List<GiftInfo>> giftsByTab;
  /**
   * Filled by the catalogue, repository and single-gift queries; the timeout, error and failure
   * handlers of sends look gifts up here for price, name and report tag, and skip their send_error
   * record when the id is absent.
   */
  private Map<Long, GiftInfo> giftsById = new HashMap<Long, GiftInfo>();
  /**
   * Last successful repository result, null until one arrives; timeouts and send errors of a later
   * query hand this older list back to the listener.
   */
  private List<GiftInfo> repositoryGifts; // 仓库礼物
  /**
   * Gifts of type 107 with hideGiftType 1 from the last successful catalogue query; the index, id
   * and random accessors at the end read this map.
   */
  private Map<Long, GiftInfo> hiddenGifts; // 隐藏礼物
  
  /**
   * Room of the last successful catalogue query, 0 until one succeeds; together with a non-empty
   * giftsByTab it enables the cached answer in queryPersonGiftList.
   */
  private long lastQueriedRoomId;
  
  /**
   * Holds the single gift push listener that runStage adds; the pause, close and reset hooks
   * remove all of its listeners.
   */
  private RoomPushReceiver pushReceiver = new RoomPushReceiver();
  
  /**
   * Registers the gift listener for push command 48; each non-null payload goes to onBroadcast,
   * whose boolean result is ignored here. After onPause, onRoomClosed or onRoomReset clear the
   * receiver, no gift pushes are handled unless this method runs again.
   */
  @Override
  public void runStage() {
    LogUtil.error("GiftService", "initServiceLogic !!!!! ");
    
    pushReceiver.addListener(48, new RoomPushReceiver.PushListener() {
      @Override
      public void handleData(byte[] data, Bundle bundle) {
        LogUtil.info("GiftService", "mRankUpdate : onPush cmd = %s", (byte) 48);
        if (data != null) {
          onBroadcast(data);
        }
      }
    });
  }

  /**
   * Both init overloads keep the context for the failure reports and referrer lookups in
   * sendGiftRequest, then call dispatchCreate, which here only defers to the base class.
   */
  @Override
  public void init(RoomContext context) {
    super.init(context);
    roomContext = context;
    dispatchCreate();
  }
  
  /**
   * Same as the overload above, with the plugin init order passed on to the base class.
   */
  @Override
  public void init(RoomContext context, RoomPluginConfig.PLUGIN_INIT_ORDER order) {
    super.init(context, order);
    roomContext = context;
    dispatchCreate();
  }

  @Override
  public void dispatchCreate() {
    super.dispatchCreate();
  }

  @Override
  public void dispatchEnterRoom() {
    super.dispatchEnterRoom();
  }

  @Override
  public void onStatusChanged(int status) {
  }

  @Override
  public void onError2(int code, String errMsg, String extMsg, String recommendRoomInfo) {
  }

  /**
   * Drops every push listener, the gift one from runStage included; onRoomClosed and onRoomReset
   * do the same, so any one of the three stops gift broadcasts.
   */
  @Override
  public void onPause() {
    pushReceiver.removeAllListeners();
  }
  
  @Override
  public void onStop() {
  }
  
  @Override
  public void onStart() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
  }

  /**
   * Clearing here as well as in onPause means a closed room stops receiving gift broadcasts even
   * when no pause came first.
   */
  @Override
  public void onRoomClosed() {
    pushReceiver.removeAllListeners();
  }

  @Override
  public void dispatchFirstVideo() {
    super.dispatchFirstVideo();
  }

  @Override
  public void onRoomExit() {
  }

  @Override
  public void onRoomReset() {
    pushReceiver.removeAllListeners();
  }

  /**
   * Func : 获取指定房间的礼物列表
   */
  public void queryPersonGiftList(final long roomId, final OnQueryGiftInfoListener listener) {
    // Cached path: when this room's catalogue is already held, the stored map and tabs are posted
    // to the listener through ThreadCenter. The method does not return here, so the request below
    // still goes out and the listener is called a second time, with the fresh catalogue or with a
    // failure.
    if (lastQueriedRoomId == roomId && giftsByTab != null && giftsByTab.size() > 0) {
      ThreadCenter.post(new Runnable() {
        @Override
        public void run() {
          if (listener != null) {
            listener.onPersonGiftListQueried(true, giftsByTab, tabInfos);
          }
        }
      });
    }
    
    // The room id is cast to int, so only its low 32 bits are sent.
    pbgiftinfo.PersonGiftListNewReq request = new pbgiftinfo.PersonGiftListNewReq();
    request.room_id.set((int)roomId);
    
    // Only error and receive handlers are attached; a send error, a nonzero retsult or a parse
    // exception each call the listener with false and null data, and none of them touch the cached
    // fields.
    new CsTask()
      .setCmd(0x4008)
      .setSubCmd(119)
      .setOnError(new OnCsError() {
        @Override
        public void onError(int errorCode, String errorInfo) {
          if (listener != null) {
            listener.onPersonGiftListQueried(false, null, null);
          }
        }
      })
      .setOnRecv(new OnCsRecv() {
        @Override
        public void onRecv(byte[] data) {
          pbgiftinfo.PersonGiftListNewRsp rsp = new pbgiftinfo.PersonGiftListNewRsp();
          try {
            rsp.mergeFrom(data);
            // A nonzero server result returns before any field is written, so the previous
            // catalogue and lastQueriedRoomId stay as they were.
            if (rsp.retsult.get() != 0) {
              if (listener != null) {
                listener.onPersonGiftListQueried(false, null, null);
              }
              return;
            }
            
            // These shadow the fields on purpose: they are filled locally and assigned together
            // after the loop, so a cache hit or listener sees one complete catalogue rather than a
            // half-built one.
            List<OnQueryGiftInfoListener.TabInfo> tabInfos = new ArrayList<OnQueryGiftInfoListener.TabInfo>();
            Map<Integer, List<GiftInfo>> giftsByTab = new HashMap<Integer, List<GiftInfo>>();
            for (pbgiftinfo.TabAndGiftInfo tabAndGiftInfo : rsp.gift_info_list.get()) {
              OnQueryGiftInfoListener.TabInfo tabInfo = new OnQueryGiftInfoListener.TabInfo();
              tabInfo.tabName = tabAndGiftInfo.tab_name.get();
              tabInfo.tabType = tabAndGiftInfo.tab_type.get();
              // Every tab gets a TabInfo even when all its gifts are routed to the noble or scene
              // buckets and its own key never appears in giftsByTab.
              tabInfos.add(tabInfo);
              
              List<GiftInfo> gifts;
              for (pbgiftinfo.GiftInfoRsp giftInfoRsp : tabAndGiftInfo.gift_info_list.get()) {
                GiftInfo giftInfo = parseGiftInfo(giftInfoRsp.get());
                // Bucket choice, in this order: a gift with no scene and a nonzero nobleType goes
                // under key 4 whatever tab it came from, a gift with any scene goes to the scene
                // branch, and the rest go under their tab's tabType. A noble gift listed in a tab
                // of type 2 thus lands in bucket 4, and a tab whose own type is 4 shares that list
                // with the noble gifts.
                if (giftInfo.giftScene == 0 && giftInfo.nobleType != 0) {
                // 贵族礼物
                  int giftType = 4;
                  gifts = giftsByTab.get(giftType);
                  if (gifts == null) {
                    gifts = new ArrayList<GiftInfo>();
                    giftsByTab.put(giftType, gifts);
                  }
                  gifts.add(giftInfo);
                } else if (giftInfo.giftScene != 0) {
                // 场景礼物，只收低8位为1的
                  if ((giftInfo.giftScene & 0xFFL) == 1L) {
                    // Only the low 8 bits are tested: a giftScene of 0x101 has low byte 0x01 and
                    // is kept under -1, while 0x102 has low byte 0x02 and joins no bucket, though
                    // it still reaches giftTypeById and giftsById below.
                    int giftType = -1;
                    gifts = giftsByTab.get(giftType);
                    if (gifts == null) {
                      gifts = new ArrayList<GiftInfo>();
                      giftsByTab.put(giftType, gifts);
                    }
                    gifts.add(giftInfo);
                  }
                } else {
                  // 普通礼物，即一级分类礼物
                  int giftType = tabInfo.tabType;
                  gifts = giftsByTab.get(giftType);
                  if (gifts == null) {
                    gifts = new ArrayList<GiftInfo>();
                    giftsByTab.put(giftType, gifts);
                  }
                  gifts.add(giftInfo);
                }
                
                // Every parsed gift, bucketed or not, is stamped with its source tab and recorded
                // in both id maps; a gift listed under two tabs ends up in giftsById as the later
                // tab's object with that tab's type.
                giftInfo.tabType = tabInfo.tabType;
                giftTypeById.put(giftInfo.giftId, giftInfo.giftType);
                GiftService.this.giftsById.put(giftInfo.giftId, giftInfo);
              }
            }
            GiftService.this.tabInfos = tabInfos;
            GiftService.this.giftsByTab = giftsByTab;
            // Set only after a successful parse, so a failed query for a new room never turns on
            // the cached path for that room.
            lastQueriedRoomId = roomId;
            
            // Hidden gifts come from a separate list and are filtered to type 107 with
            // hideGiftType 1; when the response has no such list the field becomes an empty map,
            // which the hidden-gift accessors treat as having none.
            Map<Long, GiftInfo> hiddenGifts = new HashMap<Long, GiftInfo>();
            if (rsp.hide_gift_info_list.has()) {
              for (pbgiftinfo.GiftInfoRsp giftInfoRsp : rsp.hide_gift_info_list.get()) {
                GiftInfo giftInfo = parseGiftInfo(giftInfoRsp.get());
                if (giftInfo.giftType == 107 && giftInfo.hideGiftType == 1) {
                  hiddenGifts.put(giftInfo.giftId, giftInfo);
                }
              }
            }
            GiftService.this.hiddenGifts = hiddenGifts;
            if (listener != null) {
              // The listener receives the very map and list now held in the fields, so changes it
              // makes to them show up in later cached answers.
              listener.onPersonGiftListQueried(true, giftsByTab, tabInfos);
            }
          } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            if (listener != null) {
              listener.onPersonGiftListQueried(false, null, null);
            }
          } 
        }
      })
      .send(request);
  }
  
  /**
   * Func : 查询可赠送礼物列表
   */
  public void queryRepositoryGifts(final long roomId, final OnQueryRepositoryGiftsListener listener) {
    // The request carries the confirm id stored in the saveUser preferences; unlike the catalogue
    // query, the room id is set here without an int cast.
    repositoryGift.GetUserItemReq req = new repositoryGift.GetUserItemReq();
    req.room_id.set(roomId);
    req.cur_confirm_id.set(new SharePreferenceUtil(AppRuntime.getContext(), "saveUser").getConfirmId());

    new CsTask()
    .setCmd(28694)
    .setSubCmd(1)
    .setOnTimeout(new OnCsTimeout() {

      @Override
      public void onTimeout() {
        // On timeout, and likewise on a send error, the listener gets false plus the previous
        // successful list, null if none has arrived, and no wording.
        if (listener != null) {
          listener.onRepositoryGiftsQueried(false, repositoryGifts, null);
        }
        LogUtil.info("GiftService", "queryRepositoryGifts timeout");
      }
    })
    .setOnError(new OnCsError() {

      @Override
      public void onError(int cmd, String msg) {
        if (listener != null) {
          listener.onRepositoryGiftsQueried(false, repositoryGifts, null);
        }
        LogUtil.info("GiftService", "queryRepositoryGifts send fail, error=" + cmd + ", msg=" + msg);
      }
    })
    .setOnRecv(new OnCsRecv() {

      @Override
      public void onRecv(byte[] data) {
        repositoryGift.GetUserItemRsp response = new repositoryGift.GetUserItemRsp();
        try {
          response.mergeFrom(data);
          // Wording entries are parsed before the result code is checked, so a server failure
          // still delivers them; only the parse-exception path passes null wording.
          List<GiftInfo.WordingData> wordingDatas = new ArrayList<GiftInfo.WordingData>();
          if (response.active_text.has() && response.active_text.get() != null && response.active_text.get().size() > 0) {
            // i counts every entry, skipped ones included, so the logged index is the entry's
            // position in active_text.
            int i = 0;
            for (repositoryGift.ActiveInfo item : response.active_text.get()) {
              // Entries with empty text are dropped; jumpUrl stays at its default unless the entry
              // carries one.
              if (TextUtils.isEmpty(item.text.get().toString())) {
                LogUtil.info("GiftService", "queryRepositoryGifts rsp ActiveInfo text is empty, index = " + i);
              } else {
                GiftInfo.WordingData wordingData = new GiftInfo.WordingData();
                wordingData.text = item.text.get().toStringUtf8();
                if (item.jump_url.has() && item.jump_url.get() != null) {
                  wordingData.jumpUrl = item.jump_url.get().toStringUtf8();
                }
                wordingDatas.add(wordingData);
              }
              i++;
            }
          }

          if (response.result.get() != 0) {
            LogUtil.info("GiftService", "queryRepositoryGifts svr fail, error=" + response.result.get());
            if (listener != null) {
              listener.onRepositoryGiftsQueried(false, null, wordingDatas);
            }
          } else {
            // Each success replaces the list with a fresh one; every gift gets its stored count in
            // packageNum and consumeType 1, which makes the failure reports of a later send tag it
            // 3 unless the noble or type-102 rule comes first.
            repositoryGifts = new ArrayList<GiftInfo>();
            for (repositoryGift.PackageInfo item : response.gift_list.get()) {
              GiftInfo giftInfo = parseGiftInfo(item.gift_info.get());
              if (giftInfo != null) {
                giftInfo.packageNum = item.gift_num.get();
                giftInfo.consumeType = 1;
                repositoryGifts.add(giftInfo);
                giftsById.put(giftInfo.giftId, giftInfo);
              }
            }
            if (listener != null) {
              listener.onRepositoryGiftsQueried(true, repositoryGifts, wordingDatas);
              // The red id is passed only on success and only after the list callback.
              listener.onRedIdReceived(response.need_red_id.get());
            }
          }
        } catch (InvalidProtocolBufferMicroException e) {
          // A parse failure reports false with both lists null and leaves repositoryGifts
          // unchanged.
          LogUtil.info("GiftService", "queryRepositoryGifts parse fail, error=" + e.getMessage().toString());
          if (listener != null) {
            listener.onRepositoryGiftsQueried(false, null, null);
          }   
          LogUtil.printStackTrace(e);
        }
      }
    })
    .send(req);
  }
  
  /**
   * giftsById merges all queries across rooms and is never cleared, so the most recent parse of an
   * id wins. A repository query, for example, replaces a list entry with one marked consumeType 1.
   */
  public GiftInfo findGift(int giftType, long giftId, boolean strictType) {
    GiftInfo result = null;
    // Returns null when the map is empty or lacks the id; with strictType a stored gift of another
    // type also gives null, so asking for type 101 when the stored gift has type 102 yields null,
    // while strictType false returns it.
    if (giftsById != null && giftsById.size() > 0) {
      result = giftsById.get(giftId);
      if (result != null) {
        if (strictType) { 
          if (giftType != result.giftType) {
            result = null;
          }
        }
      }
    }
    
    return result;
  }

  /**
   * Func : 查询指定礼物的详情
   */
  public void queryGiftInfo(final long giftId, final OnQueryGiftInfoListener listener) {
    // The gift id is cast to int, so only its low 32 bits go into the request.
    LogUtil.info("GiftService", "query gift info, gift_id=" + giftId);
    pbgiftinfo.PersonGetGiftReq request = new pbgiftinfo.PersonGetGiftReq();
    request.gift_id.set((int)giftId);
    
    new CsTask()
    .setCmd(0x4008)
    .setSubCmd(0x0027)
    .setOnError(new OnCsError() {
      @Override
      public void onError(int errorCode, String errorInfo) {
        LogUtil.info("GiftService", "send gift info request fail, error=" + errorCode + ", gift_id=" + giftId);
        if (listener != null) {
          listener.onGiftInfoQueried(false, null);
        }
      }
    })
    .setOnTimeout(new OnCsTimeout() {

      @Override
      public void onTimeout() {
        LogUtil.info("GiftService", "send gift info request timeout, gift_id=" + giftId);
        if (listener != null) {
          listener.onGiftInfoQueried(false, null);
        }
      }
     
    })
     .setOnRecv(new OnCsRecv() {
       @Override
      public void onRecv(byte[] data) {
        LogUtil.info("GiftService", "recv gift info success, gift_id=" + giftId); 
        pbgiftinfo.PersonGetGiftRsp rsp = new pbgiftinfo.PersonGetGiftRsp();
        try {
          rsp.mergeFrom(data);
          // A response without gift_info counts as a failure. A parsed gift whose id is 0 is still
          // handed to the listener as a success but is not put into giftsById.
          if (rsp.gift_info.has()) {
            GiftInfo giftInfo = parseGiftInfo(rsp.gift_info.get());
            if (giftInfo != null && giftInfo.giftId != 0) {
              giftsById.put(giftInfo.giftId, giftInfo);
            }
            if (listener != null) {
              listener.onGiftInfoQueried(true, giftInfo);
            }
          } else {
            if (listener != null) {
              listener.onGiftInfoQueried(false, null);
            }
          }
          return;
        } catch (InvalidProtocolBufferMicroException e) {
          e.printStackTrace();
          if (listener != null) {
            listener.onGiftInfoQueried(false, null);
          }
        } 
      }
    })
     .send(request);
  }
  
  /**
   * Copies each proto field into a new GiftInfo, decoding byte-string fields as UTF-8, and always
   * returns that new object. effectList is assigned only when the proto carries new_effect_list;
   * otherwise it keeps whatever value GiftInfo starts with.
   */
  private GiftInfo parseGiftInfo(pbgiftinfo.GiftInfoRsp gift) {
    GiftInfo giftInfo = new GiftInfo();
    giftInfo.giftId = gift.gift_id.get();
    giftInfo.giftName = gift.gift_name.get().toStringUtf8();
    giftInfo.price = gift.price.get();
    giftInfo.defaultNum = gift.default_num.get();
    giftInfo.priority = gift.priority.get();
    giftInfo.timestamp = gift.timestamp.get();
    giftInfo.smallIcon = gift.small_icon.get().toStringUtf8();
    giftInfo.middleIcon = gift.middle_icon.get().toStringUtf8();
    giftInfo.bigIcon = gift.big_icon.get().toStringUtf8();
    
    giftInfo.giftType = gift.gift_type.get();
    giftInfo.apngUrl = gift.apng_url.get().toStringUtf8();
    giftInfo.effectId = gift.effect_id.get().toStringUtf8();
    giftInfo.comment = gift.comment.get().toStringUtf8();
    giftInfo.style = gift.style.get();
    giftInfo.speed = gift.speed.get();
    // The proto field is spelled nobel_type; its value becomes nobleType, which decides the noble
    // bucket in the catalogue and tag 4 in the failure reports.
    giftInfo.nobleType = gift.nobel_type.get();
    giftInfo.effectType = gift.effect_type.get();
    giftInfo.giftScene = gift.gift_scene.get();
    giftInfo.activeIcon = gift.active_icon.get().toStringUtf8();
    giftInfo.giftComment = gift.gift_comment.get();

    giftInfo.hideGiftType = gift.hide_gift_type.get();
    
    List<GiftInfo.Effect> newEffectList = new ArrayList<GiftInfo.Effect>();
    if (gift.new_effect_list.has()) {
      for (pbgiftinfo.GiftNewEffect newEffect : gift.new_effect_list.get()) {
        GiftInfo.Effect effect = new GiftInfo.Effect();
        effect.effectNum = newEffect.effect_num.get();
        effect.effectId = newEffect.effect_id.get().toStringUtf8();
        effect.effectType = newEffect.effect_type.get();
        effect.effectWord = newEffect.effect_word.get().toStringUtf8();
        newEffectList.add(effect);
        LogUtil.debug("GiftService", "giftid:%d,efffect_num:%d", giftInfo.giftId, effect.effectNum);
      }
      // 按特效数量升序
      Collections.sort(newEffectList, new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
          return compareEffects((GiftInfo.Effect) lhs, (GiftInfo.Effect) rhs);
        }
        public int compareEffects(GiftInfo.Effect a, GiftInfo.Effect b) {
          // Sorts effects in ascending effectNum; Collections.sort is stable, so effects with
          // equal counts keep server order. Counts 10, 1 and 99 come out as 1, 10, 99.
          return (a.effectNum > b.effectNum) ? 1 : (a.effectNum < b.effectNum) ? -1 : 0;
        }
      });
      giftInfo.effectList = newEffectList;
    }
    return giftInfo;
  }
  
  /**
   * Single gift sent with request type 104: count 1, combo sequence and count 0, no sites.
   */
  public boolean sendGift(long anchorId, long roomId, long subRoomId, long giftId, MedalInfo medalInfo,
      int entranceId, int fromWhere, String anchorName, int badgeId) {
    return sendGiftRequest(104, anchorId, roomId, subRoomId, giftId, 1, 0L, 0,
        medalInfo, null, entranceId, fromWhere, anchorName, badgeId);
  }
  
  /**
   * The request type comes from giftTypeById, which only the catalogue query fills; an id it has
   * not seen is sent as 101, and a gift recorded with type 102 is sent as 102.
   */
  public boolean sendGiftWithType(long anchorId, long roomId, long subRoomId, long giftId,
      long comboSeq, int giftNum, int comboCount, MedalInfo medalInfo, int entranceId, int fromWhere, String anchorName, int badgeId) {
    int giftType = 101;
    if (giftTypeById.containsKey(giftId)) {
      giftType = giftTypeById.get(giftId);
    }
    return sendGiftRequest(giftType, anchorId, roomId, subRoomId, giftId, giftNum, comboSeq, comboCount,
                           medalInfo, null, entranceId, fromWhere, anchorName, badgeId);
  }
  
  /**
   * Each Point becomes one ILiveGiftSite and the gift count is the number of points, so three
   * points send gift_num 3 with type 102. sites must be non-null, and an empty list sends a count
   * of 0.
   */
  public boolean sendGiftWithSites(long anchorId, long roomId, long subRoomId, long giftId,
      MedalInfo medalInfo, List<Point> sites, int entranceId, int fromWhere, String anchorName, int badgeId) {
    List<pbpaygiftsvr.ILiveGiftSite> realSites = new ArrayList<pbpaygiftsvr.ILiveGiftSite>();
    for (Point site : sites) {
      pbpaygiftsvr.ILiveGiftSite giftSite = new pbpaygiftsvr.ILiveGiftSite();
      giftSite.x.set(site.x);
      giftSite.y.set(site.y);
      realSites.add(giftSite);
    }
    return sendGiftRequest(102, anchorId, roomId, subRoomId, giftId, sites.size(), 0L, 0, 
                           medalInfo, realSites, entranceId, fromWhere, anchorName, badgeId);
  }
  
  /**
   * Builds GivePayGiftReq, sends it, then files a send report and a log line, and returns true
   * once the task is handed off. The outcome arrives later: onGiftSent parses the reply and posts
   * a PresentGiftEvent, while the timeout and error handlers only file report records and post no
   * event.
   */
  public boolean sendGiftRequest(
      final int type, final long anchorId,
      final long roomId, 
      final long subRoomId, 
      final long giftId, 
      final int giftNum,
      final long comboSeq,
      final int comboCount,
      MedalInfo medalInfo,
      List<pbpaygiftsvr.ILiveGiftSite> sites,
      final int entranceId,
      int fromWhere, String anchorName, int badgeId) {
    pbpaygiftsvr.GivePayGiftReq req = new pbpaygiftsvr.GivePayGiftReq();
    // uin carries the anchor's id, not the sender's; the room, sub-room and gift ids are cast to
    // int, keeping their low 32 bits.
    req.uin.set(anchorId);
    req.room_id.set((int)roomId);
    req.sub_room_id.set((int)subRoomId);
    req.type.set(type);
    req.gift_id.set((int)giftId);
    req.gift_num.set(giftNum);
    // (int)0xFFFFFFFFL is -1 with all bits set, so the mask leaves realSeq unchanged and the int
    // cast alone drops the high 32 bits: a comboSeq of 0x100000005 becomes 5.
    int CUT_OFF_VALUE = (int)(0xFFFFFFFFL); // 切断高32位数据
    int realSeq = (int)comboSeq & CUT_OFF_VALUE;
    req.combo_seq.set(realSeq);  // 连击组合的seq
    req.combo_count.set(comboCount);  // 连击次数
    if(sites != null){
      req.iLiveGiftSites.set(sites);
    }
    // The device id is sent as bytes in the platform default charset and must be non-null for
    // getBytes.
    req.imei.set(ByteStringMicro.copyFrom(DeviceUtils.getDeviceId().getBytes()));
    req.session_type.set(1);
    // Session key and head key are attached only when present; presentGiftOver fills the same
    // device, session and head-key fields the same way.
    if (AppRuntime.getAccountInfo().getSessionKey() != null) {
      req.session_key.set(ByteStringMicro.copyFrom(AppRuntime.getAccountInfo().getSessionKey()));
    }
    
    if (UserManager.getInstance().getSelfInfo().getHeadKey() != null) {
      req.head_key.set(ByteStringMicro.copyFrom(UserManager.getInstance().getSelfInfo().getHeadKey().getBytes()));
    }
    
    req.source.set(3);

    // add medal support
    if (medalInfo != null && medalInfo.medalItemList!= null && medalInfo.medalItemList.size() > 0) {
      // Medal data is encoded only for a non-empty medal list and travels in msg_transparent,
      // which the receiving side turns back into MedalInfo through decodeMedalInfo.
      byte[] medalInfoBytes = encodeMedalInfo(medalInfo);
      req.msg_transparent.set(ByteStringMicro.copyFrom(medalInfoBytes));
    }

    req.from_type.set(entranceId);
    req.from_where.set(fromWhere);
    // anchorName must be non-null, since getBytes is called on it directly.
    req.anchor_name.set(ByteStringMicro.copyFrom(anchorName.getBytes()));

    //推广渠道
    if(roomContext != null && roomContext.initArgs != null){
      // The referrer id is added only when the room context and its init arguments exist.
      req.referer_id.set(roomContext.initArgs.getReferer());
    }

    LogUtil.info("GiftService", "send gift...(giftId=%d, roomId=%d, subRoomId=%d, count=%d, comboCount=%d, fromType=%d)",
        giftId, roomId, subRoomId, giftNum, comboCount, entranceId);
    new CsTask()
    .setCmd(16390)
    .setSubCmd(1)
    .setOnTimeout(new OnCsTimeout() {
      // A timeout files up to three records: the quality record with source timeout, a ret record
      // with code 800002 under the channel module in debug mode or the gift module otherwise, and
      // a send_error record if the gift is in giftsById. The quality record puts comboSeq under
      // the subroomid key.
      @Override
      public void onTimeout() {
        LogUtil.info("GiftService", "send gift timeout(giftId=%d)", giftId);
        new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality")
            .setAction("GiftResult")
            .putString("anchor", String.valueOf(anchorId))
            .putString("roomid", String.valueOf(roomId))
            .putString("obj1", String.valueOf(entranceId))
            .putString("obj2", String.valueOf(type))
            .putString("obj3", String.valueOf(giftId))
            .putString("res2", String.valueOf(giftNum))
            .putString("res3", String.valueOf(BalanceHelper.getBalance()))
            .putString("subroomid", String.valueOf(comboSeq))
            .putString("source", "timeout")
            .report();
        if (AppConfig.isDebugMode()) {
          new ReportTask().setModule(AppConfig.getRoomChannelName()).setAction("gift_ret")
            .putInt("obj3", 800002).putLong("anchor", anchorId).putInt("obj1", type)
            .putLong("roomid", roomId).putLong("subroomid", subRoomId)
            .putLong("obj2", giftId).report();
        } else{
          new ReportTask().setModule("gift").setAction("ret").putInt("obj3", 800002)
            .putLong("anchor", anchorId).putInt("obj1", type)
            .putLong("roomid", roomId).putLong("subroomid", subRoomId)
            .putLong("obj2", giftId).putLong("obj8", Room.reportSource).report();
        }
        // send_error needs the gift's price and name, so gifts never loaded into giftsById produce
        // no such record; it reads roomContext.roomMode and sends 0 for mode 0 and 4 for any other
        // mode.
        GiftInfo giftInfo = giftsById.get(giftId);
        if (null != giftInfo) {
          // Tag order matters: noble is checked first, then type 102, then package gifts
          // (consumeType 1), and the default is 1. A package gift that is also noble reports 4.
          int tag = 1;
          if( giftInfo.giftScene == 0 && giftInfo.nobleType != 0 ){
            tag = 4;
          }else if(giftInfo.giftType == 102){
            tag = 2;
          }else if(giftInfo.consumeType == 1){
            tag = 3;
          }
          new ReportTask().setModule("gift").setAction("send_error").
          putInt("obj1", tag).
              putInt("obj2", giftNum).putInt("obj3", giftInfo.price).
              putString("res1", giftInfo.giftName).
          putInt("res3", roomContext.roomMode== 0? 0: 4).
          putString("anchor", String.valueOf(anchorId)).putString("roomid", String.valueOf(roomId)).putString("platform", "Android").report();
        }
      }
     
    })
    // 错误处理
    .setOnError(new OnCsError() {  
      // Reports like the timeout handler, with source senderror plus the code and ret code 800000,
      // except that an errorCode of 519 skips the ret record; the quality and send_error records
      // are still filed.
      @Override
      public void onError(int errorCode, String errorInfo) {  
        LogUtil.info("GiftService", "send gift error(giftId=%d, code=%d)", giftId, errorCode);
        new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality")
            .setAction("GiftResult")
            .putString("anchor", String.valueOf(anchorId))
            .putString("roomid", String.valueOf(roomId))
            .putString("obj1", String.valueOf(entranceId))
            .putString("obj2", String.valueOf(type))
            .putString("obj3", String.valueOf(giftId))
            .putString("res2", String.valueOf(giftNum))
            .putString("res3", String.valueOf(BalanceHelper.getBalance()))
            .putString("subroomid", String.valueOf(comboSeq))
            .putString("source", "senderror=" + errorCode)
            .report();
        
         if (errorCode != 519) {
           if (AppConfig.isDebugMode()) {
             new ReportTask().setModule(AppConfig.getRoomChannelName()).setAction("gift_ret")
               .putInt("obj3", 800000).putLong("anchor", anchorId).putInt("obj1", type)
               .putLong("roomid", roomId).putLong("subroomid", subRoomId)
               .putLong("obj2", giftId).report();
           } else{
            new ReportTask().setModule("gift").setAction("ret").putInt("obj3", 800000)
              .putLong("anchor", anchorId).putInt("obj1", type)
              .putLong("roomid", roomId).putLong("subroomid", subRoomId)
              .putLong("obj2", giftId).putLong("obj8", Room.reportSource).report();
          }
        }
        
        GiftInfo giftInfo = giftsById.get(giftId);
        if (null != giftInfo) {
          int tag = 1;
          if( giftInfo.giftScene == 0 && giftInfo.nobleType != 0 ){
            tag = 4;
          }else if(giftInfo.giftType == 102){
            tag = 2;
          }else if(giftInfo.consumeType == 1){
            tag = 3;
          }
          new ReportTask().setModule("gift").setAction("send_error").
          putInt("obj1", tag).
              putInt("obj2", giftNum).putInt("obj3", giftInfo.price).putString("res1", giftInfo.giftName).
          putInt("res3", roomContext.roomMode== 0? 0: 4).
          putString("anchor", String.valueOf(anchorId)).putString("roomid", String.valueOf(roomId)).putString("platform", "Android").report();
        }
      }
    })  
    .setOnRecv(new OnCsRecv() {//返回处理  
      @Override  
      public void onRecv(byte[] data) {
      // All reply parsing, balance updates and event posting happen in onGiftSent, which also gets
      // the request values it needs for its reports.
      onGiftSent(data, giftId, type, entranceId, comboSeq, giftNum, anchorId, roomId, comboCount);
      }
    })
    .send(req);
    // This send record is filed right after the request is queued, before any reply; outside debug
    // mode it also carries the advertising_sign extra, empty when the room has none, and the badge
    // id.
    if (AppConfig.isDebugMode()) {
      new ReportTask().setModule(AppConfig.getRoomChannelName()).setAction("gift_send").putLong("anchor", anchorId)
        .putInt("obj1", type).putLong("roomid", roomId)
        .putInt("res1", comboCount).putInt("obj3", giftNum)
        .putLong("subroomid", subRoomId)
        .putLong("obj2", giftId).report();
    } else{
      String advertising_sign = "";
      if ((roomContext != null) && (roomContext.initArgs != null) && (roomContext.initArgs.extras != null)) {
        advertising_sign = roomContext.initArgs.extras.getString("advertising_sign", "");  
      }

      new ReportTask().setModule("gift").setAction("send").putLong("anchor", anchorId)
        .putInt("obj1", type).putLong("roomid", roomId)
        .putInt("res1", comboCount).putInt("obj3", giftNum)
        .putLong("subroomid", subRoomId)
        .putLong("obj2", giftId).putLong("obj8", Room.reportSource)
        .putString("res4", advertising_sign)
        .putInt("res5", badgeId).report();
    }
    
    // The log shows realSeq rather than the raw comboSeq, and the number of sites, 0 when none
    // were given.
    StringBuilder strBuilder = new StringBuilder();
    strBuilder.append("auin:").append(anchorId).append(" roomid:").append(roomId).append(" subroomid:").append(subRoomId)
      .append(" giftid:").append(giftId).append(" giftnum:")
      .append(giftNum).append(" combseq:").append(realSeq).append(" combcount:").append(comboCount).append(" points:")
      .append((null != sites) ? sites.size() : 0);
    LogUtil.info("GiftService", "send gift:" + strBuilder.toString());
    // true only means the request was queued, not that the gift went through.
    return true;
  }
  
  /**
   * 查询免费礼物数据
   */
  public boolean queryFreeGifts(long roomId, long subRoomId) {
    // Only a receive handler is attached; the answer reaches listeners as a FreeGiftEvent of type
    // 0 posted by onFreeGiftsQueried, and no handler here covers error or timeout.
    pbfreegiftsvr.GetFreeGiftReq reqInfo = new pbfreegiftsvr.GetFreeGiftReq();
    reqInfo.room_id.set((int) roomId);
    reqInfo.sub_room_id.set((int) subRoomId);
    reqInfo.source.set(7);
    // The request is serialized here and sent as raw bytes; room and sub-room ids were cast to int
    // above.
    byte[] req = reqInfo.toByteArray();
    new CsTask().setCmd(0x43E).setSubCmd(2)
    .setOnRecv(new OnCsRecv() {
        @Override
        public void onRecv(byte[] data) {
        	onFreeGiftsQueried(data);
        }
    }).send(req);
    return true;
  }

  /**
   * 赠送免费礼物
   */
  public boolean giveFreeGift(long uin, long roomId, long subRoomId, int count) {
    // uin names the receiver; the sender's nickname from UserManager goes along as user_name and
    // must be non-null. The result arrives as a FreeGiftEvent of type 1 through onFreeGiftGiven.
    pbfreegiftsvr.GiveFreeGiftReq reqInfo = new pbfreegiftsvr.GiveFreeGiftReq();
    reqInfo.uin.set(uin);
    User user = UserManager.getInstance().getSelfInfo();
    reqInfo.user_name.set(ByteStringMicro.copyFrom(user.getNickName().getBytes()));
    reqInfo.room_id.set((int) roomId);
    reqInfo.sub_room_id.set((int) subRoomId);
    reqInfo.gift_num.set(count);
    reqInfo.source.set(7);
    byte[] req = reqInfo.toByteArray();
    new CsTask().setCmd(0x43E).setSubCmd(1)
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            onFreeGiftGiven(data);
          }
        }).send(req);
    return true;
  }
  
  /**
   * 连击上报
   */
  public void presentGiftOver(final long anchorId, final long roomId, long subRoomId, final long giftId,
      final long comboSeq, final long comboCount, MedalInfo medalInfo, final int entranceId) {
    // Closes a combo streak: sends GivePayOverReq with the final combo count and sequence, both
    // cast to int, plus the same device, session, head-key and medal fields as a paid send, with a
    // retry count of 3 on the task.
    pbpaygiftsvr.GivePayOverReq reqInfo = new pbpaygiftsvr.GivePayOverReq();
    reqInfo.combo_count.set((int)comboCount);
    reqInfo.combo_seq.set((int)comboSeq);
    reqInfo.gift_id.set((int) giftId);
    reqInfo.room_id.set((int)roomId);
    reqInfo.sub_room_id.set((int) subRoomId);
    reqInfo.uin.set(anchorId);
    reqInfo.imei.set(ByteStringMicro.copyFrom(DeviceUtils.getDeviceId().getBytes()));
    reqInfo.session_type.set(1);
    if (AppRuntime.getAccountInfo().getSessionKey() != null) {
      reqInfo.session_key.set(ByteStringMicro.copyFrom(AppRuntime.getAccountInfo().getSessionKey()));
    }
    if (UserManager.getInstance().getSelfInfo().getHeadKey() != null) {
      reqInfo.head_key.set(ByteStringMicro.copyFrom(UserManager.getInstance().getSelfInfo().getHeadKey().getBytes()));
    }
    reqInfo.source.set(3);
    // add medal support
    if (medalInfo != null && medalInfo.medalItemList != null && medalInfo.medalItemList.size() > 0) {
      byte[] medalInfoBytes = encodeMedalInfo(medalInfo);
      reqInfo.msg_transparent.set(ByteStringMicro.copyFrom(medalInfoBytes));
    }
    reqInfo.from_type.set(entranceId);
    LogUtil.info("GiftService", "presentGiftOver comboCount = %d, gift_id = %d", (int) comboCount, (int) giftId);
    new CsTask().setCmd(0x4006).setSubCmd(16)
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
          // On result 0 the reply's balance goes into BalanceHelper and a TBalanceEvent is posted,
          // except when entranceId is 1, where the stored balance is left alone. The quality
          // record is filed for every parsed reply, with obj2 fixed at 101 and the server result
          // as source.
          if (data != null) {
            pbpaygiftsvr.GivePayOverRsp rspInfo = new pbpaygiftsvr.GivePayOverRsp();
            try {
              rspInfo.mergeFrom(data);
              if (rspInfo.result.get() == 0 && 1 != entranceId) {
                TBalanceEvent tbEvent = new TBalanceEvent();
                BalanceHelper.setBalance(rspInfo.balance.get());
                
                tbEvent.uin = rspInfo.uin.get();
                tbEvent.balance = rspInfo.balance.get();
                LogUtil.info("GiftService", "presentGiftOver mLeftTBalance = %d", BalanceHelper.getBalance());
                NotificationCenter.getInstance().post(tbEvent);
              }
              new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality")
              .setAction("GiftOverResult").putString("anchor", String.valueOf(anchorId))
                .putString("roomid", String.valueOf(roomId))
              .putString("obj1", String.valueOf(entranceId))
              .putString("obj2", String.valueOf(101))
                .putString("obj3", String.valueOf(giftId))
                .putString("res2", String.valueOf(comboCount))
              .putString("res3", String.valueOf(BalanceHelper.getBalance()))
              .putString("subroomid", String.valueOf(comboSeq))
              .putString("source", String.valueOf(rspInfo.result.get()))
                .report();
            } catch (InvalidProtocolBufferMicroException e) {
              // A reply that fails to parse is only logged; no report or event follows.
              e.printStackTrace();
            }
          }
        }
       })
    .setOnError(new OnCsError(){
      
      @Override
      public void onError(int errorCode, String errorInfo) {  
        LogUtil.info("GiftService", "presentGiftOver err:" + errorInfo);
        new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality")
            .setAction("GiftOverResult")
            .putString("anchor", String.valueOf(anchorId))
            .putString("roomid", String.valueOf(roomId))
            .putString("obj1", String.valueOf(entranceId))
            .putString("obj2", String.valueOf(101))
            .putString("obj3", String.valueOf(giftId))
            .putString("res2", String.valueOf(comboCount))
            .putString("res3", String.valueOf(BalanceHelper.getBalance()))
            .putString("subroomid", String.valueOf(comboSeq))
            .putString("source", "senderror=" + errorCode)
            .report();
        // Error and timeout both file the quality record and, for a gift found in giftsById, a
        // send_error record whose obj2 is the combo count rather than a single request's gift
        // count.
        GiftInfo giftInfo = giftsById.get(giftId);
        if (null != giftInfo) {
          int tag = 1;
          if( giftInfo.giftScene == 0 && giftInfo.nobleType != 0 ){
            tag = 4;
          }else if(giftInfo.giftType == 102){
            tag = 2;
          }else if(giftInfo.consumeType == 1){
            tag = 3;
          }
          new ReportTask().setModule("gift").setAction("send_error").
          putInt("obj1", tag).
              putLong("obj2", comboCount).putInt("obj3", giftInfo.price).
              putString("res1", giftInfo.giftName).
          putInt("res3", roomContext.roomMode== 0? 0: 4).
          putString("anchor", String.valueOf(anchorId)).putString("roomid", String.valueOf(roomId)).putString("platform", "Android").report();
        }
      }
      })
    .setOnTimeout(new OnCsTimeout(){

      @Override
      public void onTimeout() {
        new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality")
            .setAction("GiftOverResult")
            .putString("anchor", String.valueOf(anchorId))
            .putString("roomid", String.valueOf(roomId))
            .putString("obj1", String.valueOf(entranceId))
            .putString("obj2", String.valueOf(101))
            .putString("obj3", String.valueOf(giftId))
            .putString("res2", String.valueOf(comboCount))
            .putString("res3", String.valueOf(BalanceHelper.getBalance()))
            .putString("subroomid", String.valueOf(comboSeq))
            .putString("source", "timeout")
            .report();
        GiftInfo giftInfo = giftsById.get(giftId);
        if (null != giftInfo) {
          int tag = 1;
          if( giftInfo.giftScene == 0 && giftInfo.nobleType != 0 ){
            tag = 4;
          }else if(giftInfo.giftType == 102){
            tag = 2;
          }else if(giftInfo.consumeType == 1){
            tag = 3;
          }
          new ReportTask().setModule("gift").setAction("send_error").
          putInt("obj1", tag).
              putLong("obj2", comboCount).putInt("obj3", giftInfo.price).
              putString("res1", giftInfo.giftName).
          putInt("res3", roomContext.roomMode== 0? 0: 4).
          putString("anchor", String.valueOf(anchorId)).putString("roomid", String.valueOf(roomId)).putString("platform", "Android").report();
        }
      }
      
    })
    .setRetryCount(3)
    .send(reqInfo);
    
  }

  /**
   * 编码勋章信息
   */
  public byte[] encodeMedalInfo(MedalInfo medalInfo) {
    // Returns null only when the info or its list is null; size() >= 0 holds for any list, so an
    // empty list still yields an encoded message with no medals.
    byte[] res = null;
    if (medalInfo != null && medalInfo.medalItemList != null && medalInfo.medalItemList.size() >= 0) {
      ilive_user_basic_info.MedalExtraInfo medalExtraInfo = new ilive_user_basic_info.MedalExtraInfo();
      List<ilive_user_basic_info.MedalInfo> medalInfos = new ArrayList<ilive_user_basic_info.MedalInfo>();	
      List<MedalItem> medalItemList = medalInfo.medalItemList;
      if (medalItemList != null) {
        // Every item goes into medal_info_list with id, type and version. Type 4 items also carry
        // name, background, frame and level, and their medalName must be non-null. Type 2 items
        // are also copied into the top-level fields, so with two type-2 items the later one wins
        // there.
        for (MedalItem medalItem : medalItemList) {
          ilive_user_basic_info.MedalInfo medal = new ilive_user_basic_info.MedalInfo();
          medal.medal_id.set(medalItem.medalId);
          medal.medal_type.set(medalItem.medalType);
          medal.medal_version.set(medalItem.medalVersion);
          if (medalItem.medalType == 4) {
            medal.medal_name.set(ByteStringMicro.copyFrom(medalItem.medalName.getBytes()));
            medal.medal_bg.set(medalItem.medalBg);
            medal.medal_frame.set(medalItem.medalFrame);
            medal.medal_level.set(medalItem.medalLevel);

          } else if (medalItem.medalType == 2) {
            medalExtraInfo.medal_id.set(medalItem.medalId);
            medalExtraInfo.medal_type.set(medalItem.medalType);
            medalExtraInfo.medal_version.set(medalItem.medalVersion);
          }
          medalInfos.add(medal);
        }
        medalExtraInfo.medal_info_list.set(medalInfos);
      }
      res = medalExtraInfo.toByteArray();
    }
    return res;
  }

  /**
   * 解码勋章信息
   */
  public MedalInfo decodeMedalInfo(byte[] extraData) {
    // Returns null for null input, for bytes that fail to parse, and for a message with no medals;
    // otherwise one MedalItem per entry, optional fields left at their defaults when absent. A
    // round trip of a type-4 and a type-2 item from encodeMedalInfo gives back both items, with
    // medalId set to the type-2 item's id.
    MedalInfo medalInfoItem = null;
    if (extraData != null) {
      ilive_user_basic_info.MedalExtraInfo medalExtraInfo = new ilive_user_basic_info.MedalExtraInfo();
      try {
        medalExtraInfo.mergeFrom(extraData);
      } catch (InvalidProtocolBufferMicroException e) {
        e.printStackTrace();
        return medalInfoItem;
      }
      if (medalExtraInfo.medal_info_list.has() && medalExtraInfo.medal_info_list.get() != null
          && medalExtraInfo.medal_info_list.get().size() > 0) {
        medalInfoItem = new MedalInfo();
        List<MedalItem> itemList = new ArrayList<MedalItem>();
        for (ilive_user_basic_info.MedalInfo medalInfo : medalExtraInfo.medal_info_list.get()) {
          MedalItem medalItem = new MedalItem();
          medalItem.medalId = medalInfo.medal_id.get();
          medalItem.medalType = medalInfo.medal_type.get();
          medalItem.medalVersion = medalInfo.medal_version.get();
          if (medalInfo.medal_name.has()) {
            medalItem.medalName = medalInfo.medal_name.get().toStringUtf8();
          }
          if (medalInfo.medal_bg.has()) {
            medalItem.medalBg = medalInfo.medal_bg.get();
          }
          if (medalInfo.medal_frame.has()) {
            medalItem.medalFrame = medalInfo.medal_frame.get();
          }
          if (medalInfo.medal_level.has()) {
            medalItem.medalLevel = medalInfo.medal_level.get();
          }
          itemList.add(medalItem);
        }
        medalInfoItem.medalItemList = itemList;
        medalInfoItem.medalId = medalExtraInfo.medal_id.get();
      }
    }
    return medalInfoItem;
  }

  /**
   * Decodes the paid-gift reply, files a ret record with the server result and the ids echoed in
   * the reply, then posts a PresentGiftEvent for success and failure alike. The event's type, ids
   * and balance are filled only on result 0; on failure it carries just the result.
   */
  private void onGiftSent(byte[] data, long giftId, int type, int entranceId,
      long comboSeq, int giftNum, long anchorId, long roomId, int comboCount) {
    pbpaygiftsvr.GivePayGiftRsp response = new pbpaygiftsvr.GivePayGiftRsp();
    try {
      response.mergeFrom(data);

      PresentGiftEvent event = new PresentGiftEvent();
      event.result = response.result.get();
      if (AppConfig.isDebugMode()) {
        new ReportTask().setModule(AppConfig.getRoomChannelName())
          .setAction("gift_ret").putInt("obj3", event.result ).putLong("obj2", giftId)
          .putInt("obj1", type).putLong("anchor", (response.uin.get()))
          .putInt("roomid", response.room_id.get()).putInt("subroomid", response.sub_room_id.get()).report();
      } else {
        new ReportTask().setModule("gift")
          .setAction("ret").putInt("obj3", event.result ).putLong("obj2", giftId)
          .putInt("obj1", type).putLong("anchor", (response.uin.get()))
          .putInt("roomid", response.room_id.get()).putInt("subroomid", response.sub_room_id.get())
          .putLong("obj8", Room.reportSource).report();
      }
      LogUtil.info("GiftService", "recv gift sended(result = %d, giftId=%d)", event.result, giftId);
      if (event.result == 0) {
        event.giftType = type;
        event.giftId = giftId;
        event.uin = response.uin.get();
        event.roomId = response.room_id.get();
        event.subRoomId = response.sub_room_id.get();
        // The reply's balance is used only when present and entranceId is not 1; otherwise the
        // event carries the stored balance and BalanceHelper is left as it was.
        if (response.balance.has() && 1 != entranceId) {
          event.balance = response.balance.get();
          BalanceHelper.setBalance(event.balance);
          LogUtil.info("GiftService", "onPresentGift mLeftTBalance = %d", BalanceHelper.getBalance());
        } else {
          event.balance = BalanceHelper.getBalance();
          LogUtil.info("GiftService", "onPresentGift use old mLeftTBalance = %d", BalanceHelper.getBalance());
        }
        NotificationCenter.getInstance().post(event);
        new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality")
            .setAction("GiftResult")
            .putString("anchor", String.valueOf(response.uin.get()))
            .putString("roomid", String.valueOf(response.room_id.get()))
            .putString("obj1", String.valueOf(entranceId))
            .putString("obj2", String.valueOf(type))
            .putString("obj3", String.valueOf(giftId))
            .putString("res2", String.valueOf(giftNum))
            .putString("res3", String.valueOf(BalanceHelper.getBalance()))
            .putString("subroomid", String.valueOf(comboSeq))
            .putString("source", String.valueOf(event.result))
            .report();
      } else {
        // 结果为8时重新拉取礼物列表
        if (event.result == 8) {
          // Refetches the catalogue for the room in the reply with no listener, so only the cached
          // fields, giftTypeById and giftsById change.
          queryPersonGiftList(response.room_id.get(), null);
        }
        NotificationCenter.getInstance().post(event);
        GiftInfo giftInfo = giftsById.get(giftId);
        if (null != giftInfo) {
          // Unlike the timeout and error handlers, tag 2 here is chosen from the request type
          // rather than the stored giftType, and anchor and room come from the request, not the
          // reply.
          int tag = 1;
          if( giftInfo.giftScene == 0 && giftInfo.nobleType != 0 ){
            tag = 4;
          }else if(type == 102){
            tag = 2;
          }else if(giftInfo.consumeType == 1){
            tag = 3;
          }
          new ReportTask().setModule("gift").setAction("send_error").
          putInt("obj1", tag).
              putInt("obj2", giftNum).putInt("obj3", giftInfo.price).
              putString("res1", giftInfo.giftName).
          putInt("res3", roomContext.roomMode== 0? 0: 4).
          putLong("anchor", anchorId).putLong("roomid", roomId).putString("platform", "Android").report();
        }
      }
    } catch (InvalidProtocolBufferMicroException e) {
      // A reply that fails to parse posts no event, only a ret record with code 800001.
      e.printStackTrace();
      if (AppConfig.isDebugMode()) {
        new ReportTask().setModule(AppConfig.getRoomChannelName())
          .setAction("gift_ret").putInt("obj3", 800001)
          .report();
      } else{
        new ReportTask().setModule("gift")
          .setAction("ret").putInt("obj3", 800001)
          .putLong("obj8", Room.reportSource).report();
      }
    } 
  }
  
  /**
   * Posts a FreeGiftEvent of type 1 carrying only the result; a reply that fails to parse posts
   * nothing.
   */
  private void onFreeGiftGiven(byte[] data) {
    FreeGiftEvent event = new FreeGiftEvent();
    event.type = 1;
    pbfreegiftsvr.GiveFreeGiftRsp rspInfo = new pbfreegiftsvr.GiveFreeGiftRsp();
    try {
      rspInfo.mergeFrom(data);
      event.result = rspInfo.result.get();
      LogUtil.log(event.result != 0, "GiftService", "onPresentFreeGift result = %d", event.result);
      NotificationCenter.getInstance().post(event);
    } catch (InvalidProtocolBufferMicroException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Posts a FreeGiftEvent of type 0 for every parsed reply; room, sub-room and online time are set
   * only on result 0. A parse failure posts nothing.
   */
  private void onFreeGiftsQueried(byte[] data) {
    FreeGiftEvent event = new FreeGiftEvent();
    event.type = 0;
    pbfreegiftsvr.GetFreeGiftRsp rspInfo = new pbfreegiftsvr.GetFreeGiftRsp();
    try {
      rspInfo.mergeFrom(data);
      event.result = rspInfo.result.get();
      LogUtil.log(event.result != 0, "GiftService", "onQueryFreeGifts result = %d", event.result);
      if (event.result == 0) {
        event.roomId = rspInfo.room_id.get();
        event.subRoomId = rspInfo.sub_room_id.get();
        event.onlineTime = rspInfo.online_time.get();
      }
      NotificationCenter.getInstance().post(event);
    } catch (InvalidProtocolBufferMicroException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Parses a gift push: an unsigned int minor id that must be 1011 or 3011, a second unsigned int
   * that is skipped, then a length-prefixed payload whose first byte picks the kind. Returns false
   * only for another minor id, and true otherwise, also when the kind is not 1, 2, 4 or 5 and when
   * a read or proto parse throws, since the single IOException catch covers both.
   */
  private boolean onBroadcast(byte[] data) {
      LogUtil.info("GiftService", "onBroadCastAppNew: service");
      try {
        InBuffer buffer = new InBuffer(data);

        int imMinorId = (int) buffer.readUnsignedInt();
        if (imMinorId == giftCmdV1 || imMinorId == giftCmdV2) {
          buffer.readUnsignedInt();
          byte[] innerData = new byte[buffer.readLength()];
          buffer.readBytes(innerData);

          InBuffer innerBuffer = new InBuffer(innerData);
          // The byte read here selects the branch; kinds without a case post nothing and still
          // return true.
          int cmd = innerBuffer.readByte();

          switch (cmd) {
            // Kinds 1 and 2 are read field by field, so these reads must stay in the sender's
            // exact order. Kind 1 becomes giftType 0 with no gift id, kind 2 giftType 1 with a
            // gift id and notice text.
            case 1:
              GiftBroadcastEvent banners = new GiftBroadcastEvent();
              banners.giftType = 0;
              banners.uin = innerBuffer.readUnsignedInt();
              banners.uName = innerBuffer.readString();
              banners.auin = innerBuffer.readUnsignedInt();
              banners.aName = innerBuffer.readString();
              banners.roomId = innerBuffer.readUnsignedInt();
              banners.subRoomId = innerBuffer.readUnsignedInt();
              banners.giftNum = (int) innerBuffer.readUnsignedInt();
              banners.anchorVal = innerBuffer.readUnsignedInt();
              NotificationCenter.getInstance().post(banners);
              break;

            case 2:
              GiftBroadcastEvent task = new GiftBroadcastEvent();
              task.giftType = 1;
              task.uin = innerBuffer.readUnsignedInt();
              task.uName = innerBuffer.readString();///用户昵称

              task.auin = innerBuffer.readUnsignedInt();
              task.aName = innerBuffer.readString();///主播昵称
              task.roomId = innerBuffer.readUnsignedInt();
              task.subRoomId = innerBuffer.readUnsignedInt();
              task.giftId = innerBuffer.readUnsignedInt();
              task.giftNum = (int) innerBuffer.readUnsignedInt();
              task.anchorVal = innerBuffer.readUnsignedInt();
              task.notice = innerBuffer.readString();

              NotificationCenter.getInstance().post(task);
              break;

            // Kind 4 is a length-prefixed BroadcastPersonGift; from type, medal, sites and combo
            // fields are copied only when present, and recvTime is stamped with the local clock.
            case 4:
              byte[] btMsgBody = new byte[innerBuffer.readLength()];
              innerBuffer.readBytes(btMsgBody);
              pbpaygiftsvr.BroadcastPersonGift personGiftNotice = new pbpaygiftsvr.BroadcastPersonGift();
              personGiftNotice.mergeFrom(btMsgBody);
              GiftBroadcastEvent event = new GiftBroadcastEvent();
              event.giftType = personGiftNotice.gift_type.get();
              event.uin = personGiftNotice.dwUserUin.get();
              event.headKey = personGiftNotice.head_key.get().toStringUtf8();
              event.headUrl = personGiftNotice.logo_full_url.get().toStringUtf8();
              event.headTimestamp = personGiftNotice.logo_timestamp.get();
              event.uName = personGiftNotice.userQtName.get().toStringUtf8();
              event.auin = personGiftNotice.dwAnchorUin.get();
              event.aName = personGiftNotice.anchorQtName.get().toStringUtf8();
              event.roomId = personGiftNotice.room_id.get();
              event.subRoomId = personGiftNotice.sub_room_id.get();
              event.giftNum = personGiftNotice.gift_num.get();
              event.giftId = personGiftNotice.gift_id.get();
              event.recvTime = System.currentTimeMillis();
              event.anchorVal = personGiftNotice.charm.get();
            
              if (personGiftNotice.from_type.has()) {
                event.fromType = personGiftNotice.from_type.get();
              }
              
              // add medal info
              if (personGiftNotice.msg_transparent.has()) {
                MedalInfo medalInfo = decodeMedalInfo(personGiftNotice.msg_transparent.get().toByteArray());
                if (medalInfo != null) {
                  event.medalInfo = medalInfo;
                }
              }
              
              // Each site becomes a Point in server order, the reverse of the conversion in
              // sendGiftWithSites.
              if (personGiftNotice.iLiveGiftSites.has()) {
                List<Point> sites = new ArrayList<Point>(personGiftNotice.iLiveGiftSites.get().size());
                for (pbpaygiftsvr.ILiveGiftSite site : personGiftNotice.iLiveGiftSites.get()) {
                  Point point = new Point();
                  point.set(site.x.get(), site.y.get());
                  sites.add(point);
                }
                event.customizedPoints = sites;
              }
              
              if (personGiftNotice.combo_seq.has()) {
                event.comboSeq = personGiftNotice.combo_seq.get();
              }
              if (personGiftNotice.combo_count.has()) {
                event.comboCount = personGiftNotice.combo_count.get();
              }
              LogUtil.info("GiftService", "onbroacastgift " + event.toDebugString());
              NotificationCenter.getInstance().post(event);
              break;
            // Kind 5 ends a combo; it is ignored when the sender is the logged-in account, and
            // otherwise posted as an OnPresentGiftOverEvent with id, type, count, sequence and
            // optional medal.
            case 5:
              byte[] msgBody = new byte[innerBuffer.readLength()];
              innerBuffer.readBytes(msgBody);
              pbpaygiftsvr.BroadcastOverGift personGiftNotice_over = new pbpaygiftsvr.BroadcastOverGift();
              personGiftNotice_over.mergeFrom(msgBody);
              if (AppRuntime.getAccountInfo().getUin() != personGiftNotice_over.dwUserUin.get()) {
                OnPresentGiftOverEvent presentGiftOverEvent = new OnPresentGiftOverEvent();
                presentGiftOverEvent.giftId = personGiftNotice_over.gift_id.get();
                presentGiftOverEvent.giftType = personGiftNotice_over.gift_type.get();
                presentGiftOverEvent.sendCount = personGiftNotice_over.combo_count.get();
                presentGiftOverEvent.sendNickName = personGiftNotice_over.userQtName.get().toStringUtf8();
                presentGiftOverEvent.uin = personGiftNotice_over.dwUserUin.get();
                presentGiftOverEvent.seq = personGiftNotice_over.combo_seq.get();

                // add medal info
                if (personGiftNotice_over.msg_transparent.has()) {
                  MedalInfo medalInfo = decodeMedalInfo(personGiftNotice_over.msg_transparent.get().toByteArray());
                  if (medalInfo != null) {
                    presentGiftOverEvent.medalInfo = medalInfo;
                  }
                }
                NotificationCenter.getInstance().post(presentGiftOverEvent);
              }

          }
        } else {
          return false;
        }
      } catch (IOException e) {
        LogUtil.printStackTrace(e);
      }
    
    return true;
  }
  
  
  
  /**
   * Callbacks for queryGiftInfo and queryPersonGiftList; failures pass nulls, and the catalogue
   * callback can fire twice for one call when a cached catalogue exists.
   */
  public interface OnQueryGiftInfoListener {
    /**
     * One entry per server tab, in server order; tabType is also the giftsByTab key for the tab's
     * ordinary gifts.
     */
    public class TabInfo {
      public String tabName;
      public int tabType;
    }
    void onGiftInfoQueried(boolean success, GiftInfo giftInfo);
    void onPersonGiftListQueried(boolean success, Map<Integer, List<GiftInfo>> gifts, List<TabInfo> tabInfos);
  }

  /**
   * Callbacks for queryRepositoryGifts; onRedIdReceived follows only a successful list callback.
   */
  public interface OnQueryRepositoryGiftsListener {
    void onRepositoryGiftsQueried(boolean success, List<GiftInfo> giftInfos, List<GiftInfo.WordingData> wordingData);
    void onRedIdReceived(long redId);
  }


  /**
   * Follows the map's entry order, which HashMap leaves unspecified but keeps steady while the map
   * is unchanged; each successful catalogue query replaces the map, so an index may then point to
   * another gift. A negative index passes the size check, matches no position and returns null.
   */
  public GiftInfo getHiddenGiftByIndex(int index) {
    if (hiddenGifts == null || hiddenGifts.isEmpty()) {
      return null;
    }
    if (index >= hiddenGifts.size()) return null;
    int i = 0;
    for (Map.Entry<Long, GiftInfo> entry : hiddenGifts.entrySet()) {
      if (i == index) {
        return entry.getValue();
      }
      ++i;
    }
    return null;
  }

  /**
   * Direct id lookup in the hidden set; null when the set is empty or lacks the id.
   */
  public GiftInfo getHiddenGift(long id) {
    if (hiddenGifts == null || hiddenGifts.isEmpty()) return null;
    return hiddenGifts.get(id);
  }

  public GiftInfo randomHiddenGift() {
    if (hiddenGifts == null || hiddenGifts.isEmpty()) return null;
    // Picks an index uniformly over 0..size-1, so every position is equally likely. With 1 gift
    // the index is always 0.
    int index = (int)(Math.random() * hiddenGifts.size());
    return getHiddenGiftByIndex(index);
  }

  /**
   * Gift id to giftType, filled by queryPersonGiftList for every parsed catalogue gift, bucketed
   * or not, and read by sendGiftWithType; entries are only added or overwritten, so ids from
   * earlier rooms stay.
   */
  private Map<Long, Integer> giftTypeById = new HashMap<Long, Integer>();


}
