/*
 * Entry point of the auth component: setAdapter stores the adapter and also hands it to the
 * AuthCenter singleton, and startAuth logs the request and forwards it there.
 */
package com.tencent.ilive.authcomponent;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ilive.authcomponent_interface.AuthComponent;
import com.tencent.ilive.authcomponent_interface.AuthComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class AuthComponentImpl extends UIBaseComponent implements AuthComponent {

    public AuthComponentAdapter adapter;

    @Override
    public void setAdapter(AuthComponentAdapter adapter) {
        this.adapter = adapter;
        AuthCenter.getInstance().setAdapter(adapter);
    }

    @Override
    public void startAuth(Context context, String url, AuthListener listener) {
        // Logs before checking the arguments, so an adapter must already be set.
        adapter.getLogger().i("AuthComponentImpl", "startAuth-> context=" + context + ", url=" + url + ", listener=" + listener);
        // A null context or an empty URL is dropped silently, and the listener is neither stored
        // nor called.
        if (context != null && !TextUtils.isEmpty(url)) {
            AuthCenter.getInstance().startAuth(context, url, listener);
        }
    }
}
