/*
 * Shows the viewer's guard task for a stream host: the gifts to send, the progress toward the next
 * guard level and the remaining time. setData inflates the layout, fills in the avatars and
 * nicknames, and stores the host uid and a weak reference to the activity before calling refresh.
 * refresh asks the server for the task list; a successful reply is stored in guardTask and
 * refreshGifts builds a new gift adapter, counts finished gifts and switches between the complete
 * and progress layouts. Each of those layouts starts a one-second countdown on the handler. While
 * attached, the view listens on EventBus and reloads when a task gift is sent; detaching stops the
 * countdown and drops the activity and listener.
 */
package chat.meme.inke.guard_299;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.event.CountEvent;
import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.guard_299.resp.GuardTaskList;
import chat.meme.inke.guard_299.services.OnMagicGuardListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.LevelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicGuardView extends LinearLayout {

  /**
   * True only when every entry in the task list is done; it picks which views show and which view
   * gets the countdown text, and is reset to false on a load error or when the countdown runs out.
   */
  public boolean complete;
  /**
   * Held weakly so the view does not keep the activity alive. It is null before setData and after
   * detaching, and most methods stop early when it is null or the activity is finishing.
   */
  WeakReference<Activity> activityRef;
  @BindView(R.id.view_guard_cast_header_view)
  MeMeDraweeView castHeaderView;
  @BindView(R.id.view_guard_cast_nick_view)
  TextView castNickView;
  /**
   * Latest task list from the server; null until the first successful load.
   */
  GuardTaskList guardTask;
  /**
   * Created on the thread that constructs the view and used only to run countdownTask.
   */
  Handler handler;
  @BindView(R.id.view_guard_task_rv)
  RecyclerView giftRecyclerView;
  MagicGiftAdapter giftAdapter;
  @BindView(R.id.view_guard_gift_tips_view)
  TextView giftTipsView;
  @BindView(R.id.view_guard_level_view)
  LevelView levelView;
  @BindView(R.id.view_guard_end_lv_view)
  TextView lvEndView;
  @BindView(R.id.view_guard_level_pb)
  ProgressBar lvProgressBar;
  @BindView(R.id.view_guard_start_lv_view)
  TextView lvStartView;
  private OnMagicGuardListener listener;
  @BindView(R.id.view_guard_me_header_view)
  MeMeDraweeView meHeaderView;
  @BindView(R.id.view_guard_me_nick_view)
  TextView meNickView;
  @BindView(R.id.view_guard_message_view)
  LinearLayout messageTipView;
  @BindView(R.id.view_guard_task_done_time_view)
  TextView taskDoneTimeView;
  @BindView(R.id.view_guard_task_done_view)
  TextView taskDoneTipsView;
  @BindView(R.id.view_guard_done_time_view)
  LinearLayout taskDoneView;
  @BindView(R.id.view_guard_task_end_time_view)
  TextView taskEndTimeView;
  @BindView(R.id.view_guard_task_end_tips_view)
  TextView taskEndTipsView;
  @BindView(R.id.view_guard_task_tips_view)
  TextView taskTipsView;
  @BindView(R.id.view_guard_task_title_view)
  TextView taskTitleView;
  @BindView(R.id.view_guard_task_view)
  View taskView;
  /**
   * The host's uid taken from setData; every refresh requests tasks for this uid.
   */
  long uid;
  @BindView(R.id.view_guard_user_message_view)
  TextView userMessageView;
  @BindView(R.id.view_guard_user_nick_view)
  TextView userNickView;

  public MagicGuardView(Context context) {
    super(context);
    this.activityRef = null;
    this.handler = new Handler();
    this.complete = false;
  }

  public MagicGuardView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.activityRef = null;
    this.handler = new Handler();
    this.complete = false;
  }

  @SuppressLint({"StringFormatMatches"})
  private void refreshGifts() {
    if (this.guardTask == null || isActivityInvalid() || isActivityFinished()) {
      return;
    }
    // An empty or null gift list skips the adapter and title, but the level labels below are still
    // set.
    if (this.guardTask.giftList != null && !this.guardTask.giftList.isEmpty()) {
      ArrayList giftItems = new ArrayList();
      int size = this.guardTask.giftList.size();
      int doneCount = 0;
      for (int i = 0; i < size; i++) {
        GuardTaskList.GuardGift guardGift = this.guardTask.giftList.get(i);
        if (guardGift != null) {
          // Gifts missing from the cache get no row, yet they still count toward size and
          // doneCount, so the adapter can have fewer rows than there are tasks.
          GiftItem fetchItem = GiftCache.getInstance().fetchItem(guardGift.giftId, true);
          if (fetchItem != null) {
            giftItems.add(fetchItem);
          }
          if (guardGift.done) {
            doneCount++;
          }
        }
      }
      // Example: 3 gifts with 3 done gives the complete state; 3 gifts with 1 done gives the
      // progress state with a bar at 1 of 3.
      if (size == doneCount) {
        this.complete = true;
        showCompleteState();
      } else {
        this.complete = false;
        showProgressState(size, doneCount);
      }
      // A finished task shows the current level and an unfinished one shows the next level,
      // followed by the count; guardLevel 2 with 1 of 3 done passes 3 to the format and appends "
      // 1/3".
      this.taskTitleView.setText(this.activityRef.get().getString(R.string.magicguard_lv1, this.complete ? this.guardTask.guardLevel : this.guardTask.guardLevel + 1) + " " + doneCount + "/" + size);
      // Each refresh replaces the adapter and layout manager instead of updating the old adapter's
      // data.
      this.giftAdapter = new MagicGiftAdapter(giftItems, this.guardTask.giftList);
      this.giftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
      this.giftRecyclerView.setAdapter(this.giftAdapter);
      // setOnMagicGuardListener only stores the listener, so a listener set after this point
      // reaches the adapter at the next refresh.
      if (this.listener != null) {
        this.giftAdapter.setListener(this.listener);
      }
    }
    this.lvStartView.setText(this.activityRef.get().getString(R.string.level_value, this.guardTask.guardLevel));
    this.lvEndView.setText(this.activityRef.get().getString(R.string.level_value, this.guardTask.guardLevel + 1));
  }

  private void initView() {
    // A bound castNickView shows that the layout has already been inflated, so repeated setData
    // calls do not add a second copy of the layout.
    if (this.castNickView != null) {
      return;
    }
    LayoutInflater.from(getContext()).inflate(R.layout.view_guard_299, this, true);
    ButterKnife.bind(this);
  }

  private boolean isActivityFinished() {
    // Returns false when the reference is missing, which is why callers always pair it with
    // isActivityInvalid.
    return this.activityRef != null && this.activityRef.get() != null && this.activityRef.get().isFinishing();
  }

  private boolean isActivityInvalid() {
    if (this.activityRef == null || this.activityRef.get() == null) {
      return true;
    }
    return false;
  }

  private void loadGuardTasks(long uid) {
    FpnnClient.getGuardTaskList(uid, new SimpleSubscriber<ObjectReturn<GuardTaskList>>(getContext()) {

      @Override
      public void onError(Throwable th) {
        super.onError(th);
        // A failed load leaves guardTask and the shown state as they were and only clears the
        // complete flag.
        MagicGuardView.this.complete = false;
      }

      @Override
      public void onNext(ObjectReturn<GuardTaskList> objectReturn) {
        super.onNext(objectReturn);
        GuardTaskList returnObject = objectReturn.getReturnObject(GuardTaskList.class);
        if (returnObject == null) {
          return;
        } else if (MagicGuardView.this.isActivityInvalid() || MagicGuardView.this.isActivityFinished()) {
          return;
        } else {
          MagicGuardView.this.guardTask = returnObject;
          MagicGuardView.this.refreshGifts();
        }
      }
    });
  }

  private void showCompleteState() {
    // The complete layout widens the task box to 30dp margins on both sides and lines up the
    // message with the same 30dp inset.
    this.giftTipsView.setText(R.string.magicguard_complete_rewardtext);
    this.lvStartView.setText(this.activityRef.get().getString(R.string.level_value, this.guardTask.guardLevel));
    this.lvStartView.setBackgroundResource(R.drawable.bg_magicguard_lv_done);
    ((ConstraintLayout.LayoutParams) this.taskView.getLayoutParams()).rightMargin = DisplayUtils.dpToPxDefault(30.0f);
    ((ConstraintLayout.LayoutParams) this.taskView.getLayoutParams()).leftMargin = DisplayUtils.dpToPxDefault(30.0f);
    ((LinearLayout.LayoutParams) this.messageTipView.getLayoutParams()).leftMargin = DisplayUtils.dpToPxDefault(30.0f);
    updateVisibility();
    // Both state methods post the same Runnable; its first step removes pending copies of itself,
    // so only one countdown chain keeps running.
    this.handler.post(this.countdownTask);
  }

  private void showProgressState(int giftCount, int doneCount) {
    // The bar counts gifts, not time: 3 gifts with 1 done fills one third. It is updated before
    // the activity check, while the labels below are not.
    this.lvProgressBar.setMax(giftCount);
    this.lvProgressBar.setProgress(doneCount);
    if (isActivityInvalid() || isActivityFinished()) {
      return;
    }
    this.taskEndTipsView.setText(R.string.magicguard_taskreminder);
    this.lvStartView.setText(this.activityRef.get().getString(R.string.level_value, this.guardTask.guardLevel));
    this.lvStartView.setBackgroundResource(R.drawable.bg_magicguard_lv_start);
    ((ConstraintLayout.LayoutParams) this.taskView.getLayoutParams()).leftMargin = DisplayUtils.dpToPxDefault(16.0f);
    ((ConstraintLayout.LayoutParams) this.taskView.getLayoutParams()).rightMargin = DisplayUtils.dpToPxDefault(10.0f);
    ((LinearLayout.LayoutParams) this.messageTipView.getLayoutParams()).leftMargin = DisplayUtils.dpToPxDefault(74.0f);
    updateVisibility();
    this.handler.post(this.countdownTask);
  }

  /**
   * Complete shows the done tips and done time; otherwise the progress bar, next level, tips and
   * end time are shown.
   */
  private void updateVisibility() {
    // Reads complete, so refreshGifts sets that flag before it calls either state method.
    this.taskDoneTipsView.setVisibility(this.complete ? View.VISIBLE : View.GONE);
    this.taskDoneView.setVisibility(this.complete ? View.VISIBLE : View.GONE);
    this.lvEndView.setVisibility(this.complete ? View.GONE : View.VISIBLE);
    this.lvProgressBar.setVisibility(this.complete ? View.GONE : View.VISIBLE);
    this.taskTipsView.setVisibility(this.complete ? View.GONE : View.VISIBLE);
    this.taskEndTipsView.setVisibility(this.complete ? View.GONE : View.VISIBLE);
    this.taskEndTimeView.setVisibility(this.complete ? View.GONE : View.VISIBLE);
  }

  public void refresh() {
    // Before setData has run, uid is still 0.
    loadGuardTasks(this.uid);
  }

  public void setCastNickIfEmpty(String nick) {
    // The nickname is written only when the view is bound, currently shows no text, and nick is
    // not empty; an existing name is never replaced.
    if (!(this.castNickView == null || !TextUtils.isEmpty(this.castNickView.getText()) || TextUtils.isEmpty(nick))) {
      this.castNickView.setText(nick);
    }
  }

  @OnClick(R.id.view_guard_back_view)
  public void onClickBack(View view) {
    if (this.listener != null) {
      this.listener.onBack();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // EventBus throws when an object registers twice, so the check lets the view be attached again
    // safely.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (this.handler != null) {
      // Passing null removes every pending callback, which stops the countdown.
      this.handler.removeCallbacksAndMessages(null);
    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // Once these are null, a server reply or countdown step that is still in flight stops at its
    // activity check. Attaching again does not restore them until setData is called.
    this.activityRef = null;
    this.listener = null;
    if (this.giftAdapter != null) {
      this.giftAdapter.clearListener();
    }
    super.onDetachedFromWindow();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReloadDownloadAllGift(CountEvent countEvent) {
    if (countEvent == null) {
      return;
    } else if (this.activityRef == null || this.activityRef.get() == null || countEvent.count != 1 || this.guardTask == null || this.guardTask.giftList == null || this.guardTask.giftList.isEmpty()) {
      return;
    } else {
      int size = this.guardTask.giftList.size();
      for (int i = 0; i < size; i++) {
        GuardTaskList.GuardGift guardGift = this.guardTask.giftList.get(i);
        if (guardGift != null) {
          // Looks up each task gift in the cache with the flag false, unlike refreshGifts, which
          // passes true, and asks the download manager about that item.
          GiftDownloadManager.getInstance().isDownloading(GiftCache.getInstance().fetchItem(guardGift.giftId, false));
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSendGiftEvent(GiftItemEvent giftItemEvent) {
    // Once the task is complete, sent gifts no longer cause reloads.
    if (giftItemEvent == null || this.complete || isActivityInvalid() || isActivityFinished() || giftItemEvent.giftItem == null || this.guardTask == null || this.guardTask.giftList == null || this.guardTask.giftList.isEmpty()) {
      return;
    }
    int size = this.guardTask.giftList.size();
    for (int i = 0; i < size; i++) {
      GuardTaskList.GuardGift guardGift = this.guardTask.giftList.get(i);
      // Only a sent gift whose id is in the task list triggers a reload; one match is enough.
      if (guardGift != null && guardGift.giftId == giftItemEvent.giftItem.getId()) {
        refresh();
        return;
      }
    }
  }

  // Updates the remaining time every second; reloads the tasks once the countdown is over
  private Runnable countdownTask = new Runnable() {
    @Override
    public void run() {
      if (MagicGuardView.this.handler != null) {
        // Removing its own pending posts first keeps a second post from starting a parallel chain.
        MagicGuardView.this.handler.removeCallbacks(this);
      }
      if (MagicGuardView.this.isActivityInvalid() || MagicGuardView.this.isActivityFinished() || MagicGuardView.this.guardTask == null) {
        return;
      }
      // endtime is in seconds: it is converted to milliseconds, mapped to server time, reduced by
      // the current time and divided back to seconds. An end 90 s away passes 90 to the formatter.
      String countdown = DateUtils2.formatCountdown((RtmConnectionManager.toServerTime(((long) MagicGuardView.this.guardTask.endtime) * 1000) - System.currentTimeMillis()) / 1000, MagicGuardView.this.getContext().getString(R.string.guardian_time_day));
      if (MagicGuardView.this.complete) {
        MagicGuardView.this.taskDoneTimeView.setText(countdown);
      } else {
        MagicGuardView.this.taskEndTimeView.setText(countdown);
      }
      // Empty countdown text is treated as the end of the period: the flag is cleared and the
      // tasks are loaded again instead of scheduling another tick.
      if (TextUtils.isEmpty(countdown)) {
        MagicGuardView.this.complete = false;
        MagicGuardView.this.refresh();
      } else {
        MagicGuardView.this.handler.postDelayed(this, 1000);
      }
    }
  };

  public void setData(StreamFeed streamFeed, Activity activity) {
    // Inflation happens before the argument checks, so the child views exist even when the data is
    // null.
    initView();
    if (activity == null || streamFeed == null) {
      return;
    }
    // uid and activityRef must be set before refresh at the end, which uses both.
    this.uid = streamFeed.getUid();
    this.activityRef = new WeakReference<>(activity);
    if (isActivityInvalid() || isActivityFinished()) {
      return;
    }
    ImageLoader meLoader = ImageLoader.with(this.meHeaderView);
    meLoader.setPlaceholder(R.drawable.default_head);
    meLoader.load(PersonalInfoHandler.getUserInfo().getPortraitUrl());
    this.meNickView.setText(PersonalInfoHandler.getUserInfo().getNickName());
    ImageLoader castLoader = ImageLoader.with(this.castHeaderView);
    castLoader.setPlaceholder(R.drawable.default_head);
    castLoader.load(streamFeed.getPortraitUrl());
    this.castNickView.setText(streamFeed.getNickname());
    this.levelView.setLevel(PersonalInfoHandler.getUserInfo().getLevel());
    this.userNickView.setText(this.meNickView.getText());
    // The message starts with a full-width colon so that it reads as a continuation of the
    // nickname beside it.
    this.userMessageView.setText("：" + this.activityRef.get().getString(R.string.magicguard_reward));
    // An unspecified spec makes the measured width the message's natural width.
    int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    this.userMessageView.measure(unspecifiedSpec, unspecifiedSpec);
    int measuredWidth = this.userMessageView.getMeasuredWidth();
    // Nickname and message share a 170dp line: at 3 px per dp that is 510 px, so a 200 px message
    // leaves the nickname at most 310 px.
    this.userNickView.setMaxWidth(UIUtil.dip2px(this.activityRef.get(), 170.0d) - measuredWidth);
    refresh();
  }

  /**
   * Stored for onClickBack and for the next adapter built by refreshGifts; an adapter that already
   * exists keeps its old listener.
   */
  public void setOnMagicGuardListener(OnMagicGuardListener onMagicGuardListener) {
    this.listener = onMagicGuardListener;
  }
}
