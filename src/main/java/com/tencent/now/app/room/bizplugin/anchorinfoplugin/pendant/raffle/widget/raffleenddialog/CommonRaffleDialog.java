/*
 * Shows one raffle panel of four kinds, either as a dialog opened through the static show methods
 * or embedded in an activity through newWinnerListFragment. The kind and any already fetched
 * RaffleStat travel in the arguments bundle. onCreateView builds a shell of loading, error and
 * container views, then readArguments either decodes the bundled stat or asks RaffleDataMgr to
 * fetch it. RaffleDataMgr answers through onRaffleStatReceived or onRaffleStatFailed, which pick a
 * RaffleComponent, let it inflate its content into the container, and switch between the loading,
 * error and content views.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper.AudienceRaffleComponent;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper.RaffleComponent;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper.RaffleFinishComponent;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper.RafflePrepareComponent;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper.RafflingComponent;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper.WinnerListComponent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.raffle.RaffleProto;
import com.tencent.room.R;

public class CommonRaffleDialog extends BaseDialogFragment implements RaffleDataMgr.RaffleDataRecvListener {

  private static final String TAG = "CommonRaffleDialog";

  private ViewGroup container;

  private ViewGroup rootView;

  private Dialog dialog;

  private RaffleDataMgr dataMgr;

  /**
   * Parsed from the arguments in readArguments; createComponent needs it to choose a component.
   */
  private DialogType dialogType;

  /**
   * When non-empty, loadData looks the raffle up by this id instead of by the room.
   */
  private String raffleId;

  /**
   * Replaced on every received stat; onDestroyView releases whichever one is current.
   */
  private RaffleComponent component;

  private View contentView;

  private View loadingView;

  private View errorView;

  /**
   * Set only by showDialog; the winner list paths pass null or never set it.
   */
  private RoomContext roomContext;

  /**
   * Each name, prefixed with TAG, becomes the fragment tag, which lets showDialog find an existing
   * dialog of each kind.
   */
  enum DialogType {
    END_DIALOG,
    RAFFLING_DIALOG,
    WINNER_LIST_DIALOG,
    AUDIENCE_RAFFLE_DIALOG
  }


  private View nameTitle;

  /**
   * Returns null without showing anything when fm is null or a fragment of the same kind is
   * already attached under its tag, for example a second showRaffling call while
   * "CommonRaffleDialogRAFFLING_DIALOG" is present.
   */
  private static CommonRaffleDialog showDialog(FragmentManager fm, DialogType type,
      RoomContext roomContext, RaffleProto.RaffleStat stat, String raffleId) {
    CommonRaffleDialog dialog;
    if (fm == null) {
      return null;
    }
    Fragment preFragment = fm.findFragmentByTag(TAG + type.name());
    if (preFragment != null) {
      return null;
    }
    // Only the end-dialog branch below uses this transaction; each removal commits its own
    // transaction.
    FragmentTransaction transaction = fm.beginTransaction();
    // Remove every other raffle dialog except the end dialog
    for (DialogType dialogType : DialogType.values()) {
      if (dialogType != DialogType.END_DIALOG) {
        Fragment fragment = fm.findFragmentByTag(TAG + dialogType.name());
        if (fragment != null) {
          fm.beginTransaction().remove(fragment)
              .commitAllowingStateLoss();
        }
      }
    }
    dialog = new CommonRaffleDialog();
    Bundle bundle = new Bundle();
    // The stat is serialised into the arguments so readArguments can rebuild it; a null stat
    // stores null and leads to a network load instead.
    bundle.putByteArray("dataRes", stat == null ? null : stat.toByteArray());
    bundle.putString("dialogType", type.name());
    if (!TextUtils.isEmpty(raffleId)) {
      bundle.putString("raffleID", raffleId);
    }
    dialog.setArguments(bundle);
    dialog.setRoomContext(roomContext);
    // When the end dialog is shown, hide it and put the new dialog on the back stack
    Fragment endFragment = fm.findFragmentByTag(TAG + DialogType.END_DIALOG.name());
    // With no end dialog, the new dialog is shown on its own. Otherwise the end dialog is hidden
    // in the same transaction that adds the new one, and the back-stack entry lets dismissing the
    // new dialog pop that transaction and bring the end dialog back.
    if (endFragment == null) {
      dialog.show(fm, TAG + type.name());
    } else {
      transaction.hide(endFragment);
      transaction.addToBackStack(null);
      dialog.show(transaction, TAG + type.name());
    }
    return dialog;
  }

  public static void showWinnerList(FragmentManager fm, RaffleProto.RaffleStat stat) {
    showDialog(fm, DialogType.WINNER_LIST_DIALOG, null, stat, null);
  }

  public static void showWinnerListById(FragmentManager fm, String raffleId) {
    showDialog(fm, DialogType.WINNER_LIST_DIALOG, null, null, raffleId);
  }

  /**
   * Builds the winner list fragment that RaffleWinnerListActivity embeds; it carries no stat and
   * no room context, so its data comes from a query by raffleId.
   */
  public static DialogFragment newWinnerListFragment(String raffleId) {
    Bundle bundle = new Bundle();
    if (!TextUtils.isEmpty(raffleId)) {
      bundle.putString("raffleID", raffleId);
    }
    bundle.putString("dialogType", DialogType.WINNER_LIST_DIALOG.name());
    DialogFragment dialog = new CommonRaffleDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  public static void showRaffling(FragmentManager fm, RoomContext roomContext) {
    showDialog(fm, DialogType.RAFFLING_DIALOG, roomContext, null, null);
  }

  public static void showEnd(FragmentManager fm, RoomContext roomContext,
      RaffleProto.RaffleStat stat) {
    showDialog(fm, DialogType.END_DIALOG, roomContext, stat, null);
  }

  public static void showAudienceRaffle(FragmentManager fm, RoomContext roomContext) {
    showDialog(fm, DialogType.AUDIENCE_RAFFLE_DIALOG, roomContext, null, null);
  }

  /**
   * Does nothing for a null context; otherwise opens the rule page in WebActivity with a loading
   * indicator and no title divider.
   */
  public static void openRuleWebPage(Context context) {
    if (context != null) {
      Intent intent = new Intent(context, WebActivity.class);
      intent.putExtra("show_loading", true);
      intent.putExtra("hide_title_divider", true);
      intent.putExtra("url", "https://raffle.example/app/room-lottery/rule.html?_bid=2980");
      StartWebViewHelper.startWebActivity(context, intent);
    }
  }

  private void setRoomContext(RoomContext roomContext) {
    this.roomContext = roomContext;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // getShowsDialog is false when the fragment sits in a layout container, as in
    // RaffleWinnerListActivity; then there is no dialog to configure, and the dialog field stays
    // null.
    if (getShowsDialog()) {
      dialog = getDialog();
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCanceledOnTouchOutside(true);
    }
    // Created before readArguments because loadLocalState calls back into onRaffleStatReceived
    // synchronously.
    dataMgr = new RaffleDataMgr(this);
    Bundle bundle = getArguments();
    // The views must exist before readArguments, since its synchronous callbacks and loadData use
    // the container, loading and error views.
    initViews(inflater, container, bundle);
    readArguments(bundle);
    return rootView;
  }

  private void initViews(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    rootView = (ViewGroup) inflater.inflate(R.layout.dialog_raffle_loading, container, false);
    this.container = (ViewGroup) rootView.findViewById(R.id.container);
    nameTitle = rootView.findViewById(R.id.name_title);
    ImageView closeImg = (ImageView) rootView.findViewById(R.id.close_img);
    closeImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissAllowingStateLoss();
        // When embedded in an activity, closing finishes the host activity
        if (!getShowsDialog() && isAdded() && getActivity() != null) {
          getActivity().finish();
        }
      }
    });
    if (bundle != null
        && TextUtils.equals(bundle.getString("dialogType"), DialogType.WINNER_LIST_DIALOG.name())) {
      nameTitle.setVisibility(View.VISIBLE);
    }

    loadingView = rootView.findViewById(R.id.raffle_loading_view);
    errorView = rootView.findViewById(R.id.raffle_error_view);
    // Tapping the error view repeats the query that loadData chooses.
    errorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadData();
      }
    });
  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    return super.show(transaction, tag);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  private void readArguments(Bundle bundle) {
    if (bundle == null) {
      return;
    }
    String dialogTypeStr = bundle.getString("dialogType");
    // Both factory paths store a dialogType name, so valueOf receives a known constant.
    dialogType = DialogType.valueOf(dialogTypeStr);
    raffleId = bundle.getString("raffleID");
    byte[] data = bundle.getByteArray("dataRes");
    // Decodable bytes reach onRaffleStatReceived before this call returns. Null or undecodable
    // bytes return false and fall back to a network query.
    boolean loadSuc = dataMgr.loadLocalState(data);
    if (!loadSuc) {
      loadData();
    }
  }

  private void loadData() {
    if (!TextUtils.isEmpty(raffleId)) {
      dataMgr.queryRaffleResult(raffleId);
    } else if (roomContext != null) {
      dataMgr.queryRaffleStat(roomContext.getAnchorId(), roomContext.getMainRoomId(),
          roomContext.getSubRoomId());
    }
    // Callbacks hide this loading view again, either in showContent or in onRaffleStatFailed.
    loadingView.setVisibility(View.VISIBLE);
  }

  private RaffleComponent createComponent(RaffleProto.RaffleStat stat) {
    RaffleComponent component = null;
    // Status 4 selects the prepare component whatever the dialog kind. Other statuses map by
    // dialogType, and a null dialogType yields no component, so nothing is shown.
    if (stat.status.get() == 4) {
      component = new RafflePrepareComponent(this, roomContext);
    } else {
      if (dialogType != null) {
        switch (dialogType) {
          case END_DIALOG:
            component = new RaffleFinishComponent(this, roomContext);
            break;
          case RAFFLING_DIALOG:
            component = new RafflingComponent(this, roomContext);
            break;
          case WINNER_LIST_DIALOG:
            component = new WinnerListComponent(this, roomContext);
            break;
          case AUDIENCE_RAFFLE_DIALOG:
            component = new AudienceRaffleComponent(this, roomContext);
            break;
          default:
            break;
        }
      }
    }
    return component;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The dialog field is assigned only when the fragment shows as a dialog, so the same check
    // guards applyWindowStyle. The winner list dialog then fills the screen on a white background.
    if (dialogType == DialogType.WINNER_LIST_DIALOG && getShowsDialog()) {
      applyWindowStyle();
    }
  }

  private void applyWindowStyle() {
    Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
          .MATCH_PARENT);
    }
  }

  @Override
  public void onDestroyView() {
    if (component != null) {
      component.onDestroy();
    }
    super.onDestroyView();
  }

  @Override
  public void onRaffleStatReceived(@NonNull RaffleProto.RaffleStat stat) {
    // A new component is created for each stat, so a status change between calls can switch the
    // component type.
    component = createComponent(stat);
    if (component != null) {
      showContent();
      component.bindStat(stat);
    }
  }

  @Override
  public void onRaffleStatFailed() {
    // contentView stays null until the first successful stat, hence the check.
    if (contentView != null) {
      contentView.setVisibility(View.GONE);
    }
    loadingView.setVisibility(View.GONE);
    errorView.setVisibility(View.VISIBLE);
  }

  private void showContent() {
    if (component != null) {
      // Only the first component's view is inflated and added to the container; later calls just
      // switch visibility.
      if (contentView == null) {
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        contentView = component.createView(inflater, rootView, null);
        container.addView(contentView);
      }
      errorView.setVisibility(View.GONE);
      loadingView.setVisibility(View.GONE);
      contentView.setVisibility(View.VISIBLE);
    }
  }
}
