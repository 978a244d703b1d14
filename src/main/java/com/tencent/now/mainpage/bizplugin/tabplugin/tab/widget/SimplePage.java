/*
 * A placeholder Page whose fragment only shows the page title on a randomly colored,
 * half-transparent background. The constructor builds the fragment once, getFragment returns that
 * same instance on every call, and refresh does nothing.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.now.mainpage.R;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.Page;

import java.util.Random;

public class SimplePage extends Page {

    private SimpleFragment fragment;

    public SimplePage() {
        this("PAGE");
    }

    public SimplePage(String pageTitle) {
        // name is inherited from Page, and the same string becomes the fragment's title.
        name = pageTitle;
        fragment = SimpleFragment.newInstance(pageTitle);
    }

    @Override
    public void refresh() {

    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    public static class SimpleFragment extends Fragment
    {

        private String title;

        /**
         * The title also goes into the arguments Bundle because the framework keeps a fragment's
         * arguments when it recreates the fragment through its no-arg constructor, and in that
         * case the title field would start out null.
         */
        public static SimpleFragment newInstance(String title)
        {
            SimpleFragment fragment = new SimpleFragment();
            fragment.title = title;
            Bundle args = new Bundle();
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                title = getArguments().getString("title");
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View v = inflater.inflate(R.layout.fr_simple, null);

            TextView tv = (TextView) v.findViewById(R.id.simple_title_tv);
            tv.setText(title);
            // randomColor runs on each onCreateView, so the background color changes whenever the
            // view is rebuilt.
            tv.setBackgroundColor(randomColor(128));

            return v;
        }

        /**
         * Alpha is clamped to 1..255, so 128 stays 128, 0 becomes 1 and 300 becomes 255. Each
         * channel comes from a fresh Random in 0..255.
         */
        private int randomColor(int alpha)
        {
            Random rand = new Random();
            int rr = rand.nextInt(256);
            int gg = rand.nextInt(256);
            int bb = rand.nextInt(256);
            int aa = Math.min(Math.max(1, alpha), 255);
            return Color.argb(aa, rr, gg, bb);
        }
    }

}
