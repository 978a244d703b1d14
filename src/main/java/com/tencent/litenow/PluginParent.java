package com.tencent.litenow;

/**
 * An empty interface declaring no methods or constants.
 */
public interface PluginParent {

}
