/*
 * Builds the supervision-history panel for a live room and backs it with the room's supervision
 * service. On create, the module builds the panel component and installs an adapter. It then
 * listens for the show-history event, which opens the panel in portrait or landscape form to match
 * the screen. The adapter turns the panel's page requests and undo actions into ban-chat or
 * kick-out service calls keyed by the current anchor and room. It converts service records into
 * panel rows through toPunishedPersons and relays results to the panel's callbacks. It also hands
 * the panel the engine's logger, reporter, toast and image loader, and composes avatar addresses.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.ShowSupervisionHistoryEvent;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryComponent;
import com.tencent.ilive.supervisionhistorycomponent_interface.model.PunishedPerson;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.KickOutRoomInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.PunishedUserInfo;
import com.tencent.ilivesdk.supervisionservice_interface.model.SpvSimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封禁记录
 */
public class BaseSupervisionHistoryModule extends RoomBizModule  {

  /**
   * Built in initHistoryComponent during onCreate and null until then, which is why the event
   * handler checks it.
   */
  public SupervisionHistoryComponent supervisionHistoryComponent;

  @Override
  public void onCreate(final Context activityContext) {
    super.onCreate(activityContext);

      // Runs before the observer is registered, so the field is already set when the first event
      // can arrive.
      initHistoryComponent();
    getEvent().observe(ShowSupervisionHistoryEvent.class, new Observer<ShowSupervisionHistoryEvent>() {
      @Override
      public void onChanged(@Nullable ShowSupervisionHistoryEvent showSupervisionHistoryEvent) {
        if (supervisionHistoryComponent != null) {
          // The activity context must be a FragmentActivity or the cast throws; the second
          // argument is true when the screen is not portrait, so the panel opens in its landscape
          // form.
          supervisionHistoryComponent.show((FragmentActivity)activityContext, !UIUtil.isScreenPortrait(activityContext));
        }
      }
    });

  }
  /**
   * Maps service records to panel rows, copying uid, nickname, face URL and reason from the nested
   * user info and the punish time from the record itself. A null or empty input yields null rather
   * than an empty list. Records without user info are dropped, so three records with one missing
   * user info give a list of two, and records that all lack it give an empty list.
   */
  public final List<PunishedPerson> toPunishedPersons(List<PunishedUserInfo> punishedUsers) {
    if (punishedUsers == null || punishedUsers.isEmpty()) {
      return null;
    }
    List<PunishedPerson> punishedPersons = new ArrayList<>();
    for (PunishedUserInfo user : punishedUsers) {
      SpvSimpleUserInfo simpleUserInfo = user.userInfo;
      if (simpleUserInfo != null) {
        PunishedPerson person = new PunishedPerson();
        person.uid = simpleUserInfo.uid;
        person.nick = simpleUserInfo.nickname;
        person.headUrl = simpleUserInfo.faceUrl;
        person.reason = simpleUserInfo.reason;
        person.punishTime = user.punishTime;

        punishedPersons.add(person);
      }
    }
    return punishedPersons;
  }

  public final void initHistoryComponent() {
    // The component is built once per module creation, and the adapter installed below is its
    // route to the room services.
    supervisionHistoryComponent = getComponentFactory().getComponent(SupervisionHistoryComponent.class).build();
    supervisionHistoryComponent.setSupervisionAdapter(new SupervisionHistoryAdapter() {
      @Override
      public void loadBannedHistory(int pageIndex, int pageSize, final GetPunishHistoryCallback punishCallback) {
        RoomBizContext roomContext = getRoomBizContext();
        if (roomContext == null) {
          return;
        }
        long anchorId = roomContext.getAnchorInfo().uid;
        long roomId = roomContext.getRoomInfo().roomId;
        getRoomEngine().getService(SupervisionServiceInterface.class).getBanChatInterface().queryBanedHistory(anchorId, roomId, pageIndex, pageSize, new BanChatInterface.QueryBanedHistoryCallback() {
          @Override
          public void onSuccess(List<PunishedUserInfo> iLiveBanChatInfo, int totalCount, boolean isFin) {
            // A null list counts as an error only while more pages remain. Null with isFin false
            // reports code -1 and an empty message. Null with isFin true reaches onHistoryLoaded
            // with a null list, since toPunishedPersons returns null for it.
            if(iLiveBanChatInfo == null && !isFin) {
              if (punishCallback != null) {
                punishCallback.onHistoryError(false, -1, "");
              }
            } else if (punishCallback != null) {
              punishCallback.onHistoryLoaded(toPunishedPersons(iLiveBanChatInfo), totalCount, isFin);
            }
          }

          @Override
          public void onFail(boolean b, int i, String s) {
            if (punishCallback != null) {
              punishCallback.onHistoryError(b, i, s);
            }
          }
        });

      }

      @Override
      public void cancelBanned(long id, final CancelPunishCallback punishCallback) {
        RoomBizContext roomContext = getRoomBizContext();
        if (roomContext == null) {
          return;
        }
        long anchorId = roomContext.getAnchorInfo().uid;
        long roomId = roomContext.getRoomInfo().roomId;
        getRoomEngine().getService(SupervisionServiceInterface.class).getBanChatInterface().cancelBanChat(anchorId, roomId, id, new BanChatInterface.SetBanChatCallback() {
          @Override
          public void onSuccess(long uid) {
            if (punishCallback != null) {
              punishCallback.onCancelSuccess(uid);
            }
          }

          @Override
          public void onFail(boolean b, int i, String s) {
            if (punishCallback != null) {
              punishCallback.onCancelError(b, i, s);
            }
          }
        });
      }

      @Override
      public void loadKickOutHistory(int pageIndex, int pageSize, final GetPunishHistoryCallback punishCallback) {
        RoomBizContext roomContext = getRoomBizContext();
        if (roomContext == null) {
          return;
        }
        long anchorId = roomContext.getAnchorInfo().uid;
        long roomId = roomContext.getRoomInfo().roomId;
        getRoomEngine().getService(SupervisionServiceInterface.class).getKickOutRoomInterface().queryKickOutHistory(anchorId, roomId, pageIndex, pageSize, new KickOutRoomInterface.QueryKickOutHistoryCallback() {
          @Override
          public void onSuccess(List<PunishedUserInfo> iLiveKickOutInfo, int totalCount, boolean isFin) {
            if(iLiveKickOutInfo == null && !isFin) {
              if (punishCallback != null) {
                punishCallback.onHistoryError(false, -1, "");
              }
            } else if (punishCallback != null) {
              punishCallback.onHistoryLoaded(toPunishedPersons(iLiveKickOutInfo), totalCount, isFin);
            }
          }

          @Override
          public void onFail(boolean b, int i, String s) {
            if (punishCallback != null) {
              punishCallback.onHistoryError(b, i, s);
            }
          }
        });
      }

      @Override
      public void cancelKickOut(long id, final CancelPunishCallback punishCallback) {
        RoomBizContext roomContext = getRoomBizContext();
        if (roomContext == null) {
          return;
        }
        long anchorId = roomContext.getAnchorInfo().uid;
        long roomId = roomContext.getRoomInfo().roomId;
        getRoomEngine().getService(SupervisionServiceInterface.class).getKickOutRoomInterface().cancelKickOutUser(anchorId, roomId, id, new KickOutRoomInterface.KickOutUserCallback() {
          @Override
          public void onSuccess(long uid) {
            if (punishCallback != null) {
              punishCallback.onCancelSuccess(uid);
            }
          }

          @Override
          public void onFail(boolean b, int i, String s) {
            if (punishCallback != null) {
              punishCallback.onCancelError(b, i, s);
            }
          }
        });
      }

      // These getters look up the engine's service on every call instead of holding a reference.
      @Override
      public LogInterface getLogger() {
        return getRoomEngine().getService(LogInterface.class);
      }

      @Override
      public DataReportInterface getReporter() {
        return getRoomEngine().getService(DataReportInterface.class);
      }

      @Override
      public ToastInterface getToast() {
        return getRoomEngine().getService(ToastInterface.class);
      }

      @Override public ImageLoaderInterface getImageLoader() {
        return getRoomEngine().getService(ImageLoaderInterface.class);
      }

      // 优先返回已有地址，否则用配置（或默认）的头像前缀拼接
      @Override public String buildText(String url, String imgId, int imgSubId) {
        // An existing address wins outright; with no address and no image id, the result is an
        // empty string.
        if (!StringUtil.isEmpty(url)) {
          return url;
        }
        if (StringUtil.isEmpty(imgId)) {
          return "";
        }
        String baseUrl = null;
        try {
          // The prefix comes from the person_head_pic entry of the common_urls config. The
          // org.json get call throws JSONException when the key is absent; that exception is
          // caught and leaves the prefix unset.
          JSONObject urls = getRoomEngine().getService(LiveConfigServiceInterface.class).getJsonObject("common_urls");
          if (urls != null) {
            String headPic = (String) urls.get("person_head_pic");
            if (!StringUtil.isEmpty(headPic)) {
              baseUrl = headPic;
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

        // A missing config object, a missing key or an empty entry all fall back to the fixed
        // default prefix.
        if (TextUtils.isEmpty(baseUrl)) {
          baseUrl = "https://nowpic.gtimg.com/hy_personal/";
        }

        getRoomEngine().getService(AppGeneralInfoService.class).getAppId();
        // The prefix becomes the start of the format string, so with prefix P, image id abc and
        // sub id 40, the result is P followed by abc/40.
        return String.format(baseUrl + "%s/%d",
            imgId, imgSubId);
      }
    });
  }

  @Override
  public void onVisibleChanged(final boolean visible) {
    super.onVisibleChanged(visible);
  }

}
