/*
 * An empty class; it adds no members to HostAppResInterface.
 */
package com.tencent.litenow;

import com.tencent.falco.base.libapi.hostproxy.HostAppResInterface;

public class HostAppResImpl implements HostAppResInterface {
}
