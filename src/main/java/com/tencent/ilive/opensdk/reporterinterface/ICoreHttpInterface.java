/*
 * Declares an empty interface with no methods, implemented by SimpleCoreHttpImpl.
 */
package com.tencent.ilive.opensdk.reporterinterface;

public interface ICoreHttpInterface {

}
