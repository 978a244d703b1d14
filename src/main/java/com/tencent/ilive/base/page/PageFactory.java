/*
 * Keeps one process-wide pair of page maps, activity and fragment, keyed by page type. getInstance
 * makes the holder on first use. init merges configs in, and the register methods add single
 * pages. startPage and createPage read those same maps, so a type must be registered before it is
 * started or created.
 */
package com.tencent.ilive.base.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ilive.base.page.config.ActivityConfig;
import com.tencent.ilive.base.page.config.FragmentConfig;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;

import java.util.Map;

/**
 * Which activity and which fragment make each page type. The SDK registers its own pages, the
 * application adds or replaces pages under its own types.
 */
public class PageFactory {
    public static PageFactory instance;
    public ActivityConfig activityConfig = new ActivityConfig();
    public FragmentConfig fragmentConfig = new FragmentConfig();

    /**
     * Synchronized so that two threads arriving first at once cannot create two holders.
     */
    public static synchronized PageFactory getInstance() {
        if (instance == null) {
            instance = new PageFactory();
        }
        return instance;
    }

    /**
     * Adds the pages of both configs to those registered before.
     */
    public static void init(ActivityConfig activityConfig, FragmentConfig fragmentConfig) {
        // putAll replaces a type already present, so a config passed here overrides an earlier
        // class for the same type.
        getInstance().activityConfig.getPageMap().putAll(activityConfig.getPageMap());
        getInstance().fragmentConfig.getPageMap().putAll(fragmentConfig.getPageMap());
    }

    public static ActivityConfig getActivityConfig() {
        return getInstance().activityConfig;
    }

    public void registerPage(int pageType, Class<? extends Activity> activityClass) {
        activityConfig.addPage(pageType, activityClass);
    }

    public void registerFragment(int pageType, Class<? extends LiveTemplateFragment> fragmentClass) {
        fragmentConfig.addPage(pageType, fragmentClass);
    }

    /**
     * This is the live activity map, not a copy, so changes made through it reach startPage.
     */
    public Map<Integer, Class> getPageClasses() {
        return activityConfig.getPageMap();
    }

    public static void startPage(Intent intent, Context context, int pageType) {
        // Only the target class is set; the caller's extras stay on the intent.
        intent.setClass(context, getActivityConfig().getPageMap().get(pageType));
        context.startActivity(intent);
    }

    /**
     * A new fragment of the page type's class, which knows its page type.
     */
    public static LiveTemplateFragment createPage(int pageType, Bundle args) {
        Class fragmentClass = getInstance().fragmentConfig.getPageMap().get(pageType);
        if (fragmentClass == null) {
            throw new IllegalStateException("no fragment registered for page type " + pageType);
        }
        LiveTemplateFragment fragment;
        try {
            // newInstance needs a public no-argument constructor; its reflective failures become
            // an unchecked exception.
            fragment = (LiveTemplateFragment) fragmentClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + fragmentClass, e);
        }
        Bundle arguments = args != null ? args : new Bundle();
        // The type also goes into the arguments because LiveTemplateFragment.onCreate reads it
        // from there, and a fragment recreated from saved state keeps its arguments but not its
        // fields. A caller's bundle is changed in place.
        arguments.putInt("page_type", pageType);
        fragment.setArguments(arguments);
        fragment.pageType = pageType;
        return fragment;
    }
}
