package com.tencent.now.app.web;

/**
 * The web page of a recording (a room's record or a recorded video page). It is a web page of its
 * own class so that WebInterfaceProxy can tell, from the top activity, that a recording page is
 * showing.
 */
public class RecordWebActivity extends WebActivity {
}
