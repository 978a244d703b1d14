package com.tencent.now.app.mainpage.logic;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

/** State the home page's tabs share: the follow tab's red dot and the preloaded page data. */
public class HomeDataManager implements RuntimeComponent {

    /** Whether the follow tab shows its red dot; reported with the follow tab's visits. */
    public boolean followRedDotShown;
    /** The value the follow tab's quit report carries as obj2. */
    public int reportValue;
    private String preloadData;

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        preloadData = null;
    }

    /** Data fetched ahead for the home web page (its "pre-CGI"), or null when none was fetched. */
    public String getPreloadData() {
        return preloadData;
    }
}
