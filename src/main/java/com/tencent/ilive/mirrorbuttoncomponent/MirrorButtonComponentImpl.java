/*
 * Inflates the mirror button from a view stub and passes each tap to the adapter. The adapter is
 * read at tap time, so it can be set before or after onCreate. A tap with no adapter set does
 * nothing.
 */
package com.tencent.ilive.mirrorbuttoncomponent;

import android.view.View;
import android.view.ViewStub;

import com.tencent.ilive.mirrorbuttoncomponent_interface.MirrorButtonComponent;
import com.tencent.ilive.mirrorbuttoncomponent_interface.MirrorButtonComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class MirrorButtonComponentImpl extends UIBaseComponent implements
    MirrorButtonComponent {

  public View button;
  public MirrorButtonComponentAdapter adapter;

  @Override
  public void onCreate(View view) {
    super.onCreate(view);
    // A view that is not a ViewStub is left alone, so button stays null and taps are never wired
    // up.
    if (view instanceof ViewStub) {
      ViewStub viewStub = (ViewStub) view;
      viewStub.setLayoutResource(R.layout.mirror_button_layout);
      button = viewStub.inflate();
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (adapter != null) {
            adapter.onClick();
          }
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void setAdapter(MirrorButtonComponentAdapter adapter) {
    this.adapter = adapter;
  }
}
