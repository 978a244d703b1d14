package com.tencent.now.app.web.webframework.helper;

import android.os.Bundle;

/** What a React page is started with: its token, bundle id and initial properties. */
public interface IReactNativeHelper extends IHelperProxy {
    Bundle getInitialProperties();

    String getBundleId();

    String getToken();
}
