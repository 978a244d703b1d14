package com.tencent.now.app.videoroom.logic;

/**
 * The screen is cleaned of its controls (cleanScreen) or shown again.
 */
public class CleanScreenEvent {
    public boolean cleanScreen;
}
