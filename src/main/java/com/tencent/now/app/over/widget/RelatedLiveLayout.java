/*
 * Shows one recommended live as a data-bound tile. init inflates the binding layout into this
 * FrameLayout and pairs it with a RelatedLiveViewModel that owns the binding. setData hands the
 * info to that model.
 */
package com.tencent.now.app.over.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.now.R;
import com.tencent.now.app.over.data.RelatedLiveInfo;
import com.tencent.now.app.over.viewmodel.RelatedLiveViewModel;
import com.tencent.now.databinding.RelatedLiveLayoutBinding;

public class RelatedLiveLayout extends FrameLayout {
  private RelatedLiveViewModel viewModel;
  private RelatedLiveLayoutBinding binding;

  public RelatedLiveLayout(Context context) {
    super(context);
    init(context);
  }

  public RelatedLiveLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public RelatedLiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    // Passing true attaches the inflated layout as a child of this view.
    binding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.related_live_layout, this, true);
    viewModel = new RelatedLiveViewModel(context, binding);
    binding.setViewModel(viewModel);
  }

  public void setData(RelatedLiveInfo liveInfo) {
    // Works only after init has created the model, which every constructor does.
    viewModel.bind(liveInfo);
  }
}
