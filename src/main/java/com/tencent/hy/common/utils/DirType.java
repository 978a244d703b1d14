package com.tencent.hy.common.utils;

/** The kinds of files the app keeps, each in its own directory. */
public enum DirType {
    image
}
