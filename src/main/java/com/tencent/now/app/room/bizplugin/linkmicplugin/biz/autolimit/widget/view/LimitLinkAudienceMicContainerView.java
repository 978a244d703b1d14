package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.autolimit.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the limited link-mic layout that holds the linked user's video zone; the render
 * component follows its layout changes to move the video rect.
 */
public class LimitLinkAudienceMicContainerView extends FrameLayout {
  public LimitLinkAudienceMicContainerView(Context context) {
    super(context);
  }

  public LimitLinkAudienceMicContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
