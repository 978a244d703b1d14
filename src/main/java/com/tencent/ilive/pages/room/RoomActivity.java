package com.tencent.ilive.pages.room;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.tencent.ilive.R;
import com.tencent.ilive.base.page.activity.LiveActivity;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;

/**
 * A room page. Once created it adds the room fragment the subclass makes, unless the subclass has
 * added one itself and set fragmentCreated.
 */
public abstract class RoomActivity extends LiveActivity {
    public boolean fragmentCreated;
    public boolean isLandscape;
    public LiveTemplateFragment roomFragment;

    /**
     * isLandscape is the intent's "screen_orientation_landscape" extra, false when absent.
     */
    public abstract LiveTemplateFragment createRoomFragment(boolean isLandscape);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        isLandscape = getIntent().getBooleanExtra("screen_orientation_landscape", false);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!fragmentCreated) {
            fragmentCreated = true;
            roomFragment = createRoomFragment(isLandscape);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, roomFragment)
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * A result of a request the activity sent goes to the room fragment, which hands it on to the
     * room's other fragments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (roomFragment != null) {
            roomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The room's modules get the back key first.
     */
    @Override
    public void onBackPressed() {
        if (roomFragment != null && roomFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
