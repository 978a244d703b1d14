package com.tencent.ilive.base.page.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the live SDK's activities.
 */
public class LiveActivity extends FragmentActivity {
    /**
     * Hook for a page to set itself up once its content view is set; the base page needs none.
     */
    public void initPage() {
    }
}
