package com.tencent.now.app.over.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * The anchor's end page after going off air: the anchor's name, why the live ended (playInfo) and
 * how many recordings of it were kept (recordInfos joins their URLs with ';').
 */
public class AnchorOverActivity extends AppActivity {

  public static void startActivity(Activity srcAct, RoomContext roomContext, String playInfo,
      String overData, String recordInfos) {
    Intent i = new Intent();
    if (roomContext != null) {
      i.putExtra("anchor_uin", roomContext.getAnchorId());
      i.putExtra("anchor_name", roomContext.getAnchorInfo() != null
          ? roomContext.getAnchorInfo().nickname : "");
      i.putExtra("main_room_id", roomContext.getMainRoomId());
    }
    i.putExtra("play_info", playInfo);
    i.putExtra("record_infos", recordInfos);
    i.setClass(srcAct, AnchorOverActivity.class);
    srcAct.startActivity(i);
  }

  /** Number of recordings in a ';'-joined URL list; an empty list holds none. */
  static int countRecords(String recordInfos) {
    return TextUtils.isEmpty(recordInfos) ? 0 : recordInfos.split(";").length;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_anchor_over);

    Intent startIntent = getIntent();
    ((TextView) findViewById(R.id.anchor_over_name)).setText(startIntent.getStringExtra("anchor_name"));
    ((TextView) findViewById(R.id.anchor_over_info)).setText(startIntent.getStringExtra("play_info"));
    ((TextView) findViewById(R.id.anchor_over_records)).setText(
        String.valueOf(countRecords(startIntent.getStringExtra("record_infos"))));
    findViewById(R.id.anchor_over_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }
}
