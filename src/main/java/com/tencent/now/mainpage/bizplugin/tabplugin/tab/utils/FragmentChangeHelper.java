/*
 * Switches between a fixed list of fragments in one container by adding them all up front, hidden,
 * and then showing only the selected one. The constructor adds every fragment and selects index 0;
 * selectTab then commits one show or hide transaction per fragment and records the index that
 * getCurrentIndex returns. Commits allow state loss, and an IllegalStateException from a commit is
 * logged rather than thrown.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tencent.component.core.log.LogUtil;

import java.util.ArrayList;

public class FragmentChangeHelper {
    private FragmentManager fragmentManager;
    private int containerId;
    private ArrayList<Fragment> fragments;
    private int currentIndex;

    public FragmentChangeHelper(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        initFragments();
    }

    private void initFragments() {
        for (Fragment fragment : fragments) {
            try {
                fragmentManager.beginTransaction().add(containerId, fragment)
                        .hide(fragment)
                        .commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                LogUtil.printStackTrace(e);
            }
        }
        // Starts with the first fragment visible; with an empty list the loop in selectTab does
        // nothing, but currentIndex still becomes 0.
        selectTab(0);
    }

    public void selectTab(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            // A separate transaction per fragment means one failed commit is logged and skipped
            // while the others still apply.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }

            try {
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                LogUtil.printStackTrace(e);
            }
        }
        // Recorded even when index is outside the list, in which case every fragment ends up
        // hidden.
        this.currentIndex = index;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }
}
