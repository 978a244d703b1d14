/*
 * Binds a GameRoomCardViewModel to a card with a name text view and a cover image; a click on the
 * card root goes to the model's onClick. The name is bound in both directions. Model changes reach
 * nameView through dirtyFlags and executeBindings, and text edited in nameView goes back through
 * nameTextListener to setName. Bit 1 marks a model swap, bit 2 a single property change, and bit 4
 * a full invalidation.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.mainpage.widget.homepage.viewmodel.GameRoomCardViewModel;

public class LayoutWhoIsSpyItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView nameView;
    @Nullable
    private GameRoomCardViewModel viewModel;
    /**
     * Kept between binds so a new model only re-points it; created on the first bind that has a
     * non-null model.
     */
    private OnClickListenerImpl clickListenerImpl;
    /**
     * Writes nameView's current text into the model's name; with no model set, the model is not
     * updated.
     */
    private InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(LayoutWhoIsSpyItemBinding.this.nameView);
            GameRoomCardViewModel model = LayoutWhoIsSpyItemBinding.this.viewModel;
            boolean hasModel = model != null;
            if(hasModel) {
                model.setName(text);
            }

        }
    };
    /**
     * The constructor's invalidateAll replaces this with 4 before the first bind.
     */
    private long dirtyFlags = -1L;

    // Views without bindings, mapped to their index in the bindings array
    static {
        // coverImage is located by id and bound to nothing, so its tag is not cleared.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.cover_image, 2);
    }

    public LayoutWhoIsSpyItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.coverImage = (ImageView)bindings[2];
        this.nameView = (TextView)bindings[1];
        this.nameView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 passes every mask (4&7, 4&5 and 4&4 are all non-zero), so this pass also installs
            // the text watcher.
            this.dirtyFlags = 4L;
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
        // 28 is the only variable id handled; other ids return false.
        if(28 == variableId) {
            this.setViewModel((GameRoomCardViewModel)variable);
            return handled;
        } else {
            handled = false;
            return handled;
        }
    }

    public void setViewModel(@Nullable GameRoomCardViewModel viewModel) {
        // Registers the model in slot 0 so its property changes arrive via onFieldChange.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch(localFieldId) {
        case 0:
            changed = this.onViewModelChanged((GameRoomCardViewModel)object, fieldId);
        }

        return changed;
    }

    // Marks the dirty bit that belongs to the changed view model property
    private boolean onViewModelChanged(GameRoomCardViewModel ViewModel, int fieldId) {
        boolean changed = true;
        // fieldId 0 marks the whole model (bit 1) and 81 sets bit 2; any other field is ignored
        // and triggers no rebind.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
        } else if(fieldId == 81) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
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
        OnClickListenerImpl clickListener = null;
        // Snapshot and clear in one locked step, so changes arriving mid-bind are kept for the
        // next pass.
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        GameRoomCardViewModel model = this.viewModel;
        if((7L & flags) != 0L) {
            // The name is read for any dirty bit, because the enclosing check already requires one
            // of the bits in 7.
            if(model != null) {
                nameText = model.getName();
            }

            // Example: a property change with fieldId 81 gives flags 2; 2&7 updates the name, but
            // 2&5 is zero, so the click listener is left as it is.
            if((flags & 5L) != 0L && model != null) {
                if(this.clickListenerImpl == null) {
                    clickListener = new OnClickListenerImpl();
                    this.clickListenerImpl = clickListener;
                } else {
                    clickListener = this.clickListenerImpl;
                }

                clickListener = clickListener.setViewModel(model);
            }
        }

        // With a null model clickListener stays null, and the root loses any earlier listener.
        if((flags & 5L) != 0L) {
            this.rootLayout.setOnClickListener(clickListener);
        }

        if((flags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.nameView, nameText);
        }

        // Added only on full invalidation; the watcher reads the viewModel field when the text
        // changes, so a model swap needs no new watcher.
        if((flags & 4L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.nameView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.nameTextListener);
        }

    }

    @NonNull
    public static LayoutWhoIsSpyItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's tag, including a root with no tag.
        if(!"layout/layout_who_is_spy_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new LayoutWhoIsSpyItemBinding(bindingComponent, view);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private GameRoomCardViewModel viewModel;

        public OnClickListenerImpl setViewModel(GameRoomCardViewModel model) {
            this.viewModel = model;
            // Null for a null model, so no listener is attached; otherwise this same reused
            // instance.
            return model == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
