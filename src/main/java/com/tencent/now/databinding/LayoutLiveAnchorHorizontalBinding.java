/*
 * Binds a SecondEntranceFollowItem to a horizontal anchor row made of an avatar, a badge image and
 * two texts. The badge is shown only for a non-zero display type, and clicks on the container are
 * forwarded to the item. setItem and the item's field callbacks set bits in dirtyFlags under the
 * object lock, and executeBindings takes and clears them, updating only the views whose masks are
 * hit. Here the full-refresh bit is 128, a new item is bit 1, and the field bits run from 2 to 64.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.followanchor.entity.SecondEntranceFollowItem;

public class LayoutLiveAnchorHorizontalBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * follow_item_bg_img is looked up by id into slot 5; this binding never changes that view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.follow_item_bg_img, 5);
    }

    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final ColorfulAvatarView avatarView;
    /**
     * Root of the layout (slot 0) and the view the click listener goes on.
     */
    @NonNull
    private final LinearLayout clickContainer;
    /**
     * Shows the item's action text, not its title.
     */
    @NonNull
    private final TextView titleText;
    /**
     * Shows the item's title.
     */
    @NonNull
    private final TextView subtitleText;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * All bits start set; the constructor's invalidateAll then sets 128.
     */
    private long dirtyFlags = -1;
    @Nullable
    private SecondEntranceFollowItem item;

    public LayoutLiveAnchorHorizontalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Six slots: 0 to 4 come from binding tags and 5 from sViewsWithIds. backgroundImage keeps
        // its tag, while the others are cleared below.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backgroundImage = (ImageView) bindings[5];
        this.badgeImage = (ImageView) bindings[2];
        this.badgeImage.setTag(null);
        this.avatarView = (ColorfulAvatarView) bindings[1];
        this.avatarView.setTag(null);
        this.clickContainer = (LinearLayout) bindings[0];
        this.clickContainer.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is in every mask below, so the next pass rebuilds every view and attaches the
            // click listener.
            dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 is accepted; other ids return false, and a non-null value of another
        // type throws ClassCastException.
        if (23 == variableId) {
            setItem((SecondEntranceFollowItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable SecondEntranceFollowItem Item) {
        // Registers the new item as local field 0, so its field changes reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            // Bit 1 is in every item mask, so all four item-driven views refresh; the listener
            // waits for bit 128.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return markDirty((SecondEntranceFollowItem) object, fieldId);
        }
        return false;
    }

    /**
     * Tracks seven field ids with one bit each. Id 49 sets 32, which gates the action text; id 12
     * sets 64, which gates the title; ids 8, 87, 46 and 47 set 2 to 16 for the avatar. Id 0 sets
     * 1, like a new item, and any other id returns false.
     */
    private boolean markDirty(SecondEntranceFollowItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 1;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 2;
            }
            return true;
        } else if (fieldId == 87) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 4;
            }
            return true;
        } else if (fieldId == 46) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 8;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 16;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 32;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Masks: 159 for the avatar (bits 1 to 16 plus 128), 129 for display type, 161 for the action
     * text and 193 for the title. Example: a change on field id 12 gives bit 64; 64 & 193 is
     * non-zero while 64 & 159, 129 and 161 are zero, so only subtitleText is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int anchorLevel = 0;
        java.lang.String subtitleTextItemString = null;
        int badgeImageVisibility = 0;
        int displayType = 0;
        int anchorRank = 0;
        java.lang.String AvatarUrl = null;
        int badge = 0;
        java.lang.String titleTextTextGetBinding = null;
        synchronized (this) {
            // Copied and cleared under the lock, so changes made during the pass stay pending for
            // a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SecondEntranceFollowItem Item1 = item;
        // 255 covers all eight bits in use.
        if ((dirtyFlags & 255) != 0) {

            if ((dirtyFlags & 159) != 0) {

                // With a null item, setAvatar still runs with a null URL and zero badge, level and
                // rank.
                if (Item1 != null) {
                    anchorLevel = Item1.getAnchorLevel();
                    anchorRank = Item1.getAnchorRank();
                    AvatarUrl = Item1.getAvatarUrl();
                    badge = Item1.getBadge();
                }
            }
            if ((dirtyFlags & 129) != 0) {

                if (Item1 != null) {
                    displayType = Item1.getDisplayType();
                }

                // A non-zero type such as 3 makes the badge visible; with a null item the type
                // stays 0.
                boolean defaultType = displayType == 0;
                if ((dirtyFlags & 129) != 0) {
                    if (defaultType) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }

                // type 0 hides the badge
                badgeImageVisibility = defaultType ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 193) != 0) {

                if (Item1 != null) {
                    subtitleTextItemString = Item1.getTitle();
                }
            }
            if ((dirtyFlags & 161) != 0) {

                if (Item1 != null) {
                    titleTextTextGetBinding = Item1.getActionText();
                }
            }
        }

        if ((dirtyFlags & 129) != 0) {

            this.badgeImage.setVisibility(badgeImageVisibility);
        }
        if ((dirtyFlags & 159) != 0) {
            SecondEntranceFollowItem.setAvatar(this.avatarView, AvatarUrl, badge, anchorLevel, anchorRank);
        }
        // Attached only on a full refresh, which the constructor always requests.
        if ((dirtyFlags & 128) != 0) {
            this.clickContainer.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 161) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleTextTextGetBinding);
        }
        if ((dirtyFlags & 193) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextItemString);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        // Reads the item at click time, so a click with no item is dropped. sourceId is not read;
        // the only listener here has id 1.
        SecondEntranceFollowItem Item1 = item;
        if (Item1 != null) {
            Item1.onItemClick();
        }
    }

    @NonNull
    public static LayoutLiveAnchorHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLiveAnchorHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates layout_live_anchor_horizontal, attaching it to root only when attachToRoot is
        // true.
        return (LayoutLiveAnchorHorizontalBinding) DataBindingUtil.inflate(inflater, R.layout.layout_live_anchor_horizontal, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutLiveAnchorHorizontalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // check tag
        Object tag = view.getTag();
        // Any other tag, null included, throws with the tag in the message.
        boolean isLayout = "layout/layout_live_anchor_horizontal_0".equals(tag);
        if (!isLayout) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new LayoutLiveAnchorHorizontalBinding(bindingComponent, view);
    }
}
