package com.tencent.now.app.videoroom.logic;

/**
 * Open the anchor's fans-group dialog.
 */
public class OpenFansGroupDialogEvent {
}
