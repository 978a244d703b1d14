/*
 * Builds a dialog fragment entirely in code: the anchor's avatar, a message line, and two buttons
 * of equal width. The first button reports a quit and the second a follow, both through the
 * OnClick callback. The avatar url travels in the fragment arguments. The callback is a plain
 * field that setOnClick must set on each instance.
 */
package com.tencent.now.app.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.now.app.common.widget.avatar.viewmodel.ColorfulAvatarViewModel;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

/**
 * Asked when a viewer leaves a room whose anchor they do not follow: the anchor's picture with a
 * choice between leaving and following before leaving.
 */
public class SubscribeQuitDialog extends BaseDialogFragment {
    /**
     * Argument key that newInstance writes the avatar url under and onCreateDialog reads it back
     * from.
     */
    private static final String KEY_HEAD_URL = "head_url";

    public interface OnClick {
        void onQuit();

        void onFollow();
    }

    /**
     * Stays null until setOnClick is called; the buttons still dismiss the dialog then, just
     * without a callback.
     */
    private OnClick onClick;

    public static SubscribeQuitDialog newInstance(String headUrl) {
        SubscribeQuitDialog dialog = new SubscribeQuitDialog();
        Bundle args = new Bundle();
        args.putString(KEY_HEAD_URL, headUrl);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp converted with the density and truncated; at density 2 this is 32 px on every
        // side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        ImageView head = new ImageView(getActivity());
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        content.addView(head, new LinearLayout.LayoutParams(size, size));
        // Missing arguments give a null url, which is handed to the image loader as it is.
        String headUrl = getArguments() == null ? null : getArguments().getString(KEY_HEAD_URL);
        ImageLoader.getInstance().displayImage(headUrl, head, ColorfulAvatarViewModel.displayOptions);

        TextView message = new TextView(getActivity());
        message.setText("关注主播，开播时第一时间通知你");
        message.setGravity(Gravity.CENTER);
        content.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 makes the two buttons split the row's width equally. false
        // routes a tap to onQuit and true to onFollow.
        buttons.addView(button("退出", false), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button("关注并退出", true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);

        dialog.setContentView(content);
        return dialog;
    }

    private Button button(CharSequence text, final boolean follow) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, allowing state loss so that a tap after the activity saved its
                // state does not throw. The callback runs only after that.
                dismissAllowingStateLoss();
                if (onClick != null) {
                    if (follow) {
                        onClick.onFollow();
                    } else {
                        onClick.onQuit();
                    }
                }
            }
        });
        return button;
    }
}
