package com.tencent.now.app.mainpage.data;

/** Posted through NotificationCenter to scroll the home list back to its top. */
public class ScrollToTopData {
}
