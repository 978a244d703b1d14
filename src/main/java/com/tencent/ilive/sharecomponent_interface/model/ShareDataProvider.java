/*
 * An empty marker interface with no members.
 */
package com.tencent.ilive.sharecomponent_interface.model;

public interface ShareDataProvider {
}
