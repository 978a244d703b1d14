package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth.widget.view;

import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.autolimit.widget.view.LimitLinkMicAudienceView;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.autolimit.widget.view.LimitLinkVideoZoneComponent;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.BaseLinkMicViewComponent;

/**
 * The audience view of a truth-or-dare link: the limited view with the truth render and request
 * zone, whose video sits higher to leave room for the truth panel.
 */
public class TruthLinkMicAudienceView extends LimitLinkMicAudienceView {
  public TruthLinkMicAudienceView() {
    components.clear();
    components.add(new TruthLinkVideoRenderComponent());
    components.add(new TruthLinkMicVideoRequestZoneComponent());
    zoneComponent = new LimitLinkVideoZoneComponent();
    components.add(zoneComponent);
    for (BaseLinkMicViewComponent component : components) {
      component.setMode(1);
    }
  }

  /**
   * Puts the video zone back after a settings or beauty panel over it closed.
   */
  public void restoreViewLayout() {
    updateZoneLayout();
  }
}
