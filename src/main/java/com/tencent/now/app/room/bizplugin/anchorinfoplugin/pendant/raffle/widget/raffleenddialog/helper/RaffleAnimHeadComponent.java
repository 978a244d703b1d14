/*
 * Plays a short avatar-and-nickname shuffle for each raffle winner in turn, then reveals that
 * winner and reports progress to an AnimFinishListener. bindStat stores the winner and loser
 * lists, and it must run before startAnimation. startAnimation fills a nickname pool, makes the
 * dialog non-cancelable and starts a one-second CountDownTimer. Each onFinish shows the current
 * winner and reports its index. It then posts tickRunnable to restart the timer one second later,
 * or, after the last winner, posts finishRunnable, which makes the dialog cancelable again and
 * signals the end. onDestroy cancels the timer and both pending posts.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper;

import android.app.DialogFragment;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.RaffleDataMgr;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.raffle.RaffleProto;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RaffleAnimHeadComponent extends RaffleComponent {

  private ImageView headImage;
  private TextView nameText;

  private List<RaffleProto.UserInfo> winners;
  private List<RaffleProto.UserInfo> losers;

  private int winnerIndex;
  private CountDownTimer countDownTimer;
  /**
   * Holds the users whose nicknames flash during a shuffle: the winners not yet revealed, followed
   * by all losers. It is rebuilt after each reveal.
   */
  private List<RaffleProto.UserInfo> displayUsers = new ArrayList<>();
  private Random random = new Random();

  /**
   * Four placeholder avatars, picked by the tick handler with an index from 0 to 3.
   */
  private int[] avatarResIds = new int[] {R.drawable.raffle_avatar_1, R.drawable.raffle_avatar_2,
      R.drawable.raffle_avatar_3, R.drawable.raffle_avatar_4};

  private AnimFinishListener finishListener;

  // Restarts the countdown for the next winner
  private Runnable tickRunnable = new Runnable() {
    @Override public void run() {
      startTimer();
    }
  };

  /**
   * Runs one second after the last winner is revealed and undoes the setCancelable(false) made in
   * startAnimation.
   */
  private Runnable finishRunnable = new Runnable() {
    @Override public void run() {
      fragment.setCancelable(true);
      if (finishListener != null) {
        finishListener.onAnimationFinished();
      }
    }
  };

  public RaffleAnimHeadComponent(DialogFragment fragment, RoomContext roomContext) {
    super(fragment, roomContext);
  }

  @Override void bindViews(View v) {
    super.bindViews(v);
    headImage = (ImageView) v.findViewById(R.id.raffle_anim_head);
    nameText = (TextView) v.findViewById(R.id.raffle_anim_name);
  }

  @Override public int getLayoutId() {
    return R.layout.layout_head_raffle_anim;
  }

  /**
   * If getExtResult returns null, winners stays null and startAnimation ends at once with
   * onAnimationFinished.
   */
  @Override public void bindStat(@NonNull RaffleProto.RaffleStat stat) {
    RaffleProto.ExtRaffleResult raffleResult = RaffleDataMgr.getExtResult(stat);
    if (raffleResult != null) {
      winners = raffleResult.winner.get();
      losers = raffleResult.loser.get();
    }
  }

  public void setFinishListener(AnimFinishListener finishListener) {
    this.finishListener = finishListener;
  }

  @Override public void onDestroy() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    ThreadCenter.removeUITask(tickRunnable);
    ThreadCenter.removeUITask(finishRunnable);
  }

  public interface AnimFinishListener {
    void onWinnerShown(int winnerIndex);

    void onAnimationFinished();
  }

  public void startAnimation() {
    // With no winners, the listener is told to finish right away, and the dialog's cancelability
    // is left as it was.
    if (winners == null || winners.size() == 0) {
      if (finishListener != null) {
        finishListener.onAnimationFinished();
      }
      return;
    }
    winnerIndex = 0;
    displayUsers.addAll(winners);
    displayUsers.addAll(losers);
    // Stops the dialog from being dismissed during the reveal; finishRunnable turns this back on.
    fragment.setCancelable(false);
    startTimer();
  }

  private void startTimer() {
    if (countDownTimer == null) {
      // The timer runs for 1000 ms and ticks every 62 ms, so about 16 frames play per winner. It
      // is built once and reused by every later restart.
      countDownTimer = new CountDownTimer(1000, 62) {
        @Override public void onTick(long millisUntilFinished) {
          // The remaining time, counted in 62 ms steps and taken modulo 4, picks the avatar. For
          // example, 938 ms gives 938/62 = 15, and 15 % 4 = 3, so the fourth drawable is shown.
          int imageIndex = (int) (millisUntilFinished / 62 % 4);
          headImage.setImageResource(avatarResIds[imageIndex]);
          nameText.setText(randomNickname());
        }

        @Override public void onFinish() {
          RaffleProto.UserInfo winner = winners.get(winnerIndex);
          nameText.setText(winner.nickname.get().toStringUtf8());
          ImageLoader.getInstance()
              .displayImage(winner.logo_url.get().toStringUtf8(), headImage,
                  RaffleFinishComponent.displayOptions);

          if (finishListener != null) {
            finishListener.onWinnerShown(winnerIndex);
          }
          // Revealed winners leave the pool. For example, with 3 winners, after the first reveal
          // the pool is winners[1..3) plus losers. A restart happens only while unrevealed winners
          // remain, so the pool is never empty while ticks run.
          ++winnerIndex;
          if (winnerIndex < winners.size()) {
            displayUsers.clear();
            displayUsers.addAll(winners.subList(winnerIndex, winners.size()));
            displayUsers.addAll(losers);
            ThreadCenter.postDelayed(tickRunnable, 1000);
          } else {
            ThreadCenter.postDelayed(finishRunnable, 1000);
          }
        }
      };
    } else {
      // The reused timer is cancelled before start() so that it begins a fresh one-second
      // countdown.
      countDownTimer.cancel();
    }
    countDownTimer.start();
  }

  private String randomNickname() {
    // nextInt needs a non-empty pool; the reveal logic above guarantees that during ticks.
    int index = random.nextInt(displayUsers.size());
    return displayUsers.get(index).nickname.get().toStringUtf8();
  }
}
