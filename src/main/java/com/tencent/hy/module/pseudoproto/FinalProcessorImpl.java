/*
 * Fallback processor that opens LiveMainActivity in a new task with isShowUpdataDialog set to true
 * and always reports success; ObjectParser returns it whenever no configured processor can be
 * built.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.mainpage.activity.LiveMainActivity;

import java.util.Map;

public class FinalProcessorImpl implements Processor {
  @Override
  public boolean process(Map<String, String> uriParams, Bundle extras) {
    Intent localIntent = new Intent(AppRuntime.getContext(), LiveMainActivity.class);
    localIntent.putExtra("isShowUpdataDialog", true);
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppRuntime.getContext().startActivity(localIntent);
    return true;
  }
}
