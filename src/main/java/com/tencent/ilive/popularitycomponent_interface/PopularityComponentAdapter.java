/*
 * An empty adapter interface accepted by the popularity component; it declares no methods.
 */
package com.tencent.ilive.popularitycomponent_interface;

public interface PopularityComponentAdapter {
}
