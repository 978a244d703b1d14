package com.tencent.now.app.mainpage.logic;

/** Posted when the home list should load its next page. */
public class HomeRequestNextPageEvent {
}
