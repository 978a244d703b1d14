// Stand-in for Tinker's com.tencent.tinker.lib.service.PatchResult: the outcome of one patch attempt.
package com.tencent.tinker.lib.service;

public class PatchResult {
    public boolean isSuccess;
    public String patchVersion;
}
