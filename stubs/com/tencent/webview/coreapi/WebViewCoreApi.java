// Stand-in for the web-view core library (com.tencent.webview.coreapi): the names of the JS interfaces a page may ask for.
package com.tencent.webview.coreapi;

public class WebViewCoreApi {
    public enum JSNameDef {
        JSNAME_DEF_Media, JSNAME_DEF_Shortvideo, JSNAME_DEF_QQ, JSNAME_DEF_Fansgroup, JSNAME_DEF_NobilityLevel,
        JSNAME_DEF_RedPacket, JSNAME_DEF_Medal, JSNAME_DEF_Rank, JSNAME_DEF_FreeFlow
    }
}
