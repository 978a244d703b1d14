/*
 * Drives the audience side of a raffle dialog. bindStat shows the first award and passes each rule
 * progress entry to updateRule1 through updateRule4. Each update adds or removes a condition code
 * in an ordered list and calls refreshButton, which turns the first unmet code into the one action
 * button. A click acts on that code. Codes 1 and 2 hide the label behind a loading animation and
 * wait for an anchor-subscribe or balance notification; codes 3 and 4 post an OperatorEvent and
 * dismiss the dialog. On success, scheduleConditionDone plays a done animation and moves the
 * button on to the next condition; on failure, showButtonAnimation brings the label back.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.CommonRaffleDialog;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.RaffleDataMgr;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.app.videoroom.logic.FansGroupHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.raffle.RaffleProto;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class AudienceRaffleComponent extends RaffleComponent {
  private ImageView giftImg;
  private TextView giftName;
  private View giftBeam;
  private TextView customGiftText;
  private View ruleInfo;
  private View rule1Layout;
  private ImageView rule1Condition;
  private TextView rule1Content;
  private View rule2Layout;
  private ImageView rule2Condition;
  private TextView rule2Content;
  private View rule3Layout;
  private ImageView rule3Condition;
  private TextView rule3Content;

  private ImageView rule3GiftImg;//礼物图片，暂时复用rule3的宫格
  private TextView rule3GiftCount;//礼物个数

  private View errorTips;
  private View btnContainer;
  private TextView btnText;
  private LottieAnimationView loadingView;

  private ImageView doneImage;

  /**
   * Codes of the conditions still unmet, in the order their rules arrived. Only the element at
   * index 0 decides the button label and the click action, so the order of the rule_progress
   * entries sets the order the user works through them.
   */
  private List<Integer> conditions = new ArrayList<>();

  /**
   * Raffle id recorded in bindStat. While it is null or empty, every ReportTask guarded by
   * TextUtils.isEmpty is skipped.
   */
  private String uniqId;

  /**
   * Balance needed to join the fans group: 10 while rule 2 is unmet, 0 once it is met.
   * refreshButton disables the button when the balance is below this value.
   */
  private int fansRequiredBalance = 0;

  /**
   * Gift parsed from the rule 4 ext bytes. It stays null if rule 4 never arrives or parsing fails;
   * postGiftEvent then posts nothing and only dismisses.
   */
  private RaffleProto.GiftInfo giftInfo;

  /**
   * Rule 3's ext decoded as UTF-8, passed unchanged in the OperatorEvent posted on a code 3 click.
   */
  private String ruleExt;

  /**
   * Price of the rule 4 gift, compared with the balance to decide whether to disable the button.
   * It stays 0 until a rule 4 gift with a non-empty logo URL is bound.
   */
  private int giftPrice = 0;

  public AudienceRaffleComponent(DialogFragment fragment, RoomContext roomContext) {
    super(fragment, roomContext);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_raffle_audience_layout;
  }

  /**
   * Resolves every view once, after super.bindViews. Most later updates dereference these fields
   * without null checks, so the ids must exist in dialog_raffle_audience_layout.
   */
  @Override
  void bindViews(View view) {
    super.bindViews(view);

    giftImg = view.findViewById(R.id.raffle_gift_img);
    giftName = view.findViewById(R.id.raffle_gift_name);
    giftBeam = view.findViewById(R.id.raffle_gift_beam);
    customGiftText = view.findViewById(R.id.raffle_custom_gift);

    ruleInfo = view.findViewById(R.id.raffle_rule_info);

    rule1Layout = view.findViewById(R.id.raffle_rule1);
    rule1Condition = view.findViewById(R.id.raffle_rule1_condition);
    rule1Content = view.findViewById(R.id.raffle_rule1_content);

    rule2Layout = view.findViewById(R.id.raffle_rule2);
    rule2Condition = view.findViewById(R.id.raffle_rule2_condition);
    rule2Content = view.findViewById(R.id.raffle_rule2_content);

    rule3Layout = view.findViewById(R.id.raffle_rule3);
    rule3Condition = view.findViewById(R.id.raffle_rule3_condition);
    rule3Content = view.findViewById(R.id.raffle_rule3_content);
    rule3GiftImg = view.findViewById(R.id.raffle_rule3_gift_img);
    rule3GiftCount = view.findViewById(R.id.raffle_rule3_gift_count);
    Typeface typeface = ViewUtils.getTypeface(view.getContext(), "GothamRounded-BookItalic.ttf");
    rule3GiftCount.setTypeface(typeface);

    errorTips = view.findViewById(R.id.raffle_error_tips);
    btnContainer = view.findViewById(R.id.raffle_btn_container);
    btnText = view.findViewById(R.id.raffle_btn);
    loadingView = view.findViewById(R.id.raffle_loading);
    doneImage = view.findViewById(R.id.raffle_done);

    // Starts the Lottie loop here with progress reset to 0. Later code only toggles its
    // visibility, so the animation is already running whenever it is shown.
    loadingView.setAnimation("raffle_loading.json");
    loadingView.setProgress(0f);
    loadingView.playAnimation();

    ruleInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showRuleDialog();
      }
    });
    btnContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onButtonClick();
      }
    });
  }

  @Override
  public void bindStat(@NonNull RaffleProto.RaffleStat stat) {
    RaffleProto.ExtRaffleStat extStat = RaffleDataMgr.getExtStat(stat);
    if (extStat == null) return;
    if (customGiftText != null) {
      if(stat.info.award.size()>0) {
        RaffleProto.RaffleAward award = stat.info.award.get(0);
        if (award.type.get() == 1) {
          customGiftText.setText(stat.info.award.get(0).award_desc.get().toStringUtf8());
          giftName.setText(giftName.getResources().getText(R.string.raffle_custom_gift_wording));

          giftImg.setVisibility(View.GONE);
          giftBeam.setVisibility(View.GONE);
          customGiftText.setVisibility(View.VISIBLE);
        } else if (award.type.get() == 2) {
          String logoUrl = UrlConfig.getImageUrl(award.gift_info.logo_url.get().toStringUtf8(),
              award.gift_info.timestamp.get());
          ImageLoader.getInstance().displayImage(logoUrl, giftImg,
              ImageUtil.getDisplayImageOptions(R.drawable.gift_default));

          String giftNameStr = award.award_desc.get().toStringUtf8();
          // A gift_type of 104 gets a 180x85 dp image box; any other type gets a square 85x85 dp
          // box. Both sizes are converted with dip2px.
          if (award.gift_info.gift_type.get() == 104) {
            ViewGroup.LayoutParams params = giftImg.getLayoutParams();
            params.width = DeviceManager.dip2px(AppRuntime.getContext(), 180);
            params.height = DeviceManager.dip2px(AppRuntime.getContext(), 85);
            giftImg.setLayoutParams(params);
          } else {
            ViewGroup.LayoutParams params = giftImg.getLayoutParams();
            params.width = DeviceManager.dip2px(AppRuntime.getContext(), 85);
            params.height = DeviceManager.dip2px(AppRuntime.getContext(), 85);
            giftImg.setLayoutParams(params);
          }
          giftName.setText(giftNameStr);

          customGiftText.setVisibility(View.GONE);
          giftImg.setVisibility(View.VISIBLE);
          giftBeam.setVisibility(View.VISIBLE);
        }
        LogUtil.info("AudienceRaffleComponent", "type:" + award.type.get());
      }
      LogUtil.info("AudienceRaffleComponent", "ruleprocess size:" + extStat.rule_progress.size());
      // With no rule progress the dialog is dismissed, but the method still runs on. The loop then
      // does nothing, and uniqId is still recorded.
      if(extStat.rule_progress.size()<=0){
        dismiss();
      }

      for (RaffleProto.RaffleRuleProgress progress : extStat.rule_progress.get()) {
        if (progress.rule.type.get() == 1) {
          updateRule1(progress);
        } else if (progress.rule.type.get() == 2) {
          updateRule2(progress);
        } else if (progress.rule.type.get() == 3) {
          updateRule3(progress);
        } else if (progress.rule.type.get() == 4) {
          updateRule4(progress);
        }
      }
      uniqId = stat .uniq_id.get().toStringUtf8();
      LogUtil.info("AudienceRaffleComponent", "type:" + uniqId);
      // The enter report carries only the first unmet condition, so nothing is reported when every
      // rule is already met.
      if (conditions.size() > 0 && !TextUtils.isEmpty(uniqId)) {
        new ReportTask().setModule("prize_func")
            .setAction("user_enter")
            .putInt("obj1",conditions.get(0))
            .putString("res2", stat.uniq_id.get().toStringUtf8())
            .report();
      }
    }
  }

  /**
   * A rule counts as met once completed_num reaches total_num. For example, 1 of 1 is met and 0 of
   * 1 is unmet. The row is then shown with the server's description.
   */
  private void updateRule1(RaffleProto.RaffleRuleProgress progress) {
    updateRule1State(progress.completed_num.get() >= progress.rule.total_num.get());
    rule1Content.setText(progress.rule.desc.get().toStringUtf8());
    rule1Layout.setVisibility(View.VISIBLE);
  }

  /**
   * Switches the icon and keeps code 1 in or out of conditions. Integer.valueOf makes remove match
   * by value instead of treating 1 as an index. refreshButton runs after every change so the label
   * follows the new head.
   */
  private void updateRule1State(boolean status) {
    if(status){
      rule1Condition.setImageResource(R.drawable.raffle_rule_done);
      conditions.remove(Integer.valueOf(1));// 1 -- follow anchor
    } else {
      rule1Condition.setImageResource(R.drawable.raffle_rule_undone);
      conditions.add(1);// 1 -- follow anchor
    }

    refreshButton();
  }

  private void updateRule2(RaffleProto.RaffleRuleProgress progress) {
    updateRule2State(progress.completed_num.get() >= progress.rule.total_num.get());
    rule2Content.setText(progress.rule.desc.get().toStringUtf8());
    rule2Layout.setVisibility(View.VISIBLE);
  }

  /**
   * Besides the icon and code 2, this sets fansRequiredBalance to 10 when unmet or 0 when met,
   * which refreshButton reads immediately after.
   */
  private void updateRule2State(boolean status) {
    if(status){
      fansRequiredBalance = 0;
      rule2Condition.setImageResource(R.drawable.raffle_rule_done);
      conditions.remove(Integer.valueOf(2));// 2 -- join fans group
    } else {
      fansRequiredBalance = 10;
      rule2Condition.setImageResource(R.drawable.raffle_rule_undone);
      conditions.add(2);// 2 -- join fans group
    }

    refreshButton();
  }

  /**
   * Rule 3 shares its row with rule 4. This hides the gift image and count that rule 4 may have
   * shown, and keeps the ext for a code 3 click.
   */
  private void updateRule3(RaffleProto.RaffleRuleProgress progress) {
    updateRule3State(progress.completed_num.get() >= progress.rule.total_num.get());
    rule3Content.setText(progress.rule.desc.get().toStringUtf8());
    ruleExt = progress.rule.ext.get().toStringUtf8();

    rule3GiftImg.setVisibility(View.GONE);
    rule3GiftCount.setVisibility(View.GONE);
    rule3Layout.setVisibility(View.VISIBLE);
  }

  /**
   * Rule 4 reuses the rule 3 row and icon and tracks code 4. The ext bytes are parsed as a
   * GiftInfo. On a parse error giftInfo becomes null and no image is loaded, but the text, count
   * and state are still updated.
   */
  private void updateRule4(RaffleProto.RaffleRuleProgress progress) {
    rule3Content.setText(progress.rule.desc.get().toStringUtf8());
    try {
      giftInfo = new RaffleProto.GiftInfo();
      giftInfo.mergeFrom(progress.rule.ext.get().toByteArray());
    } catch (InvalidProtocolBufferMicroException e) {
      e.printStackTrace();
      giftInfo = null;
    }
    if(giftInfo!=null) {
      String logoUrl = UrlConfig.getImageUrl(giftInfo.logo_url.get().toStringUtf8(),
          giftInfo.timestamp.get());
      if (!TextUtils.isEmpty(logoUrl)) {

        giftPrice = giftInfo.price.get();
        // Same gift_type 104 split as the award image, at row size: 51x24 dp versus 24x24 dp.
        if (giftInfo.gift_type.get() == 104) {
          ViewGroup.LayoutParams params = rule3GiftImg.getLayoutParams();
          params.width = DeviceManager.dip2px(AppRuntime.getContext(), 51);
          params.height = DeviceManager.dip2px(AppRuntime.getContext(), 24);
          rule3GiftImg.setLayoutParams(params);
        } else {
          ViewGroup.LayoutParams params = rule3GiftImg.getLayoutParams();
          params.width = DeviceManager.dip2px(AppRuntime.getContext(), 24);
          params.height = DeviceManager.dip2px(AppRuntime.getContext(), 24);
          rule3GiftImg.setLayoutParams(params);
        }

        rule3GiftImg.setVisibility(View.VISIBLE);
        ImageLoader.getInstance()
            .displayImage(logoUrl, rule3GiftImg, ImageUtil.getDisplayImageOptions(R.drawable.gift_default));
      }
    }
    // The count shown is completed_num, coloured by band: 1–9 gets 0xFFD000, 10–66 gets 0xFFAC3C,
    // 67–99 gets 0xFF534A, and 100 or more gets 0xE067D1. For example, 12 shows "X12" in 0xFFAC3C.
    // Zero or less hides the count.
    int totalNum = progress.completed_num.get();
    if (totalNum > 0) {
      if (totalNum < 10) {
        rule3GiftCount.setTextColor(Color.rgb(0xFF, 0xD0, 0));
      } else if (totalNum < 67) {
        rule3GiftCount.setTextColor(Color.rgb(0xFF, 0xAC, 0x3C));
      } else if (totalNum < 100) {
        rule3GiftCount.setTextColor(Color.rgb(0xFF, 0x53, 0x4A));
      } else {
        rule3GiftCount.setTextColor(Color.rgb(0xE0, 0x67, 0xD1));
      }
      rule3GiftCount.setText("X" + String.valueOf(totalNum));
      rule3GiftCount.setVisibility(View.VISIBLE);
    } else {
      rule3GiftCount.setVisibility(View.GONE);
    }
    rule3Layout.setVisibility(View.VISIBLE);
    // The state update runs last, after the row is filled, so its refreshButton call already sees
    // the giftPrice set above.
    updateRule4State(progress.completed_num.get() >= progress.rule.total_num.get());
  }

  private void updateRule3State(boolean status) {
    if(status){
      rule3Condition.setImageResource(R.drawable.raffle_rule_done);
      conditions.remove(Integer.valueOf(3));// 3 -- 发弹幕
    } else {
      rule3Condition.setImageResource(R.drawable.raffle_rule_undone);
      conditions.add(3); //3 -- 发弹幕
    }

    refreshButton();
  }
  /**
   * Same as updateRule3State but for code 4. Both drive the single rule3Condition icon.
   */
  private void updateRule4State(boolean status) {
    if(status){
      rule3Condition.setImageResource(R.drawable.raffle_rule_done);
      conditions.remove(Integer.valueOf(4)); //4 -- 赠送礼物
    } else {
      rule3Condition.setImageResource(R.drawable.raffle_rule_undone);
      conditions.add(4); //4 -- 赠送礼物
    }

    refreshButton();
  }

  /**
   * Sets the label for the head condition; with no condition left, the label keeps its old text.
   * Codes 2 and 4 call disableButton when BalanceHelper.getBalance() is below fansRequiredBalance
   * or giftPrice. For example, balance 5 with code 2 at the head gives 5 < 10, so the button is
   * disabled. No path in this class enables the button again.
   */
  private void refreshButton() {
    if (conditions.size() >= 1) {
      switch (conditions.get(0)) {
        case 1:
          btnText.setText(context.getString(R.string.raffle_follow));
          break;
        case 2:
          btnText.setText(context.getString(R.string.raffle_join_fans));
          if (BalanceHelper.getBalance() < fansRequiredBalance) {
            disableButton();
          }
          break;
        case 3:
          btnText.setText(context.getString(R.string.raffle_send_message));
          break;
        case 4:
          if (BalanceHelper.getBalance() < giftPrice) {
            disableButton();
          }
          btnText.setText(context.getString(R.string.raffle_send_gift));
        break;
      }
    }
  }

  /**
   * Acts on the head condition only. Codes 1 and 2 need the network and, after hiding the label,
   * wait for an asynchronous reply. Codes 3 and 4 post an event and dismiss at once. A cond_click
   * report follows each action when uniqId is known.
   */
  private void onButtonClick() {
    if (conditions.size() >= 1) {
      switch (conditions.get(0)) {
        case 1:
          if (!NetworkUtil.isNetworkAvailable()) {
            UIUtil.showToast(
                context.getText(R.string.network_disable),
                true,
                0
            );
            return;
          }

          // The phone-certification block is checked only when a top activity exists, because the
          // warning is shown on it. Without an activity the follow goes ahead.
          Activity activity = AppRuntime.getActivityMgr().getTopActivity();
          if (activity != null) {
            if (RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
              RuntimeCenter.getComponent(PhoneCertificationMgr.class)
                  .showAlertWarning(activity, PhoneCertificationText.followAlertWarning, 0);

              return;
            }
          }
          // The label fades out before the request, so the loading view stands in until
          // mAnchorSubscribe gets a reply.
          hideButtonAnimation();
          subscribeAnchor();
          if (!TextUtils.isEmpty(uniqId)) {
            new ReportTask().setModule("prize_func")
                .setAction("cond_click")
                .putInt("obj1", 1)
                .putString("res1",uniqId)
                .report();
          }
          break;
        case 2:
          if (!NetworkUtil.isNetworkAvailable()) {
            UIUtil.showToast(
                context.getText(R.string.network_disable),
                true,
                0
            );
            return;
          }
          hideButtonAnimation();
          subscribeBalance();
          if (!TextUtils.isEmpty(uniqId)) {
            new ReportTask().setModule("prize_func")
                .setAction("cond_click")
                .putInt("obj1", 2)
                .putString("res1",uniqId)
                .report();
          }
          break;
        case 3:
          postRuleEvent();
          if (!TextUtils.isEmpty(uniqId)) {
            new ReportTask().setModule("prize_func")
                .setAction("cond_click")
                .putInt("obj1", 3)
                .putString("res1",uniqId)
                .report();
          }
          break;
        case 4:
          postGiftEvent();
          if (!TextUtils.isEmpty(uniqId)) {
            new ReportTask().setModule("prize_func")
                .setAction("cond_click")
                .putInt("obj1", 4)
                .putString("res1",uniqId)
                .report();
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * The listener is subscribed before the request goes out, so the reply cannot be missed; it
   * stays registered until onDestroy. The anchor service is looked up by name, and is created and
   * registered only if absent. The bundle carries anchor and room ids, plus the advertising_sign
   * from the room's init extras when those exist, with an empty string as the default.
   */
  private void subscribeAnchor() {
    LogUtil.info("AudienceRaffleComponent","shouldSubscribe = " );
    NotificationCenter.getInstance().subscribe(AnchorSubscribeEvent.class, mAnchorSubscribe);

    AnchorService anchorService =
        (AnchorService) ProtocolContext.getInstance().getService("anchor_service");

    if (anchorService == null) {
      anchorService = new AnchorService();
      ProtocolContext.getInstance().registerService("anchor_service", anchorService);
    }

    Bundle bundle = new Bundle();
    bundle.putLong("anchor", anchorUid);
    bundle.putInt("position", -10000);
    bundle.putInt("obj1", 1);
    bundle.putLong("roomid", roomId);
    if(roomContext!=null&&roomContext.initArgs!=null&&roomContext.initArgs.extras!=null){
      bundle
          .putString("advertising_sign", roomContext.initArgs.extras.getString("advertising_sign", ""));
    }


    anchorService.subscribeAnchor(anchorUid, 12, bundle);
  }

  /**
   * balanceSubscriber unsubscribes itself on its first event, so each code 2 click subscribes
   * again before requesting the balance.
   */
  private void subscribeBalance() {
    NotificationCenter.getInstance().subscribe(TBalanceEvent.class, balanceSubscriber);
    BalanceHelper.requestBalance();//update Money
  }

  /**
   * Hands rule 3's ext to EventCenter in an OperatorEvent and closes the dialog.
   */
  private void postRuleEvent() {
    EventCenter.post(new OperatorEvent(0, ruleExt));
    dismiss();
  }

  /**
   * Handles the refreshed balance for a code 2 click. With result 0 and a balance of at least 10,
   * it asks FansGroupHelper to join the fans group; success marks code 2 done and failure restores
   * the label. If the balance minus 10 is below giftPrice, the button is also disabled: balance 15
   * and price 8 gives 5 < 8. Below 10, it disables the button and restores the label. A non-zero
   * result only restores the label.
   */
  private Subscriber<TBalanceEvent> balanceSubscriber = new Subscriber<TBalanceEvent>() {
    @Override public void onEvent(TBalanceEvent event) {
      if (event.result == 0) {
        if (event.balance >= 10) {
          FansGroupHelper fansGroupHelper = new FansGroupHelper(fragment.getActivity());
          fansGroupHelper.addEnterFansGroupListener(new FansGroupHelper.EnterFansGroupListener() {
            @Override
            public void onEnterSuccess(int errCode) {
              LogUtil.error("AudienceRaffleComponent", " addFans true");
              scheduleConditionDone(2);
              new ReportTask().setModule("fans_group")
                  .setAction("prize_click")
                  .putInt("obj1", 0)
                  .report();
            }

            @Override
            public void onEnterFailed() {
              showButtonAnimation();
            }
          });
          fansGroupHelper.enterFansGroup(0, anchorUid, 0, roomId, showId);
          if (event.balance - 10 < giftPrice){
            disableButton();
          }
        } else {
          LogUtil.error("AudienceRaffleComponent", " addFans false NoEnoughMoney");
          new ReportTask().setModule("fans_group")
              .setAction("prize_click")
              .putInt("obj1", 1)
              .report();
          disableButton();
          showButtonAnimation();
        }
      } else {
        showButtonAnimation();
      }
      NotificationCenter.getInstance().unsubscribe(TBalanceEvent.class, balanceSubscriber);
    }
  };

  /**
   * Shows the error tip, greys the background and text, and stops clicks on btnContainer. btnText
   * keeps whatever label it has.
   */
  private void disableButton() {
    errorTips.setVisibility(View.VISIBLE);
    btnContainer.setBackgroundResource(R.drawable.bg_round_btn_disable);
    btnText.setTextColor(context.getResources().getColor(R.color.text_disable_gray));
    btnContainer.setEnabled(false);
  }

  /**
   * Posts the rule 4 gift id only when a gift was parsed; the dialog closes either way.
   */
  private void postGiftEvent() {
    if(giftInfo!=null) {
      EventCenter.post(new OperatorEvent(4, giftInfo.gift_id.get()));
    }
    dismiss();
  }

  /**
   * Acts only on a success reply for this component's anchorUid. A failure, or a reply about
   * another anchor, shows a toast and brings the label back. A success reply with subscribed false
   * changes nothing.
   */
  protected Subscriber<AnchorSubscribeEvent> mAnchorSubscribe = new Subscriber<AnchorSubscribeEvent>() {
    @Override
    public void onEvent(AnchorSubscribeEvent object) {
      LogUtil.error("AudienceRaffleComponent", " mAnchorSubscribe result:" + object.result);
      if (object.result == 0 && anchorUid == object.anchorUid) {
        if (object.subscribed) {
          scheduleConditionDone(1);
        }
      } else {
        UIUtil.showToast(
            "关注失败",
            false, 0);
        showButtonAnimation();
      }
    }
  };

  /**
   * Opens the rule web page only when the network is up; otherwise it just shows a toast. The
   * rule_click report also needs a known uniqId.
   */
  private void showRuleDialog() {
    if (!NetworkUtil.isNetworkAvailable()) {
      UIUtil.showToast(
          context.getText(R.string.network_disable),
          true,
          0
      );
    } else {
      CommonRaffleDialog.openRuleWebPage(context);
      if (!TextUtils.isEmpty(uniqId)) {
        new ReportTask().setModule("prize_func")
            .setAction("rule_click")
            .putString("obj1", "1")
            .putString("res2", uniqId)
            .report();
      }
    }
  }

  /**
   * Fades the label up and out over 300 ms, and shows the loading view only when the fade ends, so
   * the two are never on screen together.
   */
  private void hideButtonAnimation() {
    YoYo.with(Techniques.FadeOutUp).duration(300).onEnd(
        new YoYo.AnimatorCallback() {
          @Override
          public void call(Animator animator) {
            loadingView.setVisibility(View.VISIBLE);
          }
        }
    ).playOn(btnText);
  }

  private void showButtonAnimation() {
    // Waits 600 ms before fading the label back in. As the fade starts it hides the loading view and
    // re-evaluates the button.
    ThreadCenter.postDelayed(new Runnable() {
      @Override public void run() {
        // The YoYo delay adds 500 ms to the 600 ms post, so the fade starts about 1100 ms after
        // the call and ends near 1600 ms. Because refreshButton runs in onStart, a disabled look
        // is applied just before the label reappears.
        YoYo.with(Techniques.FadeIn).duration(500).delay(500).onStart(
            new YoYo.AnimatorCallback() {
              @Override
              public void call(Animator animator) {
                loadingView.setVisibility(View.GONE);
                refreshButton();
              }
            }
        ).playOn(btnText);
      }
    }, 600);
  }

  /**
   * Defers playConditionDone by 400 ms through ThreadCenter. Only conditionType 1 or 2 changes the
   * list there.
   */
  private void scheduleConditionDone(final int conditionType) {
    ThreadCenter.postDelayed(new Runnable() {
      @Override public void run() {
        playConditionDone(conditionType);
      }
    }, 400);
  }

  /**
   * Removes the met code first, so the later refreshButton shows the next condition. Timeline from
   * the call: the done image scales from 0 to 1 over 0–500 ms, then fades up and out over 500–1000
   * ms. The label fades in over 1500–2000 ms. Last, the rule icon fades in with the done drawable
   * over 2000–2500 ms, for codes 1 and 2 only.
   */
  private void playConditionDone(int conditionType) {
    if (conditionType == 1) {
      conditions.remove(Integer.valueOf(1));// 1 -- follow anchor
    } else if (conditionType == 2) {
      conditions.remove(Integer.valueOf(2));// 2 -- join fans group
    }
    loadingView.setVisibility(View.GONE);
    ObjectAnimator animatorX = ObjectAnimator.ofFloat(doneImage, "scaleX", 0.f, 1.f);
    ObjectAnimator animatorY = ObjectAnimator.ofFloat(doneImage, "scaleY", 0.f, 1.f);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(animatorX, animatorY);
    animatorSet.setDuration(500);
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(android.animation.Animator animation) {
        super.onAnimationStart(animation);
        doneImage.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(android.animation.Animator animation) {
        super.onAnimationEnd(animation);
        YoYo.with(Techniques.FadeOutUp).duration(500).playOn(doneImage);
      }
    });
    animatorSet.start();
    YoYo.with(Techniques.FadeIn)
        .delay(1500)
        .duration(500)
        .onStart(
            new YoYo.AnimatorCallback() {
              @Override
              public void call(Animator animator) {
                // Alpha is reset to 0 so the label, hidden by the earlier FadeOutUp, fades in from
                // invisible with its new text.
                btnText.setAlpha(0);
                refreshButton();
              }
            }
        ).onEnd(
        new YoYo.AnimatorCallback() {
          @Override
          public void call(Animator animator) {
            if (conditionType == 1) {
              YoYo.with(Techniques.FadeIn).duration(500).onStart(
                  new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                      rule1Condition.setImageResource(R.drawable.raffle_rule_done);
                    }
                  }
              ).playOn(rule1Condition);
            } else if (conditionType == 2) {
              YoYo.with(Techniques.FadeIn).duration(500).onStart(
                  new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                      rule2Condition.setImageResource(R.drawable.raffle_rule_done);
                    }
                  }
              ).playOn(rule2Condition);
            }
          }
        }
    ).playOn(btnText);
  }

  /**
   * Unsubscribes both listeners so that a late anchor or balance reply does not reach this
   * component after it is destroyed.
   */
  @Override
  public void onDestroy() {
    NotificationCenter.getInstance().unsubscribe(AnchorSubscribeEvent.class, mAnchorSubscribe);
    NotificationCenter.getInstance().unsubscribe(TBalanceEvent.class, balanceSubscriber);
  }
}
