/*
 * Adds the activity-result, back-press, screen-mode and restore-state callbacks to the room object
 * contract; BaseBizPlugin forwards each one to its logic.
 */
package com.tencent.now.app.room.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public interface IRoomPlugin extends IRoomObject
{
	void onActivityResult(int requestCode, int resultCode, Intent data);
	boolean onBackPressed();
	void onScreenModeChanged(boolean full);
	void onRestoreState(@Nullable Bundle savedState);
}
