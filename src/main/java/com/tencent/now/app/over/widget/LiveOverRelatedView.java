/*
 * Lays out a horizontal row of three equal square tiles, one RelatedLiveLayout per recommended
 * live. The tile size is computed once at construction from the screen width. setData creates the
 * tiles and hands each its RelatedLiveInfo.
 */
package com.tencent.now.app.over.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.over.data.RelatedLiveInfo;

import java.util.List;

public class LiveOverRelatedView extends LinearLayout {
  private Context context;
  private int itemSize;

  public LiveOverRelatedView(Context context) {
    super(context);
    init(context);
  }

  public LiveOverRelatedView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LiveOverRelatedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void init(Context context) {
    this.context = context;
    // Three tiles share the screen width less 39dp; at 1080px and density 3 this is (1080 - 117) /
    // 3 = 321px.
    itemSize = (DeviceManager.getScreenWidth(context) - DeviceManager.dip2px(context,39)) / 3;
    setOrientation(LinearLayout.HORIZONTAL);
  }

  public void setData(List<RelatedLiveInfo> relatedLives) {
    // check arg
    if (relatedLives == null || relatedLives.size() < 3) {
      return;
    }

    int margin = DeviceManager.dip2px(context, 7.5f);
    LayoutParams lp = new LayoutParams(itemSize, itemSize);
    // The first two tiles get a 7.5dp right margin; the third has none, so the row keeps 15dp of
    // gaps.
    lp.setMargins(0, 0, margin, 0);
    RelatedLiveLayout live1 = new RelatedLiveLayout(context);
    addView(live1, lp);
    live1.setData(relatedLives.get(0));

    lp = new LayoutParams(itemSize, itemSize);
    lp.setMargins(0, 0, margin, 0);
    RelatedLiveLayout live2 = new RelatedLiveLayout(context);
    addView(live2, lp);
    live2.setData(relatedLives.get(1));

    lp = new LayoutParams(itemSize, itemSize);
    RelatedLiveLayout live3 = new RelatedLiveLayout(context);
    addView(live3, lp);
    live3.setData(relatedLives.get(2));
  }
}
