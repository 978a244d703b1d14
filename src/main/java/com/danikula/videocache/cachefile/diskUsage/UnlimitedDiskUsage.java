/*
 * Implements DiskUsage with no size limit, so touching or releasing a cache file never tracks,
 * evicts or deletes anything.
 */
package com.danikula.videocache.cachefile.diskUsage;

import java.io.File;
import java.io.IOException;

public class UnlimitedDiskUsage implements DiskUsage {

    @Override
    public void touch(File file) throws IOException {
        // do nothing
    }

    @Override
    public void release(File file) throws IOException {
        // do nothing
    }
}
