package com.tencent.facevalue.module.mine;

import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * The signed-in user's face value card.
 */
public class MineFaceValueCardActivity extends AppActivity {
}
