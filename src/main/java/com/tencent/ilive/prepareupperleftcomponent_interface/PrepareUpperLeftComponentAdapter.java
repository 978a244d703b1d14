/*
 * Empty interface that declares no methods for the upper-left component.
 */
package com.tencent.ilive.prepareupperleftcomponent_interface;

public interface PrepareUpperLeftComponentAdapter {
}
