/*
 * A bottom-anchored dialog fragment that lists video rate items with scrolling turned off, above a
 * cancel button. Callers must set items, logger and listener before showing it, because
 * onCreateView builds the list from the fields held at that moment. Row taps pass through a
 * VideoRateAdapter and, like cancel, reach the VideoRateDialogListener. The show and dismiss
 * overrides catch framework exceptions and log them instead of letting them propagate.
 */
package com.tencent.ilive.changevideoratecomponent.model;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.changevideoratecomponent.R;
import com.tencent.ilive.changevideoratecomponent_interface.model.VideoRateItemData;

import java.util.ArrayList;

public class VideoRateDialog extends DialogFragment {

    /**
     * Log tag; in the show overloads a parameter named tag shadows it, which is why they write
     * this.tag.
     */
    public final String tag = "VideoRateDialog";

    public ArrayList<VideoRateItemData> items;

    public RecyclerView recyclerView;

    public TextView cancelView;

    /**
     * May be null; every use is null-checked, and logging is then skipped.
     */
    public LogInterface logger;

    public VideoRateDialogListener listener;

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            if (logger != null) {
                logger.e(tag, "dismiss e " + e);
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            if (logger != null) {
                logger.e(tag, "dismissAllowingStateLoss e " + e);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the framework builds the dialog, so the no-title style and
        // theme take effect.
        setStyle(STYLE_NO_TITLE, R.style.EnableSendDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_rate_dialog_layout, container, false);

        recyclerView = view.findViewById(R.id.video_rate_list);

        cancelView = (TextView) view.findViewById(R.id.tv_cancel);


        // Only notifies the listener; this handler does not dismiss the dialog itself.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        setupList(recyclerView);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window is sized in onStart, once the dialog exists; if there is no activity or
        // dialog, for example when detached, sizing is skipped.
        if (getActivity() == null || dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of zero leaves the content behind the sheet undimmed.
            params.dimAmount = 0;
            // Portrait matches the parent's width; landscape takes its width from
            // UIUtil.getScreenHeight instead.
            if (UIUtil.isScreenPortrait(getActivity())) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                params.width = UIUtil.getScreenHeight(getActivity());
            }
            // Wrap-content height with BOTTOM gravity pins the sheet to the bottom edge, only as
            // tall as its content.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            if (logger != null) {
                logger.e(this.tag, "show e " + e);
            }
        }
    }

    public void setItems(ArrayList<VideoRateItemData> items) {
        this.items = items;
    }

    public void setLogger(LogInterface logger) {
        this.logger = logger;
    }

    public void setListener(VideoRateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            // On success this returns the committed transaction's back stack id; if the framework
            // call throws, 0 is returned below.
            return super.show(transaction, tag);
        } catch (Exception e) {
            if (logger != null) {
                logger.e(this.tag, "show e " + e);
            }
        }
        return 0;
    }

    public final void setupList(RecyclerView list) {

        // Null when the inflated layout lacks the list id, in which case nothing is set up.
        if (list == null) {
            return;
        }

        // Vertical scrolling is switched off, so the rows are laid out as a fixed stack inside the
        // dialog.
        list.setLayoutManager(new LinearLayoutManager(list.getContext()) {
            public boolean canScrollVertically() {
                return false;
            }}
        );

        DividerItemDecoration itemDecorator = new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(list.getContext().getDrawable(R.drawable.video_rate_list_divider));
        list.addItemDecoration(itemDecorator);

        // Reads items and logger as they are now; values set after onCreateView never reach this
        // adapter.
        VideoRateAdapter adapter = new VideoRateAdapter(items, logger);
        // Forwards taps to the dialog listener, read at tap time, so setListener may also be
        // called after the view is built.
        adapter.setListener(new VideoRateAdapter.VideoRateListListener() {
            @Override
            public void onRateSelected(VideoRateItemData data, int rateIndex) {
                if (listener != null) {
                    listener.onRateSelected(data, rateIndex);
                }
            }
        });
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public interface VideoRateDialogListener {
        void onRateSelected(VideoRateItemData data, int rateIndex);

        void onCancel();
    }
}
