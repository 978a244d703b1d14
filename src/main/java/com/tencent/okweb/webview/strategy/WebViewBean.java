/*
 * Mutable record pairing a web view with its load state. The pool hands it out, strategies mark
 * hasLoadUrl on it, and the pool's frame loader sets isLoadHFrame on it.
 */
package com.tencent.okweb.webview.strategy;

import com.tencent.okweb.webview.BaseWebView;

public final class WebViewBean
{
    /**
     * 实体 web view
     */
    public BaseWebView webView;

    /**
     * 是否已经加载过 url
     */
    public boolean hasLoadUrl = false;
    
    /**
     * 是否已经加载 h5 框架
     */
    public boolean isLoadHFrame = false;
    
    /**
     * 当前加载的 url
     */
    public String url;
    
    @Override
    public String toString()
    {
    	// Builds a multi-line dump with the identity hash appended, for example "{ webView:
    	// null\nurl: null\nisLoadHFrame: false\nhasLoadUrl: false }\nobject is @1b6d3586".
    	StringBuilder builder = new StringBuilder();
    	
    	builder.append("{ webView: ");
    	builder.append(webView);
    	
    	builder.append("\n");
    	
    	builder.append("url: ");
    	builder.append(url);
    	
    	builder.append("\n");
    	
    	builder.append("isLoadHFrame: ");
    	builder.append(isLoadHFrame);
    	
    	builder.append("\n");
    	
    	builder.append("hasLoadUrl: ");
    	builder.append(hasLoadUrl);
    	
    	builder.append(" }");
    	
    	builder.append("\n");
    	
    	builder.append("object is @");
    	builder.append(Integer.toHexString(this.hashCode()));
    	
    	return builder.toString();
    }
}
