/*
 * Binds the lyrics layout: it shows or hides the lyric view based on the view model's isVideo
 * result, and it forwards taps on the lyrics text to onLyricsClick. setViewModel registers the
 * view model as observed field 0, so its change notifications reach onFieldChange, which marks
 * dirty bits. executeBindings then takes those bits under the lock, clears them and applies only
 * the affected view updates. The click listener is created once in the constructor and is attached
 * only on the full rebind that invalidateAll triggers.
 */
package com.tencent.accompany.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LayoutLyricsBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = null;
    // views
    @NonNull
    public final com.tencent.lyric.widget.LyricViewDetail lyricView;
    @NonNull
    public final android.widget.TextView lyricsText;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private com.tencent.now.app.music.viewmodel.MusicLyricsViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutLyricsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field is declared: the slot that setViewModel fills through
        // updateRegistration(0, …).
        super(bindingComponent, root, 1);
        // Three slots are mapped: 0 is the root RelativeLayout, 1 is the lyric view and 2 is the
        // text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.lyricsText = (android.widget.TextView) bindings[2];
        this.lyricsText.setTag(null);
        this.lyricView = (com.tencent.lyric.widget.LyricViewDetail) bindings[1];
        this.lyricView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 marks a full rebind. executeBindings uses this bit alone to attach the click
            // listener, and the bit also lies inside the 0x7 mask that refreshes lyric visibility.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((com.tencent.now.app.music.viewmodel.MusicLyricsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.tencent.now.app.music.viewmodel.MusicLyricsViewModel ViewModel) {
        // Registering first moves change observation from any previous view model to the new one,
        // or stops observation when null is passed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x7 mask, so the next executeBindings recomputes lyric
            // visibility from the new object.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.tencent.now.app.music.viewmodel.MusicLyricsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.tencent.now.app.music.viewmodel.MusicLyricsViewModel ViewModel, int fieldId) {
        // Field id 0 is a notification for the whole object and sets the same bit as replacing the
        // view model; field 42 sets 0x2. Both bits are covered by the 0x7 mask, and any other
        // field id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int videoViewModelLyricViewViewGONEVideoViewModelLyricViewViewVISIBLE = 0;
        boolean viewModelVideo = false;
        // Copying and zeroing the flags under the lock lets notifications that arrive during the
        // view updates set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.now.app.music.viewmodel.MusicLyricsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // With no view model, viewModelVideo stays false and the lyric view is shown:
                    // a null view model gives VISIBLE, and isVideo() returning true gives GONE.
                    viewModelVideo = viewModel.isVideo();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVideo) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }


                videoViewModelLyricViewViewGONEVideoViewModelLyricViewViewVISIBLE = ((viewModelVideo) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.lyricsText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.lyricView.setVisibility(videoViewModelLyricViewViewGONEVideoViewModelLyricViewViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read at click time, so a tap after setViewModel(null) does nothing.
        // sourceId is not checked because this class creates only one callback.
        com.tencent.now.app.music.viewmodel.MusicLyricsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onLyricsClick();
        }
    }

    @NonNull
    public static LayoutLyricsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_lyrics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutLyricsBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
