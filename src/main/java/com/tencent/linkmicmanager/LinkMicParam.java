/*
 * Empty marker interface with no members; LinkMicUser implements it.
 */
package com.tencent.linkmicmanager;

public interface LinkMicParam {
}
