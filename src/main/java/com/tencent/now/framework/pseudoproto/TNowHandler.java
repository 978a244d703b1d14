package com.tencent.now.framework.pseudoproto;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.pseudoproto.PseudoProtoProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.pseudoproto.impl.OnPsudoProto;

/**
 * Opens tnow:// pseudo protocol URIs: the runtime's OnPsudoProto (PseudoProtoProxy) maps the URI's
 * authority#path to the processor res/xml/uri_config.xml names and runs it with the URI's query
 * parameters and the bundle.
 */
public class TNowHandler {

  public void handle(String uri, Bundle bundle) {
    if (TextUtils.isEmpty(uri)) {
      LogUtil.error("TNowHandler", "empty uri");
      return;
    }
    handle(Uri.parse(uri), bundle);
  }

  public void handle(Uri uri, Bundle bundle) {
    LogUtil.info("TNowHandler", "handle " + uri);
    OnPsudoProto proto = AppRuntime.getComponent(PseudoProtoProxy.class);
    proto.handle(uri, bundle);
  }
}
