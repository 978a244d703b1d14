/*
 * Single callback that is handed a file's old path and its new path.
 */
package com.tencent.ilive.covercomponent_interface;

public interface StoreFileTaskCallback {
    void onFileStored(String oldPath, String newPath);
}
