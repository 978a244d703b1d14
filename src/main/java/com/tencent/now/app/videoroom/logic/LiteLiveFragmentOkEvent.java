package com.tencent.now.app.videoroom.logic;

/**
 * The watch fragment is ready to be shown.
 */
public class LiteLiveFragmentOkEvent {
}
