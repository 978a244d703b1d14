/*
 * Shows, hides and repositions the floating ad back button inside each activity's content frame.
 * showButton inflates the layout once per content frame and later toggles its visibility,
 * depending on whether the helper still has a back URL. A click on the button opens the back URL,
 * a click on the container dismisses it, and a long-press starts a drag whose drop moves the
 * button vertically. All state decisions go through AdBackBtnHelper.
 */
package com.tencent.now.app.adback;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.R;

public class AdBackBtnViewCtrl implements View.OnClickListener, View.OnDragListener, View.OnLongClickListener {

  private AdBackBtnHelper helper;

  AdBackBtnViewCtrl(AdBackBtnHelper helper) {
    this.helper = helper;
  }

  void showButton(Activity activity) {
    if (activity == null) {
      return;
    }
    String topActivity = activity.toString();
    if (topActivity.contains("LauncherActivity")) {
      return;
    }
    boolean needShowBtn = helper.isNeedShowBtn();
    //按钮没有加过，并且没有广告,不处理
    if (!helper.btnAdded && !needShowBtn) {
      return;
    }
    LogUtil.info("AdBackBtnHelper", "handle: " + activity.toString());
    try {
      Window window = activity.getWindow();
      View decorView = window.getDecorView();
      View superContainer = decorView.getRootView();
      FrameLayout container = (FrameLayout)superContainer.findViewById(android.R.id.content);

      // The button is looked up by id within this content frame, which keeps one per activity; the
      // global btnAdded flag is not used for this check.
      View backBtnView = container.findViewById(R.id.ad_back_btn_float_container);
      //广告数据存在
      if (needShowBtn) {
        //btn没加进过
        if (backBtnView == null) {
          addButtonView(activity, container);
          helper.btnAdded = true;
        } else { //btn已经被加过
          backBtnView.setVisibility(View.VISIBLE);
        }
      } else { //btn被加过 && 不是广告却进来了，隐藏之
        if (backBtnView != null) {
          backBtnView.setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
  }

  private void addButtonView(Activity activity, FrameLayout container) {
    // Inflating with container as root attaches the layout and returns container, so later lookups
    // search the whole content frame.
    View ret = activity.getLayoutInflater().inflate(R.layout.layout_ad_back, container);
    View backBtnView = ret.findViewById(R.id.ad_back_btn_float_container);
    TextView btn = (TextView)ret.findViewById(R.id.ad_back_btn);

    View clip = ret.findViewById(R.id.ad_back_clip);
    View space = ret.findViewById(R.id.ad_back_space);
    View close = ret.findViewById(R.id.ad_back_close);
    // The clip and close views appear only when the current source's config allows closing;
    // otherwise a spacer takes their place.
    if (helper.canCloseCurrentAd()) {
      clip.setVisibility(View.VISIBLE);
      close.setVisibility(View.VISIBLE);
      //间距
      space.setVisibility(View.GONE);
    } else {
      clip.setVisibility(View.GONE);
      close.setVisibility(View.GONE);
      space.setVisibility(View.VISIBLE);
    }

    View dragBt = ret.findViewById(R.id.btn_content);
    btn.setText(helper.getValue("AD_btn_wording_key"));
    btn.setOnClickListener(this);
    btn.setOnLongClickListener(this);
    backBtnView.setOnClickListener(this);
    backBtnView.setOnLongClickListener(this);
    // Only btn_content receives drag events, so only it can handle the drop.
    dragBt.setOnDragListener(this);
  }

  @Override
  public void onClick(View view) {
    int viewId = view.getId();
    if (viewId == R.id.ad_back_btn) {
      // The container is hidden at once; openBackUrl then clears state, so showButton hides
      // existing buttons in later activities too.
      View containerView = findFloatContainer(view);
      if (containerView != null) {
        containerView.setVisibility(View.GONE);
      }
      helper.reportEvent("return1_click");
      helper.openBackUrl(view.getContext());
    } else if (viewId == R.id.ad_back_btn_float_container) { //关闭按钮
      view.setVisibility(View.GONE);
      helper.reportEvent("return1_cancel_click");
      // Only the back URL is cleared, so the ad id stays and later events are still reported.
      helper.clearBackUrl();
    }
  }

  @Override
  public boolean onLongClick(View view) {
    View clipdata;
    // The whole float container is dragged, whether the long-press hit the container itself or the
    // inner button.
    if (view.getId() == R.id.ad_back_btn_float_container) {
      clipdata = view; //clip data
    } else {
      clipdata = findFloatContainer(view);
      if (clipdata == null) {
        return false;
      }
    }
    // Instantiates the drag shadow builder.
    View.DragShadowBuilder decorShadowBuilder = new View.DragShadowBuilder(clipdata);

    ClipData data = ClipData.newPlainText("AD_drag_key", clipdata.toString());
    // Starts the drag

    clipdata.startDrag(data,  // data to be dragged
        decorShadowBuilder,  // drag shadow builder
        clipdata,  // local data about the drag and drop operation
        0   // no needed flags
    );
    // The original stays hidden during the drag; ACTION_DRAG_ENDED makes it visible again whether
    // or not a drop happened.
    clipdata.setVisibility(View.INVISIBLE);

    return true;
  }

  private View findFloatContainer(View dragView) {
    //向上查找ad_back_btn_float_container
    View targetParent = dragView;
    // Walks up the parents until the container id or a non-View parent is reached; returns null if
    // no container is found.
    while (targetParent.getParent() != null && targetParent.getParent() instanceof View) {
      targetParent = (View)targetParent.getParent();
      if (targetParent.getId() == R.id.ad_back_btn_float_container) {
        break;
      }
    }
    if (targetParent.getId() == R.id.ad_back_btn_float_container) {
      return targetParent;
    }
    return null;
  }

  @Override
  public boolean onDrag(View v, DragEvent event) {
    // Drag-end is handled before the label check, so visibility is restored for any drag whose
    // local state is the container.
    if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
      Object localState = event.getLocalState();
      if (localState instanceof View && ((View)localState).getId() == R.id.ad_back_btn_float_container) {
        ((View)localState).setVisibility(View.VISIBLE);
      }
      return true;
    }
    try {
      ClipDescription description = event.getClipDescription();
      // Drags started by other code carry a different label and are rejected.
      if (!TextUtils.equals(description.getLabel(), "AD_drag_key")) {
        return false;
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
      return false;
    }
    switch (event.getAction()) {
      case DragEvent.ACTION_DROP:
        View target = v.findViewById(R.id.ad_back_btn_float_container);
        if (target == null) {
          return false;
        }
        target.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)target.getLayoutParams();
        // Centres the button on the drop point: y=500 with height 100 gives topMargin 450. The
        // button is pinned to the left edge and no left margin is set.
        params.topMargin = (int)(event.getY() - target.getHeight() * 1.0f / 2);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        target.setLayoutParams(params);
        break;
    }
    return true;
  }
}
