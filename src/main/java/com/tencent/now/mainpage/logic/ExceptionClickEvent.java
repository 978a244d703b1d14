package com.tencent.now.mainpage.logic;

/**
 * Posted when the user taps the main page's error view; the main page logs in again.
 */
public class ExceptionClickEvent {
}
