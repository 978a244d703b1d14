/*
 * Empty interface declaring no members; it can serve only as a type.
 */
package com.tencent.now.app.mainpage.logic;

public interface IRcmdDataRecv {
}
