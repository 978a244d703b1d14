/*
 * Bottom-anchored web dialog that loads the page given to newInstance. It exposes a "ui"
 * JavaScript module so the page can subscribe to anchors, open a native name editor or hint
 * dialogs, toggle the loading indicator and start the join or renew flow. The balance from
 * setBalance and the room ids from setRoomContext feed showJoinFansDialog, which creates a
 * FansGroupHelper and registers enterListener on it. The dialog closes itself when an
 * AnchorOffMicEvent arrives or the helper reports result 0. onDestroy detaches the event
 * subscription, the handler and the listener.
 */
package com.tencent.now.app.videoroom;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscriClickEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.userinfomation.activity.ModifyGroupNameActivity;
import com.tencent.now.app.videoroom.logic.FansGroupHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.room.R;

import java.util.Map;

import javax.inject.Provider;

import org.json.JSONArray;
import org.json.JSONException;

public class FansGroupDialog extends BaseWebDialogFragment {

	private OfflineWebView webView;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 123:
					Log.i("FansGroupDialog", "handleMessage: "+ webView.getProgress());
					if (webView != null && webView.getProgress() < 100) {

					}
					break;
			}
		}
	};
	/**
	 * Compared with the coin price in showJoinFansDialog; stays 0 until setBalance is called.
	 */
	private int balance;
	FansGroupHelper.EnterFansGroupListener enterListener =
			new FansGroupHelper.EnterFansGroupListener() {
				@Override
				public void onEnterFinished(int bIsSuccess) {
					// Only result 0 closes the dialog; other results and cancellation leave it
					// open.
					if (bIsSuccess == 0) {
						dismiss();
					}
				}

				@Override
				public void onEnterCancelled() {

				}
			};
  private FansGroupHelper fansGroupHelper;
	private Eventor eventor = new Eventor();
	/**
	 * Has to be set before the page calls showJoinFansDialog, which reads its main and sub room
	 * ids. onResume also reads its room type but handles null.
	 */
	private RoomContext roomContext;

	public FansGroupDialog() {
		// Subscribed in the constructor, so it is active for the whole instance until onDestroy
		// calls removeAll.
		eventor.addOnEvent(new OnEvent<AnchorOffMicEvent>() {
			@Override
			public void onRecv(AnchorOffMicEvent event) {
				onAnchorOffMic(event);
			}

			public void onAnchorOffMic(AnchorOffMicEvent event) {
				dismiss();
			}
		});
	}

	public void setRoomContext(RoomContext roomContext) {
		this.roomContext = roomContext;
	}

	@Override
	public int getLayoutId() {
		return R.layout.viewstub_webview;
	}

	@Override
	public FrameLayout getWebViewContainer(View v) {
		return (FrameLayout) v.findViewById(R.id.wv_container);
	}

	@Override
	public FrameLayout getExtraContainer(View webContainer) {
		// The web container itself also serves as the extra container.
		return (FrameLayout) webContainer;
	}

	@Override
	public void configureWebView(OfflineWebView webView) {

	}

	@Override
	public void initViews(View view) {

	}

	/**
	 * Stores the page address under the "url" argument.
	 */
	public static FansGroupDialog newInstance(String url) {
		FansGroupDialog dialog = new FansGroupDialog();
		Bundle args = new Bundle();
		args.putString("url", url);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void registerJsModules(final JsModuleProvider jsModuleProvider) {
		super.registerJsModules(jsModuleProvider);
		// Registered under the name "ui" after the inherited modules; each get call builds a new
		// FansGroupJsInterface on the provider's web manager.
		jsModuleProvider.registerModule("ui", new Provider<BaseJSModule>() {
			@Override
			public BaseJSModule get() {
				return new FansGroupJsInterface(jsModuleProvider.getWebManager());
			}
		});
	}

	public class FansGroupJsInterface extends UIJavascriptInterface {
		FansGroupJsInterface(BaseWebManager webAdapter) {
			super(webAdapter);
		}

		@Override
		@NewJavascriptInterface
		public void onSubscribe(Map<String, String> param) {
			// The click event is posted before parsing, so it goes out even when uid is missing or
			// invalid. Such a uid throws NumberFormatException, which is logged and ends the call.
			NotificationCenter.getInstance().post(new AnchorSubscriClickEvent());
			try {
				long uid = Long.parseLong(param.get("uid"));
				boolean subscribe = true;
				// subscribe defaults to true when the key is absent; any value other than "true"
				// (case ignored) unsubscribes.
				if (param.containsKey("subscribe")) {
					subscribe = Boolean.parseBoolean(param.get("subscribe"));
				}

				// The service is looked up by name and is created and registered on first use, so
				// later calls share it.
				AnchorService anchorService =
						(AnchorService) ProtocolContext.getInstance().getService("anchor_service");
				if (anchorService == null) {
					anchorService = new AnchorService();
					ProtocolContext.getInstance().registerService("anchor_service", anchorService);
				}
				if (subscribe) {
					anchorService.subscribeAnchor(uid, 0, null);
				} else {
					anchorService.unsubscribeAnchor(uid, 0, null);
				}
			} catch (NumberFormatException e) {
				LogUtil.error("UIJavascriptInterface", "onSubscribe NumberFormatException, " + param);
				e.printStackTrace();
			}
		}

    @NewJavascriptInterface
    public void sentPresent(Map<String, String> p) {
      FansGroupDialog.this.dismiss();
      Integer.parseInt(p.get("pid"));
    }

		@Override
		@NewJavascriptInterface
		public void openNative(Map<String, String> param) {
			String view = param.get("view");
			switch (view) {
				// Only "titleEdit" is handled: it opens the name editor with the given name and
				// the uin parsed as a long. Other views do nothing.
				case "titleEdit": {
					String uin = param.get("uin");
					String name = param.get("name");
					FansGroupDialog.this.startActivity(
							ModifyGroupNameActivity.makeIntent(FansGroupDialog.this.getActivity(), name, Long.valueOf(uin)));
					break;
				}
			}
		}

		@Override
		@NewJavascriptInterface
		public void openDialog(Map<String, String> param) {
			String type = param.get("type");
			// Type "0" opens the joined hint and "1" the explanation dialog, both on the
			// activity's framework fragment manager, and other or missing types are ignored. The
			// hint dialog gets no arguments here, so its expiry text and anchor uin keep their
			// defaults.
			if ("0".equals(type)) {
				EnterFansGroupHintDialog.newInstance().show(FansGroupDialog.this.getActivity().getFragmentManager(), "");
			} else if ("1".equals(type)) {
				WhatIsFansGroupDialog.newInstance().show(FansGroupDialog.this.getActivity().getFragmentManager(), "");
			}
		}

		@Override
		@NewJavascriptInterface
		public void stoploading(Map<String, String> param) {
			LogUtil.debug("UIJavascriptInterface", "stoploading called: ");
			if (mWebManager != null) {
				mWebManager.hideLoading();
			}
		}

		@Override
		@NewJavascriptInterface
		public void showLoading(Map<String, String> param) {
			if (mWebManager != null) {
				mWebManager.showLoading();
			}
		}

		@Override
		@NewJavascriptInterface
		public void showLoadFailView(Map<String, String> param) {
			LogUtil.error("UIJavascriptInterface", "showLoadFailView");
			LogUtil.error("UIJavascriptInterface", "showLoadFailView");
			// Handled like stoploading: the loading indicator is hidden.
			if (mWebManager != null) {
				mWebManager.hideLoading();
			}
		}

    @NewJavascriptInterface
    public void showJoinFansDialog(Map<String ,String> p) {
      String typeStr = p.get("type"), coinStr = p.get("coin"), anchorUinStr = p.get("anchorUin");
      int type = 0 , coin = 0 ;
      long anchorUin = 0L;
      // The three numbers are parsed in order inside one try, so the first bad value leaves it and
      // every later number at 0. For example, type "1" with coin "x" gives type 1, coin 0 and
      // anchorUin 0.
      try {
        type = Integer.valueOf(typeStr);
        coin = Integer.valueOf(coinStr);
        anchorUin = Long.valueOf(anchorUinStr);
      } catch (NumberFormatException e) {
        LogUtil.printStackTrace(e);
      }
      String textAttention = p.get("text_attention");
      String renewAttention = p.get("renew_attention");
      String buttonStr = p.get("button");

      String buttonCancal = "" , buttonConfirm = "";
      try {
        // Button labels are taken only from a JSON array of exactly two strings, cancel first and
        // then confirm. Any other length or invalid JSON keeps the defaults below.
        if (!TextUtils.isEmpty(buttonStr)) {
          JSONArray array = new JSONArray(buttonStr);
          if (array.length() == 2) {
            buttonCancal = array.optString(0);
            buttonConfirm = array.optString(1);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      if (TextUtils.isEmpty(buttonCancal)) {
        buttonCancal = "取消";
      }
      if (TextUtils.isEmpty(buttonConfirm)) {
        // The confirm label gets a default only for types 0 and 1; other types keep an empty
        // label.
        if (type == 0) {
          buttonConfirm = "确定开通";
        } else if (type == 1) {
          buttonConfirm = "确定续费";
        }
      }
      LogUtil.debug("UIJavascriptInterface", "showJoinFansDialog balance= "+ balance + " coin= "+ coin);
      fansGroupHelper = new FansGroupHelper(mActivity);
      fansGroupHelper.setRoomIds(roomContext.getMainRoomId(), roomContext.getSubRoomId());
      // With balance 50 and coin 60, the helper shows the insufficient-balance prompt and returns
      // before the listener is added, so the dialog stays open.
      if(balance < coin) {
        fansGroupHelper.showBalanceNotEnough();
        return;
      }
      fansGroupHelper.addEnterFansGroupListener(enterListener);

      // A missing text falls back to a string resource formatted with the coin amount.
      if (TextUtils.isEmpty(textAttention)) {
        textAttention = getString(R.string.text_attention, coin);
      }

      if (TextUtils.isEmpty(renewAttention)) {
        renewAttention =
          getString(R.string.renew_attention, coin);
      }

      // type 0 joins, type 1 renews
      switch (type) {
        // For type 0 the join text replaces the message that is passed on. Type 1 keeps the renew
        // text, and any other type passes an empty message.
        case 0:
          renewAttention = textAttention;
          break;
        case 1:
          break;
        default:
          renewAttention = "";
          break;
      }

      fansGroupHelper.showJoinDialog(type, anchorUin, renewAttention,
        buttonCancal, buttonConfirm, 1);
    }
	}

  @Override
  public void configureDialog(Dialog dialog) {
    if(dialog == null) {
      return;
    }
    Window window = dialog.getWindow();
    if(window == null) {
      return;
    }
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams params = window.getAttributes();

    // The window sits at the bottom over a transparent background, spans the full width and is 300
    // dp tall, converted to pixels for this device.
    params.gravity = Gravity.BOTTOM;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = DeviceManager.dip2px(getActivity(), 300);
    window.setAttributes(params);
    window.setWindowAnimations(R.style.DialogAnimationStyle);
  }

  public void setBalance(int balance) {
    this.balance = balance;
		LogUtil.info("FansGroupDialog", "setBalance= "+ balance);
  }

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.info("FansGroupDialog", "onResume");
		// The balance is queried on every resume unless the room type is 8001; with no room
		// context it is always queried.
		if(roomContext == null || roomContext.roomType != 8001) {
			BalanceHelper.queryBalance(AppRuntime.getAccount().getOriginalQq(),
					AppRuntime.getAccountInfo().getUid());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		eventor.removeAll();
		// Pending handler messages are dropped before the handler is cleared, and the listener is
		// removed from the last helper created.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		if(fansGroupHelper != null) {
			fansGroupHelper.removeEnterFansGroupListener(enterListener);
			fansGroupHelper = null;
		}
	}
}
