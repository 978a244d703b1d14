/*
 * Builds the share component when the module is created and binds the subclass's share view, so a
 * click opens the share dialog. The component is dismissed when the module is destroyed.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.sharecomponent.ShareComponentImpl;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;

/**
 * Opens the share panel from the room's share entry, which the subclass names.
 */
public abstract class BaseShareModule extends RoomBizModule {
    public ShareComponent shareComponent;

    /**
     * Called once in onCreate; a null view there fails when the click listener is set.
     */
    public abstract View getShareView();

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        shareComponent = getComponentFactory().getComponent(ShareComponent.class).build();
        getShareView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShareComponentImpl) shareComponent).showShareDialog((FragmentActivity) BaseShareModule.this.context);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shareComponent.dismiss();
    }
}
