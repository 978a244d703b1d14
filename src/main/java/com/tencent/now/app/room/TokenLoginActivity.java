package com.tencent.now.app.room;

import android.content.Context;
import android.content.Intent;

import com.tencent.now.app.web.BaseWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;

/**
 * The web page that signs in a viewer whose room entry was refused for not being signed in; it is
 * told the room and the network state at the refusal.
 */
public class TokenLoginActivity extends BaseWebActivity {
  static final String TOKEN_LOGIN_PAGE = "https://now.example/token_login.html";

  public static void startWebPage(Context context, long roomId, int networkState) {
    Intent intent = new Intent(context, TokenLoginActivity.class);
    intent.putExtra("url", TOKEN_LOGIN_PAGE + "?roomid=" + roomId + "&network=" + networkState);
    StartWebViewHelper.startWebActivity(context, intent);
  }

  @Override
  public void onWebViewInit() {
  }

  @Override
  public void networkChange(boolean connected) {
  }
}
