/*
 * Gives empty bodies for both ICheckResult callbacks, so a subclass overrides only the one it
 * needs.
 */
package com.tencent.livesdk.soentry;

public abstract class CheckResultAdapter implements ICheckResult {

    @Override
    public void onResult(boolean isSuccess, String tip) {

    }

    @Override
    public void onProgress(String url, int percent) {

    }
}
