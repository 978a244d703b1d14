package com.tencent.ilive.base.page.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.tencent.ilive.R;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;

/**
 * A page of the live SDK: one activity holding the page's LiveTemplateFragment, made by the
 * subclass for the orientation the page was started in.
 */
public abstract class LiveTemplateActivity extends LiveActivity {
    public LiveTemplateFragment mainFragment;

    /**
     * isLandscape is the intent's "screen_orientation_landscape" extra, false when absent.
     */
    public abstract LiveTemplateFragment createMainFragment(boolean isLandscape);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        mainFragment = createMainFragment(getIntent().getBooleanExtra("screen_orientation_landscape", false));
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LiveTemplateFragment) {
            // A restored fragment is kept; only its component set, which is not saved, comes from
            // the new one.
            LiveTemplateFragment restored = (LiveTemplateFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            restored.getComponentFactory().setComponentConfig(mainFragment.getComponentFactory().componentConfig,
                    mainFragment.getComponentFactory().roomEngine);
            mainFragment = restored;
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mainFragment)
                .commitNowAllowingStateLoss();
    }

    /**
     * The page's modules get the back key first.
     */
    @Override
    public void onBackPressed() {
        if (mainFragment != null && mainFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
