package com.torbenex;

/** An interface whose calls OutsourceMgr dispatches to the objects registered for it. */
public interface Outsourceable {
}
