package com.tencent.now.app.mainpage.logic;

/** Posted when the home list should reload; byTimer tells the periodic refresh from a user's pull. */
public class HomeRefreshEvent {
    public final boolean byTimer;

    public HomeRefreshEvent(boolean byTimer) {
        this.byTimer = byTimer;
    }
}
