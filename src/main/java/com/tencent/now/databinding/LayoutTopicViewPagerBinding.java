/*
 * Binds a TopicViewPagerViewModel to a layout with three text views and two clickable containers,
 * and keeps each text in sync in both directions. setViewModel, or a property change from the
 * model, sets bits in dirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits and refreshes only the views they select. Bit 1 means the whole model changed, bits
 * 2, 4 and 8 each mark one property, and bit 16 comes from invalidateAll and forces everything,
 * including the one-time install of text watchers. Text edited in the views flows back through the
 * InverseBindingListener fields into the model's setters.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.HListView.HListView;
import com.tencent.now.app.mainpage.widget.homepage.viewmodel.TopicViewPagerViewModel;

public class LayoutTopicViewPagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final HListView listView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout clickableLayout;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final RelativeLayout bottomLayout;
    /**
     * Observed through slot 0 via updateRegistration; null is allowed, and the next bind then
     * clears the texts and click listeners.
     */
    @Nullable
    private TopicViewPagerViewModel viewModel;
    /**
     * Kept between binds so a new model only re-points the existing listener; it is created lazily
     * on the first bind that has a non-null model.
     */
    private OnClickListenerImpl clickListenerImpl;
    private OnClickListenerImpl1 clickListenerImpl1;
    /**
     * Two-way path for the title: when titleView's text changes, its current string is written to
     * the model's name; with no model set, the model is not updated.
     */
    private InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(LayoutTopicViewPagerBinding.this.titleView);
            TopicViewPagerViewModel model = LayoutTopicViewPagerBinding.this.viewModel;
            boolean hasModel = model != null;
            if(hasModel) {
                model.setName(text);
            }

        }
    };
    /**
     * Same write-back for subtitleView, into setSubtitle.
     */
    private InverseBindingListener subtitleTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(LayoutTopicViewPagerBinding.this.subtitleView);
            TopicViewPagerViewModel model = LayoutTopicViewPagerBinding.this.viewModel;
            boolean hasModel = model != null;
            if(hasModel) {
                model.setSubtitle(text);
            }

        }
    };
    /**
     * Same write-back for descriptionView, into setDescription.
     */
    private InverseBindingListener descriptionTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(LayoutTopicViewPagerBinding.this.descriptionView);
            TopicViewPagerViewModel model = LayoutTopicViewPagerBinding.this.viewModel;
            boolean hasModel = model != null;
            if(hasModel) {
                model.setDescription(text);
            }

        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 16 before the first
     * bind.
     */
    private long dirtyFlags = -1L;

    // Views without bindings, mapped to their index in the bindings array
    static {
        // These views are found by id rather than by binding and have no expressions, so the
        // constructor never clears their tags.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.top_zone, 6);
        viewIds.put(R.id.list_view, 7);
    }

    public LayoutTopicViewPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots this binding listens on; slot 0 holds the view
        // model.
        super(bindingComponent, root, 1);
        // Finds the layout's 8 views, indexed 0 to 7; the setTag(null) calls below clear the tags
        // that the bound views were matched by.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIds);
        this.contentLayout = (RelativeLayout)bindings[4];
        this.contentLayout.setTag((Object)null);
        this.titleView = (TextView)bindings[5];
        this.titleView.setTag((Object)null);
        this.listView = (HListView)bindings[7];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.clickableLayout = (RelativeLayout)bindings[1];
        this.clickableLayout.setTag((Object)null);
        this.subtitleView = (TextView)bindings[3];
        this.subtitleView.setTag((Object)null);
        this.descriptionView = (TextView)bindings[2];
        this.descriptionView.setTag((Object)null);
        this.bottomLayout = (RelativeLayout)bindings[6];
        this.setRootTag(root);
        // Text watchers are only installed on a pass that sees bit 16, and only invalidateAll sets
        // it, so this call is what attaches them.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing loses nothing, because 16 passes every check in
            // executeBindings: 16&17, 16&25, 16&21, 16&19 and 16&16 are all non-zero.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // 82 is the only variable id this binding accepts; any other id is left unhandled and
        // returns false.
        if(82 == variableId) {
            this.setViewModel((TopicViewPagerViewModel)variable);
            return handled;
        } else {
            handled = false;
            return handled;
        }
    }

    public void setViewModel(@Nullable TopicViewPagerViewModel viewModel) {
        // Moves the observation to the new model, or drops it for null, so that model's property
        // changes reach onFieldChange with localFieldId 0.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 1 dirties all four outputs (1&17, 1&25, 1&21 and 1&19 are non-zero), but 1&16 is
            // zero, so the watchers are not re-added.
            this.dirtyFlags |= 1L;
        }

        // Notifies observers of this binding object itself that variable 82 changed.
        this.notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0 is registered, so any other slot reports no change.
        switch(localFieldId) {
        case 0:
            changed = this.onViewModelChanged((TopicViewPagerViewModel)object, fieldId);
        }

        return changed;
    }

    // Marks the dirty bit that belongs to the changed view model property
    private boolean onViewModelChanged(TopicViewPagerViewModel ViewModel, int fieldId) {
        boolean changed = true;
        // fieldId 0 marks every property and maps to bit 1; 81 maps to bit 2 (description), 18 to
        // bit 4 (subtitle) and 48 to bit 8 (title), going by the masks in executeBindings. Any
        // other id returns false, and no rebind follows.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
        } else if(fieldId == 81) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }
        } else if(fieldId == 18) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }
        } else if(fieldId == 48) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    @Override
    protected void executeBindings() {
        long flags = 0L;
        String nameText = null;
        String subtitleText = null;
        String descriptionText = null;
        OnClickListenerImpl bottomClickListener = null;
        OnClickListenerImpl1 contentClickListener = null;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        TopicViewPagerViewModel model = this.viewModel;
        if((31L & flags) != 0L) {
            // Listeners are re-pointed only when the model was replaced or everything was
            // invalidated; setViewModel returns the same instance, now tied to the current model.
            if((flags & 17L) != 0L && model != null) {
                if(this.clickListenerImpl == null) {
                    bottomClickListener = new OnClickListenerImpl();
                    this.clickListenerImpl = bottomClickListener;
                } else {
                    bottomClickListener = this.clickListenerImpl;
                }

                bottomClickListener = bottomClickListener.setViewModel(model);
                if(this.clickListenerImpl1 == null) {
                    contentClickListener = new OnClickListenerImpl1();
                    this.clickListenerImpl1 = contentClickListener;
                } else {
                    contentClickListener = this.clickListenerImpl1;
                }

                contentClickListener = contentClickListener.setViewModel(model);
            }

            // Example: a title change sets bit 8, so flags is 8; 8&25 is non-zero but 8&21, 8&19
            // and 8&17 are zero, so only titleView is rewritten.
            if((flags & 25L) != 0L && model != null) {
                nameText = model.getName();
            }

            if((flags & 21L) != 0L && model != null) {
                subtitleText = model.getSubtitle();
            }

            if((flags & 19L) != 0L && model != null) {
                descriptionText = model.getDescription();
            }
        }

        // With a null model both listeners stay null, which removes any listener an earlier bind
        // attached.
        if((flags & 17L) != 0L) {
            this.contentLayout.setOnClickListener(contentClickListener);
            // clickableLayout, not bottomLayout, receives the listener that calls onBottomClick.
            this.clickableLayout.setOnClickListener(bottomClickListener);
        }

        if((flags & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, nameText);
        }

        // The watchers read the viewModel field each time the text changes, so they need no
        // refresh when the model is swapped.
        if((flags & 16L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.titleView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.nameTextListener);
            TextViewBindingAdapter.setTextWatcher(this.subtitleView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.subtitleTextListener);
            TextViewBindingAdapter.setTextWatcher(this.descriptionView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.descriptionTextListener);
        }

        if((flags & 21L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }

        if((flags & 19L) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionView, descriptionText);
        }

    }

    @NonNull
    public static LayoutTopicViewPagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact tag, including one with no tag, is rejected with an exception
        // instead of being bound.
        if(!"layout/layout_topic_view_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new LayoutTopicViewPagerBinding(bindingComponent, view);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private TopicViewPagerViewModel viewModel;

        public OnClickListenerImpl1 setViewModel(TopicViewPagerViewModel model) {
            this.viewModel = model;
            // Returns null for a null model so the view gets no listener; otherwise it returns
            // this same reused instance.
            return model == null?null:this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to onContentClick; contentLayout carries this listener.
            this.viewModel.onContentClick(view);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private TopicViewPagerViewModel viewModel;

        public OnClickListenerImpl setViewModel(TopicViewPagerViewModel model) {
            this.viewModel = model;
            return model == null?null:this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to onBottomClick; clickableLayout carries this listener.
            this.viewModel.onBottomClick(view);
        }
    }
}
