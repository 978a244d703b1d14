package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.databinding.BaseObservable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.now.app.AppRuntime;

/** The card of a game room (who is the spy) in a home list: its name; a tap opens the room's link. */
public class GameRoomCardViewModel extends BaseObservable {
    /** The card layout's property id of "name". */
    private static final int PROPERTY_NAME = 81;

    private String name;
    private String jumpUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(PROPERTY_NAME);
    }

    public void onClick(View view) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            AppRuntime.getTNowHandler().handle(jumpUrl, null);
        }
    }
}
