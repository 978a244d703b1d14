/*
 * Receives pseudo-protocol URIs, parses them, and dispatches each to the Processor that
 * ObjectParser maps from the URI's authority and path. setProto stores the parsed URI and an
 * extras bundle tagged with the raw url. handleProto consumes them, either immediately through
 * handle or later when the "handle.proto" extension is called. onCreate must run first so the
 * parser config is loaded and the extension registered. A processor returning false sends the user
 * to the main page.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.pseudoproto.UriParser;
import com.tencent.now.framework.pseudoproto.impl.OnPsudoProto;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.activity.LiveMainActivity;

public class PseudoProtoProxy
  implements RuntimeComponent, OnPsudoProto
{
  /**
   * Holds the bundle from the last setProto with "raw_url" added; it is passed to the processor
   * and is not cleared by handleProto.
   */
  private Bundle protoExtras;
  /**
   * The pending parsed URI; a non-null, valid value means a request is waiting to be handled.
   */
  private UriParser uriParser;
  private ObjectParser objectParser = new ObjectParser();
  /**
   * Lets other components trigger handling of a stored request by calling the extension that
   * onCreate registers.
   */
  ExtensionBaseImpl protoExtension = new ExtensionBaseImpl()
  {
    @Override
    public void onCreate(Context context) {}
    
    @Override
    public void onDestroy() {}
    
    @Override
    public void process(ExtensionData data)
    {
      LogUtil.info("PseudoProtoProxy_log", "handle pseudo in PseudoProtoProxy");
      PseudoProtoProxy.this.handleProto();
    }
  };
  
  public PseudoProtoProxy() {}
  
  public void goMainPage()
  {
    Intent localIntent = new Intent(AppRuntime.getContext(), LiveMainActivity.class);
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppRuntime.getContext().startActivity(localIntent);
  }
  
  @Override
  public void handle(Uri uri, Bundle bundle)
  {
    handlePsuedoNow(uri, bundle);
  }
  
  public void handlePsuedoNow(Uri uri, Bundle bundle)
  {
    setProto(uri, bundle);
    handleProto();
  }
  
  public void handleProto()
  {
    if ((this.uriParser != null) && (this.uriParser.isValid()))
    {
      LogUtil.verbose("PseudoProtoProxy_log", "handle pseudo protocol :" + this.uriParser.toString());
      // Each valid request is reported with its authority and path before dispatch, even when no
      // processor matches.
      new ReportTask().setTid("personal_live_liveroom_quality").setModule("tnow").setAction("jump").putString("obj1", this.uriParser.getAuthority()).putString("obj2", this.uriParser.getPath()).report();
      Processor processor = this.objectParser.getProcessor(this.uriParser.getAuthority(), this.uriParser.getPath());
      // With no matching processor nothing happens; only a processor returning false leads to the
      // main page.
      if ((processor != null) && !processor.process(this.uriParser.getParams(), this.protoExtras)) {
        goMainPage();
      }
    }
    // Cleared whether or not the request was valid or handled, so each stored request is consumed
    // by a single handleProto call.
    this.uriParser = null;
  }
  
  /**
   * Lets callers check for a waiting request without consuming it.
   */
  public boolean hasTodoProto()
  {
    return (this.uriParser != null) && (this.uriParser.isValid());
  }
  
  public UriParser getTodoProtoUriParser()
  {
    // Returns the pending parser without consuming it, or null when none is pending or it is
    // invalid.
    if ((this.uriParser != null) && (this.uriParser.isValid())) {
      return this.uriParser;
    }
    return null;
  }
  
  @Override
  public void onCreate(Context context)
  {
    this.objectParser.loadConfig(context);
    this.protoExtension.register("handle.proto");
  }
  
  @Override
  public void onDestroy()
  {
    this.protoExtension.unRegister();
  }
  
  public void setProto(Intent intent, Bundle bundle)
  {
    if (intent != null) {
      setProto(intent.getData(), bundle);
    }
  }
  
  public void setProto(Uri uri, Bundle bundle)
  {
    if (uri != null)
    {
      // The caller's bundle is reused and gains "raw_url"; a null bundle is replaced with a new
      // one. A null uri leaves the previous state untouched.
      this.protoExtras = bundle;
      if (this.protoExtras == null) {
        this.protoExtras = new Bundle();
      }
      this.protoExtras.putString("raw_url", uri.toString());
      this.uriParser = new UriParser(uri);
    }
  }
}
