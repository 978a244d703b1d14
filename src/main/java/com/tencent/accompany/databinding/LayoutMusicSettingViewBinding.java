/*
 * Binds a settings panel of four menu rows (sing, volume, lyrics, play), a reset row and a music
 * control area to a MusicSettingViewModel. executeBindings reads the view model's mSingMenu,
 * mVolumeMenu, mLyricsMenu and mPlayMenu fields and registers each one as observed local field 0
 * to 3. Their property notifications come back through onFieldChange, which sets one dirty bit per
 * property; the next executeBindings then re-reads and reapplies only the getters and setters
 * whose masks match. Six click callbacks, numbered 1 to 6, all route through
 * _internalCallbackOnClick to the view model or to the matching menu object.
 */
package com.tencent.accompany.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.accompany.R;

public class LayoutMusicSettingViewBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.musiccontrol, 7);
        viewIds.put(R.id.music_play, 8);
        viewIds.put(R.id.circleprogress, 9);
        viewIds.put(R.id.settings, 10);
        viewIds.put(R.id.separate, 11);
    }
    // views
    @NonNull
    public final com.tencent.now.app.music.view.MusicLoadingCircleView circleProgress;
    @NonNull
    public final com.tencent.now.app.music.view.MusicSettingMenuItem lyricsItem;
    @NonNull
    public final android.widget.ImageView musicControlIcon;
    @NonNull
    public final com.tencent.now.app.common.widget.apng.APngImageView musicPlayView;
    /**
     * Set only through setViewModel or setVariable, and read by executeBindings and by the click
     * callbacks.
     */
    @Nullable
    private com.tencent.now.app.music.viewmodel.MusicSettingViewModel viewModel;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Created once in the constructor and reused on every rebind, so each setOnClick call hands
     * the row the same listener instance.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.view.View separatorView;
    @NonNull
    public final android.widget.LinearLayout settingsLayout;
    @NonNull
    public final com.tencent.now.app.music.view.MusicSettingMenuItem playItem;
    @NonNull
    public final com.tencent.now.app.music.view.MusicSettingMenuItem singItem;
    @NonNull
    public final com.tencent.now.app.music.view.MusicSettingMenuItem volumeItem;
    @NonNull
    public final com.tencent.now.app.music.view.MusicSettingMenuItem resetItem;

    public LayoutMusicSettingViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four local fields are declared, one for each menu object that executeBindings registers
        // under ids 0 to 3.
        super(bindingComponent, root, 4);
        // Twelve slots are mapped: 0 to 6 come from binding tags in the layout and 7 to 11 from
        // viewIds. Only the tagged views have their tag cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewIds);
        this.circleProgress = (com.tencent.now.app.music.view.MusicLoadingCircleView) bindings[9];
        this.resetItem = (com.tencent.now.app.music.view.MusicSettingMenuItem) bindings[6];
        this.resetItem.setTag(null);
        this.lyricsItem = (com.tencent.now.app.music.view.MusicSettingMenuItem) bindings[2];
        this.lyricsItem.setTag(null);
        // Slot 0, the LinearLayout, is the layout root; the RelativeLayout in slot 1 is the child
        // that receives the music control click.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.musicControlIcon = (android.widget.ImageView) bindings[7];
        this.musicPlayView = (com.tencent.now.app.common.widget.apng.APngImageView) bindings[8];
        this.playItem = (com.tencent.now.app.music.view.MusicSettingMenuItem) bindings[4];
        this.playItem.setTag(null);
        this.separatorView = (android.view.View) bindings[11];
        this.settingsLayout = (android.widget.LinearLayout) bindings[10];
        this.singItem = (com.tencent.now.app.music.view.MusicSettingMenuItem) bindings[3];
        this.singItem.setTag(null);
        this.volumeItem = (com.tencent.now.app.music.view.MusicSettingMenuItem) bindings[5];
        this.volumeItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1000000 is the highest of the 25 bits used and is included in every mask in
            // executeBindings, so a full invalidation re-reads every menu property and reattaches
            // all click listeners.
            mDirtyFlags = 0x1000000L;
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
        // Only variable id 70 is accepted; other ids return false.
        if (70 == variableId) {
            setViewModel((com.tencent.now.app.music.viewmodel.MusicSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.tencent.now.app.music.viewmodel.MusicSettingViewModel ViewModel) {
        // The view model itself is not registered for change notifications. Only the menu objects
        // it holds are observed, and they are fetched again from its fields whenever their group
        // of bits is dirty.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of each menu group's mask, so a new view model causes all four
            // menus to be re-read and re-registered on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the first argument of updateRegistration in executeBindings, so
        // slot 0 is the sing menu, 1 volume, 2 lyrics and 3 play.
        switch (localFieldId) {
            case 0 :
                return onChangeSingMenu((com.tencent.now.app.music.model.setting.SingMenu) object, fieldId);
            case 1 :
                return onChangeVolumeMenu((com.tencent.now.app.music.model.setting.VolumeMenu) object, fieldId);
            case 2 :
                return onChangeLyricsMenu((com.tencent.now.app.music.model.setting.LyricsMenu) object, fieldId);
            case 3 :
                return onChangePlayMenu((com.tencent.now.app.music.model.setting.PlayMenu) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSingMenu(com.tencent.now.app.music.model.setting.SingMenu SingMenu, int fieldId) {
        // Field id 0 means the whole SingMenu changed and sets its group bit 0x1. Each of the five
        // property ids sets its own bit, from 0x20 to 0x200. Unknown ids return false, so no
        // rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVolumeMenu(com.tencent.now.app.music.model.setting.VolumeMenu VolumeMenu, int fieldId) {
        // Follows the same scheme as the sing menu, with group bit 0x2 and property bits 0x400 to
        // 0x4000.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 90) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLyricsMenu(com.tencent.now.app.music.model.setting.LyricsMenu LyricsMenu, int fieldId) {
        // Uses group bit 0x4 and four property bits, 0x8000 to 0x40000; this menu has no
        // enabled-state property, so the lyrics row is never made unclickable here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayMenu(com.tencent.now.app.music.model.setting.PlayMenu PlayMenu, int fieldId) {
        // Uses group bit 0x8 and property bits 0x80000 to 0x800000.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so that notifications arriving while views
        // update are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.now.app.music.viewmodel.MusicSettingViewModel viewModel = this.viewModel;
        // Menu locals start as null and value locals as zero or false; a group whose bits are
        // clean leaves them untouched, and none of its setters run below.
        com.tencent.now.app.music.model.setting.SingMenu singMenu = null;
        com.tencent.now.app.music.model.setting.VolumeMenu volumeMenu = null;
        com.tencent.now.app.music.model.setting.LyricsMenu lyricsMenu = null;
        com.tencent.now.app.music.model.setting.PlayMenu playMenu = null;
        int singMenuTextColor = 0;
        boolean singMenuEnabled = false;
        int singMenuText = 0;
        int singMenuVisibility = 0;
        int singMenuIcon = 0;
        int volumeMenuVisibility = 0;
        int volumeMenuText = 0;
        int volumeMenuTextColor = 0;
        boolean volumeMenuEnabled = false;
        int volumeMenuIcon = 0;
        int lyricsMenuTextColor = 0;
        int lyricsMenuText = 0;
        int lyricsMenuIcon = 0;
        int lyricsMenuVisibility = 0;
        int playMenuTextColor = 0;
        int playMenuVisibility = 0;
        int playMenuIcon = 0;
        boolean playMenuEnabled = false;
        int playMenuText = 0;

        // 0x1FFFFFF covers all 25 bits this class sets, so this block runs whenever anything is
        // dirty.
        if ((dirtyFlags & 0x1FFFFFFL) != 0) {
            // The sing group mask combines the sing group bit 0x1, the view model bit 0x10, the
            // five sing property bits 0x20 to 0x200 and the full-invalidation bit.
            if ((dirtyFlags & 0x10003F1L) != 0) {
                if (viewModel != null) {
                    singMenu = viewModel.mSingMenu;
                }
                // Registration is refreshed on every pass through the group, so a new menu object
                // replaces the old one as observed field 0; passing null drops observation.
                updateRegistration(0, singMenu);

                // Each getter runs only when its own property bit or a broader bit is set. For
                // example, a SingMenu notification for field 72 sets 0x20, which matches 0x10003F1
                // and 0x1000031 but no other sing mask. As a result only isEnabled() is read and
                // only the sing row's click binding is reapplied.
                if ((dirtyFlags & 0x1000111L) != 0 && singMenu != null) {
                    // With a null menu the locals keep their zero or false defaults, and those
                    // defaults are still applied to the row below.
                    singMenuTextColor = singMenu.getTextColor();
                }
                if ((dirtyFlags & 0x1000031L) != 0 && singMenu != null) {
                    singMenuEnabled = singMenu.isEnabled();
                }
                if ((dirtyFlags & 0x1000091L) != 0 && singMenu != null) {
                    singMenuText = singMenu.getText();
                }
                if ((dirtyFlags & 0x1000211L) != 0 && singMenu != null) {
                    singMenuVisibility = singMenu.getVisibility();
                }
                if ((dirtyFlags & 0x1000051L) != 0 && singMenu != null) {
                    singMenuIcon = singMenu.getIcon();
                }
            }
            // The volume group mask combines bit 0x2, the view model bit 0x10, property bits 0x400
            // to 0x4000 and the full-invalidation bit.
            if ((dirtyFlags & 0x1007C12L) != 0) {
                if (viewModel != null) {
                    volumeMenu = viewModel.mVolumeMenu;
                }
                updateRegistration(1, volumeMenu);

                if ((dirtyFlags & 0x1004012L) != 0 && volumeMenu != null) {
                    volumeMenuVisibility = volumeMenu.getVisibility();
                }
                if ((dirtyFlags & 0x1001012L) != 0 && volumeMenu != null) {
                    volumeMenuText = volumeMenu.getText();
                }
                if ((dirtyFlags & 0x1002012L) != 0 && volumeMenu != null) {
                    volumeMenuTextColor = volumeMenu.getTextColor();
                }
                if ((dirtyFlags & 0x1000412L) != 0 && volumeMenu != null) {
                    volumeMenuEnabled = volumeMenu.isEnabled();
                }
                if ((dirtyFlags & 0x1000812L) != 0 && volumeMenu != null) {
                    volumeMenuIcon = volumeMenu.getIcon();
                }
            }
            // The lyrics group mask combines bit 0x4, the view model bit 0x10, property bits
            // 0x8000 to 0x40000 and the full-invalidation bit.
            if ((dirtyFlags & 0x1078014L) != 0) {
                if (viewModel != null) {
                    lyricsMenu = viewModel.mLyricsMenu;
                }
                updateRegistration(2, lyricsMenu);

                if ((dirtyFlags & 0x1020014L) != 0 && lyricsMenu != null) {
                    lyricsMenuTextColor = lyricsMenu.getTextColor();
                }
                if ((dirtyFlags & 0x1010014L) != 0 && lyricsMenu != null) {
                    lyricsMenuText = lyricsMenu.getText();
                }
                if ((dirtyFlags & 0x1008014L) != 0 && lyricsMenu != null) {
                    lyricsMenuIcon = lyricsMenu.getIcon();
                }
                if ((dirtyFlags & 0x1040014L) != 0 && lyricsMenu != null) {
                    lyricsMenuVisibility = lyricsMenu.getVisibility();
                }
            }
            // The play group mask combines bit 0x8, the view model bit 0x10, property bits 0x80000
            // to 0x800000 and the full-invalidation bit.
            if ((dirtyFlags & 0x1F80018L) != 0) {
                if (viewModel != null) {
                    playMenu = viewModel.mPlayMenu;
                }
                updateRegistration(3, playMenu);

                if ((dirtyFlags & 0x1400018L) != 0 && playMenu != null) {
                    playMenuTextColor = playMenu.getTextColor();
                }
                if ((dirtyFlags & 0x1800018L) != 0 && playMenu != null) {
                    playMenuVisibility = playMenu.getVisibility();
                }
                if ((dirtyFlags & 0x1100018L) != 0 && playMenu != null) {
                    playMenuIcon = playMenu.getIcon();
                }
                if ((dirtyFlags & 0x1080018L) != 0 && playMenu != null) {
                    playMenuEnabled = playMenu.isEnabled();
                }
                if ((dirtyFlags & 0x1200018L) != 0 && playMenu != null) {
                    playMenuText = playMenu.getText();
                }
            }
        }
        // These three rows keep their listeners for the life of the binding, so they are attached
        // only on full invalidation. The play, sing and volume rows are rebound through setOnClick
        // below instead.
        if ((dirtyFlags & 0x1000000L) != 0) {

            this.resetItem.setOnClickListener(mCallback6);
            this.lyricsItem.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Each setter block uses exactly the mask of its getter above, so a row is updated only
        // with a value read in this same pass and never with a stale default.
        if ((dirtyFlags & 0x1008014L) != 0) {

            // The icon goes through the view model's static setIcon helper rather than through a
            // setter on the item.
            com.tencent.now.app.music.viewmodel.MusicSettingViewModel.setIcon(this.lyricsItem, lyricsMenuIcon);
        }
        if ((dirtyFlags & 0x1010014L) != 0) {

            this.lyricsItem.setText(lyricsMenuText);
        }
        if ((dirtyFlags & 0x1020014L) != 0) {

            this.lyricsItem.setTextColor(lyricsMenuTextColor);
        }
        if ((dirtyFlags & 0x1040014L) != 0) {

            this.lyricsItem.setVisibility(lyricsMenuVisibility);
        }
        if ((dirtyFlags & 0x1100018L) != 0) {

            com.tencent.now.app.music.viewmodel.MusicSettingViewModel.setIcon(this.playItem, playMenuIcon);
        }
        if ((dirtyFlags & 0x1200018L) != 0) {

            this.playItem.setText(playMenuText);
        }
        if ((dirtyFlags & 0x1400018L) != 0) {

            this.playItem.setTextColor(playMenuTextColor);
        }
        if ((dirtyFlags & 0x1800018L) != 0) {

            this.playItem.setVisibility(playMenuVisibility);
        }
        if ((dirtyFlags & 0x1080018L) != 0) {

            // setOnClick attaches the listener and sets the row's clickable state from
            // isEnabled(), so a disabled play menu keeps its listener but stops taking clicks.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.playItem, mCallback4, playMenuEnabled);
        }
        if ((dirtyFlags & 0x1000051L) != 0) {

            com.tencent.now.app.music.viewmodel.MusicSettingViewModel.setIcon(this.singItem, singMenuIcon);
        }
        if ((dirtyFlags & 0x1000091L) != 0) {

            this.singItem.setText(singMenuText);
        }
        if ((dirtyFlags & 0x1000111L) != 0) {

            this.singItem.setTextColor(singMenuTextColor);
        }
        if ((dirtyFlags & 0x1000211L) != 0) {

            this.singItem.setVisibility(singMenuVisibility);
        }
        if ((dirtyFlags & 0x1000031L) != 0) {

            // As with the play row, the enabled bit 0x20 affects only whether the sing row is
            // clickable.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.singItem, mCallback3, singMenuEnabled);
        }
        if ((dirtyFlags & 0x1000812L) != 0) {

            com.tencent.now.app.music.viewmodel.MusicSettingViewModel.setIcon(this.volumeItem, volumeMenuIcon);
        }
        if ((dirtyFlags & 0x1001012L) != 0) {

            this.volumeItem.setText(volumeMenuText);
        }
        if ((dirtyFlags & 0x1002012L) != 0) {

            this.volumeItem.setTextColor(volumeMenuTextColor);
        }
        if ((dirtyFlags & 0x1004012L) != 0) {

            this.volumeItem.setVisibility(volumeMenuVisibility);
        }
        if ((dirtyFlags & 0x1000412L) != 0) {

            // The volume enabled bit 0x400 likewise decides only whether the volume row is
            // clickable.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.volumeItem, mCallback5, volumeMenuEnabled);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model and its menu fields are read at click time, so a click reaches whatever
        // menu object the view model holds then, even one not yet registered. A null view model or
        // a null menu makes the click do nothing.
        com.tencent.now.app.music.viewmodel.MusicSettingViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.mLyricsMenu != null
        boolean viewModelMLyricsMenuJavaLangObjectNull = false;
        // viewModel.mSingMenu != null
        boolean viewModelMSingMenuJavaLangObjectNull = false;
        // viewModel.mSingMenu
        com.tencent.now.app.music.model.setting.SingMenu viewModelMSingMenu1 = null;
        // viewModel.mPlayMenu != null
        boolean viewModelMPlayMenuJavaLangObjectNull1 = false;
        // viewModel.mPlayMenu
        com.tencent.now.app.music.model.setting.PlayMenu viewModelMPlayMenu1 = null;
        // viewModel.mVolumeMenu != null
        boolean viewModelMVolumeMenuJavaLangObjectNull1 = false;
        // viewModel.mVolumeMenu
        com.tencent.now.app.music.model.setting.VolumeMenu viewModelMVolumeMenu1 = null;
        // viewModel.mLyricsMenu
        com.tencent.now.app.music.model.setting.LyricsMenu viewModelMLyricsMenu1 = null;


        // Cases 2 to 5 delegate to the menu object's own onClick, while cases 1 and 6 call the
        // view model directly; an unknown sourceId falls through with no effect.
        switch(sourceId) {
            case 6: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onResetClick();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelMLyricsMenu1 = viewModel.mLyricsMenu;

                    viewModelMLyricsMenuJavaLangObjectNull = (viewModelMLyricsMenu1) != (null);
                    if (viewModelMLyricsMenuJavaLangObjectNull) {


                        viewModelMLyricsMenu1.onClick();
                    }
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelMSingMenu1 = viewModel.mSingMenu;

                    viewModelMSingMenuJavaLangObjectNull = (viewModelMSingMenu1) != (null);
                    if (viewModelMSingMenuJavaLangObjectNull) {


                        viewModelMSingMenu1.onClick();
                    }
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelMPlayMenu1 = viewModel.mPlayMenu;

                    viewModelMPlayMenuJavaLangObjectNull1 = (viewModelMPlayMenu1) != (null);
                    if (viewModelMPlayMenuJavaLangObjectNull1) {


                        viewModelMPlayMenu1.onClick();
                    }
                }
                break;
            }
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelMVolumeMenu1 = viewModel.mVolumeMenu;

                    viewModelMVolumeMenuJavaLangObjectNull1 = (viewModelMVolumeMenu1) != (null);
                    if (viewModelMVolumeMenuJavaLangObjectNull1) {


                        viewModelMVolumeMenu1.onClick();
                    }
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMusicControlClick();
                }
                break;
            }
        }
    }

    @NonNull
    public static LayoutMusicSettingViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Fails fast unless the view carries this layout's tag.
        if (!"layout/layout_music_setting_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMusicSettingViewBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
