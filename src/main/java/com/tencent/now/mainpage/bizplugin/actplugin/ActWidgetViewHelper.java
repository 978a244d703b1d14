/*
 * Keeps at most one view model for the activity widget and swaps it as pages change, using the
 * activity data that ActWidgetDataMgr stores per page id. attach stores the context and subscribes
 * to pushed data; detach clears the context and view, unsubscribes and notifies the view model.
 * onPageChanged does nothing until setPageView has supplied a view. Lifecycle, select and update
 * calls are forwarded only while a view model exists.
 */
package com.tencent.now.mainpage.bizplugin.actplugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.mainpage.bizplugin.actplugin.data.ActData;
import com.tencent.now.mainpage.bizplugin.actplugin.data.ActWidgetDataMgr;
import com.tencent.now.mainpage.bizplugin.actplugin.data.IActPushDataListener;
import com.tencent.now.mainpage.bizplugin.actplugin.data.ILoadActWidgetListener;
import com.tencent.now.mainpage.bizplugin.actplugin.viewmodel.IActWidgetViewModel;
import com.tencent.now.mainpage.bizplugin.actplugin.viewmodel.ViewModelFactory;

public class ActWidgetViewHelper implements IActPushDataListener {

  private Context context;

  /**
   * Null before the first page with data and after a page without data; its page id names the page
   * it currently shows.
   */
  private IActWidgetViewModel viewModel;

  private View pageView;

  public void attach(Context context) {
    this.context = context;
    AppRuntime.getComponent(ActWidgetDataMgr.class).addPushListener(this);
  }

  public void detach() {
    this.context = null;
    this.pageView = null;
    AppRuntime.getComponent(ActWidgetDataMgr.class).removePushListener(this);

    // The view model is only told it was detached; this field still holds it afterwards.
    if (viewModel != null) {
      viewModel.onDetach();
    }
  }

  public void resume() {
    if (viewModel != null) {
      viewModel.onResume();
    }
  }

  public void pause() {
    if (viewModel != null) {
      viewModel.onPause();
    }
  }

  public void selectPage(int pageId) {
    if (viewModel != null) {
      viewModel.onSelectPage(pageId);
    }
  }

  public void updatePage(int pageId) {
    if (viewModel != null) {
      viewModel.onUpdatePage(pageId);
    }
  }

  public void setPageView(View v) {
    this.pageView = v;
  }

  /**
   * Both success and failure are passed to the listener, and only failure is logged.
   */
  public void loadActData(@NonNull ILoadActWidgetListener listener) {
    AppRuntime.getComponent(ActWidgetDataMgr.class)
        .fetchActData(isSuccess -> {
          if (!isSuccess) {
            if (listener != null) {
              listener.onLoaded(false);
            }
            LogUtil.error("ActWidgetTag", "load act widget data is null");

          } else if (listener != null) {
            listener.onLoaded(true);
          }
        });
  }

  public boolean isActiveTab() {
    // With no view model the tab counts as inactive.
    return viewModel == null ? false : viewModel.isActive();
  }

  /**
   * {@link IActPushDataListener#onPushData(ActData)}
   * 收到推送数据后更新当前页的活动位
   */
  @Override
  public void onPushData(ActData pushData) {
    if (viewModel == null) {
      LogUtil.error("ActWidgetTag", "push listener act widget model is null");
      return;
    }

    if (pushData == null) {
      LogUtil.error("ActWidgetTag", "push data is null");
      return;
    }

    // 检查数据与当前 page 数据是否一致，不一致的话，不处理
    int currentPageId = viewModel.getPageId();
    ActData currentPageData = AppRuntime.getComponent(ActWidgetDataMgr.class)
        .getActDataByPageId(currentPageId);

    // When the current page has no stored data, the push is only logged and dropped.
    if (currentPageData == null) {
      LogUtil.error("ActWidgetTag", "this page is no data");

    } else {
      // 检查 push 数据是否于本地数据一致
      if (pushData.actId != currentPageData.actId) {
        LogUtil.error("ActWidgetTag", "there is not the current page data");
        return;
      }

      // The pushed object replaces the model's data, and refresh then redraws it.
      viewModel.setData(pushData);
      viewModel.refresh();
    }
  }

  /**
   * 当 tab 改变时调用
   * 1. 更新数据
   * 2. 更新 viewModel
   */
  public void onPageChanged(int pageId) {
    // Before setPageView, or after detach, page changes are ignored and the model stays as it was.
    if (pageView != null) {
      LogUtil.info("ActWidgetTag", "onPageChanged--> pageId = " + pageId);

      ActData nextPageData = AppRuntime.getComponent(ActWidgetDataMgr.class)
          .getActDataByPageId(pageId);

      // 判断当前页是否有 act 数据
      if (nextPageData == null) {
        LogUtil.info("ActWidgetTag", "onPageChanged--> current page no act");

        // A page without data destroys and drops the model, so later forwarded calls do nothing.
        if (viewModel != null) {
          viewModel.destroy();
          viewModel = null;
        }

      } else {
        // 判断前一页和当前页是否使用同一个 act
        ActData lastPageData = viewModel != null ? AppRuntime.getComponent(ActWidgetDataMgr.class)
            .getActDataByPageId(viewModel.getPageId()) : null;

        // Compares references: when the manager returns the same ActData object for both pages,
        // the model only moves to the new page id, with no setData or refresh.
        if (nextPageData == lastPageData && viewModel != null) {
          LogUtil.info("ActWidgetTag", "onPageChanged--> the current page["
              + pageId + "] and the last page[" + viewModel.getPageId() + "]use the same act");
          viewModel.setPageId(pageId);

        } else {
          // 判断 viewModel 能否复用
          IActWidgetViewModel nextViewModel = ViewModelFactory.create((int) nextPageData.actId, viewModel);

          // 销毁上一个 viewModel
          if (viewModel != nextViewModel) {
            if (viewModel != null) {
              viewModel.destroy();
            }

            viewModel = nextViewModel;
            viewModel.setContext(context);
            viewModel.setView(pageView);
          }

          // Reused and new models alike then receive the page id and data and are refreshed.
          viewModel.setPageId(pageId);
          viewModel.setData(nextPageData);
          viewModel.refresh();
        }
      }
    }
  }
}
