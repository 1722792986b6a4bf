/*
 * Runs a countdown overlay for grabbing the hottest rank. The arguments supply a JSON batch record
 * and a region. A Handler counts down 3-2-1 in one-second steps. Then either a level-limit dialog
 * appears, or the follow prompt and the animation panel appear, and five seconds later the grab
 * result goes to GrabPopularManager. The mutable grabState, written by the follow prompt, the
 * follow call and the timers, decides whether the submission counts as a follow. Each path ends in
 * dismiss(), which clears pending messages and the EventBus registration; onDismissed then
 * finishes the host activity.
 */
package chat.meme.inke.grab_popular;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.infrastructure.ui.MediumTextView;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.grab_popular.bean.FollowConfirmReq;
import chat.meme.inke.grab_popular.bean.GrabResultReq;
import chat.meme.inke.grab_popular.bean.GrabResultResponse;
import chat.meme.inke.grab_popular.bean.WalletResourceResponse;
import chat.meme.inke.grab_popular.dialog.GrabFollowMCoinDialogFragment;
import chat.meme.inke.grab_popular.dialog.GrabLevelLimitDialogFragment;
import chat.meme.inke.grab_popular.dialog.GrabUnFollowDialogFragment;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.AnimationAdapter;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.manager.OperateResourceManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CastButton;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

import java.util.ArrayList;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class GrabHotRankDialogFragment extends BaseDialogFragment {

  /**
   * Key of the nested JSON object inside the "msg" argument; that object holds batchId, uid,
   * invisible, portrait and nick.
   */
  private static final String ACTION_INFO = "actData";

  /**
   * Child dialogs are kept as fields so the Handler's timed steps can test isVisible() and close
   * them; each stays null until its step creates it.
   */
  private GrabUnFollowDialogFragment unfollowDialog;
  private GrabLevelLimitDialogFragment levelLimitDialog;
  private GrabFollowMCoinDialogFragment followMCoinDialog;

  @BindView(R.id.start_count_down_panel)
  LinearLayout startCountDownPanel;

  @BindView(R.id.play_hot_runk_anim_panel)
  ConstraintLayout playAnimPanel;

  @BindView(R.id.start_count_down_view)
  CastButton countDownButton;
  @BindView(R.id.first_webp_view)
  MeMeDraweeView miaoWebpView;

  @BindView(R.id.grab_hot_rank_mcoin_webp_view)
  MeMeDraweeView mCoinWebpView;
  @BindView(R.id.grab_hot_rank_portrait_panel)
  View sendGiftUserPanel;
  @BindView(R.id.grab_hot_rank_portrait_view)
  MeMeDraweeView sendGiftUserPortraitView;
  @BindView(R.id.grab_hot_rank_message_view)
  MediumTextView sendGiftUserMessageView;

  private long broadcastUid;
  /**
   * Only 1 and 3 submit the grab as followed, and 2 and 5 submit it as not followed. Any other
   * value makes the timed submit step just close. The follow check at the end of the countdown
   * overwrites this value.
   */
  private int grabState = 2; //1已关注，2未关注，3提示后已关注，5未响应或取消关注提示

  /**
   * Message code that, despite its name, closes the open child dialogs and then this one. It is
   * posted 5 s after a level-limit dialog and 15 s after the coin follow dialog.
   */
  private static final int TYPE_SEND_GIFT_USER_PANEL = 997;

  /**
   * Countdown message code; msg.obj carries the remaining count as an Integer.
   */
  private static final int TYPE_AWARD_ANIM = 9999;

  /**
   * Message code for the timed submit step, posted 5 s after the countdown ends.
   */
  private static final int TYPE_FPNN_REQUEST = 9998;
  /**
   * Batch id and region must both be non-empty, or submitGrabResult and submitFollowConfirm close
   * the dialog instead of sending.
   */
  private String batchId = "";
  private String region = "";
  /**
   * Gifting user's uid, invisible flag, portrait and nick, filled from actData; they are shown in
   * the panels and passed to the result dialog.
   */
  private long uid;
  private int invisibleFlag = 0;
  private String portrait;
  private String nick;

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_grab_hot_rank_anim;
  }

  @Override
  protected int getMaskColor() {
    return Color.parseColor("#25000000");
  }

  /**
   * Outside touches never close the overlay. It closes only through the close button, the timers,
   * the child dialogs or a LeaveEvent.
   */
  @Override
  public boolean isTouchDismissEnabled() {
    return false;
  }

  @Override
  protected void onContentAdded() {

  }

  @Override
  public void dismiss() {
    // Clearing every queued message first stops the countdown and the 5 s and 15 s timers from
    // running against a closed dialog. Exceptions are caught and printed, so closing does not
    // throw.
    try {
      if (handler != null) {
        handler.removeCallbacksAndMessages(null);
      }
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }
      super.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDismissed() {
    super.onDismissed();
    // The overlay owns its host activity: once it is dismissed, the activity is finished unless it
    // is already finishing.
    if (getActivity() != null && !getActivity().isFinishing()) {
      getActivity().finish();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Second unregister guard, for paths that destroy the fragment without going through
    // dismiss().
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Built with the default constructor, so it uses the Looper of the thread that constructs the
   * fragment. It drives the whole timeline through the three message codes.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case TYPE_SEND_GIFT_USER_PANEL:
          try {
            // The fragment may no longer be visible when a delayed message arrives; in that case
            // nothing is touched.
            if (!isVisible()) {
              return;
            }

            if (levelLimitDialog != null && levelLimitDialog.isVisible()) {
              levelLimitDialog.dismiss();
            }

            if (followMCoinDialog != null && followMCoinDialog.isVisible()) {
              followMCoinDialog.dismiss();
            }
            dismiss();
          } catch (Exception e2) {
            e2.printStackTrace();
            dismiss();
          }

          break;
        case TYPE_AWARD_ANIM:
          // Drops any other queued countdown step, so a re-sent message cannot make two counts run
          // at once.
          handler.removeMessages(TYPE_AWARD_ANIM);
          int value = (int) msg.obj;
          if (value <= 0) {
            break;
          }
          // Example from initViews: obj 3 shows the panel with "3" and starts the intro animation.
          // obj 2 arrives 1 s later, obj 1 at 2 s, and the fade ends at about 3 s. A value above 3
          // also displays "3" and steps down by one.
          if (value >= 3) {
            startCountDownPanel.setVisibility(View.VISIBLE);
            countDownButton.setScaleAnimation(1000);
            countDownButton.setText("3");
            Message message = handler.obtainMessage();
            message.what = TYPE_AWARD_ANIM;
            message.obj = value - 1;
            // Copies the incoming message's Bundle onto the next step.
            message.setData(msg.getData());
            handler.sendMessageDelayed(message, 1000);
            showMiaoWebp();
          } else if (value == 1) {
            if (!isVisible()) {
              return;
            }
            // Last step: shows "1", then fades the panel out over 1 s and branches when the
            // animation ends.
            countDownButton.setScaleAnimation(1000);
            countDownButton.setText(value + "");
            // 开始执行消失动画
            startCountDownPanel.animate()
                    .alpha(0)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                      @Override
                      public void onAnimationEnd(Animator animation) {
                        if (!isVisible()) {
                          return;
                        }
                        // Alpha is set back to 1 after hiding, so the panel would be opaque if it
                        // were shown again.
                        startCountDownPanel.setVisibility(View.GONE);
                        startCountDownPanel.setAlpha(1.0f);

                        // A user below the level limit gets only that dialog, and the overlay
                        // closes 5 s later. Otherwise the follow prompt, animation panel and
                        // gifting user appear, and the submit step fires 5 s later, about 8 s from
                        // the start.
                        if (showLevelLimitIfNeeded()) {
                          handler.sendEmptyMessageDelayed(TYPE_SEND_GIFT_USER_PANEL, 5000);
                          return;
                        }
                        // The return value is not used here; the call sets grabState to 1 or 2 and
                        // shows the prompt when the user is not following.
                        showUnFollowIfNeeded();
                        playAnimPanel.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(TYPE_FPNN_REQUEST, 5000);
                        showSendGiftUser();
                      }
                    });

          } else {
            // Path for value 2; it checks countDownButton for null first, since unbind() sets that
            // field to null.
            if (countDownButton != null) {
              countDownButton.setScaleAnimation(1000);
              countDownButton.setText(value + "");
              Message message = handler.obtainMessage();
              message.what = TYPE_AWARD_ANIM;
              message.obj = value - 1;
              message.setData(msg.getData());
              handler.sendMessageDelayed(message, 1000);
            }
          }
          break;
        case TYPE_FPNN_REQUEST:

          try {
            if (!isVisible()) {
              return;
            }

            // Level-limited users never submit; both dialogs close at this point.
            if (levelLimitDialog != null && levelLimitDialog.isVisible()) {
              levelLimitDialog.dismiss();
              dismiss();
              return;
            }

            // A follow prompt still open at submit time counts as no answer, which is state 5.
            if (unfollowDialog != null && unfollowDialog.isVisible()) {
              grabState = 5;
              unfollowDialog.dismiss();
            }
            playAnimPanel.setVisibility(View.GONE);
          } catch (Exception e2) {
            e2.printStackTrace();
            dismiss();
            return;
          }

          // Example: the user tapped OK in the prompt and the follow succeeded, giving state 3 and
          // a submit with isFollow true. If the user ignored the prompt, the state is 5 and
          // isFollow is false.
          if (grabState == 1 || grabState == 3) {
            submitGrabResult(true);
          } else if (grabState == 2 || grabState == 5) {
            submitGrabResult(false);
          } else {
            dismiss();
          }
          break;
      }
    }
  };

  @Override
  protected void initViews() {
    // Arguments must be read before the countdown, so batchId, uid, nick and portrait are set when
    // showMiaoWebp and the later steps use them.
    parseArguments();
    countDownButton.setImageViewBackground(R.drawable.bg_grab_hot_image_background);
    countDownButton.setAnimViewBackground(R.drawable.bg_grab_hot_anim_background);

    // Starts the countdown at 3 with no delay.
    Message message = handler.obtainMessage(TYPE_AWARD_ANIM, 3);
    handler.sendMessage(message);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Guarded against registering twice; undone in dismiss() or onDestroy().
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCastFinishEvent(LeaveEvent event) {
    if (isVisible()) {
      dismiss();
    }
  }


  /**
   * Sends the grab result and shows the outcome. With isFollow true, a GrabResultDialog shows the
   * prizes with flag true, or an empty result with flag false. With isFollow false and prizes
   * returned, the coin follow dialog offers them instead, and the overlay closes after 15 s unless
   * a button is pressed. An empty prize map shows the result dialog with flag false, and an error
   * closes the overlay.
   */
  private void submitGrabResult(boolean isFollow) {
    if (TextUtils.isEmpty(batchId) || TextUtils.isEmpty(region)) {
      dismiss();
      return;
    }
    GrabResultReq req = new GrabResultReq(batchId, RtmConnectionManager.getGroupId(), isFollow, region);
    GrabPopularManager.getInstance().fetchGrabResult(req, isFollow, new IGrabPopularPresenter.OnViewCallBackListener() {
      @Override
      public void onCallBackGrab(GrabResultResponse response) {
        // The callback may arrive after the host has finished or the dialog has closed; then
        // nothing is shown.
        if (getActivity() != null && !getActivity().isFinishing() && isVisible()) {
          GrabResultDialog prizeDialog = new GrabResultDialog();
          if (response.pidCountMap != null && response.pidCountMap.size() > 0) {
            ArrayList<WalletResourceResponse.WalletPrizeInfoList> list = GrabPrizeHelper.buildPrizeList(response.pidCountMap);

            if (isFollow) {
              if (list.size() > 0) {
                prizeDialog.setPrizeList(list);
                prizeDialog.setGrabInfo(nick,invisibleFlag,uid,batchId, region,true);
                prizeDialog.setDismissListener(dismissListener2);
                prizeDialog.showDialog(getActivity());
              } else {
                prizeDialog.setGrabInfo(nick,invisibleFlag,uid,batchId, region,false);
                prizeDialog.setDismissListener(dismissListener2);
                prizeDialog.showDialog(getActivity());
              }
            } else {
              followMCoinDialog = new GrabFollowMCoinDialogFragment();
              Bundle bundle = new Bundle();
              bundle.putParcelableArrayList("list", list);
              followMCoinDialog.setArguments(bundle);
              followMCoinDialog.setClickListener(new GrabFollowMCoinDialogFragment.OnDialogClickListener() {
                @Override
                public void onCancelClick() {
                  dismiss();
                  // Both buttons cancel the 15 s auto-close, since the user has answered.
                  handler.removeMessages(TYPE_SEND_GIFT_USER_PANEL);
                }

                @Override
                public void onOkClick() {
                  // State 5 makes a successful follow in checkFollow go straight on to
                  // submitFollowConfirm.
                  grabState = 5;
                  checkFollow();
                  handler.removeMessages(TYPE_SEND_GIFT_USER_PANEL);

                }
              });
              followMCoinDialog.showDialog(getActivity());
              handler.sendEmptyMessageDelayed(TYPE_SEND_GIFT_USER_PANEL, 15000);
            }
          } else {
            prizeDialog.setGrabInfo(nick,invisibleFlag,uid,batchId, region,false);
            prizeDialog.setDismissListener(dismissListener2);
            prizeDialog.showDialog(getActivity());
          }
        }
      }

      @Override
      public void onCallError(long errCode) {
        dismiss();
      }
    });
  }

  /**
   * Sets grabState from whether the user already follows the uid from RtmConnectionManager: 1 if
   * so, 2 if not. In the second case it shows the follow prompt. Cancel moves the state to 5, and
   * OK starts checkFollow, which turns a successful follow from state 2 into state 3. Returns true
   * only when the user already follows.
   */
  private boolean showUnFollowIfNeeded() {
    boolean followed = PersonalInfoHandler.isFollowed(RtmConnectionManager.getCurrentUid());

    grabState = followed ? 1 : 2;

    if (!followed) {

      unfollowDialog = new GrabUnFollowDialogFragment();
      unfollowDialog.setDialogClickListener(new GrabUnFollowDialogFragment.OnDialogClickListener() {
        @Override
        public void onCancelClick() {
          grabState = 5;
        }

        @Override
        public void onOkClick() {
          checkFollow();
        }
      });
      // The prompt and its listener are created even when the activity is finishing; the prompt is
      // just not shown then.
      if (getActivity() != null && !getActivity().isFinishing()) {
        unfollowDialog.showDialog(getActivity());
      }
    } else {
      return true;
    }
    return false;
  }

  /**
   * Returns true after showing the level-limit dialog when the user's level is below the
   * configured levelLimit, for example level 4 against a limit of 5. No limit applies when the
   * current uid equals the logged-in uid or no wallet resource is loaded.
   */
  private boolean showLevelLimitIfNeeded() {
    long curUid = RtmConnectionManager.getCurrentUid();
    long myUid = LoginSessionManager.getUid();
    if (curUid == myUid) {
      return false;
    }

    if (OperateResourceManager.getInstance().getWalletResource2() == null) {
      return false;
    }
    int level = OperateResourceManager.getInstance().getWalletResource2().levelLimit;
    long userLevel = PersonalInfoHandler.getUserInfo().getLevel();
    if (userLevel < level) {
      levelLimitDialog = new GrabLevelLimitDialogFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("level", level);
      levelLimitDialog.setArguments(bundle);
      // Closing the level-limit dialog closes this overlay too.
      levelLimitDialog.setDismissListener(dismissListener2);
      levelLimitDialog.showDialog(getActivity());
      return true;
    }
    return false;
  }

  /**
   * Confirms a follow made after the grab result and shows the prizes it returns, using the same
   * result-dialog rules as the follow branch of submitGrabResult. A null prize list, a closed host
   * or an error closes the overlay instead.
   */
  private void submitFollowConfirm() {
    if (TextUtils.isEmpty(batchId) || TextUtils.isEmpty(region)) {
      dismiss();
      return;
    }
    FollowConfirmReq req = new FollowConfirmReq(batchId, RtmConnectionManager.getGroupId(), region);
    GrabPopularManager.getInstance().confirmFollow(req, new IGrabPopularPresenter.OnViewFollowBackLsn() {
      @Override
      public void onCallSuccess(GrabResultResponse response) {
        if (getActivity() != null && !getActivity().isFinishing() && isVisible()) {
          GrabResultDialog prizeDialog = new GrabResultDialog();
          if (response.pidCountMap != null && response.pidCountMap.size() > 0) {
            ArrayList<WalletResourceResponse.WalletPrizeInfoList> list = GrabPrizeHelper.buildPrizeList(response.pidCountMap);
            if (list == null) {
              dismiss();
              return;
            }
            if (list.size() > 0) {
              prizeDialog.setPrizeList(list);
              prizeDialog.setGrabInfo(nick,invisibleFlag,uid,batchId, region,true);
              prizeDialog.setDismissListener(dismissListener2);
              prizeDialog.showDialog(getActivity());
            } else {
              prizeDialog.setGrabInfo(nick,invisibleFlag,uid,batchId, region,false);
              prizeDialog.setDismissListener(dismissListener2);
              prizeDialog.showDialog(getActivity());
            }
          } else {
            prizeDialog.setGrabInfo(nick,invisibleFlag,uid,batchId, region,false);
            prizeDialog.setDismissListener(dismissListener2);
            prizeDialog.showDialog(getActivity());
          }
        } else {
          dismiss();
        }
      }

      @Override
      public void onCallFollowError(long errCode) {
        dismiss();
      }
    });
  }

  /**
   * Bound to the close view by the generated binding class, with click debouncing.
   */
  @OnClick
  public void onClickClose() {
    dismiss();
  }


  /**
   * Fallback when no region came in the arguments: it fills region from the user's lite info and
   * is tied to the ON_STOP lifecycle event. Until the reply arrives, region stays empty, and a
   * submit in that window closes the dialog.
   */
  private void fetchUserRegion() {
    UserInfoParams param = new UserInfoParams(RtmConnectionManager.getCurrentUid());
    FpnnClient.getUserLiteInfo(this, BaseActivity.LifeCycleEvent.ON_STOP, Schedulers.io(), null, param, new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(null) {
      @Override
      public void onNext(ObjectReturn<UserLiteInfo> bodyResult) {
        super.onNext(bodyResult);
        UserLiteInfo returnObject = bodyResult.getReturnObject(UserLiteInfo.class);
        region = returnObject.region;
      }
    });
  }

  /**
   * Follows the uid from RtmConnectionManager. On success, state 5 means the answer came from the
   * coin follow dialog after the result, so the follow is confirmed at once; any other state
   * becomes 3, so the timed submit counts as followed. On failure, a network toast shows and the
   * overlay closes.
   */
  private void checkFollow() {
    PersonalInfoHandler.followByParams(new FollowParams(RtmConnectionManager.getCurrentUid(), 1), (v, isFollowed) -> {
      if (isFollowed) {
        if (grabState == 5) {
          //抢最热 弹框
          submitFollowConfirm();
        } else {
          grabState = 3;
        }
      } else {
        CustomToast.makeText(getContext(), R.string.networkbad, Toast.LENGTH_SHORT);
        dismiss();
      }
    }, "", null);
  }

  private void parseArguments() {

    Bundle args = getArguments();

    // msg is a JSON string whose actData object supplies the grab record. Missing keys fall back
    // to the opt defaults, empty string or 0. A missing actData or malformed msg throws
    // JSONException, which closes the dialog.
    String msg = args.getString("msg");
    region = args.getString("region");
    try {
      JSONObject info = new JSONObject(msg);
      JSONObject actData = info.getJSONObject(ACTION_INFO);
      if (actData != null) {
        batchId = actData.optString("batchId");
        uid = actData.optLong("uid");
        invisibleFlag = actData.optInt("invisible");
        portrait = actData.optString("portrait");
        nick = actData.optString("nick");
      }
    } catch (JSONException e) {
      e.printStackTrace();
      dismiss();
    }
    // When region is absent from the arguments, it is fetched.
    if (TextUtils.isEmpty(region)) {
      fetchUserRegion();
    }
  }

  /**
   * Fills the result panel. The coin animation loads from the local webp file when it exists,
   * otherwise from the resource value. The message names the gifting user, using the noble
   * nickname text instead when the invisible flag marks a baron.
   */
  private void showSendGiftUser() {
    if (getContext() == null || !isVisible()) {
      dismiss();
      return;
    }

    if (BodyResourceManager.getInstance()
        .isFileExists(BodyResourceManager.getInstance().getWebpPath("grab_hot_rank_mcoin_webp"))) {
      ImageLoader.with(mCoinWebpView).load(BodyResourceManager.getInstance().getWebpPath("grab_hot_rank_mcoin_webp"));
    } else {
      String mCoinWebp = BodyResourceManager.getInstance().getImageValue("grab_hot_rank_mcoin_webp");
      ImageLoader.with(mCoinWebpView).load(mCoinWebp);
    }

    if (NobleUtils.isBaron(invisibleFlag)) {
      sendGiftUserMessageView.setText(getString(R.string.popular_top_word, NobleUtils.getNicknameText(getContext(), uid)));
    } else {
      sendGiftUserMessageView.setText(getString(R.string.popular_top_word, nick));
    }
    sendGiftUserPanel.setVisibility(View.VISIBLE);
  }

  /**
   * Plays the intro webp, from the local file first, with a listener that hides the view when the
   * animation stops. For a baron flag, the portrait is replaced by the invisible-avatar resource.
   */
  private void showMiaoWebp() {
    if (BodyResourceManager.getInstance()
        .isFileExists(BodyResourceManager.getInstance().getWebpPath("grab_hot_rank_webp"))) {
      ImageLoader loader = ImageLoader.with(miaoWebpView);
      loader.setControllerListener(new FinalImageListener());
      loader.load(BodyResourceManager.getInstance().getWebpPath("grab_hot_rank_webp"));
    } else {
      String miaoWebp = BodyResourceManager.getInstance().getImageValue("grab_hot_rank_webp");
      ImageLoader loader = ImageLoader.with(miaoWebpView);
      loader.setControllerListener(new FinalImageListener());
      loader.load(miaoWebp);
    }
    if (NobleUtils.isBaron(invisibleFlag)) {
      ImageLoader.with(sendGiftUserPortraitView).loadResource(NobleUtils.getInvisibleAvatarRes());
    } else {
      ImageLoader.with(sendGiftUserPortraitView).load(portrait);
    }
  }

  /**
   * Shared by the result and level-limit dialogs, so closing either of them closes this overlay.
   */
  OnDialogFragmentDismissListener dismissListener2 = new OnDialogFragmentDismissListener() {
    @Override
    public void onDismiss() {
      dismiss();
    }
  };

  /**
   * Only an animated final image gets the stop listener; a static image leaves the view visible.
   */
  private class FinalImageListener extends BaseControllerListener {
    @Override
    public void onFinalImageSet(
        String id,
        Object imageInfo,
        Animatable animatable) {
      super.onFinalImageSet(id, imageInfo, animatable);
      if (animatable == null) {
        return;
      }

      // 动画播放完成之后，隐藏view
      AnimatedDrawable2 animation = (AnimatedDrawable2) animatable;
      animation.setAnimationListener(new AnimationStopHider());

    }
  }

  /**
   * 动画结束后隐藏 webp 视图
   */
  private class AnimationStopHider extends AnimationAdapter {

    @Override
    public void onAnimationStop(AnimatedDrawable2 animatedDrawable) {
      miaoWebpView.setVisibility(View.GONE);
    }
  }
}
