package com.tencent.facevalue.module.match;

import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * The page of a face value match: the two users' heads and nicks ("head_left", "nick_left",
 * "head_right", "nick_right") and the matched user's "uid" and "gender".
 */
public class FaceMatchSuccessActivity extends AppActivity {
}
