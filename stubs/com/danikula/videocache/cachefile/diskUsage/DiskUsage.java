// Stand-in for the video cache library's (com.danikula:videocache fork) policy of how much disk the cache may use.
package com.danikula.videocache.cachefile.diskUsage;

import java.io.File;
import java.io.IOException;

public interface DiskUsage {

    void touch(File file) throws IOException;

    void release(File file) throws IOException;
}
