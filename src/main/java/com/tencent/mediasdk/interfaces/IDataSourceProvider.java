/*
 * Empty marker interface with no members to implement.
 */
package com.tencent.mediasdk.interfaces;

public interface IDataSourceProvider {
}
