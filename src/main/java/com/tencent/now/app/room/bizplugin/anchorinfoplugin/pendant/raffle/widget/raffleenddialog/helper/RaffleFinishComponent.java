/*
 * Builds the raffle finish dialog as a two-page ViewPager plus a grid of winners. Page 0 is the
 * animated winner reveal. Page 1 shows an end panel for the anchor, a win panel for a winning
 * viewer, or a fail panel otherwise. bindStat chooses the result panel, inflates both pages, binds
 * the stat to each and starts the animation. As the animation's listener, this class highlights
 * each revealed winner in the grid, then moves to page 1 and sets the bottom text for the chosen
 * role. onDestroy forwards to the animation panel so its timer and posts stop.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.CommonRaffleDialog;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.RaffleDataMgr;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.WinnerGridView;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.raffle.RaffleProto;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class RaffleFinishComponent extends RaffleComponent
    implements RaffleAnimHeadComponent.AnimFinishListener {

  private ViewPager headPager;
  private WinnerGridView winnerGrid;
  private TextView moreInfoText;

  private List<View> pageViews = new ArrayList<View>();

  private RaffleComponent resultComponent;
  private RaffleAnimHeadComponent animHeadComponent;
  private List<RaffleProto.UserInfo> winners;
  /**
   * 0 means anchor, 1 winner and 2 other viewer; it stays -1 until bindStat runs.
   */
  private int resultType = -1;
  /**
   * Shared static image options. RaffleAnimHeadComponent also uses them for winner avatars,
   * showing the default avatar while loading, on failure and for an empty URL.
   */
  public static DisplayImageOptions displayOptions =
      new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
          .showImageForEmptyUri(R.drawable.raffle_default_avatar)
          .showImageOnLoading(R.drawable.raffle_default_avatar)
          .showImageOnFail(R.drawable.raffle_default_avatar)
          .displayer(new FadeInBitmapDisplayer(100))
          .build();
  private View.OnClickListener moreInfoListener;

  public RaffleFinishComponent(DialogFragment fragment, RoomContext roomContext) {
    super(fragment, roomContext);
  }

  @Override void bindViews(View v) {
    super.bindViews(v);
    winnerGrid = (WinnerGridView) v.findViewById(R.id.winner_gv);
    headPager = (ViewPager) v.findViewById(R.id.raffle_head_vp);
    moreInfoText = (TextView) v.findViewById(R.id.more_info);
  }

  /**
   * Uses headPager, winnerGrid and moreInfoText, so it must run after createView. Child pages are
   * inflated before their bindStat calls because those calls write into the children's own views.
   */
  @Override public void bindStat(@NonNull final RaffleProto.RaffleStat stat) {
    RaffleProto.ExtRaffleResult raffleResult = RaffleDataMgr.getExtResult(stat);
    if (raffleResult != null) {
      winners = raffleResult.winner.get();
    }
    animHeadComponent = new RaffleAnimHeadComponent(fragment, roomContext);
    animHeadComponent.setFinishListener(this);
    moreInfoListener = new View.OnClickListener() {
      @Override public void onClick(View view) {
        CommonRaffleDialog.showWinnerList(fragment.getFragmentManager(), stat);
      }
    };
    long uid = AppRuntime.getAccountInfo().getUid();
    // The anchor check comes first, so the anchor always gets the end panel, even if the anchor's
    // uid is among the winners.
    if (uid == anchorUid) {
      resultComponent = new RaffleEndComponent(fragment, roomContext);
      resultType = 0;
    } else {
      if (RaffleDataMgr.isUserWinner(stat, uid)) {
        resultComponent = new RaffleWinComponent(fragment, roomContext);
        resultType = 1;
      } else {
        resultComponent = new RaffleFailComponent(fragment, roomContext);
        resultType = 2;
      }
    }
    LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
    // Insertion order fixes page 0 as the animation and page 1 as the result, which
    // onAnimationFinished depends on.
    pageViews.add(animHeadComponent.createView(inflater, headPager, null));
    pageViews.add(resultComponent.createView(inflater, headPager, null));
    headPager.setAdapter(new ResultPagerAdapter());
    animHeadComponent.bindStat(stat);
    resultComponent.bindStat(stat);
    // When there are no winners, this calls onAnimationFinished before returning, so the pager
    // moves to page 1 here.
    animHeadComponent.startAnimation();
    winnerGrid.setData(winners);
    winnerGrid.setCurIndex(-1);
  }

  @Override public void onWinnerShown(int showedWinnerIndex) {
    winnerGrid.setCurIndex(showedWinnerIndex);
  }

  @Override public void onAnimationFinished() {
    headPager.setCurrentItem(1, true);
    winnerGrid.setCurIndex(100);
    switch (resultType) {
      case 0:
        // The anchor gets a clickable link to the full winner list only when at least one winner
        // exists.
        if (winners != null && !winners.isEmpty()) {
          moreInfoText.setText("查看详情 >");
          moreInfoText.setOnClickListener(moreInfoListener);
        }
        break;
      case 1:
        moreInfoText.setText("中奖记录可到福利小助手查看");
        break;
      // Other viewers keep the layout's default bottom text and get no click handler.
      case 2:
        break;
    }
  }

  @Override public int getLayoutId() {
    return R.layout.layout_raffle_finish;
  }

  @Override public void onDestroy() {
    if (animHeadComponent != null) {
      animHeadComponent.onDestroy();
    }
  }

  /**
   * Serves the two prebuilt page views. The view itself is returned as the page key, so
   * isViewFromObject compares identity.
   */
  private class ResultPagerAdapter extends PagerAdapter {
    @Override public int getCount() {
      return pageViews.size();
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      container.addView(pageViews.get(position));
      return pageViews.get(position);
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      // The view is removed from the pager but kept in pageViews, so instantiateItem can add it
      // again later.
      container.removeView(pageViews.get(position));
    }
  }
}
