/*
 * Binds a recommended-subscribe card whose ten views, a root LinearLayout and nine children found
 * by resource id, are exposed as fields for outside code to fill. It accepts a
 * RecommendSubscribeItemViewModel under variable id 63 but pushes nothing from it into the views;
 * executeBindings only clears the pending flags. Bit 1 records a change on the view model's field
 * id 0, and bit 2 records a full refresh.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.SubscribeRecommend.viewmodel.RecommendSubscribeItemViewModel;
import com.tencent.now.app.SubscribeRecommend.widget.SimpleRecommendSubscribeItemView;

public class LayoutRecommendSubscribeItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every child view is found by id, and each entry's slot number matches its position in the
     * array that mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_container, 1);
        sViewsWithIds.put(R.id.title_container, 2);
        sViewsWithIds.put(R.id.split_left, 3);
        sViewsWithIds.put(R.id.recommend_tag, 4);
        sViewsWithIds.put(R.id.split_right, 5);
        sViewsWithIds.put(R.id.recommend_anchors_container, 6);
        sViewsWithIds.put(R.id.left_recommend, 7);
        sViewsWithIds.put(R.id.center_recommend, 8);
        sViewsWithIds.put(R.id.right_recommend, 9);
    }

    /**
     * Holds the view with id center_recommend (slot 8), not the leftmost one.
     */
    @NonNull
    public final SimpleRecommendSubscribeItemView recommendItemFirst;
    @NonNull
    public final LinearLayout itemContainer;
    /**
     * Holds left_recommend (slot 7).
     */
    @NonNull
    public final SimpleRecommendSubscribeItemView recommendItemSecond;
    /**
     * Root at slot 0, the only view whose tag is cleared after lookup.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout recommendAnchorsContainer;
    @NonNull
    public final TextView recommendTag;
    /**
     * Holds right_recommend (slot 9).
     */
    @NonNull
    public final SimpleRecommendSubscribeItemView recommendItemThird;
    @NonNull
    public final View splitLeft;
    @NonNull
    public final View splitRight;
    @NonNull
    public final LinearLayout titleContainer;
    // runtime
    private long dirtyFlags = -1;
    @Nullable
    private RecommendSubscribeItemViewModel viewModel;

    public LayoutRecommendSubscribeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, id 0, for the view model.
        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.recommendItemFirst = (SimpleRecommendSubscribeItemView) bindings[8];
        this.itemContainer = (LinearLayout) bindings[1];
        this.recommendItemSecond = (SimpleRecommendSubscribeItemView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recommendAnchorsContainer = (LinearLayout) bindings[6];
        this.recommendTag = (TextView) bindings[4];
        this.recommendItemThird = (SimpleRecommendSubscribeItemView) bindings[9];
        this.splitLeft = (View) bindings[3];
        this.splitRight = (View) bindings[5];
        this.titleContainer = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh; no view update depends on it.
            dirtyFlags = 2;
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
        // Only id 63 is accepted; a non-null value of another type throws ClassCastException at
        // the cast.
        if (63 == variableId) {
            setViewModel((RecommendSubscribeItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RecommendSubscribeItemViewModel ViewModel) {
        // Only stores the reference; it does not register for changes, set a dirty bit or request
        // a rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return markDirty(
                        (RecommendSubscribeItemViewModel) object
                        , fieldId);
        }
        return false;
    }

    /**
     * Field id 0 sets bit 1 and returns true; any other id sets nothing and returns false.
     */
    private boolean markDirty(RecommendSubscribeItemViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the pending bits and reads nothing, so hasPendingBindings becomes false after any
     * pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutRecommendSubscribeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // check tag
        Object tag = view.getTag();
        // Other tags, null included, throw with the tag in the message.
        boolean isLayout = "layout/layout_recommend_subscribe_item_0".equals(tag);
        if (!isLayout) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new LayoutRecommendSubscribeItemBinding(bindingComponent, view);
    }
}
