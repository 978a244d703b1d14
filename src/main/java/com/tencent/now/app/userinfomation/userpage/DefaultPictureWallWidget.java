/*
 * Shows a list of picture urls as square cells in the given RecyclerView, and tapping a picture
 * opens it in a HeadImageDialog. When isHost is set, one more cell follows the pictures, and
 * tapping it asks the PicUploader set through setPicUploader to pick a picture; until one is set,
 * that tap does nothing. setData swaps the whole list and redraws, so the item count is only kept
 * in step when list changes go through it.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.userinfomation.dialog.HeadImageDialog;
import com.tencent.now.app.userinfomation.widget.PicUploader;

import java.util.List;

/**
 * The photo wall of a user page: a row of pictures, each opened in full size when tapped. On the
 * own page the row ends with an add cell that picks and uploads a new picture.
 */
public class DefaultPictureWallWidget {
  /**
   * View types: any position past the last url is the add cell, so with three urls on the own page
   * positions 0 to 2 are pictures and 3 is the add cell.
   */
  private static final int TYPE_PICTURE = 0;
  private static final int TYPE_ADD = 1;

  private final FragmentActivity activity;
  private final boolean isHost;
  private List<String> picUrls;
  private PicUploader picUploader;
  private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
      new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
          return position < picUrls.size() ? TYPE_PICTURE : TYPE_ADD;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          // Cells are square, 80 dp on each side, converted to pixels for this screen.
          int size = DeviceManager.dip2px(parent.getContext(), 80);
          View cell;
          if (viewType == TYPE_PICTURE) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell = image;
          } else {
            TextView add = new TextView(parent.getContext());
            add.setGravity(Gravity.CENTER);
            add.setText("+");
            add.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (picUploader != null) {
                  picUploader.pickPicture();
                }
              }
            });
            cell = add;
          }
          cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
          // ViewHolder is abstract, so an empty subclass wraps the cell.
          return new RecyclerView.ViewHolder(cell) {
          };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
          if (getItemViewType(position) == TYPE_PICTURE) {
            final String url = picUrls.get(position);
            ImageLoader.getInstance().displayImage(url, (ImageView) holder.itemView);
            // The listener is set again on every bind because a recycled cell may have shown
            // another url before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                HeadImageDialog.newInstance(0, url)
                    .show(activity.getSupportFragmentManager(), "pic_wall_image");
              }
            });
          }
        }

        @Override
        public int getItemCount() {
          // The extra item for the add cell is counted on the own page only: three urls give four
          // items there and three elsewhere.
          return picUrls.size() + (isHost ? 1 : 0);
        }
      };

  public DefaultPictureWallWidget(FragmentActivity activity, RecyclerView listView,
                                  List<String> picUrls, boolean isHost) {
    this.activity = activity;
    this.picUrls = picUrls;
    this.isHost = isHost;
    listView.setAdapter(adapter);
  }

  public void setPicUploader(PicUploader picUploader) {
    this.picUploader = picUploader;
  }

  public void setData(List<String> picUrls) {
    this.picUrls = picUrls;
    adapter.notifyDataSetChanged();
  }
}
