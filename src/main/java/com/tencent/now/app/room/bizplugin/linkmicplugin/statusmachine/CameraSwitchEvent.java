package com.tencent.now.app.room.bizplugin.linkmicplugin.statusmachine;

/**
 * The link-mic guest switches camera.
 */
public class CameraSwitchEvent {
}
