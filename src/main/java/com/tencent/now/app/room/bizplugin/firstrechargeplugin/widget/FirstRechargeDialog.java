/*
 * Shows a bottom-anchored dialog fragment for a first-recharge offer, built from a DialogData
 * passed in the fragment arguments. newInstance stores the data, and onCreateDialog inflates the
 * layout, binds the image, text, button label and rule lines, and wires the buttons. The rule icon
 * switches between the main content and a scrollable rule block through toggleRuleBlock, which
 * tracks the visible side in mode. Close and recharge clicks dismiss the dialog and report the
 * offer type, first gift and coin count to the listener set through setListener.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.misc.R;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.data.DialogData;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.data.GiftData;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

import java.util.Iterator;

public class FirstRechargeDialog extends BaseDialogFragment
{
  private final String TAG = "FirstRechargeDialog";
  private Button rechargeButton;
  private View closeButton;
  private ImageView ruleImage;
  private TextView mainText;
  private TextView ruleBriefText;
  private View ruleBlock;
  private ImageView mainImage;
  private View contentView;
  private final int MODE_NORMAL = 0;
  private final int MODE_RULE = 1;
  /**
   * Holds 0 while the main image and text show and 1 while the rule block shows; toggleRuleBlock
   * reads and flips it using the literals that match MODE_NORMAL and MODE_RULE.
   */
  private int mode = 0;
  private FirstRechargeDialogListener listener;
  /**
   * Used by every image load in this dialog: it caches in memory and on disk, decodes to RGB_565
   * (two bytes per pixel, no alpha), and shows default_head_img while loading, on failure and for
   * an empty URI.
   */
  private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true).cacheOnDisk(true)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .showImageForEmptyUri(R.drawable.default_head_img)
    .showImageOnLoading(R.drawable.default_head_img)
    .showImageOnFail(R.drawable.default_head_img)
    .build();

  public static FirstRechargeDialog newInstance(DialogData paramDialogData)
  {
    FirstRechargeDialog localFirstRechargeDialog = new FirstRechargeDialog();
    Bundle localBundle = new Bundle();
    // Stored under the key that onCreateDialog reads back, so the data travels in the fragment
    // arguments rather than in a field.
    localBundle.putParcelable("dialogData", paramDialogData);
    localFirstRechargeDialog.setArguments(localBundle);
    return localFirstRechargeDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle paramBundle)
  {
    final Dialog localDialog = new Dialog(getActivity(), com.tencent.room.R.style.Actionsheet_Theme);
    contentView = LayoutInflater.from(getActivity()).inflate(com.tencent.room.R.layout.dialog_first_recharge, null, false);
    closeButton = contentView.findViewById(com.tencent.room.R.id.close_dialog);
    rechargeButton = ((Button)contentView.findViewById(com.tencent.room.R.id.recharge_btn));
    ruleImage = ((ImageView)contentView.findViewById(com.tencent.room.R.id.first_recharge_rule));
    mainImage = ((ImageView)contentView.findViewById(com.tencent.room.R.id.main_image));
    mainText = ((TextView)contentView.findViewById(com.tencent.room.R.id.main_text));
    ruleBlock = contentView.findViewById(com.tencent.room.R.id.rule_block);
    ruleBriefText = ((TextView)contentView.findViewById(com.tencent.room.R.id.rule_brief_text));
    // Lets long rule text scroll inside its own view instead of growing the dialog.
    ruleBriefText.setMovementMethod(ScrollingMovementMethod.getInstance());
    ruleBriefText.setScrollbarFadingEnabled(true);
    paramBundle = getArguments();
    final DialogData localDialogData;
    // With no arguments, nothing is bound and no click handlers are set, so the inflated layout is
    // shown as it is.
    if (paramBundle != null)
    {
      localDialogData = (DialogData)paramBundle.getParcelable("dialogData");
      ImageLoader.getInstance().displayImage(localDialogData.windowPhoto, mainImage, imageOptions);
      mainText.setText(localDialogData.windowWord);
      rechargeButton.setText(localDialogData.buttonPhoto);
      // Each rule line gets two newlines after it, so lines a and b render as a, blank, b, blank.
      // The rule icon is made visible only when at least one line exists; otherwise its visibility
      // is whatever the layout sets.
      if (localDialogData.ruleWords.size() > 0)
      {
        StringBuilder localStringBuilder = new StringBuilder();
        Iterator localIterator = localDialogData.ruleWords.iterator();
        while (localIterator.hasNext()) {
          localStringBuilder.append((String)localIterator.next() + "\n\n");
        }
        ruleBriefText.setText(localStringBuilder.toString());
        ruleImage.setVisibility(View.VISIBLE);
      }
      ruleImage.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          FirstRechargeDialog.this.toggleRuleBlock();
        }
      });
      // Dismisses first, then reports. The gift argument is the first entry of gifts, or null when
      // the list is empty. The listener is read at click time, so a listener set after creation is
      // still used.
      closeButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          if (localDialog != null) {
            localDialog.dismiss();
          }
          if (listener != null) {
            listener.onCloseRequested(localDialogData.type, localDialogData.gifts.size() > 0 ? localDialogData.gifts.get(0) : null, localDialogData.coinNum);
          }
        }
      });
      rechargeButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          // When offline, the toast is shown and the method returns, leaving the dialog open and
          // the listener not notified.
          if (!NetworkUtil.isNetworkAvailable())
          {
            UIUtil.showToast("网络异常，请点击礼包重新购买", false, 0);
            return;
          }
          if (listener != null) {
            // Unlike close, the listener runs before dismissal and receives the Dialog itself.
            listener.onRechargeRequested(localDialog, localDialogData.type, localDialogData.gifts.size() > 0 ? localDialogData.gifts.get(0) : null, localDialogData.coinNum);
          }
          if (localDialog != null) {
            localDialog.dismiss();
          }
        }
      });
    }
    localDialog.setContentView(contentView);
    // Bottom gravity, match parent in both directions
    WindowManager.LayoutParams localLayoutParams = localDialog.getWindow().getAttributes();
    localLayoutParams.gravity = Gravity.BOTTOM;
    localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    return localDialog;
  }

  /**
   * Switches between the two views. From mode 0 it hides the main image and text, shows the rule
   * block and sets the icon to rule_back. From mode 1 it reverses each step and restores the
   * first_recharge_rule icon. It needs an attached activity for getActivity().
   */
  private void toggleRuleBlock()
  {
    if (mode == 0)
    {
      mainImage.setVisibility(View.GONE);
      mainText.setVisibility(View.GONE);
      Drawable localDrawable = getActivity().getResources().getDrawable(com.tencent.room.R.drawable.rule_back);
      ruleImage.setImageDrawable(localDrawable);
      ruleBlock.setVisibility(View.VISIBLE);
      mode = 1;
      return;
    }
    ruleBlock.setVisibility(View.GONE);
    Drawable localDrawable = getActivity().getResources().getDrawable(com.tencent.room.R.drawable.first_recharge_rule);
    ruleImage.setImageDrawable(localDrawable);
    mainImage.setVisibility(View.VISIBLE);
    mainText.setVisibility(View.VISIBLE);
    mode = 0;
  }

  public void setListener(FirstRechargeDialogListener paramFirstRechargeDialogListener)
  {
    listener = paramFirstRechargeDialogListener;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    super.onDismiss(paramDialogInterface);
  }

  /**
   * Callbacks receive the DialogData type, the first gift or null, and the coin count, in that
   * order.
   */
  public static abstract interface FirstRechargeDialogListener
  {
    public abstract void onCloseRequested(int paramInt1, GiftData paramGiftData, int paramInt2);

    public abstract void onRechargeRequested(Dialog paramDialog, int paramInt1, GiftData paramGiftData, int paramInt2);
  }
}
