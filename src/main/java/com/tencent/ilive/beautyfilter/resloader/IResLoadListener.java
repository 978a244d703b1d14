/*
 * Declares an empty interface with no methods, so implementing it adds no obligations.
 */
package com.tencent.ilive.beautyfilter.resloader;

public interface IResLoadListener {}
