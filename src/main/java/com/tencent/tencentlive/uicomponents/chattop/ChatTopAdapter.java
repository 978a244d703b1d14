/*
 * Empty type accepted by ChatTopComponent.setAdapter; it holds no data or behavior.
 */
package com.tencent.tencentlive.uicomponents.chattop;

public class ChatTopAdapter {
}
