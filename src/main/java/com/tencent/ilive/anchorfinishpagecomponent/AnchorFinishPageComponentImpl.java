/*
 * Shows the anchor's end-of-live page, inflated lazily from the ViewStub handed to onCreate.
 * updateFinishPage fills in the nickname, the avatar and a blurred cover background;
 * showFinishPage fills in the live duration and a three-column grid of name/number statistics.
 * Both first call ensureViewInflated, so either may come first, but onCreate must already have
 * stored the stub. Taps on the page's three buttons are forwarded to whichever UiClickListener is
 * set at the moment of the tap.
 */
package com.tencent.ilive.anchorfinishpagecomponent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.ilive.anchorfinishpagecomponentinterface.AnchorFinishPageComponent;
import com.tencent.ilive.anchorfinishpagecomponentinterface.FinishData;
import com.tencent.ilive.anchorfinishpagecomponentinterface.UiClickListener;
import com.tencent.ilive.blurimageview.BlurAlgorithm;
import com.tencent.now.widget.CircleImageView;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class AnchorFinishPageComponentImpl extends UIBaseComponent implements AnchorFinishPageComponent {
    public View contentView;
    public ViewStub viewStub;
    public UiClickListener clickListener;

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // The view passed in must be a ViewStub; the cast throws otherwise.
        this.viewStub = (ViewStub) view;
    }

    public final void bindClickListeners() {
        // The listener is read at tap time, not here, so setClickListener may come before or after
        // inflation, and a null listener makes taps do nothing. Close reports onCloseClick, back
        // reports onFollowClick and more detail reports onShareClick.
        View closeBtn = this.contentView.findViewById(R.id.live_over_close);
        View backHome = this.contentView.findViewById(R.id.live_over_back);
        View moreBtn = this.contentView.findViewById(R.id.live_over_more_detail);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnchorFinishPageComponentImpl.this.clickListener != null) {
                    AnchorFinishPageComponentImpl.this.clickListener.onCloseClick();
                }
            }
        });
        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnchorFinishPageComponentImpl.this.clickListener != null) {
                    AnchorFinishPageComponentImpl.this.clickListener.onFollowClick();
                }
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnchorFinishPageComponentImpl.this.clickListener != null) {
                    AnchorFinishPageComponentImpl.this.clickListener.onShareClick();
                }
            }
        });
    }

    public final void ensureViewInflated() {
        // A ViewStub can be inflated only once, since it removes itself from its parent; the null
        // check keeps later calls from inflating again or binding the listeners twice.
        if (this.contentView == null) {
            this.viewStub.setLayoutResource(R.layout.anchor_liveover_portrait_layout);
            this.contentView = this.viewStub.inflate();
            bindClickListeners();
        }
    }

    @Override
    public void updateFinishPage(FinishData finishData) {
        ensureViewInflated();
        bindAnchorInfo(finishData);
    }

    /**
     * coverUrl is used as the background image URL and headUrl as the avatar URL. When either is
     * empty, that image is left as it was.
     */
    public final void bindAnchorInfo(FinishData finishData) {
        TextView nickName = (TextView) this.contentView.findViewById(R.id.live_over_anchor_nickname);
        // A null nickname leaves the label empty.
        nickName.setText(finishData.nickName);
        if (!TextUtils.isEmpty(finishData.coverUrl)) {
            bindBackground(finishData);
        }
        if (!TextUtils.isEmpty(finishData.headUrl)) {
            CircleImageView avatarView = (CircleImageView) this.contentView.findViewById(R.id.live_over_header);
            getImageLoader().displayImage(finishData.headUrl, avatarView);
        }
    }

    @Override
    public void showFinishPage(FinishData finishData) {
        ensureViewInflated();
        bindDurationAndGrid(finishData);
    }

    public final void bindDurationAndGrid(FinishData finishData) {
        TextView time = (TextView) this.contentView.findViewById(R.id.live_over_time_long);
        // Example: the label, then a space, then the duration text.
        time.setText(this.contentView.getResources().getString(R.string.live_over_live_time_text_anchor) + " " + finishData.duration);
        GridView gridView = (GridView) this.contentView.findViewById(R.id.live_over_grid);
        // Three columns matches the position % 3 test that GridDataAdapter uses to drop the
        // divider at the end of each row.
        gridView.setNumColumns(3);
        // A new adapter is built on each call, so calling again replaces the grid contents instead
        // of adding to them.
        GridDataAdapter adapter = new GridDataAdapter();
        adapter.setItems(finishData.items);
        gridView.setAdapter(adapter);
    }

    public final void bindBackground(FinishData finishData) {
        // The preprocessor turns the loaded cover into a blurred, reduced copy before it is shown;
        // the options also cache on disk and in memory.
        DisplayImageOptions option = new DisplayImageOptions.Builder().setCacheOnDisk(true).setCacheInMemory(true).setPreProcessor(new DisplayImageOptions.OptionBitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // A zero width or height skips processing, and the bitmap is returned unchanged.
                if (width != 0 && height != 0) {
                    // Draw at an eighth of the size, then blur the small copy.
                    Bitmap tempBitmap = Bitmap.createBitmap((int) (width / 8.0f), (int) (height / 8.0f), Bitmap.Config.RGB_565);
                    Canvas can = new Canvas(tempBitmap);
                    can.scale(0.125f, 0.125f);
                    Paint paint = new Paint();
                    // Bitmap filtering smooths the downscale.
                    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                    // With the canvas scaled by 0.125, the full-size destination rectangle lands
                    // on the whole small bitmap, so 800 by 1200 source pixels fill 100 by 150.
                    can.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint);
                    // The blurred small bitmap is what gets returned and displayed.
                    bitmap = BlurAlgorithm.blur(tempBitmap, (int) 5.0f, true);
                }
                return bitmap;
            }
        }).build();
        ImageView imageView = (ImageView) this.contentView.findViewById(R.id.room_cover_background);
        getImageLoader().displayImage(finishData.coverUrl, imageView, option);
    }

    @Override
    public void setClickListener(UiClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
