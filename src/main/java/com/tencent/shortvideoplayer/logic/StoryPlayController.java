package com.tencent.shortvideoplayer.logic;

/**
 * Play state shared by the story player and its video view.
 */
public class StoryPlayController {
    /**
     * Set while a video ends only to be replayed, so its end is not reported as a finished play.
     */
    public boolean skipEndReport;
}
