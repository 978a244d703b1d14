/*
 * Tracks which nobility danmaku tier the viewer has picked in the chat input panel, and keeps the
 * tier icons and the input hint in step with that choice. The constructor attaches this listener
 * to one "no nobility" ImageView and four tier views. bindQueryResult stores the free count, the
 * coin price and the user's level; applyLevel then unlocks the tiers at or below that level, and
 * refreshSelection redraws the icons and hint from selectedLevel. Clicks change selectedLevel,
 * send a report and update the hint, while a click on a locked tier opens an upgrade dialog. Every
 * hint update skips a null inputCtrl, so setInputCtrl must be called before hints can appear.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.now.app.videoroom.widget.InputChatCtrl;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.proto.NobilityDanmakuProto;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;
import com.tencent.room.R;

import java.util.ArrayList;

/**
 * 贵族弹幕档位选择控制，根据查询到的贵族弹幕数、贵族等级更新选择状态和输入框提示
 */
public class NobilityDanmakuSelectController implements View.OnClickListener {

  private View rootView;

  private InputChatCtrl inputCtrl;

  // 贵族查询的结果
  private NobilityDanmakuProto.QueryDanmakuNumRsp queryRsp;

  // 非贵族弹幕选项
  private ImageView noNobilityView;

  /**
   * Holds the four tier views in the order silver, golden, platinum, diamond; applyLevel,
   * refreshHint, refreshSelection and onClick all scan this list.
   */
  private ArrayList<NobilityDanmakuSelectView> blockViews = new ArrayList<>();
  // 免费弹幕数
  public volatile int remainingCount;
  // 付费弹幕价格
  public int coinPrice;
  // 当前选中贵族弹幕档位 -1表示非贵族
  public int selectedLevel = -1;
  // 用户贵族档位是否已经应用
  public volatile boolean levelApplied = false;

  /**
   * Holds the most recent upgrade dialog; each click on a locked tier replaces it.
   */
  public QQCustomDialog dialog;

  public NobilityDanmakuSelectController(View v) {

    rootView = v;
    // 不是贵族的选择
    noNobilityView = (ImageView)v.findViewById(R.id.no_nobility_view);
    noNobilityView.setOnClickListener(this);
    // onClick casts this tag to String and checks it with endsWith, so the tag must be set before
    // the first click.
    noNobilityView.setTag("unclick");

    // 贵族的选择
    blockViews.add((NobilityDanmakuSelectView)v.findViewById(R.id.silver_block));
    v.findViewById(R.id.silver_block).setOnClickListener(this);

    blockViews.add((NobilityDanmakuSelectView)v.findViewById(R.id.golden_block));
    v.findViewById(R.id.golden_block).setOnClickListener(this);

    blockViews.add((NobilityDanmakuSelectView)v.findViewById(R.id.platinum_block));
    v.findViewById(R.id.platinum_block).setOnClickListener(this);

    blockViews.add((NobilityDanmakuSelectView)v.findViewById(R.id.diamond_block));
    v.findViewById(R.id.diamond_block).setOnClickListener(this);
  }

  /**
   * 查询接口返回，记录返回的结果
   *
   * @param rsp 查询接口的返回结果
   */
  public void bindQueryResult(NobilityDanmakuProto.QueryDanmakuNumRsp rsp) {
    queryRsp = rsp;
    // The free count and the per-message coin price are copied into public fields that refreshHint
    // and onClick read later.
    remainingCount = queryRsp.num.get();
    coinPrice = queryRsp.cut_coin.get();

    int level = queryRsp.noble_level.get();
    // Example: a level of 35 unlocks silver (20) and golden (30) and locks platinum (40) and
    // diamond (50); any level below 20 locks all four.
    applyLevel(level);
  }

  /**
   * 绑定输入框
   *
   * @param inputChatCtrl 输入框控制
   */
  public void setInputCtrl(InputChatCtrl inputChatCtrl) {
    inputCtrl = inputChatCtrl;
  }

  // 按用户贵族等级设置各档位是否可选，再刷新选择状态
  public void applyLevel(int level) {

    for (NobilityDanmakuSelectView blockView : blockViews) {
      blockView.setOnClickListener(this);
      if (blockView.getNobilityLevel() <= level) {
        blockView.setViewClickable(true);
      } else {
        blockView.setViewClickable(false);
      }
    }
    // setSelectStatus ignores views that are not clickable, so the selection refresh must come
    // after the clickable flags are set. A tier that has just been locked is then not redrawn as
    // selected.
    refreshSelection();
    // The flag is set only after the icons and hint have been refreshed.
    levelApplied = true;
  }

  @Override
  public void onClick(View v) {
    // 点击的是非贵族选项
    if (v == noNobilityView) {
      // 如果原来是未选中
      if (((String)v.getTag()).endsWith("unclick")) {
        // Only the change from unselected to selected sends the "0" report; clicking again while
        // already selected skips it but still runs the reset below.
        noNobilityView.setImageDrawable(
            noNobilityView.getResources().getDrawable(R.drawable.no_nobility_selected));
        noNobilityView.setTag("selected");

        new ReportTask().setModule("vip_barrage")
            .setAction("choice")
            .putString("obj1", "0")
            .report();

      }
      // Whatever the earlier state, choosing "no nobility" clears selectedLevel and every tier,
      // and refreshHint then shows the plain chat hint.
      selectedLevel = -1;
      if (inputCtrl != null) {
        inputCtrl.showInputBar();
      }
      // 所有贵族的选择都置未点中
      for (NobilityDanmakuSelectView blockView : blockViews) {
        blockView.setSelectStatus(false);
      }
      refreshHint();

    } else {
      // Only the four tier views share this listener with noNobilityView, so every other clicked
      // view is a tier.
      NobilityDanmakuSelectView selectView = (NobilityDanmakuSelectView)v;

      // 有权限的档位允许选择
      if (selectView.getClickable()) {
        String nobilityLevel;
        // 原来是选中状态
        if (selectView.selected) {
          // A second click on the selected tier switches back to "no nobility" and reports "0".
          selectedLevel = -1;
          selectView.setSelectStatus(false);
          noNobilityView.setImageDrawable(
              noNobilityView.getResources().getDrawable(R.drawable.no_nobility_selected));
          noNobilityView.setTag("selected");

          if (inputCtrl != null && inputCtrl.inputEditText != null) {
            inputCtrl.showInputBar();
          }
          refreshHint();

          nobilityLevel = "0";
          new ReportTask().setModule("vip_barrage")
              .setAction("choice")
              .putString("obj1", nobilityLevel)
              .report();
        } else { // 原来是未选中状态
          // The report carries the tier's level as text, for example "30" for golden.
          selectedLevel = selectView.getNobilityLevel();
          nobilityLevel = String.valueOf(selectedLevel);

          new ReportTask().setModule("vip_barrage")
              .setAction("choice")
              .putString("obj1", nobilityLevel)
              .report();

          selectView.setSelectStatus(true);
          noNobilityView.setImageDrawable(
              noNobilityView.getResources().getDrawable(R.drawable.no_nobility_icon));
          noNobilityView.setTag("unclick");

          // This builds the same text as refreshHint, but takes the name from the clicked view
          // instead of searching blockViews by level.
          if (remainingCount > 0) {
            String hint = "可免费使用弹幕剩余：" + remainingCount + "条";
            // update hint
            if (inputCtrl != null && inputCtrl.inputEditText != null) {
              inputCtrl.inputEditText.setHint(hint);
            }
          } else { // show fees
            String hint = selectView.nobilityName + "贵族" + coinPrice + "金币/条";
            // update hint
            if (inputCtrl != null && inputCtrl.inputEditText != null) {
              inputCtrl.inputEditText.setHint(hint);
            }
          }
        }
        // Clearing every other tier keeps at most one tier selected.
        for (NobilityDanmakuSelectView block : blockViews) {
          if (block != selectView) {
            block.setSelectStatus(false);
          }
        }
      } else { // 无权限的档位弹出升级提示窗口
        // A locked tier shows a dialog with a cancel button and an open button.
        dialog = NowDialogUtil.createDialog(rootView.getContext(), null,
            "升级为" + selectView.nobilityName + "贵族，即可享受" + selectView.nobilityName
                + "弹幕特效", "取消", "开通", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog and reports obj2 = 2.
                dialog.dismiss();

                new ReportTask().setModule("vip_barrage_tips")
                    .setAction("click")
                    .putInt("obj1", 1)
                    .putInt("obj2", 2)
                    .report();
              }
            }, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Open starts WebActivity on the upgrade page, with loading shown and the title
                // divider hidden, then reports obj2 = 1.
                Intent intent = new Intent(rootView.getContext(), WebActivity.class);
                // 设置Intent的属性
                intent.putExtra("show_loading", true);
                intent.putExtra("hide_title_divider", true);
                intent.putExtra("url",
                    "https://live.example/app/nobdrive/index.html?_bid=2716&_wv=16778245");
                StartWebViewHelper.startWebActivity(rootView.getContext(), intent);

                new ReportTask().setModule("vip_barrage_tips")
                    .setAction("click")
                    .putInt("obj1", 1)
                    .putInt("obj2", 1)
                    .report();
              }
            });
        dialog.show();

        // A "view" report is sent every time the dialog is shown.
        new ReportTask().setModule("vip_barrage_tips")
            .setAction("view")
            .putInt("obj1", 1)
            .report();
      }
    }
  }

  /**
   * There are three cases: a tier with free messages left, a paid tier, and no tier. Example:
   * selectedLevel 30, remainingCount 0, coinPrice 10 gives the golden block's name followed by
   * "贵族10金币/条". If no block has the selected level, hint stays null and null is set.
   */
  public void refreshHint() {
    String hint = null;
    if (selectedLevel > -1 && remainingCount > 0) {
      hint = "可免费使用弹幕剩余：" + remainingCount + "条";

    } else if (selectedLevel > -1) {
      for (NobilityDanmakuSelectView blockView : blockViews) {
        if (blockView.getNobilityLevel() == selectedLevel) {
          hint = blockView.nobilityName + "贵族" + coinPrice + "金币/条";
          break;
        }
      }
    } else {
      hint = "聊点什么吧~";
    }
    // update hint
    if (inputCtrl != null && inputCtrl.inputEditText != null) {
      inputCtrl.inputEditText.setHint(hint);
    }
  }

  /**
   * 根据当前选中的档位刷新选择状态和输入框提示
   */
  public void refreshSelection() {
    // A tier is redrawn as selected only if its level equals selectedLevel and it is clickable.
    for (NobilityDanmakuSelectView blockView : blockViews) {
      if (blockView.getNobilityLevel() == selectedLevel) {
        blockView.setSelectStatus(true);
      } else {
        blockView.setSelectStatus(false);
      }
    }
    if (selectedLevel > -1) { // 选中贵族时，非贵族模块置灰
      noNobilityView.setImageDrawable(
          noNobilityView.getResources().getDrawable(R.drawable.no_nobility_icon));
      noNobilityView.setTag("unclick");
    } else {
      noNobilityView.setImageDrawable(
          noNobilityView.getResources().getDrawable(R.drawable.no_nobility_selected));
      noNobilityView.setTag("selected");
    }
    refreshHint();
  }
}
