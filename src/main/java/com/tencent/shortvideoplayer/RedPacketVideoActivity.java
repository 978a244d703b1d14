package com.tencent.shortvideoplayer;

import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * The red packet video page, slid in over any screen with the link's extras.
 */
public class RedPacketVideoActivity extends AppActivity {
}
