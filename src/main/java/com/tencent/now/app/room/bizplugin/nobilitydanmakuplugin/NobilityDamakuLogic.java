/*
 * Shows nobility-tier danmaku in a live room. Danmaku come from two sources, and both feed
 * showNobilityDanmaku. One is room push command 12, decoded from protobuf and skipped when the
 * sender uid matches the current account. The other is NobilityDanmakuEvent objects delivered
 * through the Eventor. showNobilityDanmaku drops levels other than 20, 30, 40 and 50 and loads the
 * sender's avatar asynchronously with ImageLoader; only in the load-complete callback does it
 * build a NobilityDanMuModel and add it to the DanMuView. init must run first because it locates
 * the parent and container views, and release detaches both sources and the view.
 */
package com.tencent.now.app.room.bizplugin.nobilitydanmakuplugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.danmaku.DanMuView;
import com.tencent.danmaku.model.NobilityDanMuModel;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.push.RoomPushReceiver;
import com.tencent.proto.NobilityDanmakuProto;
import com.tencent.room.R;

public class NobilityDamakuLogic extends BaseRoomLogic
{
  /**
   * Container that models are added to. It is null when the layout lacks it or after release, and
   * every add checks for null.
   */
  private DanMuView danmuView;
  /**
   * Delivers NobilityDanmakuEvent objects posted elsewhere in the app; its listeners are removed
   * in release.
   */
  private Eventor eventor = new Eventor();
  /**
   * Parent whose visibility setNobilityVisible toggles; while it is null, showNobilityDanmaku
   * returns without showing anything.
   */
  private View parentView;
  private RoomPushReceiver pushReceiver = new RoomPushReceiver();
  /**
   * Per-tier bitmaps (background, icon, beam) are decoded from resources the first time a danmaku
   * of that tier is built, then reused by later danmaku of the same tier.
   */
  private Bitmap silverBg;
  private Bitmap silverIcon;
  private Bitmap silverBeam;
  private Bitmap goldBg;
  private Bitmap goldIcon;
  private Bitmap goldBeam;
  private Bitmap platinumBg;
  private Bitmap platinumIcon;
  private Bitmap platinumBeam;
  private Bitmap diamondBg;
  private Bitmap diamondIcon;
  private Bitmap diamondBeam;

  @Override
  public void init(Context context, RoomContext roomContext)
  {
    super.init(context, roomContext);
    // push command 0xC carries nobility danmaku broadcasts
    this.pushReceiver.addListener(12, new RoomPushReceiver.PushListener()
    {
      @Override
      public void handleData(byte[] data, Bundle extra)
      {
        LogUtil.info("NobilityDamakuLogic", "receive push, 0xC");
        NobilityDanmakuProto.BroadCastMsg localBroadCastMsg = new NobilityDanmakuProto.BroadCastMsg();
        try
        {
          // mergeFrom throws on malformed bytes; the catch only logs, so a bad push is dropped.
          localBroadCastMsg.mergeFrom(data);
          // Pushes sent by the current account are ignored here, while the Eventor path applies no
          // such check.
          if (localBroadCastMsg.uid.get() != AppRuntime.getAccount().getUid())
          {
            NobilityDanmakuEvent localNobilityDanmakuEvent = new NobilityDanmakuEvent();
            localNobilityDanmakuEvent.uid = localBroadCastMsg.uid.get();
            localNobilityDanmakuEvent.iconUrl = localBroadCastMsg.icon_url.get();
            localNobilityDanmakuEvent.message = localBroadCastMsg.message.get();
            // The level comes from the nested effect_num.el_type field and decides both whether
            // the danmaku is drawn and which tier styling it gets.
            localNobilityDanmakuEvent.level = localBroadCastMsg.effect_num.el_type.get();
            NobilityDamakuLogic.this.showNobilityDanmaku(localNobilityDanmakuEvent);
            return;
          }
        }
        catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
        {
          LogUtil.info("NobilityDamakuLogic", localInvalidProtocolBufferMicroException.toString());
        }
      }
    });
    this.eventor.addOnEvent(new OnEvent<NobilityDanmakuEvent>()
    {
      @Override
      public void onRecv(NobilityDanmakuEvent event)
      {
        onNobilityDanmakuEvent(event);
      }

      public void onNobilityDanmakuEvent(NobilityDanmakuEvent event)
      {
        // A null event is only logged; nothing is shown.
        if (event != null)
        {
          LogUtil.info("NobilityDamakuLogic", "receive NobilityDanmakuEvent");
          NobilityDamakuLogic.this.showNobilityDanmaku(event);
          return;
        }
        LogUtil.info("NobilityDamakuLogic", "receive NobilityDanmakuEvent but null");
      }
    });
    // Runs before the container is prepared, so the static DanMuView.displayWidth already holds
    // the top activity's visible frame width; being static, that value is shared by every
    // DanMuView.
    updateDanmuWidth();
    this.parentView = findView(R.id.nobility_danmaku_parent);
    if (this.parentView != null) {
      // The parent starts visible; RecordCmd later hides or shows it through setNobilityVisible.
      setNobilityVisible(View.VISIBLE);
    }
    this.danmuView = ((DanMuView)findView(R.id.dnobility_anmaku_container));
    if (this.danmuView != null)
    {
      // The channel height is set before prepare(), which is the last setup step before any model
      // is added.
      this.danmuView.setChannelHeight(34);
      this.danmuView.prepare();
    }
  }

  private void updateDanmuWidth()
  {
    // Uses the visible display frame of the top activity's window, which by Android's definition
    // excludes system decorations such as the status bar, rather than the raw screen width.
    View localView = AppRuntime.getActivityMgr().getTopActivity().getWindow().getDecorView();
    Rect localRect = new Rect();
    localView.getWindowVisibleDisplayFrame(localRect);
    DanMuView.displayWidth = localRect.width();
  }

  @Override
  public void release()
  {
    // Both message sources are detached first, so no new danmaku is started during teardown.
    this.pushReceiver.removeAllListeners();
    this.eventor.removeAll();
    if (this.danmuView != null)
    {
      this.danmuView.release();
      // Nulling the field means an avatar load still in flight finishes without adding its model,
      // because onLoadingComplete checks danmuView before add.
      this.danmuView = null;
    }
    super.release();
  }

  private void showNobilityDanmaku(final NobilityDanmakuEvent nobilityDanmakuEvent)
  {
    if ((this.parentView == null) || (nobilityDanmakuEvent == null)) {
      return;
    }
    LogUtil.info("NobilityDamakuLogic", "handleNobilityDanmakuEvent, uid=" + nobilityDanmakuEvent.uid + ",level=" + nobilityDanmakuEvent.level + ",msg=" + nobilityDanmakuEvent.message + "headUrl=" + nobilityDanmakuEvent.iconUrl);
    // Levels outside 20, 30, 40 and 50 return here, before any image load starts; these are
    // exactly the four levels styled in onLoadingComplete.
    if (!canShowLevel(nobilityDanmakuEvent.level)) {
      LogUtil.info("NobilityDamakuLogic", "this level can not show nobility danmaku");
      return;
    }
    // The model is built only in onLoadingComplete; the failure and cancellation callbacks do
    // nothing, so a danmaku whose avatar load fails or is cancelled is never shown.
    ImageLoader.getInstance().loadImage(nobilityDanmakuEvent.iconUrl, new ImageLoadingListener()
    {
      @Override
      public void onLoadingStarted(String imageUri, View view) {}

      @Override
      public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
      {
        NobilityDanMuModel model = new NobilityDanMuModel();
        model.setDisplayType(5);
        model.setPriority(50);
        // Margins, avatar size and text size are given in dp and converted to pixels for the
        // current screen density.
        model.marginLeft = DeviceManager.dip2px(AppRuntime.getContext(), 40.0F);
        model.textMarginLeft = DeviceManager.dip2px(AppRuntime.getContext(), 18.0F);
        model.avatarWidth = DeviceManager.dip2px(AppRuntime.getContext(), 24.0F);
        model.avatarHeight = DeviceManager.dip2px(AppRuntime.getContext(), 24.0F);
        model.setTextSize(DeviceManager.dip2px(AppRuntime.getContext(), 26.0F));
        model.avatarStroke = DeviceManager.dip2px(2.0F);
        // A null bitmap still produces a danmaku, just without an avatar; otherwise the avatar is
        // rounded using its own width as the radius argument.
        if (loadedImage != null) {
          model.avatar = ImageUtil.getRoundedCornerBitmap(loadedImage, loadedImage.getWidth());
        } else {
          LogUtil.info("NobilityDamakuLogic", "onLoadingComplete, bitmap == null");
        }
        model.text = nobilityDanmakuEvent.message;
        // The event's textColor is set first, but every tier branch below overwrites it.
        model.textColor = nobilityDanmakuEvent.textColor;
        model.enableTouch(false);
        // longer messages scroll faster
        if (nobilityDanmakuEvent.message.length() < 6)
        {
          // Worked example: a 5-character message gets speed 3, a 10-character one gets 4, and 15
          // or more characters get 5; the three ranges cover every length.
          model.setSpeed(3.0F);
        }
        else if ((nobilityDanmakuEvent.message.length() >= 6) && (nobilityDanmakuEvent.message.length() < 15))
        {
          model.setSpeed(4.0F);
        }
        else if (nobilityDanmakuEvent.message.length() >= 15)
        {
          model.setSpeed(5.0F);
        }
        // Each tier sets gradient start, end and shadow colours, its three cached bitmaps and
        // nobilityLevel; level 50 is the only one whose text colour is not white.
        if (nobilityDanmakuEvent.level == 20)
        {
          model.textStartColor = -1919834134;
          model.textEndColor = -1921871892;
          model.textShadowColor = -1919834134;
          // Each bitmap is decoded only when its field is still null, so the resource decode cost
          // falls on the first danmaku of the tier.
          if (NobilityDamakuLogic.this.silverIcon == null) {
            NobilityDamakuLogic.this.silverIcon = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.danmaku_nobility_silver);
          }
          model.nobilityIcon = NobilityDamakuLogic.this.silverIcon;
          if (NobilityDamakuLogic.this.silverBg == null) {
            NobilityDamakuLogic.this.silverBg = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.danmaku_nobility_silver_bg);
          }
          model.nobilityBackground = NobilityDamakuLogic.this.silverBg;
          if (NobilityDamakuLogic.this.silverBeam == null) {
            NobilityDamakuLogic.this.silverBeam = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.nobility_silver_beam);
          }
          model.nobilityBeam = NobilityDamakuLogic.this.silverBeam;
          model.nobilityLevel = 20;
          model.textColor = Color.parseColor("#ffffff");
        }
        else if (nobilityDanmakuEvent.level == 30)
        {
          model.textStartColor = -1913997510;
          model.textEndColor = -1915378623;
          model.textShadowColor = -1913997510;
          if (NobilityDamakuLogic.this.goldIcon == null) {
            NobilityDamakuLogic.this.goldIcon = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.danmaku_nobility_gold);
          }
          model.nobilityIcon = NobilityDamakuLogic.this.goldIcon;
          if (NobilityDamakuLogic.this.goldBg == null) {
            NobilityDamakuLogic.this.goldBg = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.danmaku_nobility_golden_bg);
          }
          model.nobilityBackground = NobilityDamakuLogic.this.goldBg;
          if (NobilityDamakuLogic.this.goldBeam == null) {
            NobilityDamakuLogic.this.goldBeam = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.nobility_gold_beam);
          }
          model.nobilityBeam = NobilityDamakuLogic.this.goldBeam;
          model.nobilityLevel = 30;
          model.textColor = Color.parseColor("#ffffff");
        }
        else if (nobilityDanmakuEvent.level == 40)
        {
          model.textStartColor = -1913736829;
          model.textEndColor = -1914200726;
          model.textShadowColor = -1913736829;
          if (NobilityDamakuLogic.this.platinumIcon == null) {
            NobilityDamakuLogic.this.platinumIcon = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.danmaku_nobility_platinum);
          }
          model.nobilityIcon = NobilityDamakuLogic.this.platinumIcon;
          if (NobilityDamakuLogic.this.platinumBg == null) {
            NobilityDamakuLogic.this.platinumBg = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.danmaku_nobility_platnum_bg);
          }
          model.nobilityBackground = NobilityDamakuLogic.this.platinumBg;
          if (NobilityDamakuLogic.this.platinumBeam == null) {
            NobilityDamakuLogic.this.platinumBeam = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.nobility_platinum_beam);
          }
          model.nobilityBeam = NobilityDamakuLogic.this.platinumBeam;
          model.nobilityLevel = 40;
          model.textColor = Color.parseColor("#ffffff");
        }
        else if (nobilityDanmakuEvent.level == 50)
        {
          model.textStartColor = -1912638082;
          model.textEndColor = -1912843659;
          model.textShadowColor = -1912638082;
          if (NobilityDamakuLogic.this.diamondIcon == null) {
            NobilityDamakuLogic.this.diamondIcon = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.danmaku_nobility_diamond);
          }
          model.nobilityIcon = NobilityDamakuLogic.this.diamondIcon;
          if (NobilityDamakuLogic.this.diamondBg == null) {
            NobilityDamakuLogic.this.diamondBg = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.danmaku_nobility_diamond_bg);
          }
          model.nobilityBackground = NobilityDamakuLogic.this.diamondBg;
          if (NobilityDamakuLogic.this.diamondBeam == null) {
            NobilityDamakuLogic.this.diamondBeam = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.nobility_diamond_beam);
          }
          model.nobilityBeam = NobilityDamakuLogic.this.diamondBeam;
          model.nobilityLevel = 50;
          model.textColor = Color.parseColor("#dec757");
        }
        // The view is null once release has run, and then the built model is discarded.
        if (NobilityDamakuLogic.this.danmuView != null) {
          NobilityDamakuLogic.this.danmuView.add(model);
        }
      }

      @Override
      public void onLoadingCancelled(String imageUri, View view) {}
    });
  }

  /**
   * visibility is a View visibility constant.
   */
  public void setNobilityVisible(int visibility)
  {
    // Does nothing before init has found the parent, or when the layout lacks it.
    if (this.parentView != null) {
      this.parentView.setVisibility(visibility);
    }
  }

  private boolean canShowLevel(int level)
  {
    // This set must match the tier branches in onLoadingComplete; a level accepted here without a
    // branch would produce a model with no tier colours or bitmaps.
    return (level == 20) || (level == 30) || (level == 40) || (level == 50);
  }
}
