package com.tencent.hy.common.event;

/** The page in the foreground must not refresh itself. */
public class NoFreshPageInForeground {
}
