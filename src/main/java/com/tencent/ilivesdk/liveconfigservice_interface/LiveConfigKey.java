/*
 * An empty class that declares no fields, constants or methods.
 */
package com.tencent.ilivesdk.liveconfigservice_interface;

public class LiveConfigKey {
}
