/*
 * Base class for the panels in the raffle result dialog. createView inflates the layout given by
 * getLayoutId and passes it to bindViews, which records the Context and wires an optional close
 * button. Subclasses look up their own views in bindViews and fill them in bindStat, so createView
 * must run before bindStat. The constructor copies the anchor, main room and sub room ids from
 * RoomContext.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.raffle.RaffleProto;
import com.tencent.room.R;

public abstract class RaffleComponent {

  protected DialogFragment fragment;
  protected RoomContext roomContext;
  protected long anchorUid;
  protected long roomId;
  protected long showId;
  protected Context context;

  public RaffleComponent(DialogFragment fragment, RoomContext roomContext) {
    this.fragment = fragment;
    this.roomContext = roomContext;
    // With a null RoomContext, anchorUid, roomId and showId stay 0.
    if (this.roomContext != null) {
      this.anchorUid = this.roomContext.getAnchorId();
      this.roomId = this.roomContext.getMainRoomId();
      this.showId = this.roomContext.getSubRoomId();
    }
  }

  @LayoutRes public abstract int getLayoutId();

  public abstract void bindStat(@NonNull RaffleProto.RaffleStat stat);

  /**
   * Package-private hook. Overrides must call super, or the close button and context are not set.
   */
  void bindViews(View v) {
    context = v.getContext();
    bindCloseButton(v);
  }

  private void bindCloseButton(View v) {
    ImageView closeButton = (ImageView) v.findViewById(R.id.close_img);
    // Layouts without close_img are allowed; nothing is wired for them.
    if (closeButton != null) {
      closeButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          dismiss();
        }
      });
    }
  }

  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(getLayoutId(), container, false);
    bindViews(v);
    return v;
  }

  public abstract void onDestroy();

  /**
   * dismissAllowingStateLoss does not throw when the dialog's owner has already saved its state.
   */
  public void dismiss() {
    if (fragment != null) {
      fragment.dismissAllowingStateLoss();
    }
  }
}
