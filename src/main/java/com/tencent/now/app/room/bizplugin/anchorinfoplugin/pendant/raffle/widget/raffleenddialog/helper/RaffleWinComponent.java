/*
 * Shows the winner's panel with the first award of the raffle. A type 1 award is shown as custom
 * text; any other type shows the gift image and uses the award description as the title. When an
 * award exists, the share button is wired to open a share dialog, and a "win_prize" report is
 * sent. Views are looked up in bindViews, so bindStat must follow createView.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper;

import android.app.DialogFragment;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.raffle.RaffleProto;
import com.tencent.room.R;

import java.util.List;

public class RaffleWinComponent extends RaffleComponent {

  private TextView giftTitleText;
  private ImageView giftImage;
  private TextView giftNameText;
  private ImageView shareImage;

  public RaffleWinComponent(DialogFragment fragment, RoomContext roomContext) {
    super(fragment, roomContext);
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_raffle_win;
  }

  @Override public void onDestroy() {
  }

  @Override void bindViews(View v) {
    super.bindViews(v);

    giftTitleText = (TextView) v.findViewById(R.id.gift_title);
    giftImage = (ImageView) v.findViewById(R.id.gift_img);
    giftNameText = (TextView) v.findViewById(R.id.gift_name);
    shareImage = (ImageView) v.findViewById(R.id.share_img);
  }

  @Override public void bindStat(@NonNull final RaffleProto.RaffleStat stat) {
    // Both award views start hidden, and exactly one is shown again, depending on the award type.
    giftImage.setVisibility(View.GONE);
    giftNameText.setVisibility(View.GONE);
    List<RaffleProto.RaffleAward> awards = stat.info.award.get();
    // A null or empty award list, or a null first award, leaves both views hidden, the share
    // button without a listener and no report sent.
    if (awards != null && awards.size() > 0 && awards.get(0) != null) {
      final RaffleProto.RaffleAward award = awards.get(0);
      // Only type 1 is treated as custom text; every other type goes down the gift-image branch.
      if (award.type.get() == 1) {
        giftNameText.setVisibility(View.VISIBLE);
        setTitleText(giftNameText, award.award_desc.get().toStringUtf8());
        giftTitleText.setText("获得主播自定义礼物");
      } else {
        giftImage.setVisibility(View.VISIBLE);
        // The image URL is built by UrlConfig from the gift logo and its timestamp.
        String url = UrlConfig.getImageUrl(award.gift_info.logo_url.get().toStringUtf8(), award.gift_info.timestamp.get());
        ImageLoader.getInstance().displayImage(url, giftImage, ImageUtil.getDisplayImageOptions(R.drawable.gift_default));
        giftTitleText.setText(award.award_desc.get().toStringUtf8());
      }
      shareImage.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // When offline, a toast is shown and the dialog stays open.
          if (!NetworkUtil.isNetworkAvailable()) {
            UIUtil.showToast(v.getContext().getText(R.string.network_disable), true, 0);
            return;
          }
          ShareDelegate shareDelegate = new ShareDelegate(fragment.getActivity(), null);
          shareDelegate.setShareInfo(
              String.format("我在NOW直播抽中了【%s】，你也快来参与！", award.award_desc.get().toStringUtf8()),
              roomContext.roomNotice, roomContext,
              "来NOW看直播，参与抽奖即有机会获得主播赠送的精美礼品");
          LiveShareDialogFragment shareDialogFragment = new LiveShareDialogFragment();
          shareDialogFragment.setShareDelegate(shareDelegate);
          shareDialogFragment.initShareItems();
          shareDialogFragment.show(fragment.getFragmentManager(), "start_share_fragment");
          // The share dialog is shown through this fragment's manager first, and only then is this
          // dialog dismissed.
          fragment.dismissAllowingStateLoss();
        }
      });
      // Reports the award description together with the raffle's unique id.
      new ReportTask().setModule("prize_func")
          .setAction("win_prize")
          .putString("obj1", award.award_desc.get().toStringUtf8())
          .putString("res2", stat.uniq_id.get().toStringUtf8())
          .report();
    }
  }

  /**
   * measureText gives the width in pixels at the current text size, and it is compared with 190 dp
   * converted to pixels. Names wider than that are capped at 140 dp and set to 22 dp text, so long
   * names wrap instead of overflowing.
   */
  private void setTitleText(TextView text, String giftName) {
    if (text.getPaint().measureText(giftName) > dipToPx(190)) {
      text.setMaxWidth(dipToPx(140));
      text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }
    text.setText(giftName);
  }

  /**
   * Converts with the application context's display metrics via DeviceManager.
   */
  private int dipToPx(int dipValue) {
    return DeviceManager.dip2px(AppRuntime.getContext(), dipValue);
  }
}
