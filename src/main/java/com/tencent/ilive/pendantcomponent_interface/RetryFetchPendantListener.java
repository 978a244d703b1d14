/*
 * An empty interface in the pendant package; implementers have no methods to provide.
 */
package com.tencent.ilive.pendantcomponent_interface;

public interface RetryFetchPendantListener {
}
