/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.tencent.wns.data;

public class WtFastLoginAccInfo {
}
