/*
 * Holds the enabled flag and the download directory handed to checkers.
 */
package com.tencent.livesdk.soentry;

import java.io.File;

@SuppressWarnings("unused")
public class RelyConfig {
    public boolean relyEnabled = false;
    //下载路径
    public File downloadDir = new File("");

}
