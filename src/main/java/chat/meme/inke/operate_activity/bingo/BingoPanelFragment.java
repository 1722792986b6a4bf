/*
 * Hosts the bingo game in a bottom sheet that cannot be swiped away, swapping the container's
 * child among init, prepare, gaming and finish fragments by a numeric game status. Once its view
 * exists it registers with BingoRtmReceiver and asks the presenter for the status at statusUrl.
 * onBusinessSuccess picks the first child. Later statuses come from pushes or child fragments and
 * pass through applyStatus, which updates a child in place when it is added and resumed, or else
 * replaces it. Record and rule screens are stacked over the container by showSubFragment and
 * removed by popSubFragment. Status changes are reported to the host activity when it implements
 * BingoActivityBridge.
 */
package chat.meme.inke.operate_activity.bingo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.bingo.common.BingoBroadcastUtils;
import chat.meme.inke.operate_activity.bingo.common.BingoCommunication;
import chat.meme.inke.operate_activity.bingo.common.BingoContract;
import chat.meme.inke.operate_activity.bingo.common.BingoGameRuleFragment;
import chat.meme.inke.operate_activity.bingo.common.BingoPresenter;
import chat.meme.inke.operate_activity.bingo.common.BingoRtmBridge;
import chat.meme.inke.operate_activity.bingo.common.BingoSubFragmentRequest;
import chat.meme.inke.operate_activity.bingo.finish.BingoFinishFragment;
import chat.meme.inke.operate_activity.bingo.gaming.BingoGamingFragment;
import chat.meme.inke.operate_activity.bingo.initial.BingoAudienceInitFragment;
import chat.meme.inke.operate_activity.bingo.initial.BingoCastInitFragment;
import chat.meme.inke.operate_activity.bingo.model.Bingo;
import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;
import chat.meme.inke.operate_activity.bingo.model.BingoGameInfo;
import chat.meme.inke.operate_activity.bingo.model.BingoUser;
import chat.meme.inke.operate_activity.bingo.model.UserJoinRTM;
import chat.meme.inke.operate_activity.bingo.prepare.BingoPrepareFragment;
import chat.meme.inke.operate_activity.bingo.record.BingoRecordFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ludoking.chat.R;

/**
 * Besides being the presenter's view, it serves its child fragments through BingoCommunication and
 * receives pushed game events through BingoRtmBridge.
 */
public class BingoPanelFragment extends BaseBottomSheet implements BaseContract.BaseLifecycleView<Bingo>,
    BingoCommunication, View.OnClickListener, BingoRtmBridge {

  private static final String KEY_STATUS_URL = "status_url";
  private static final String KEY_CAST = "is_cast";
  private static final String KEY_STREAM_ID = "stream_id";

  /**
   * Read from the is_cast argument; it picks the cast init screen over the audience one, gates the
   * history button and makes skipStatusRtm return true.
   */
  private boolean cast;
  private String statusUrl;
  private BingoActivityBridge activityBridge;
  private View backButton, historyButton;
  private ImageView faqButton;
  private TextView titleView;
  private BingoGamingFragment gamingFragment;
  private BingoPrepareFragment prepareFragment;
  /**
   * Last status applied, with 0 to 4 handled here; the history button stays visible only while it
   * is 0.
   */
  private int status;
  private long streamId;
  /**
   * Rule text from the fetched Bingo, given to each new rule screen; it stays null until a fetch
   * succeeds.
   */
  private String rule;
  private final BingoContract.IPresenter presenter = new BingoPresenter(this);
  /**
   * Set from outside; while true, shouldRemoveImmediately returns true whatever the game state is.
   */
  private boolean dismissBlocked = false;
  /**
   * Deferred finishGame call built by applyStatus for status 3 or 4; kept so onDestroyView can
   * cancel it if it was scheduled.
   */
  private Runnable finishTask;

  /**
   * Removes the top overlay and restores the header from the overlay below, or the default header
   * when none is left; with an empty stack it only resets the title. The FAQ button is made
   * visible on every path, because showSubFragment may have hidden it.
   */
  private void popSubFragment() {
    if (subFragmentStack != null && subFragmentStack.size() > 0) {
      BingoSubFragmentRequest request = subFragmentStack.getLast();
      if (request != null && request.fragment != null) {
        // Opening the rule screen swapped the FAQ icon for a back icon, so popping it restores the
        // info icon.
        if(request.fragment.getClass() == BingoGameRuleFragment.class) {
          faqButton.setImageResource(R.drawable.binguo_btn_nav_information);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.remove(request.fragment);
        transaction.commitAllowingStateLoss();
        if (subFragmentStack.size() > 0) {
          subFragmentStack.removeLast();
        }
        if (subFragmentStack.size() > 0) {
          BingoSubFragmentRequest previous = subFragmentStack.getLast();
          if (previous != null) {
            backButton.setVisibility(previous.showBackButton ? View.VISIBLE : View.GONE);
            if (previous.tag != null) {
              titleView.setText(previous.tag);
            }
          }
        } else {
          backButton.setVisibility(View.GONE);
          titleView.setText(R.string.bingo_name);
          // History is offered only on the cast side and only while no game has started, matching
          // onBusinessSuccess.
          if(cast && status == 0) {
            historyButton.setVisibility(View.VISIBLE);
          }

          // the sheet gets its full height back once the last sub-fragment is gone
          if (getView() != null) {
            // Undoes the fixed peek height and view height that showSubFragment set. It is posted
            // 100 ms later and removed again in onDestroyView.
            resizeTask = new Runnable() {
              @Override
              public void run() {
                if (getBehavior() != null) {
                  getBehavior().setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                  try {
                    View view = getView();
                    if (view != null) {
                      view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              }
            };
            getView().postDelayed(resizeTask,100);
          }
        }
      }
    } else {
      // Nothing to pop, so only the default title is reapplied.
      titleView.setText(R.string.bingo_name);
    }

    faqButton.setVisibility(View.VISIBLE);
  }

  /**
   * Overlay stack with its last element on top; it is created lazily by the first showSubFragment,
   * so it may be null.
   */
  private LinkedList<BingoSubFragmentRequest> subFragmentStack;
  /**
   * Pending height restore posted by popSubFragment; kept so onDestroyView can remove it from the
   * view's queue.
   */
  private Runnable resizeTask;

  /**
   * Replaces whatever the container holds with a new gaming fragment tagged bingo_gaming;
   * commitAllowingStateLoss lets this run even after the state has been saved.
   */
  private void showGamingFragment(BingoGameInfo bingoGameInfo, ArrayList<BingoBonusUser>
      winners) {
    gamingFragment = BingoGamingFragment.newInstance();
    gamingFragment.setGameInfo(bingoGameInfo);
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.bingo_panel_container, gamingFragment, "bingo_gaming");
    transaction.commitAllowingStateLoss();
  }

  /**
   * Users are the fetched list on the first load and null when reached through applyStatus.
   */
  private void showPrepareFragment(BingoGameInfo bingoGameInfo, List<BingoUser> users) {
    prepareFragment = BingoPrepareFragment.newInstance();
    prepareFragment.setGameInfo(bingoGameInfo);
    prepareFragment.setPresetUsers(users);
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.bingo_panel_container, prepareFragment, "bingo_prepare");
    transaction.commitAllowingStateLoss();
  }

  /**
   * Reuses the visible gaming fragment so its screen state is kept, and builds a new one
   * otherwise.
   */
  private void dispatchToGaming(BingoGameInfo bingoGameInfo,
      ArrayList<BingoBonusUser> winners) {
    if (isFragmentReady(gamingFragment)) {
      gamingFragment.bindGameInfo(bingoGameInfo, winners);
    } else {
      showGamingFragment(bingoGameInfo, winners);
    }
  }

  private boolean hasSubFragments() {
    return subFragmentStack != null && !subFragmentStack.isEmpty();
  }

  /**
   * A child that is paused, removed or detached counts as absent, so callers replace it rather
   * than update it.
   */
  private boolean isFragmentReady(Fragment fragment) {
    return fragment != null && fragment.isAdded() && fragment.isResumed()
        && !fragment.isDetached();
  }

  /**
   * The third argument is stored as the stream id, which is later given to the cast init screen.
   */
  public static BingoPanelFragment newInstance(String statusUrl, boolean cast, long uid) {
    Bundle args = new Bundle();
    args.putString(KEY_STATUS_URL, statusUrl);
    args.putBoolean(KEY_CAST, cast);
    args.putLong(KEY_STREAM_ID, uid);
    BingoPanelFragment fragment = new BingoPanelFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Shows the finish screen unless this is the audience side and the end status is 1; in that case
   * the status is fetched again instead. Without game info the end status counts as 0, so the
   * finish screen is shown. If the fragment is no longer added, the sheet is dismissed instead of
   * committing to its child manager.
   */
  private void finishGame(int status, BingoGameInfo bingoGameInfo,
      ArrayList<BingoBonusUser> winners) {
    int endStatus = bingoGameInfo == null ? 0 : bingoGameInfo.getEndStatus();
    if (cast || endStatus != 1) {
      if (isAdded()) {
        BingoFinishFragment fragment = BingoFinishFragment.newInstance(bingoGameInfo, winners);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.bingo_panel_container, fragment);
        transaction.commitAllowingStateLoss();
        // Winners are broadcast only when game info exists, because the total bonus comes from it.
        if(bingoGameInfo != null && activityBridge != null) {
          BingoBroadcastUtils.broadcastWinners(status,endStatus,winners,activityBridge,bingoGameInfo.getTotalBonus());
        }
      } else {
        dismissAllowingStateLoss();
      }
    } else {
      presenter.getBingoStatus(statusUrl);
    }
  }

  /**
   * Routes a status to a screen: 1 to prepare, 2 to gaming, 3 or 4 to finishing, and 0 to a
   * refetch. Any other value only reaches the header update and pop at the end. Example: audience
   * side, status 4, end status 2 shows the winners on the gaming screen now and the finish screen
   * 3000 ms later. Cast side, status 3 builds finishTask but neither runs nor schedules it.
   */
  private void applyStatus(int status, BingoGameInfo bingoGameInfo,
      ArrayList<BingoBonusUser> bonusUsers) {
    this.status = status;
    if (status == 1) {
      if (isFragmentReady(prepareFragment)) {
        prepareFragment.setGameInfo(bingoGameInfo);
        prepareFragment.loadAndBind();
      } else {
        showPrepareFragment(bingoGameInfo, null);
      }
    } else if (status == 2) {
      dispatchToGaming(bingoGameInfo, bonusUsers);
    } else if (status == 3 || status == 4) {
      if (getView() != null) {
        // Each call builds a new task, so the field holds only the latest one.
        finishTask = () -> finishGame(status, bingoGameInfo, bonusUsers);
        // status 4 with end status 1 finishes at once, otherwise status 4 finishes after 3 s
        if(bingoGameInfo != null
                && bingoGameInfo.getEndStatus() == 1
                && status == 4) {
          finishTask.run();
        } else {
          // Only the audience side gets the gaming screen updated during the wait; the cast side
          // keeps its current child until finishTask runs.
          if (!cast) {
            dispatchToGaming(bingoGameInfo, bonusUsers);
          }
          if(status == 4) {
            StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(finishTask, 3000L);
          }
        }
      }
    } else {
      if (status == 0) {
        presenter.getBingoStatus(statusUrl);
      }
    }
    if (this.status != 0) {
      historyButton.setVisibility(View.GONE);
    }
    // Every applied status also closes the top overlay, so a record or rule screen never covers
    // the new child.
    popSubFragment();
  }

  public void setDismissBlocked(boolean dismissBlocked) {
    this.dismissBlocked = dismissBlocked;
  }

  @Override
  protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
    // Swiping cannot close the sheet; it closes through dismiss calls or the back key when no
    // overlay is open.
    behavior.setHideable(false);
  }

  @Override
  public boolean isCast() {
    return cast;
  }

  /**
   * Returns true when blocked. Otherwise it returns false while the gaming fragment reports
   * isWaiting, and in the remaining cases the negation of isHosting, which is true when no gaming
   * fragment is ready.
   */
  @Override
  protected boolean shouldRemoveImmediately() {
    if(dismissBlocked) {
      return true;
    }
    if(isGamingInProgress()) {
      return false;
    }
    return !isGamingFinished();
  }

  /**
   * Entry point for child fragments: applies the status here, then reports it to the activity with
   * game id -1 when there is no game info.
   */
  @Override
  public void moveToStatus(int status, String activityContent,
      BingoGameInfo bingoGameInfo, ArrayList<BingoBonusUser> winners) {
    applyStatus(status, bingoGameInfo, winners);
    if (activityBridge != null) {
      long gameId = bingoGameInfo != null ? bingoGameInfo.getId() : -1;
      activityBridge.onBingoStatusChanged(status, gameId, activityContent);
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The bridge is set only when the activity implements it; otherwise every activity
    // notification is skipped.
    if (context instanceof BingoActivityBridge) {
      activityBridge = (BingoActivityBridge) context;
    }
  }

  /**
   * Called by BingoRtmReceiver because onRtmParseMore returns true.
   */
  @Override
  public void onBingoStatusChanged(int status, BingoGameInfo bingoGameInfo,
      ArrayList<BingoBonusUser> winners) {
    applyStatus(status, bingoGameInfo, winners);
  }

  /**
   * Any failed presenter request closes the panel.
   */
  @Override public void onBusinessFailed(String message) {
    dismissAllowingStateLoss();
  }

  @Override public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.bingo_history_btn) {
      // The record screen gets a title and back button but no FAQ button.
      showSubFragment(BingoRecordFragment.newInstance(), getString(R.string.bingo_record), true, false);
      faqButton.setVisibility(View.GONE);
    } else if (id == R.id.bingo_back_btn) {
      popSubFragment();
    } else if (id == R.id.bingo_faq_btn) {
      // The FAQ button toggles: if the rule screen is on top it is closed, otherwise one is
      // opened.
      BingoSubFragmentRequest request = topSubFragment();
      if (request != null
          && request.fragment != null
          && request.fragment.getClass() == BingoGameRuleFragment.class) {
        faqButton.setImageResource(R.drawable.binguo_btn_nav_information);
        popSubFragment();
      } else {
        faqButton.setImageResource(R.drawable.binguo_btn_pop_back);
        // The rule screen shows no back button; the FAQ button, now with the back icon, is what
        // closes it.
        BingoGameRuleFragment fragment = BingoGameRuleFragment.newInstance(null);
        fragment.setRuleText(rule);
        showSubFragment(fragment, null, false, true);
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      statusUrl = args.getString(KEY_STATUS_URL);
      cast = args.getBoolean(KEY_CAST);
      // The stream id falls back to -1 when the argument is missing.
      streamId = args.getLong(KEY_STREAM_ID, -1);
    }
  }

  @NonNull @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed while overlays exist. Popping happens only on ACTION_UP, so one press,
        // which sends both down and up, pops one level. With no overlays it returns false, leaving
        // back to the dialog's own handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
          boolean interrupt = hasSubFragments();
          if(interrupt && event.getAction() == KeyEvent.ACTION_UP) {
            popSubFragment();
          }
          return interrupt;
        }
        return false;
      }
    });
    return dialog;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
      , @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_bingo_panel_root, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Stops a scheduled finish and any further pushes from reaching this fragment once its views
    // are gone.
    StreamingApplication.getInstance().getAppExecutors().getMainExecutor().cancel(finishTask);
    BingoRtmReceiver.getInstance().removeBridge(this);

    if(getView() != null) {
      getView().removeCallbacks(resizeTask);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    activityBridge = null;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * The prepare screen gets the player count and bonus; otherwise the gaming screen gets only the
   * bonus. If neither is ready, the update is dropped.
   */
  @Override public void onUserJoined(final UserJoinRTM u) {
    if(u == null) return;

    if(isFragmentReady(prepareFragment)) {
      prepareFragment.updateGameNumbers(u.getNum(), u.getTotalBonus());
    } else if(isFragmentReady(gamingFragment)) {
      gamingFragment.updateTotalBonus(u.getTotalBonus());
    }

  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    backButton = view.findViewById(R.id.bingo_back_btn);
    historyButton = view.findViewById(R.id.bingo_history_btn);
    faqButton = view.findViewById(R.id.bingo_faq_btn);
    titleView = view.findViewById(R.id.bingo_title_tv);
    faqButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    historyButton.setOnClickListener(this);

    // Registration follows the view's lifetime and is undone in onDestroyView; the initial status
    // fetch follows.
    BingoRtmReceiver.getInstance().addBridge(BingoPanelFragment.this);
    presenter.getBingoStatus(statusUrl);
  }

  @Override
  public void sendActivityContent(int status, long gameId, String content) {
    if(activityBridge != null) {
      activityBridge.onBingoStatusChanged(status,gameId,content);
    }
  }

  /**
   * Asks the activity to open its gift panel, then closes this sheet.
   */
  @Override
  public void showGiftPanel() {
    if(activityBridge != null) {
      activityBridge.onGiftPanel();
    }
    dismissAllowingStateLoss();
  }

  /**
   * Adds rather than replaces, so the child below keeps its state. The peek height and view height
   * are pinned to the current height so the sheet keeps its size under the overlay; popSubFragment
   * restores MATCH_PARENT when the last overlay leaves. A null fragment is ignored.
   */
  @Override
  public void showSubFragment(Fragment fragment, String tag, boolean showBackButton, boolean showFaqButton) {
    if (fragment != null) {
      if (subFragmentStack == null) {
        subFragmentStack = new LinkedList<>();
      }
      backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
      faqButton.setVisibility(showFaqButton ? View.VISIBLE : View.GONE);
      historyButton.setVisibility(View.GONE);
      if (tag != null) {
        titleView.setText(tag);
      }
      subFragmentStack.add(BingoSubFragmentRequest.create(fragment, tag, showBackButton));
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      transaction.add(R.id.bingo_panel_container, fragment);
      transaction.commitAllowingStateLoss();
      BottomSheetBehavior<View> behavior = getBehavior();
      if (behavior != null && getView() != null) {
        behavior.setPeekHeight(getView().getHeight());
        try {
          View view = getView();
          view.getLayoutParams().height = view.getHeight();
        }catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Returns the top overlay request, or null when the stack is null or empty.
   */
  private BingoSubFragmentRequest topSubFragment() {
    if (subFragmentStack != null && subFragmentStack.size() > 0) {
      return subFragmentStack.getLast();
    }
    return null;
  }

  /**
   * True on the cast side; BingoRtmReceiver then drops status pushes, but it checks only the first
   * registered bridge.
   */
  @Override public boolean skipStatusRtm() {
    return cast;
  }

  /**
   * Returns false unless a gaming fragment is ready, otherwise its isHosting value.
   */
  public boolean isGamingFinished() {
    if(isFragmentReady(gamingFragment)) {
      return gamingFragment.isHosting();
    }
    return false;
  }

  /**
   * Returns false unless a gaming fragment is ready, otherwise its isWaiting value.
   */
  public boolean isGamingInProgress() {
    if(isFragmentReady(gamingFragment)) {
      return gamingFragment.isWaiting();
    }
    return false;
  }

  /**
   * Handles both the first fetch and later refetches; a null result closes the panel. Status 4
   * picks no child here but is still reported to the activity. Example: status 0 on the cast side
   * shows the history button and a cast init screen built with the stream id.
   */
  @Override public void onBusinessSuccess(Bingo bingo) {
    if (bingo == null) {
      dismissAllowingStateLoss();
    } else {
      rule = bingo.getRule();
      status = bingo.getStatus();

      if(status != 0) {
        historyButton.setVisibility(View.GONE);
      }

      BingoGameInfo info = bingo.getBingoGameInfo();

      long gameId = -1;
      if (info != null) {
        gameId = info.getId();
      }
      if (status != 0) {
        if (status == 1) {
          showPrepareFragment(info, bingo.getUsersList());
        } else if (status == 2 || status == 3) {
          showGamingFragment(info, bingo.getBonusUsers());
        }
      } else {
        if (isCast()) {
          historyButton.setVisibility(View.VISIBLE);
          BingoCastInitFragment fragment = BingoCastInitFragment.newInstance(streamId);
          fragment.setBingo(bingo);
          FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
          transaction.replace(R.id.bingo_panel_container, fragment, "bingo_cast_init");
          transaction.commitAllowingStateLoss();
        } else {
          BingoAudienceInitFragment fragment = new BingoAudienceInitFragment();
          fragment.setBingo(bingo);
          FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
          transaction.replace(R.id.bingo_panel_container, fragment, "bingo_audience_init");
          transaction.commitAllowingStateLoss();
        }
      }
      if (activityBridge != null) {
        activityBridge.onBingoStatusChanged(status, gameId, bingo.getActivityContent());
      }
    }
  }

  /**
   * Returning true makes BingoRtmReceiver also deliver the overload carrying game info and
   * winners.
   */
  @Override
  public boolean onRtmParseMore() {
    return true;
  }
}
