/*
 * A grid of winner avatars and names that can be revealed one by one. setData sets the column
 * count and width for the list, or shows an empty text instead. setCurIndex then moves the reveal
 * point, and the adapter shows each winner up to that index, shakes the avatar at it, and puts a
 * placeholder image on the rest.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper.RaffleFinishComponent;
import com.tencent.raffle.RaffleProto;
import com.tencent.room.R;

import java.util.List;

public class WinnerGridView extends FrameLayout {

  private GridView gridView;

  private TextView emptyText;

  private List<RaffleProto.UserInfo> winners;

  private WinnerAdapter adapter;

  /**
   * Positions up to and including this index are revealed, so until setCurIndex is called,
   * positions 0 through 100 show.
   */
  private int curIndex = 100;

  /**
   * Loaded once and shared by all rows; only the row at curIndex runs it.
   */
  private Animation shakeAnimation;

  public WinnerGridView(Context context) {
    this(context, null);
  }

  public WinnerGridView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WinnerGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.raffle_shake_anim);
    initViews();
  }

  private void initViews() {
    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_winner_grid, this);
    gridView = (GridView) rootView.findViewById(R.id.winner_grid);
    emptyText = (TextView) rootView.findViewById(R.id.no_user_tv);
    adapter = new WinnerAdapter();
    gridView.setAdapter(adapter);
  }

  public void setData(List<RaffleProto.UserInfo> list) {
    // A null or empty list shows the empty text in place of the grid.
    if (list == null || list.isEmpty()) {
      gridView.setVisibility(GONE);
      emptyText.setVisibility(VISIBLE);
    } else {
      gridView.setVisibility(VISIBLE);
      emptyText.setVisibility(GONE);
      this.winners = list;
      int count = winners.size();
      // More than five winners are laid out in two rows
      if (count > 5) {
        // Above five winners the column count is half, rounded up, so 7 winners give 4 columns and
        // rows of 4 and 3.
        count = (count + 1) / 2;
      }
      gridView.setNumColumns(count);
      ViewGroup.LayoutParams params = gridView.getLayoutParams();
      // The width is 50dp per column plus an 8dp gap between columns: 4 columns give 4×50 + 3×8 =
      // 224dp, and 5 give 282dp.
      params.width = count * DeviceManager.dip2px(getContext(), 50) + (count - 1) * DeviceManager
          .dip2px(getContext(), 8);
      gridView.setLayoutParams(params);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Notifying the adapter rebinds the visible rows, so the newly reached winner appears and starts
   * shaking.
   */
  public void setCurIndex(int currentIndex) {
    this.curIndex = currentIndex;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  private class WinnerAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    WinnerAdapter() {
      inflater = LayoutInflater.from(getContext());
    }

    @Override
    public int getCount() {
      return winners != null ? winners.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      return winners != null ? winners.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_winner, parent, false);
        holder = new ViewHolder();
        holder.nameText = (TextView) convertView.findViewById(R.id.winner_name);
        holder.avatar = (ImageView) convertView.findViewById(R.id.winner_image);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // Winners up to the current index are revealed; the current one shakes
      if (position <= curIndex) {
        RaffleProto.UserInfo user = winners.get(position);
        holder.nameText.setText(user.nickname.get().toStringUtf8());
        String avUrl = user.logo_url.get().toStringUtf8();
        ImageLoader.getInstance().displayImage(avUrl, holder.avatar, RaffleFinishComponent.displayOptions);
        if (position == curIndex) {
          holder.avatar.startAnimation(shakeAnimation);
        } else {
          holder.avatar.clearAnimation();
        }
      } else {
        holder.nameText.setText("");
        // Cancelling the pending load stops a recycled row from later showing the avatar of a
        // hidden winner.
        ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
        holder.avatar.clearAnimation();
        holder.avatar.setImageResource(R.drawable.raffle_unkown);
      }
      return convertView;
    }
  }

  private final class ViewHolder {

    TextView nameText;

    ImageView avatar;
  }
}
