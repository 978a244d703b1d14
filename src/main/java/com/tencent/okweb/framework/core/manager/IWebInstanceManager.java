/*
 * Contract for a named subsystem that OkWebManager initializes with the shared configuration.
 */
package com.tencent.okweb.framework.core.manager;

public interface IWebInstanceManager {
    void init(final OkWebConfiguration configuration);
}
