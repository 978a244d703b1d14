package com.tencent.now.app.common.widget.avatar.viewmodel;

import android.databinding.BaseObservable;
import android.view.View;
import android.widget.ImageView;

/**
 * A round avatar the user can pick: a tap selects it and shows its check mark, a second tap
 * takes the pick back.
 */
public class SelectableCircleAvatarViewModel extends BaseObservable {

    private final ImageView checkBox;
    private boolean selected;

    public SelectableCircleAvatarViewModel(ImageView checkBox) {
        this.checkBox = checkBox;
        checkBox.setVisibility(View.GONE);
    }

    public void onClick() {
        selected = !selected;
        checkBox.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
