package com.tencent.facevalue.module.match;

import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * The face value radar, the default page of a face value link; the link's data comes in the
 * "extra" bundle.
 */
public class FaceRadarSearchActivity extends AppActivity {
}
