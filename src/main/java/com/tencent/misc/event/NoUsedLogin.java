package com.tencent.misc.event;

/** A login finished. */
public class NoUsedLogin {
}
