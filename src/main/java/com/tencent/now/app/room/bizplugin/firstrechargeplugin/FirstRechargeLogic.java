/*
 * Drives a first-recharge promotion inside a room. On init it checks a per-account preference and,
 * unless the account is already marked as recharged, subscribes to balance events and queries the
 * balance. The first balance event decides the path: a zero allin starts csMgr.requestConfig, and
 * any other value stores hasRecharged so later inits stop early. Operator events, daily commands
 * and dialog callbacks then show one of three FirstRechargeDialog variants keyed 1, 2 and 3 in
 * dialogDataMap, start payment through doPay, and send a report for each step. onPayFinished sets
 * waitingPay and hideOperateImage clears it, showCount only grows, and release resets
 * balanceHandled.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.data.CsMgr;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.data.DialogData;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.data.GiftData;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.widget.FirstRechargeDialog;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.pay.Pay;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;
import com.tencent.room.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements HandlerKeyable so this object can serve as the key for
 * ThreadCenter.postDelayedUITask, as showOperateImage does.
 */
public class FirstRechargeLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable
{

  /**
   * Assigned from the base roomContext in init only when the account has not recharged; otherwise
   * it stays null.
   */
  public RoomContext roomContext2;
  private CsMgr csMgr;
  /**
   * Set by the first balance event, which chooses between requesting config and marking the
   * account recharged; every later event is handled as a payment outcome instead.
   */
  private boolean balanceHandled;

  private final String logTag = "FirstRechargeLogic";
  /**
   * The preference file is per account, for example uid 123 gives "first_charge_123". It is built
   * at construction, so account info must already be available when the logic is created.
   */
  private final String spName = "first_charge_" + AppRuntime.getAccountInfo().getUid();
  /**
   * Null until init; it holds "hasRecharged" and one int flag per day for showDailyDialog.
   */
  private SharePreferenceUtil prefs;
  /**
   * Dialog data keyed by dialog type 1, 2 or 3. The same map is handed to CsMgr in init, and this
   * class only reads it.
   */
  private HashMap<Integer, DialogData> dialogDataMap;

  // 充值框打开的次数，达到2次，教唆用户充值
  private int showCount;

  private Subscriber<TBalanceEvent> balanceSubscriber;
  private ImageView operateImage;
  private CmdListener listener;

  /**
   * Delivers OperatorEvent to the dialog logic; release removes its handlers and nulls it.
   */
  Eventor eventor3;
  public GiftService giftService;
  /**
   * Written only in doPay's success path for type 3.
   */
  public volatile int payStatus;
  /**
   * Set by onPayFinished and cleared by hideOperateImage; showDailyDialog does nothing while it is
   * false.
   */
  private boolean waitingPay;
  private View successMsgView;

  /**
   * Converted to pixels once at construction and used as the per-feature slot width in
   * showOperateImage.
   */
  private final int gapWidth = DeviceManager.dip2px(AppRuntime.getContext(), 50);
  /**
   * Per-feature slot width used by getSuccessMsgMargin.
   */
  private final int successWidth = DeviceManager.dip2px(AppRuntime.getContext(), 36);

  /**
   * Caches in memory and on disk; RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and
   * has no alpha.
   */
  private final DisplayImageOptions imageOptions;

  public FirstRechargeLogic()
  {
    dialogDataMap = new HashMap<>();
    showCount = 0;
    waitingPay = false;
    payStatus = 0;
    eventor3 = new Eventor().addOnEvent(new OnEvent<OperatorEvent>()
    {
      @Override
      public void onRecv(OperatorEvent paramObject)
      {
        handleOperatorEvent(paramObject);
      }

      public void handleOperatorEvent(OperatorEvent operatorEvent3)
      {
        // Only event type 15 opens a dialog. Dialog type 1 is shown and counted the first two
        // times; once showCount reaches 2, type 2 is shown on every later event without counting.
        // When the needed data is missing nothing is shown and the count does not grow.
        if (operatorEvent3.eventType == 15)
        {
          if (showCount < 2)
          {
            if (dialogDataMap.get(1) != null)
            {
              showCount++;
              FirstRechargeDialog dialog1 = FirstRechargeDialog.newInstance(dialogDataMap
                  .get(1));
              showDialog(dialog1, 1);
              new ReportTask().setModule("room_package").setAction("click").putInt("obj1",
                  1)
                  .report();
            }
          }
          else
          {
            if (dialogDataMap.get(2) != null)
            {
              FirstRechargeDialog dialog2 = FirstRechargeDialog.newInstance(dialogDataMap
                  .get(2));
              showDialog(dialog2, 2);
              new ReportTask().setModule("room_package").setAction("click").putInt("obj1",
                  2)
                  .report();
            }
          }
        }
      }
    });

    imageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
  }

  @Override
  public void init(Context paramContext, RoomContext paramRoomContext)
  {
    super.init(paramContext, paramRoomContext);

    prefs = new SharePreferenceUtil(paramContext, spName);

    // Already-recharged accounts leave here before anything is subscribed, so csMgr, operateImage
    // and successMsgView stay null and no balance events are received.
    if (prefs.getSharedPreferences().getBoolean("hasRecharged", false))
    {
      return;
    }

    roomContext2 = roomContext;
    //初始化数据管理类
    csMgr = new CsMgr(dialogDataMap, this, getContext());
    operateImage = (ImageView) this.findView(R.id.first_recharge_operate_img);
    successMsgView = this.findView(R.id.first_recharge_suc_msg);
    // Must run after csMgr is created, because the first balance event may call
    // csMgr.requestConfig.
    subscribeBalance();
  }


  private void subscribeBalance()
  {
    balanceSubscriber = new Subscriber<TBalanceEvent>()
    {
      @Override
      public void onEvent(TBalanceEvent event)
      {
        if (!balanceHandled)
        {
          balanceHandled = true;
          // A zero allin on the first event sends the config request; any other value is stored as
          // hasRecharged so the next init returns early.
          if (event.allin == 0)
          {
            //查询配置信息
            csMgr.requestConfig();
          }
          else
          {
            LogUtil.info(logTag, "event.allin is : " + event.allin);
            //更新SharedPreferences
            if (prefs != null)
            {
              prefs.getEditor().putBoolean("hasRecharged", true);
              prefs.getEditor().commit();
            }
          }
        }
        else
        {
          // On later events, a zero allin goes to onPayFinished(0) and a positive allin goes to
          // hideOperateImage; negative values are ignored.
          if (event.allin == 0)
          {
            onPayFinished(0);
          }
          else if (event.allin > 0)
          {
            hideOperateImage();
          }
        }
      }
    };
    // Subscribing before the query means the balance answer reaches the subscriber.
    NotificationCenter.getInstance().subscribe(TBalanceEvent.class, balanceSubscriber);
    BalanceHelper.queryBalance();
  }

  /**
   * Shows dialog type 3 at most once per calendar day, and only while waitingPay is set.
   */
  public void showDailyDialog()
  {
    if (waitingPay)
    {
      // "yyyyD" gives the year followed by the unpadded day of the year, so the 36th day gives the
      // year digits then "36". The result is parsed as an int and used as the preference key.
      SimpleDateFormat format = new SimpleDateFormat("yyyyD");
      String dateString = format.format(System.currentTimeMillis());
      boolean flag = true;
      int key = Integer.parseInt(dateString);
      int value = prefs.getSharedPreferences().getInt(String.valueOf(key), 0);
      // A stored 0 means the dialog has not been shown today, so the flag is set to 1 before
      // showing.
      if (value == 0)
      {
        prefs.getEditor().putInt(String.valueOf(key), 1);
        prefs.getEditor().commit();
      }
      else
      {
        flag = false;
      }
      if (flag)
      {
        if (dialogDataMap.get(3) != null)
        {
          showDialog(FirstRechargeDialog.newInstance(dialogDataMap.get(3)), 3);
        }
        else
        {
          // With no type-3 data the day flag is cleared again, so a later call on the same day can
          // still show the dialog.
          prefs.getEditor().putInt(String.valueOf(key), 0);
          prefs.getEditor().commit();
        }
      }
    }

  }

  public void setListener(CmdListener listener)
  {
    this.listener = listener;
  }

  public void onPayFinished(int status)
  {
    // Needs a context and at least one dialog entry; otherwise nothing happens and waitingPay
    // stays unchanged.
    if (this.getContext() != null && dialogDataMap.size() != 0)
    {
      waitingPay = true;
      ArrayList normalGifts =
          new ArrayList(AppConfig.getShowFeatures());

      // The listener index is the feature count minus 2; for example, 5 features give 3, and fewer
      // than 2 features give a negative value.
      int type = normalGifts.size() - 2;
      if (listener != null)
      {
        listener.onCmd(type, "first_recharge");
      }
      if (status == 0)
      {
        // The epo report sends obj1 1 while dialog type 1 is still offered (showCount < 2), and
        // obj1 2 after that.
        if (showCount < 2)
        {
          new ReportTask().setModule("room_package").setAction("epo").putInt("obj1",
              1).report();
        }
        else
        {
          new ReportTask().setModule("room_package").setAction("epo").putInt("obj1",
              2).report();
        }
      }

    }
  }

  /**
   * Reverses onPayFinished: it clears waitingPay so the daily dialog stops, sends "white_space" at
   * the same index, and hides the image.
   */
  public void hideOperateImage()
  {
    waitingPay = false;
    ArrayList normalGifts =
        new ArrayList(AppConfig.getShowFeatures());
    int type = normalGifts.size() - 2;
    if (listener != null)
    {
      listener.onCmd(type, "white_space");
    }
    if (operateImage != null && operateImage.getVisibility() == View.VISIBLE)
    {
      operateImage.setVisibility(View.GONE);
    }
  }

  public int getSuccessMsgMargin()
  {
    ArrayList normalGifts =
        new ArrayList(AppConfig.getShowFeatures());
    // Splits the leftover screen width into n+1 equal gaps around n slots of successWidth. For
    // example, 1080 px, 4 features and successWidth 108 px give (1080-432)/5 = 129 by integer
    // division.
    int widthAll = DeviceManager.getScreenWidth(this.getContext()) - normalGifts.size() * successWidth;
    int margin = widthAll / (normalGifts.size() + 1);
    return margin;
  }

  public void showOperateImage(DialogData data)
  {
    if (this.getContext() == null || operateImage == null)
    {
      return;
    }

    ArrayList normalGifts =
        new ArrayList(AppConfig.getShowFeatures());
    // Uses the same spacing with gapWidth: 1080 px, 4 features and gapWidth 150 px give
    // (1080-600)/5 = 96, so rightMargin = 3*96 + 150 = 438.
    int margin = (DeviceManager.getScreenWidth(this.getContext()) - normalGifts.size() * gapWidth) / (normalGifts.size() + 1);
    // 第1
    int size = 1;
    int rightMargin = margin * 3 + size * gapWidth;
    // Assumes the parent supplies MarginLayoutParams; requestLayout applies the changed margin.
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) operateImage
        .getLayoutParams();
    lp.rightMargin = rightMargin;
    operateImage.requestLayout();


    // data.bubbleWord is used as the image URI.
    ImageLoader.getInstance().displayImage(data.bubbleWord, operateImage, imageOptions, new ImageLoadingListener()
    {
      @Override
      public void onLoadingStarted(String imageUri, View view)
      {

      }

      @Override
      public void onLoadingFailed(String imageUri, View view, FailReason failReason)
      {

      }

      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
      {
        // The image becomes visible only after a bitmap arrives, and a task keyed to this logic
        // hides it again after 3000 ms.
        if (loadedImage != null)
        {
          operateImage.setVisibility(View.VISIBLE);
          ThreadCenter.postDelayedUITask(FirstRechargeLogic.this, new Runnable()
          {
            @Override
            public void run()
            {
              if (operateImage != null)
              {
                operateImage.setVisibility(View.GONE);
              }
            }
          }, 3000);
        }

      }

      @Override
      public void onLoadingCancelled(String imageUri, View view)
      {

      }
    });
  }

  public void showRechargeSuccess()
  {
    QQCustomDialog dialog =
        NowDialogUtil.createDialog(getContext(), null, "充值成功", "知道了", new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            // The margin is recomputed at click time from the current features and screen width,
            // and the message hides again after 3000 ms.
            if (successMsgView != null)
            {
              ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)successMsgView.getLayoutParams();
              lp.rightMargin = getSuccessMsgMargin();
              successMsgView.setLayoutParams(lp);
              successMsgView.setVisibility(View.VISIBLE);
              ThreadCenter.postDelayedUITask(new Runnable()
              {
                @Override
                public void run()
                {
                  if (successMsgView != null)
                  {
                    successMsgView.setVisibility(View.GONE);
                  }
                }
              }, 3000);
            }
          }
        });
    if (dialog != null)
    {
      dialog.show();
    }
  }


  @Override
  public void release()
  {
    super.release();
    // Reset so that a later subscription treats its first balance event as the deciding one again.
    this.balanceHandled = false;
    if (balanceSubscriber != null)
    {
      NotificationCenter.getInstance().unsubscribe(TBalanceEvent.class, balanceSubscriber);
    }
    if (eventor3 != null)
    {
      eventor3.removeAll();
      eventor3 = null;
    }
  }

  private void showDialog(FirstRechargeDialog dialog, final int type)
  {
    // A null dialog is only logged. Otherwise the listener is attached, the dialog is shown only
    // when the context is an Activity, and the epo report for its type is sent either way.
    if (dialog == null)
    {
      LogUtil.error(logTag, "dialog == null");

    }
    else
    {
      dialog.setListener(new FirstRechargeDialog.FirstRechargeDialogListener()
      {
        @Override
        public void onCloseRequested(int type, GiftData data, int price)
        {
          // Once showCount has reached 2, closing any dialog shows the type-2 bubble image.
          if (showCount == 2 && dialogDataMap.get(2) != null)
          {
            showOperateImage(dialogDataMap.get(2));

          }

          // Closing dialog type 3 asks for confirmation: "以后再说" only dismisses, while "立即亲吻" hides
          // the image and pays with the price and type from the callback, whose type parameter
          // shadows the outer one.
          if (type == 3 && getContext() != null)
          {
            final int finalPrice = price;
            final int finalType = type;
            QQCustomDialog dialog = NowDialogUtil
                .createDialog(getContext(), null, "主播这么可爱，确定放弃1元亲吻主播吗？", "以后再说", "立即亲吻", new DialogInterface.OnClickListener()
                {
                  @Override
                  public void onClick(DialogInterface dialog, int which)
                  {
                    dialog.dismiss();
                    new ReportTask().setModule("room_kiss").setAction("click2").putInt("obj1", 1)
                        .report();
                  }
                }, new DialogInterface.OnClickListener()
                {
                  @Override
                  public void onClick(DialogInterface dialog, int which)
                  {
                    hideOperateImage();
                    doPay(finalPrice, finalType, data);
                    new ReportTask().setModule("room_kiss").setAction("click2").putInt("obj1", 2)
                        .report();
                  }
                });
            if (dialog != null)
            {
              dialog.show();
            }
          }
        }

        @Override
        public void onRechargeRequested(Dialog dialog, int type, GiftData data, int price)
        {
          // Hiding first clears waitingPay before payment starts.
          hideOperateImage();
          doPay(price, type, data);

          if (type == 1)
          {
            new ReportTask().setModule("room_package_tips").setAction("click").putInt("obj1", 1)
                .report();
          }
          else if (type == 2)
          {
            new ReportTask().setModule("room_package_tips").setAction("click").putInt("obj1", 2)
                .report();
          }
          else if (type == 3)
          {
            new ReportTask().setModule("room_kiss").setAction("click").report();
          }
        }
      });
      if (getContext() instanceof Activity)
      {
        dialog.show(((Activity) getContext()).getFragmentManager().beginTransaction(),
            "first_recharge_dialog");
      }
      if (type == 1)
      {
        new ReportTask().setModule("room_package_tips").setAction("epo").putInt("obj1", 1).report();
      }
      else if (type == 2)
      {
        new ReportTask().setModule("room_package_tips").setAction("epo").putInt("obj1", 2).report();
      }
      else if (type == 3)
      {
        new ReportTask().setModule("room_kiss").setAction("epo").report();
      }
    }
  }

  public void doPay(final int price, final int type, final GiftData data)
  {
    // The suffix is "-charge1-" plus the type, for example "-charge1-3". For type 3, success
    // resets payStatus and asks csMgr for the charge result; other types show the success dialog.
    // Cancel is handled like a zero balance through onPayFinished(0), and failure is only logged.
    Pay.payWithPfSuffix(this, getActivity(), price, new Pay.OnPayResultListener()
    {
      @Override
      public void onPaySuccess(int realSaveNum)
      {
        LogUtil.info(logTag, "onPaySucceed realSaveNum is: " + realSaveNum);
        if (type == 3)
        {
          payStatus = 0;


          // csMgr is null when init returned early for a recharged account.
          if (csMgr != null)
          {
            csMgr.queryChargeResult(type, data);
          }

        }
        else
        {
          showRechargeSuccess();
        }

      }

      @Override
      public void onPayFailed(APMidasResponse response)
      {
        LogUtil.error(logTag, "onPayFail response is: " + response.extendInfo);
      }

      @Override
      public void onCancel()
      {
        LogUtil.info(logTag, "onPayCacel");
        onPayFinished(0);
      }
    }, "-charge1-" + type);

  }


  public void setGiftService(GiftService service)
  {
    giftService = service;
  }

  /**
   * Receives the feature index and a key string such as "first_recharge" or "white_space".
   */
  interface CmdListener
  {
    void onCmd(int i, String str);
  }
}
