/*
 * Marker interface that DynamicResDownloaderImpl implements, holding an empty ResInfo class.
 */
package com.tencent.now.framework.dynamicresdownloader;

public interface IDynamicResDownloaderDef {

    class ResInfo {

    }

}
