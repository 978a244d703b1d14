/*
 * Hosts one Page under a title bar that shows the page's name, a profile button on the left and an
 * optional icon button on the right. create stores the fragment manager, page and profile
 * listener. initViews then builds the bar, places the page's fragment into this group's container
 * and listens for the page asking to change the right button. With a single page, selectPage
 * ignores its argument and lookups succeed only for that page's id.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagegroup.singlepagegroup;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import java.util.Optional;
import com.tencent.now.framework.page.IPageContentProxyListener;
import com.tencent.now.mainpage.R;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.ctrl.HomeFrameMgr;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.BasePageGroup;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.Page;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget.ProfilePhoto;

public class SinglePageGroup extends BasePageGroup {

  private Page page;

  private HomeFrameMgr.OnProfileClickListener profileClickListener;

  private Optional<ProfilePhoto> profileButton;

  private ImageView rightButton;

  private FragmentManager fragmentManager;

  public static SinglePageGroup create(FragmentManager fm, Page page,
                                       HomeFrameMgr.OnProfileClickListener profileClickListener){
    // Callers get null instead of a group when there is no page.
    if (page == null){
      LogUtil.info("SinglePageGroup", "page is null, create fail!");
      return null;
    } else {
      SinglePageGroup group = new SinglePageGroup();
      group.fragmentManager = fm;
      group.page = page;
      group.profileClickListener = profileClickListener;
      return group;
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.page_single;
  }

  @Override
  protected void initViews(View parentView) {
    View tabBar = parentView.findViewById(R.id.page_tab_bar);
    indicatorAnimator = new IndicatorAnimator(tabBar);

    TextView title = (TextView)parentView.findViewById(R.id.page_title);
    if (page != null) {
      title.setText(page.getName());
    }

    rightButton = (ImageView)parentView.findViewById(R.id.btn_right);

    // profileButton stays null until initViews runs, which is why start/stopProfileAnimation check
    // it for null first.
    profileButton = Optional.of((ProfilePhoto)parentView.findViewById(R.id.btn_left));
    profileButton.get()
        .setOnClickListener(v -> {
          if (profileClickListener != null) {
            profileClickListener.onProfileClick(pageIndex);
          }
        });
    int rightIcon = page != null ? page.getRightIcon() : 0;
    // An icon id of 0 means no right button: it becomes INVISIBLE, so it keeps its layout space,
    // and its click handler is dropped.
    if (rightIcon == 0 || page == null){
      rightButton.setVisibility(View.INVISIBLE);
      rightButton.setOnClickListener(null);
    } else {
      rightButton.setImageResource(rightIcon);
      rightButton.setVisibility(View.VISIBLE);
      rightButton.setOnClickListener(v -> page.onRightButtonClick());
    }

    FrameLayout container = (FrameLayout)parentView.findViewById(R.id.page_container);
    // A per-instance id lets the fragment transaction below find this group's container even when
    // several groups inflate the same layout.
    container.setId(hashCode());

    if (page != null){
      // commitAllowingStateLoss lets the replace run after the host has saved its state; an
      // IllegalStateException is only logged.
      try {
        fragmentManager
            .beginTransaction()
            .replace(hashCode(), page.getFragment())
            .commitAllowingStateLoss();
      }catch (IllegalStateException e){LogUtil.printStackTrace(e);}
      page.setListener(new IPageContentProxyListener() {
        @Override
        public void onContentShow() {

        }

        @Override
        public void onContentHide() {

        }

        @Override
        public void onRightButtonChanged(int iconId, boolean show) {
          // Mirrors the setup in initViews: show sets the new icon and a click handler, hide makes
          // the button INVISIBLE with no handler.
          if (show) {
            rightButton.setImageResource(iconId);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(v -> page.onRightButtonClick());
          } else {
            rightButton.setVisibility(View.INVISIBLE);
            rightButton.setOnClickListener(null);
          }
        }
      });
    }
  }

  @Override
  public void show() {
    if (page != null) {
      page.show();
    }
  }

  @Override
  public void selectPage(int pageId) {}

  @Override
  public void startProfileAnimation() {
    if (profileButton !=null){
      profileButton.ifPresent(ProfilePhoto::showRedPoint);
    }
  }

  @Override
  public void stopProfileAnimation() {
    if (profileButton != null) {
      profileButton.ifPresent(ProfilePhoto::hideRedPoint);
    }
  }

  @Override
  public int getSelectedPageId() {
    // Returns 0 when there is no page.
    return page == null ? 0 : page.getPageId();
  }

  @Override
  public Page getPageById(int id) {
    if (page == null) return null;
    return id == page.getPageId() ? page : null;
  }

}
