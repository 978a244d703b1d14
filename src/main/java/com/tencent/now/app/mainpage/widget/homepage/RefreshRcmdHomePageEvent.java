package com.tencent.now.app.mainpage.widget.homepage;

/** Posted when a live ends: the recommend page reloads the next time it is shown. */
public class RefreshRcmdHomePageEvent {
}
