package com.tencent.now.mainpage.bizplugin.redpointmanagerplugin.redpoint;

/**
 * The base of the red point data the main page shows.
 */
public class RedPointData {
}
