/*
 * Declares control of a player through int flags and a float volume, a play call that returns a
 * boolean, int position and length queries, and a setter for its notify callback.
 */
package com.tencent.interfaces;

/**
 * An accompaniment player mixed into the AV room's audio.
 */
public abstract interface IMusicDubBase
{
  public abstract void stop(int flag);

  public abstract void setMode(int flag);

  public abstract boolean play();

  public abstract void enableMix(int flag);

  public abstract void enableLoop(int flag);

  public abstract void setVolume(float value);

  public abstract int getDubPosition();

  public abstract int getDubLength();

  public abstract void setMusicDubNotify(IMusicDubNotify musicDubNotify);
}
