/*
 * Animation clock measured in milliseconds from startTime, with pause compensation and two modes.
 * In mode 2 it counts down toward a deadline until it reaches keyTime. It then switches back to
 * mode 1 and notifies the key-time listener once.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface;

public class AniTime {
    public static int FPS = 30;
    public volatile long deadline = 0;
    public volatile long elapsed = 0;
    public OnKeyTimeListener keyTimeListener = null;
    public volatile long keyTime = 0;
    public volatile int mode = 1;
    public int frameCount = 0;
    public volatile long pauseDuration = 0;
    public volatile long pauseOffset;
    public volatile long pauseStart = 0;
    public volatile boolean paused = false;
    public volatile long startTime = 0;

    public interface OnKeyTimeListener {
        void onKeyTime(int frame);
    }

    public static int toFrames(long duration) {
        // Multiplies before dividing to keep precision: 500 ms at 30 FPS gives 15 frames.
        return (int) ((FPS * duration) / 1000);
    }

    public int getMode() {
        return this.mode;
    }

    public void resume() {
        // Shifts startTime by the paused span so that elapsed excludes it. With start 1000,
        // pauseStart 5000 and a resume at 7000, start moves to 3000.
        this.pauseDuration = System.currentTimeMillis() - this.pauseStart;
        this.startTime += this.pauseDuration;
        this.paused = false;
    }

    public void start() {
        this.startTime = System.currentTimeMillis();
    }

    public void update() {
        if (!this.paused) {
            if (this.mode != 2) {
                this.elapsed = System.currentTimeMillis() - this.startTime;
                // The listener fires only when a call to update lands exactly on keyTime.
                if (this.keyTime != -1 && this.elapsed == this.keyTime && this.keyTimeListener != null) {
                    this.keyTimeListener.onKeyTime(toFrames(this.keyTime));
                    return;
                }
                return;
            }
            this.elapsed = (this.deadline - this.startTime) - System.currentTimeMillis();
            if (this.keyTime != -1 && this.elapsed <= this.keyTime) {
                // keyTime is set to -1 afterward, so this branch and the listener run only once
                // per key time.
                this.startTime += this.pauseOffset * 2;
                this.elapsed = this.keyTime;
                setMode(1);
                if (this.keyTimeListener != null) {
                    this.keyTimeListener.onKeyTime(toFrames(this.keyTime));
                }
                this.keyTime = -1;
            }
        }
    }

    public long getElapsed() {
        if (BaseAniEngine.debugEnabled) {
            this.frameCount++;
            // With debugging on, frameCount counts from 1 to 120 and then wraps to 0.
            if (this.frameCount > 120) {
                this.frameCount = 0;
            }
        }
        return this.elapsed;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (this.mode != 2) {
            this.deadline = 0;
        } else {
            this.deadline = System.currentTimeMillis() * 2;
        }
    }

}
