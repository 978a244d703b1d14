/*
 * Full-screen progress spinner that closes itself when a FinishActivityEvent reaches it through
 * its Eventor; the listener is added in onCreate and taken down in onDestroy.
 */
package com.tencent.proxyinner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;

/** Shows that a plugin is loading, until a FinishActivityEvent asks it to go. */
public class PluginLoadingActivity extends Activity {
    private final Eventor eventor = new Eventor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        eventor.addOnEvent(new OnEvent<FinishActivityEvent>() {
            @Override
            public void onRecv(FinishActivityEvent event) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears what eventor registered in onCreate, before the base teardown runs.
        eventor.removeAll();
        super.onDestroy();
    }
}
