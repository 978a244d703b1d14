/*
 * Sets up a titled screen whose content is a FrameLayout built in code, hosting one
 * DefaultConfigFragment.
 */
package com.tencent.now.app.developer.PushAll.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.developer.PushAll.fragment.DefaultConfigFragment;

/**
 * 开发者模式 push-all config page: holds the default config page.
 */
public class PushAllActivity extends LiveCommonTitleActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id for the fragment transaction to target; the same id is passed
        // to replace below.
        container.setId(android.R.id.list_container);
        setContentView(container);
        setTitle("PushAll配置");
        // After re-creation the fragment manager restores the earlier fragment itself, so a new
        // one is only made on the first start.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.list_container, new DefaultConfigFragment())
                    .commit();
        }
    }
}
