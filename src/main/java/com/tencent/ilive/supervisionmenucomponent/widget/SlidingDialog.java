/*
 * A DialogFragment that lists menu labels at the bottom of the screen, with a cancel button and an
 * optional header for a target user. The owner fills it through setup, setClickListener and
 * setMenuItems before showing it. onCreateView binds the inner SlidingAdapter to menuItems and
 * starts the asynchronous target lookup, and onResume sizes the window. Tapping a row reports that
 * item and tapping cancel reports onCancel; both then dismiss the dialog. onDismiss drops the
 * listener and adapter references.
 */
package com.tencent.ilive.supervisionmenucomponent.widget;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.falco.utils.UIUtil;
import com.tencent.now.widget.CircleImageView;
import com.tencent.ilive.supervisionmenucomponent_interface.SupervisionMenuAdapter;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuClickListener;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuItem;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.TargetUserInfo;
import com.tencent.ilive.uicomponent.UIView;
import com.tencent.ilive.uicomponent.supervisionmenucomponent.R;

import java.util.ArrayList;
import java.util.List;

public class SlidingDialog extends DialogFragment implements UIView {

    /**
     * Replaced by setMenuItems with the caller's own list; row positions index straight into it.
     */
    public List<SlidingMenuItem> menuItems = new ArrayList<>();
    /**
     * Created in onCreate and nulled in onDismiss.
     */
    public SlidingAdapter adapter;
    public SlidingMenuClickListener clickListener;

    public SupervisionMenuAdapter menuAdapter;
    /**
     * A value of 0 or less means no lookup and no header.
     */
    public long targetUid;

    public ListView listView;

    public LinearLayout targetInfoLayout;
    public TextView nickView;
    public CircleImageView headView;
    /**
     * The title view is made visible only if this is non-empty when the view is created.
     */
    public String title;
    /**
     * Shared by all instances: caches avatars in memory and on disk, decodes them as RGB_565, uses
     * the default head drawable while loading, on empty input and on failure, and fades images in
     * with a duration of 200.
     */
    public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .setCacheInMemory(true)
            .setCacheOnDisk(true)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .setImageLoadingResId(R.drawable.ilive_default_head_img)
            .setImageEmptyResId(R.drawable.ilive_default_head_img)
            .setImageFailResId(R.drawable.ilive_default_head_img)
            .setDisplayer(new FadeInBitmapDisplayer(200))
            .build();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here so that it exists before onCreateView binds it to the list.
        adapter = new SlidingAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sliding, container, false);
        headView = view.findViewById(R.id.img_head);
        targetInfoLayout = view.findViewById(R.id.lly_target_info);
        nickView = view.findViewById(R.id.tv_nick);
        listView = view.findViewById(R.id.dialog_listview);

        TextView cancel = (TextView)view.findViewById(R.id.cancel);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = view.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // listview item值click事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (clickListener != null) {
                    clickListener.onItemClick(menuItems.get(position));
                }
                // Dismisses after the callback, so the listener sees the item while the dialog is
                // still open.
                dismissDialog(SlidingDialog.this);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
                dismissDialog(SlidingDialog.this);
            }
        });

        // Gives the window a transparent background, the dialog animation, cancel on outside touch
        // and a dim of 0.4. This applies only when a window exists.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setDimAmount(0.4f);
        }

        // Runs after the views are bound, because the callbacks write into nickView, headView and
        // targetInfoLayout.
        queryTargetUserInfo();

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With these cleared, this fragment no longer reports clicks to the listener.
        clickListener = null;
        adapter = null;
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // Exceptions from the base dismissal are swallowed, so a dismissal in an unexpected state
        // does not crash.
        try {
            super.onDismiss(dialog);
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getShowsDialog()) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display display = window.getWindowManager().getDefaultDisplay();
            // The width is the shorter display side. For example, 1080x2400 gives 1080, and the
            // same display in landscape, 2400x1080, also gives 1080. The height wraps the content.
            window.setLayout(display.getWidth() < display.getHeight() ? display.getWidth() : display.getHeight(), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setup(SupervisionMenuAdapter menuAdapter, long targetUid) {
        this.menuAdapter = menuAdapter;
        this.targetUid = targetUid;
    }

    public void setClickListener(SlidingMenuClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public void setMenuItems(List<SlidingMenuItem> items) {
        this.menuItems = items;
    }

    public class SlidingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts the current menuItems list, so the list must be non-null when the view is
            // bound.
            return menuItems.size();
        }

        @Override
        public Object getItem(int i) {
            // An out-of-range index returns null instead of throwing.
            return i < menuItems.size() ? menuItems.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View oldView, ViewGroup parent) {
            // A new row is built on every call and oldView is not reused. Each row is as wide as
            // the list, 50dp tall, and shows the label in 16-size black centred text, with the
            // label also used as its content description.
            TextView itemView = new TextView(listView.getContext());
            itemView.setWidth(parent.getWidth());
            itemView.setHeight(UIUtil.dpToPx(listView.getContext(), 50f));
            itemView.setText(menuItems.get(i).label);
            itemView.setTextSize(16f);
            itemView.setTextColor(Color.BLACK);
            itemView.setGravity(Gravity.CENTER);
            itemView.setContentDescription(menuItems.get(i).label);
            return itemView;
        }
    }

    public static void dismissDialog(SlidingDialog dialog) {
        // Static entry point used by both click handlers.
        dialog.dismissSafely();
    }

    public final void dismissSafely() {
        // Does nothing if the fragment has no Dialog yet or any longer. Exceptions from dismiss
        // are ignored.
        if (getDialog() == null) {
            return;
        }

        try {
            getDialog().dismiss();
        } catch (Exception ex) {
            // ignore
        }
    }

    public final void queryTargetUserInfo() {
        // No lookup happens without a positive uid. Otherwise menuAdapter must be set.
        if (targetUid <= 0) {
            return;
        }

        menuAdapter.queryTargetUserInfo(targetUid, new SupervisionMenuAdapter.OnQueryTargetUserInfoCallback() {
            @Override
            public void onSuccess(TargetUserInfo userInfo) {
                // Ignores an empty result, a callback that arrives before the views exist, and an
                // answer for a uid other than the current target.
                if (userInfo == null || targetInfoLayout == null || userInfo.uid != targetUid) {
                    return;
                }

                menuAdapter.getLogger().i("SlidingDialog", "updateTargetUserInfo-> onSuccess-> uid=" + userInfo.uid + ", nick=" + userInfo.nick + ", headUrl=" + userInfo.logoUrl);
                nickView.setText(userInfo.nick);
                menuAdapter.getImageLoader().displayImage(userInfo.logoUrl, headView, displayOptions);
                // The header stays hidden until a matching answer arrives.
                targetInfoLayout.setVisibility(View.VISIBLE);
                headView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(boolean isTimeOut, int errCode, String errMsg) {
                if (menuAdapter == null) {
                    return;
                }
                menuAdapter.getLogger().e("SlidingDialog", "updateTargetUserInfo-> onFail-> isTimeOut=" + isTimeOut + ", errCode=" + errCode + ", errMsg=" + errMsg);
                // A failure hides the header and the avatar.
                targetInfoLayout.setVisibility(View.GONE);
                headView.setVisibility(View.GONE);
            }
        });
    }
}
