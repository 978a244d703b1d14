/*
 * Provides the tab-bar item view: a Lottie icon, a title, a number badge and a dot, built from one
 * of four fixed Config entries that set its view id, default title and two animation asset paths.
 * select and deselect swap in and play the matching animation, toggle a bold title and set the
 * view's selected state. When shown, the dot and the number exclude each other: showing one hides
 * the other, and each can also be hidden on its own.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.base.Global;
import com.tencent.now.mainpage.R;

@SuppressLint("ViewConstructor")
public class BadgeView extends RelativeLayout {
    private LottieAnimationView lottieView;
    private TextView textView;
    private TextView numView;
    private View dotView;
    private String unselectAnimation;
    private String selectAnimation;

    /**
     * Values for one tab; its constructor is private, so only code inside BadgeView, here Factory,
     * creates instances.
     */
    public static class Config {
        private int id;
        private String title;
        private String selectAnimation;
        private String unselectAnimation;

        private Config(int id, String title, String selectAnimation, String unselectAnimation) {
            this.id = id;
            this.title = title;
            this.selectAnimation = selectAnimation;
            this.unselectAnimation = unselectAnimation;
        }
    }

    public static class Factory {
        /**
         * Keys 0 to 3 are tab ids; each maps to the view id that TabFactory later passes to
         * findViewById.
         */
        private static SparseArray<Config> configs = new SparseArray<>(4);

        static {
            // Titles are read from the global context when Factory is first used, so that context
            // must be ready by the time the first tab view is built.
            configs.append(0, new Config(R.id.home_tab_popular, Global.getContext().getString(R.string.home_tab_popular), "lottie/home_tab_popular_select.json", "lottie/home_tab_popular_unSelect.json"));
            configs.append(1, new Config(R.id.home_tab_nearby, Global.getContext().getString(R.string.home_tab_nearby), "lottie/home_tab_nearby_select.json", "lottie/home_tab_nearby_unSelect.json"));
            configs.append(2, new Config(R.id.home_tab_attention, Global.getContext().getString(R.string.home_tab_attention), "lottie/home_tab_attention_select.json", "lottie/home_tab_attention_unSelect.json"));
            configs.append(3, new Config(R.id.home_tab_message, Global.getContext().getString(R.string.home_tab_message), "lottie/home_tab_message_select.json", "lottie/home_tab_message_unSelect.json"));
        }

        /**
         * Returns null for any id other than 0 to 3; the BadgeView constructor reads config fields
         * without a null check, so callers must pass a valid id.
         */
        static Config getConfig(int id) {
            return configs.get(id);
        }
    }

    public BadgeView(Context context, Config config) {
        super(context);
        // Inflates into this view itself, so the child lookups below find the badge parts.
        LayoutInflater.from(context).inflate(R.layout.layout_badge, this);
        lottieView = (LottieAnimationView) findViewById(R.id.badge_lottie);
        textView = (TextView) findViewById(R.id.badge_text);
        numView = (TextView) findViewById(R.id.badge_num);
        dotView = findViewById(R.id.badge_dot);

        // This id is how TabFactory finds the view inside MainTabLayout, wherever it sits in the
        // row.
        setId(config.id);
        textView.setText(config.title);
        selectAnimation = config.selectAnimation;
        unselectAnimation = config.unselectAnimation;
    }

    public void setText(String text) {
        // An empty or null title keeps the default title from the config.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public void select() {
        // The animation is switched before playing, so the transition shown matches the new state.
        lottieView.setAnimation(selectAnimation);
        lottieView.playAnimation();
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        setSelected(true);
    }

    public void deselect() {
        lottieView.setAnimation(unselectAnimation);
        lottieView.playAnimation();
        textView.setTypeface(Typeface.DEFAULT);
        setSelected(false);
    }

    public void showDot() {
        dotView.setVisibility(View.VISIBLE);
        // Hides the number so the dot and the number never show together.
        numView.setVisibility(View.INVISIBLE);
    }

    public void hideDot() {
        dotView.setVisibility(View.INVISIBLE);
    }

    public void setBadgeNum(int num) {
        // Zero or negative counts are ignored and leave the current badge as it is; hideNum has to
        // be called to clear it.
        if (num <= 0) {
            return;
        }

        String text = String.valueOf(num);
        // Example: 5 shows "5", 99 shows "99", and 150 shows "99+".
        if (num > 99) {
            text = "99+";
        }

        numView.setText(text);
        numView.setVisibility(View.VISIBLE);
        // Hides the dot for the same reason showDot hides the number.
        dotView.setVisibility(View.INVISIBLE);
    }

    public void hideNum() {
        numView.setVisibility(View.INVISIBLE);
    }
}
