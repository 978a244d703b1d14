/*
 * Builds the play icon and the feature grid behind it, and owns the grid's model list. onCreate
 * inflates the stub and the guide overlay. setPlayAdapter fills items and creates a
 * PlayGridAdapter that shares that list, and the item setters edit entries in place and then
 * refresh the grid. showPlayDialog hands that adapter to a PlayDialog and routes grid taps to the
 * registered OnPlayItemClick, while the icon itself reports PLAY. Any checked item lights the
 * icon's red dot. Call onCreate before setPlayAdapter, and setPlayAdapter before the dialog or any
 * item setter, since initItems clears the list.
 */
package com.tencent.tencentlive.uicomponents.playcomponent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.playcomponent.model.PlayItemModel;
import com.tencent.falco.utils.UIUtil;

import java.util.ArrayList;

public class PlayComponentImpl extends UIBaseComponent implements PlayComponent {

    public OnPlayItemClick clickListener;
    public PlayAdapter playAdapter;
    public Context context;
    public ImageView playIcon;
    public PlayGridAdapter gridAdapter;
    public View redDotView;
    public ViewGroup contentRoot;
    public View guideView;

    // 图片 图标数组
    public final int[] icons = new int[]{
        R.drawable.icon_play_chat, // 聊天框
        R.drawable.icon_play_mic,//连麦
        R.drawable.icon_play_redpacket,//红包
        R.drawable.icon_play_lottery, //抽奖
        R.drawable.icon_play_vote,//投票
    };
    // 图标文字
    public final String[] labels = new String[]{
        "发言",
        "连麦",
        "现金红包",
        "抽奖",
        "问答"
    };
    /**
     * Parallel to icons and labels: entry i of all three arrays describes one item, and initItems
     * and insertItem index them together, so the three must keep the same length and order. COUPON
     * is absent from it, so it can never be inserted.
     */
    public final OnPlayItemClick.PlayItemType[] itemTypes =
        new OnPlayItemClick.PlayItemType[] {
            OnPlayItemClick.PlayItemType.CHAT_INPUT,
            OnPlayItemClick.PlayItemType.LINK_MIC,
            OnPlayItemClick.PlayItemType.RED_PACKET,
            OnPlayItemClick.PlayItemType.LOTTERY,
            OnPlayItemClick.PlayItemType.VOTE,
        };
    /**
     * Shared with gridAdapter by reference, so every change here shows in the dialog once
     * notifyDataSetChanged runs.
     */
    public ArrayList<PlayItemModel> items = new ArrayList<>();

    @Override
    public int[] getPlayIconLocation() {
        // Returns the icon's top-left corner in window coordinates as {x, y}, which is meaningful
        // only after onCreate set playIcon and the view was laid out.
        int[] location = new int[2];
        playIcon.getLocationInWindow(location);
        return location;
    }

    public final void initItems() {
        items.clear();
        for (int i = 0; i < icons.length; i++) {
            PlayItemModel model = new PlayItemModel(itemTypes[i], icons[i], labels[i]);
            // The red-packet item gets a grey icon in index, which PlayGridAdapter swaps in while
            // the item is disabled.
            if(OnPlayItemClick.PlayItemType.RED_PACKET == model.type)
            {
               model.index = R.drawable.icon_play_redpacket_gray;
            }
            items.add(model);
        }

        // Built here, so it uses the context stored by onCreate, and each call replaces the
        // previous adapter.
        gridAdapter = new PlayGridAdapter(context, items);
    }

    public void handleItemClick(OnPlayItemClick.PlayItemType type) {
        switch (type) {
        }
    }

    public final void updateRedDot() {

        boolean checked = false;

        // The dot shows if any single item is checked; for example, only LOTTERY checked is
        // enough.
        for(PlayItemModel model : items)
        {
            if(model.checked)
            {
                checked = true;
                break;
            }
        }

        redDotView.setVisibility(checked ?View.VISIBLE : View.GONE);
    }

    @Override
    public void showPlayDialog(final FragmentActivity activity, boolean isLandscape) {
        playAdapter.getLogger().i("PlayComponentImpl", "showPlayDialog-isLandscape=" + isLandscape);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Compact mode is set on the shared adapter before the dialog builds its grid, because
        // getView reads it only when inflating a new cell.
        gridAdapter.setCompactMode(isLandscape);

        PlayDialog playDialog = new PlayDialog();
        playDialog.setLandscape(isLandscape);
        playDialog.setAdapter(gridAdapter);
        playDialog.setItemClickListener(new PlayDialog.ItemClickListener() {
            @Override
            public void onItemClick(OnPlayItemClick.PlayItemType type) {
                // The outside listener hears the tap first, then handleItemClick runs.
                if (clickListener != null) {
                    clickListener.onItemClick(type);
                }
                handleItemClick(type);
            }
        });

        playDialog.show(fragmentManager.beginTransaction(), "play_dialog");
    }

    @Override
    public void setOnPlayItemClickListener(OnPlayItemClick listener) {
        this.clickListener = listener;
    }

    @Override
    public void setItemEnabled(OnPlayItemClick.PlayItemType type, boolean enabled) {
        // Only the first model of the given type changes, and a type not in items is ignored with
        // no refresh; the other item setters follow the same rule.
        for (PlayItemModel model : items) {
            if (model.type == type) {
                model.enabled = enabled;
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(View contentView) {
        super.onCreate(contentView);
        context = contentView.getContext();
        // The content view must be a ViewStub and its context an Activity, since both are cast.
        ViewStub stub = (ViewStub) contentView;
        stub.setLayoutResource(R.layout.layout_play);
        View inflatedContentView = stub.inflate();
        playIcon = (ImageView) inflatedContentView.findViewById(R.id.iconPlay);
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(OnPlayItemClick.PlayItemType.PLAY);
                }
            }
        });
        redDotView = inflatedContentView.findViewById(R.id.red_dot_view);

        ViewGroup rootView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        // The guide overlay is attached to the first child of the activity's content frame.
        contentRoot = (ViewGroup) rootView.getChildAt(0);

        // Inflated without a parent and attached only by showGuide.
        guideView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_play_guide, null);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the guide was seen before removing it.
                SPUtil.getInstance(context, "play_guide_flag").putBoolean("is_first", false).apply();
                contentRoot.removeView(guideView);
            }
        });
    }

    @Override
    public void setPlayAdapter(PlayAdapter adapter) {
        playAdapter = adapter;
        initItems();
    }

    @Override
    public void setItemIcon(OnPlayItemClick.PlayItemType type, int iconId) {
        for (PlayItemModel model : items) {
            if (model.type == type) {
                // The icon id goes into position, which PlayGridAdapter passes to
                // setImageResource.
                model.position = iconId;
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void setItemText(OnPlayItemClick.PlayItemType type, String text, int count) {
        for (PlayItemModel model : items) {
            if (model.type == type) {
                // count is used as the text color, with 0 meaning the adapter's default, and a
                // null text keeps the current label.
                model.count = count;
                if (text != null) {
                    model.text = text;
                }
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void setItemRedDot(OnPlayItemClick.PlayItemType type, boolean checked) {
        for (PlayItemModel model : items) {
            if (model.type == type) {
                model.checked = checked;
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            }
        }

        // Runs even when no item matched, so the dot is recomputed from the whole list.
        updateRedDot();
    }

    @Override
    public void showGuide(final FragmentActivity activity) {
        // Removing first keeps addView from throwing when the guide is already attached, so
        // repeated calls leave one overlay.
        contentRoot.removeView(guideView);
        contentRoot.addView(guideView);
        // Posted so positioning runs after the guide is laid out and tipsView has a width.
        guideView.post(new Runnable() {
            @Override
            public void run() {
                positionGuide(activity);
            }
        });
    }

    public void positionGuide(Activity activity) {
        // 播放按钮的左边距
        int[] location = new int[2];
        playIcon.getLocationInWindow(location);
        int left = location[0];
        // The bottom padding set below is the container height minus top minus icon height; for
        // example, 1920 - 1700 - 60 = 160 px of space under the guide.
        int top = location[1];
        int startPadding = left + UIUtil.dpToPx(activity, 8.f);
        View tipsView = guideView.findViewById(R.id.tips);
        View dotView = guideView.findViewById(R.id.dot);
        View lineView = guideView.findViewById(R.id.line);
        View iconView = guideView.findViewById(R.id.playIconGuide);
        // 比较引导文字的宽度与按钮左边距
        if (left >= tipsView.getWidth() / 2) {
            // Tips are centred over the icon when at least half their width fits left of it: left
            // 300, tips 200 and icon 40 give 300 - 100 + 20 = 220. Otherwise startPadding stays
            // left plus 8 dp and the children keep their rules.
            int offset = tipsView.getWidth() / 2;
            startPadding = left - offset;
            startPadding += (playIcon.getWidth()/2);
            ((RelativeLayout.LayoutParams)dotView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            ((RelativeLayout.LayoutParams)lineView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            ((RelativeLayout.LayoutParams)iconView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            guideView.requestLayout();
        }

        // 播放按钮底边到容器底边的距离
        guideView.setPadding(startPadding, 0 , 0, contentRoot.getHeight() - top - playIcon.getHeight());
    }

    // 按类型顺序插入功能按钮
    public final void insertItem(OnPlayItemClick.PlayItemType itemType) {
        // Looks up the type's slot in the parallel arrays; PLAY or COUPON match none and add
        // nothing.
        for (int i=0; i<itemTypes.length; ++i) {
            if (itemTypes[i] != itemType) {
                continue;
            }

            PlayItemModel model = new PlayItemModel(itemTypes[i], icons[i], labels[i]);
            if (OnPlayItemClick.PlayItemType.RED_PACKET == model.type) {
                model.index = R.drawable.icon_play_redpacket_gray;
            }
            int j;
            // Inserts before the first item with a larger index. For example, with CHAT_INPUT(0),
            // LINK_MIC(1) and VOTE(5), LOTTERY(4) passes 0 and 1 and lands at position 2.
            for (j=0; j<items.size(); j++) {
                if (itemType.getIndex() >= items.get(j).type.getIndex()) {
                    continue;
                }
                items.add(j, model);
                break;
            }
            // No larger index was found, so the item is appended; after an insert and break, j is
            // below the new size, so the item is not added twice.
            if (j == items.size()) {
                items.add(model);
            }
            break;
        }
    }

    @Override
    public void setItemShown(OnPlayItemClick.PlayItemType type, boolean shown) {
        // Showing an item already present, or hiding an absent one, changes nothing but still
        // refreshes the grid.
        int index = indexOfItem(type);
        if (shown) {
            if (index == -1) {
                insertItem(type);
            }
        } else {
            if (index != -1) {
                items.remove(index);
            }
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    public final int indexOfItem(OnPlayItemClick.PlayItemType type) {
        // Returns the first match, or -1 when the type is absent.
        for (int i=0; i<items.size(); ++i) {
            if (items.get(i).type == type) {
                return i;
            }
        }

        return -1;
    }
}
