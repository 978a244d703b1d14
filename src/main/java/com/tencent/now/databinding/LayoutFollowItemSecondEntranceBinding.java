/*
 * Binds one SecondEntranceFollowItem to a follow-entry layout of twelve views. It shows an avatar,
 * a cover, a background image and three texts, switches four views' visibility on the display
 * type, and forwards clicks on the root to the item. setItem and the item's field-change callbacks
 * set bits in dirtyFlags under the object lock and ask for a rebind. executeBindings later takes
 * and clears those bits and touches only the views whose bit mask is hit: bit 1024 means a full
 * refresh and is part of every mask, bit 1 means a new item, and each other bit follows one item
 * field id. The static inflate and bind methods build the binding either from the layout resource
 * or from a view that is already inflated.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.FrameAnimationView;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.followanchor.entity.SecondEntranceFollowItem;
import com.tencent.now.widget.RoundRectCornerImageView;

public class LayoutFollowItemSecondEntranceBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id instead of by binding tag: new_flag lands in slot 10 and
     * round_point in slot 11 of the array that mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.new_flag, 10);
        sViewsWithIds.put(R.id.round_point, 11);
    }

    @NonNull
    public final FrameAnimationView animationView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RoundRectCornerImageView backgroundImage;
    @NonNull
    public final ColorfulAvatarView avatarView;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final ImageView newFlagImage;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final View roundPointView;
    @NonNull
    public final TextView subText;
    /**
     * Single click wrapper, created once in the constructor with source id 1. It calls
     * _internalCallbackOnClick and is attached to rootLayout only on a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Pending-change bits; every write is made under this object's lock. All bits start set, and
     * the constructor's invalidateAll replaces that with 1024.
     */
    private long dirtyFlags = -1;
    /**
     * Read at click time as well as in executeBindings, so a click reaches whichever item was set
     * most recently.
     */
    @Nullable
    private SecondEntranceFollowItem item;

    public LayoutFollowItemSecondEntranceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observed local fields; local field 0 is the item.
        super(bindingComponent, root, 1);
        // Returns 12 slots: 0 to 9 come from binding tags in the layout, and 10 and 11 come from
        // sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.animationView = (FrameAnimationView) bindings[7];
        // Each view found by binding tag has that tag cleared; newFlagImage and roundPointView are
        // found by id and keep theirs.
        this.animationView.setTag(null);
        this.titleText = (TextView) bindings[8];
        this.titleText.setTag(null);
        this.backgroundImage = (RoundRectCornerImageView) bindings[9];
        this.backgroundImage.setTag(null);
        this.avatarView = (ColorfulAvatarView) bindings[1];
        this.avatarView.setTag(null);
        this.actionText = (TextView) bindings[2];
        this.actionText.setTag(null);
        this.newFlagImage = (ImageView) bindings[10];
        this.coverImage = (ImageView) bindings[3];
        this.coverImage.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryText = (TextView) bindings[5];
        this.secondaryText.setTag(null);
        this.badgeImage = (ImageView) bindings[6];
        this.badgeImage.setTag(null);
        this.roundPointView = (View) bindings[11];
        this.subText = (TextView) bindings[4];
        this.subText.setTag(null);
        setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        // Schedules the first full pass, which is also the pass that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 is in every mask that executeBindings checks, so the next pass refreshes every
            // view and reattaches the click listener.
            this.dirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass has run and no change has arrived since.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 is accepted; any other id returns false and changes nothing. A
        // non-null value of another type throws ClassCastException at the cast.
        if (23 == variableId) {
            setItem((SecondEntranceFollowItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable SecondEntranceFollowItem Item) {
        // Registers the new item as local field 0, so its later field changes reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            // Bit 1 is in every item mask, so a new item refreshes all item-driven views but not
            // the click listener, which needs bit 1024. With a null item every getter is skipped:
            // texts become null, numbers 0, and display type 0 is assumed.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered item, is observed; any other source returns false.
        switch (localFieldId) {
            case 0:
                return markDirty((SecondEntranceFollowItem) object, fieldId);
        }
        return false;
    }

    /**
     * Maps an item field id to one dirty bit and returns true when this layout depends on that id.
     * For example, id 12 sets 256, which only the title mask 1281 contains, so the next pass
     * rereads just the title. Id 0 sets bit 1, the same as a whole new item. Unknown ids set
     * nothing and return false.
     */
    private boolean markDirty(SecondEntranceFollowItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 1;
            }
            return true;
        }
        if (fieldId == 8) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 2;
            }
            return true;
        }
        if (fieldId == 87) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 4;
            }
            return true;
        }
        if (fieldId == 46) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 8;
            }
            return true;
        }
        if (fieldId == 47) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 16;
            }
            return true;
        }
        if (fieldId == 49) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 32;
            }
            return true;
        }
        if (fieldId == 45) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 64;
            }
            return true;
        }
        if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 128;
            }
            return true;
        }
        if (fieldId == 12) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 256;
            }
            return true;
        }
        if (fieldId == 13) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 512;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads from the item only the values whose masks are hit, then pushes them to the views. Each
     * mask is a field's own bit plus 1 and 1024: 1055 for the avatar (bits 2 to 16), 1089 for the
     * cover (64), 1025 for display type, 1281 for the title (256), 1057 for the action text (32),
     * 1537 for the background picture (512) and 1153 for the secondary text (128).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int anchorLevel = 0;
        java.lang.String Title = null;
        java.lang.String secondaryTextTextGetBinding = null;
        int anchorRank = 0;
        java.lang.String AvatarUrl = null;
        java.lang.String actionTextTextGetBinding = null;
        int badgeVisibility = 0;
        int secondaryTextVisibility = 0;
        int badge = 0;
        synchronized (this) {
            // Copy and clear under the lock, so a change that arrives during this pass sets fresh
            // bits and stays pending for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SecondEntranceFollowItem Item1 = item;
        java.lang.String ActionItemString = null;
        int displayType = 0;
        java.lang.String coverUrlItem = null;
        // 2047 covers bits 1 through 1024; if none is set there is nothing to read.
        if ((dirtyFlags & 2047) != 0) {

            if ((dirtyFlags & 1055) != 0) {

                // With a null item the defaults remain, and setAvatar still runs with a null URL
                // and zero badge, level and rank.
                if (Item1 != null) {
                    anchorLevel = Item1.getAnchorLevel();
                    anchorRank = Item1.getAnchorRank();
                    AvatarUrl = Item1.getAvatarUrl();
                    badge = Item1.getBadge();
                }
            }
            if ((dirtyFlags & 1089) != 0) {

                if (Item1 != null) {
                    coverUrlItem = Item1.getCoverUrl();
                }
            }
            if ((dirtyFlags & 1025) != 0) {

                if (Item1 != null) {
                    displayType = Item1.getDisplayType();
                }

                // Any value other than 0, such as 1 or -1, counts as the non-default type.
                boolean defaultType = displayType == 0;
                if ((dirtyFlags & 1025) != 0) {
                    if (defaultType) {
                        dirtyFlags |= 4096;
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 2048;
                        dirtyFlags |= 8192;
                    }
                }

                // type 0 shows the texts and the animation and hides the badge
                secondaryTextVisibility = defaultType ? View.VISIBLE : View.GONE;
                badgeVisibility = defaultType ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 1281) != 0) {
                if (Item1 != null) {
                    Title = Item1.getTitle();
                }
            }
            if ((dirtyFlags & 1057) != 0) {
                if (Item1 != null) {
                    actionTextTextGetBinding = Item1.getActionText();
                }
            }
            if ((dirtyFlags & 1537) != 0) {
                if (Item1 != null) {
                    ActionItemString = Item1.getPicUrl();
                }
            }
            if ((dirtyFlags & 1153) != 0) {
                if (Item1 != null) {
                    secondaryTextTextGetBinding = Item1.getSecondaryText();
                }
            }
        }
        // Attached only on a full refresh, which the constructor always requests, so it stays in
        // place across item changes.
        if ((dirtyFlags & 1024) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 1281) != 0) {

            TextViewBindingAdapter.setText(this.titleText, Title);
        }
        if ((dirtyFlags & 1025) != 0) {
            // subText and animationView share secondaryText's visibility; only badgeImage takes
            // the opposite one. Example: displayType 2 hides those three views and shows the
            // badge.
            this.subText.setVisibility(secondaryTextVisibility);
            this.badgeImage.setVisibility(badgeVisibility);
            this.animationView.setVisibility(secondaryTextVisibility);
            this.secondaryText.setVisibility(secondaryTextVisibility);
        }
        if ((dirtyFlags & 1153) != 0) {

            // subText receives the secondary text string; the secondaryText view itself only gets
            // a visibility here.
            TextViewBindingAdapter.setText(this.subText, secondaryTextTextGetBinding);
        }
        if ((dirtyFlags & 1055) != 0) {

            // URL, badge, level and rank are always pushed together, so a change on any one of
            // their bits reapplies all four.
            SecondEntranceFollowItem.setAvatar(this.avatarView, AvatarUrl, badge, anchorLevel, anchorRank);
        }
        if ((dirtyFlags & 1089) != 0) {
            SecondEntranceFollowItem.setImageUrl(this.coverImage, coverUrlItem);
        }
        if ((dirtyFlags & 1057) != 0) {
            TextViewBindingAdapter.setText(this.actionText, actionTextTextGetBinding);
        }
        if ((dirtyFlags & 1537) != 0) {
            SecondEntranceFollowItem.setRoundImageUrl(this.backgroundImage, ActionItemString);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        SecondEntranceFollowItem Item1 = item;
        if (Item1 != null) {
            Item1.onItemClick();
        }
    }

    @NonNull
    public static LayoutFollowItemSecondEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFollowItemSecondEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates layout_follow_item_second_entrance, attaching it to root only when attachToRoot
        // is true.
        return (LayoutFollowItemSecondEntranceBinding) DataBindingUtil.inflate(inflater, R.layout.layout_follow_item_second_entrance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFollowItemSecondEntranceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // check tag
        Object tag = view.getTag();
        // Rejects any view whose tag is not exactly this layout's marker, including a null tag,
        // and puts the tag in the exception message.
        boolean isLayout = "layout/layout_follow_item_second_entrance_0".equals(tag);
        if (!isLayout) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new LayoutFollowItemSecondEntranceBinding(bindingComponent, view);
    }
}
