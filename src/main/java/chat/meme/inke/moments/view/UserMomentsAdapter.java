/*
 * Backs a RecyclerView list of UserMoment items. The adapter keeps the list itself and redraws
 * rows through notify calls after local edits such as a like, a comment, a removal or an unlock.
 * Every row is a UserMomentHolder whose bind wires the row's UserMomentView and click handlers, so
 * each rebind replaces the listeners of a recycled row. Rows hand off to other screens: taps open
 * MomentDetailFragment for a result, the video area opens MomentDetailVideoFragment in a
 * translucent wrapper, and the heart sends a like or undo request whose success is posted on
 * EventBus. Lookups match by moment id, and only the first match is ever changed.
 */
package chat.meme.inke.moments.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.foundation.transition.PositionInfo;
import chat.meme.inke.moments.MomentDetailFragment;
import chat.meme.inke.moments.TimeHolder;
import chat.meme.inke.moments.UidHolder;
import chat.meme.inke.moments.model.SetLikeParams;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.video_photo.presenter.OnMomentAdapterListener;
import chat.meme.inke.moments.video_photo.preview.MomentDetailVideoFragment;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.P2PCallState;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class UserMomentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Owned and changed in place by the adapter; every edit below is followed by a notify call so
   * the RecyclerView stays in step with the list.
   */
  protected List<UserMoment> moments = new ArrayList<>();
  /**
   * Optional; when it is null the video page starts from position 0.
   */
  private OnMomentAdapterListener momentAdapterListener;
  /**
   * Both flags are read at every bind, so a change only shows on rows bound afterwards unless the
   * caller also notifies.
   */
  private boolean showLikeCount = false;
  private boolean showCommentCount = false;
  /**
   * Called from each row's UserMomentView refresh callback; if it is left null, those refresh
   * requests are dropped.
   */
  public OnForceRefresh onForceRefresh;

  /**
   * With isRefresh the list is replaced, otherwise the new items are appended. A null list adds
   * nothing but still redraws, so a refresh with null empties the view.
   */
  public void setMoments(List<UserMoment> newMoments, boolean isRefresh) {
    if (isRefresh) {
      moments.clear();
    }
    if (newMoments != null) {
      moments.addAll(newMoments);
    }
    notifyDataSetChanged();
  }

  /**
   * Puts the given object in place of the stored one at the first position whose momentId matches.
   * An unknown id or a null moment leaves the list untouched.
   */
  public void updateMoment(UserMoment moment) {
    if (moment == null) return;
    int pos = indexOfMoment(moment.momentId);
    if (pos == -1) return;
    moments.set(pos, moment);
    notifyItemChanged(pos);
  }

  public void addLike(long momentId) {
    adjustLikeCount(momentId, 1);
  }

  public void removeLike(long momentId) {
    adjustLikeCount(momentId, -1);
  }

  /**
   * Adds dt to the like count of the first moment with this id, and sets its liked flag to 1 when
   * dt is positive, else 0. For example, a count of 4 becomes 5 with liked set to 1 after addLike.
   * An unknown id changes nothing and sends no notify.
   */
  private void adjustLikeCount(long momentId, int dt) {
    int size = moments.size();
    for (int i = 0; i < size; i++) {
      UserMoment moment = moments.get(i);
      if (moment.getMomentId() != momentId) continue;
      moment.setLikeCount(moment.getLikeCount() + dt);
      if (dt > 0) {
        moment.setIsLiked(1);
      } else {
        moment.setIsLiked(0);
      }
      notifyItemChanged(i);
      break;
    }
  }

  /**
   * Returns false when the id is not in the list. Otherwise it removes that row with an
   * item-removed notify, so the list animates instead of fully redrawing.
   */
  public boolean removeMoment(long momentId) {
    int pos = indexOfMoment(momentId);
    if (pos == -1) return false;
    moments.remove(pos);
    notifyItemRemoved(pos);
    return true;
  }

  @Override
  public int getItemCount() {
    return moments == null ? 0 : moments.size();
  }

  /** Refreshes the first {@code offset} items and every item after {@code position}. */
  public void notifyRange(int offset, int position) {
    for (int i = 0; i < offset; i++) {
      notifyItemChanged(i);
    }
    // Example: with 10 items, offset 2 and position 5, rows 0 and 1 and rows 6 to 9 are redrawn,
    // while rows 2 to 5 are not. A position at or past the last index stops after the first loop.
    if (position >= getItemCount() - 1) return;
    for (int i = position + 1; i < getItemCount(); i++) {
      notifyItemChanged(i);
    }
  }

  /**
   * Linear scan by id; -1 means not found, and every caller here checks for it before using the
   * index.
   */
  public int indexOfMoment(long momentId) {
    for (int i = 0; i < moments.size(); i++) {
      if (moments.get(i).getMomentId() == momentId) return i;
    }
    return -1;
  }

  public void addComment(long momentId) {
    adjustCommentCount(momentId, 1);
  }

  public void subtractComment(long momentId) {
    adjustCommentCount(momentId, -1);
  }

  /**
   * Same first-match scan as the like counter, but only the comment count changes and the liked
   * flag is left alone.
   */
  private void adjustCommentCount(long momentId, int dt) {
    int size = moments.size();
    for (int i = 0; i < size; i++) {
      UserMoment moment = moments.get(i);
      if (moment.getMomentId() != momentId) continue;
      moment.setCommentCount(moment.getCommentCount() + dt);
      notifyItemChanged(i);
      break;
    }
  }

  public void setOnForceRefresh(OnForceRefresh onForceRefresh) {
    this.onForceRefresh = onForceRefresh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates UserMomentHolder.
    UserMoment moment = moments.get(position);
    ((UserMomentHolder) holder).bind(moment, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.view_user_moment, parent, false);
    return new UserMomentHolder(view);
  }

  public void setMomentAdapterListener(OnMomentAdapterListener momentAdapterListener) {
    this.momentAdapterListener = momentAdapterListener;
  }

  public void setShowLikeCount(boolean showLikeCount) {
    this.showLikeCount = showLikeCount;
  }

  public void setShowCommentCount(boolean showCommentCount) {
    this.showCommentCount = showCommentCount;
  }

  public interface OnForceRefresh {
    void refresh();
  }

  // 解锁后修改列表中该动态的 access 值
  public void unlockMoment(long id, boolean isUnlocked) {

    // Only an unlock (isUnlocked true) on a known moment with a non-empty access list changes
    // anything. The first access entry is the value isPrivateVideo and the video tap compare, and
    // the tap handler counts 0 there as public.
    int pos = indexOfMoment(id);
    if (pos == -1) return;
    if (!isUnlocked) return;

    final UserMoment moment = moments.get(pos);
    List<Integer> accessList = moment.getAccess();
    if (accessList == null || accessList.isEmpty()) return;
    // 解锁不需要修改price值
    accessList.set(0, 0);
    notifyItemChanged(pos);
  }

  /**
   * Holds the row's view wrapper and the last moment bound. The moment stays null until the first
   * bind, and the query methods below check for that.
   */
  public class UserMomentHolder extends RecyclerView.ViewHolder {

    public UserMomentView momentView;

    public UserMoment moment;

    private Context context;

    /**
     * ButterKnife fills momentView's annotated view fields from this row's inflated layout, so the
     * wrapper's views are ready before any bind uses them.
     */
    public UserMomentHolder(View itemView) {
      super(itemView);
      context = itemView.getContext();
      momentView = new UserMomentView(context, false);
      ButterKnife.bind(momentView, itemView);
    }

    /**
     * True only when mtype is 1, type is 2 and the first access entry is 1. A missing or empty
     * access list counts as not private.
     */
    public boolean isPrivateVideo() {
      UserMoment moment = this.moment;
      if (moment == null) return false;
      if (moment.getAccess() == null || moment.getAccess().isEmpty()) return false;
      return moment.getMtype() == 1
              && moment.getType() == 2
              && moment.getAccess().get(0) == 1;
    }

    /**
     * Reads the current visibility of the video message view, which pauseVideo sets visible. It is
     * false for unbound rows and for an mtype other than 1.
     */
    public boolean isVideoMessageShown() {
      if (moment == null) return false;
      if (moment.getMtype() != 1) return false;
      return momentView.videoMessageView.getVisibility() == View.VISIBLE;
    }

    public boolean enablePreview() {
      return moment != null && moment.getMtype() == 1;
    }

    /**
     * Runs on every bind of a recycled row, so all listeners are set again here and capture the
     * moment passed in now. The like path instead reads the holder's moment field, which is set
     * just below.
     */
    public void bind(final UserMoment moment, final int position) {
      if (moment == null) return;
      this.moment = moment;
      momentView.setShowMomentIdTag(showLikeCount);
      momentView.setShowOnAirTag(showCommentCount);
      momentView.bindMomentAt(moment, position);
      momentView.setContentMaxLines(3);
      momentView.refreshLikeView(false);
      momentView
          .getHeartView()
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  toggleLike();
                }
              });
      // A tap on the row opens the detail page plainly. The comment count opens it with the
      // comment dialog, and both gift views open it on the gift tab.
      itemView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              openDetail(false, false);
            }
          });
      momentView
          .getCommentsCountView()
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  openDetail(true, false);
                }
              });
      momentView
          .getGiftButton()
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  openDetail(false, true);
                }
              });
      momentView
          .getGiftTipView()
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  openDetail(false, true);
                }
              });

      // The video tap is refused with a toast while a P2P call is busy, or while the
      // picture-in-picture panel is shown with type 3. Otherwise it opens the video page at the
      // progress the listener reports for this URL.
      momentView.getVideoContainer().setOnClickListener(v -> {
        try {
          if (P2PCallState.getInstance().isBusy()
              || (PipManager.getInstance().isPanelShown() && PipManager.getInstance().getPipType() == 3)) {
            CustomToast.makeText(BaseApplication.getContext(), R.string.video_chat_toast, android.widget.Toast.LENGTH_LONG).show();
          } else if (moment != null) {
            String videoUrl = moment.getMomentVideoUrl();
            long startTime = momentAdapterListener != null ? momentAdapterListener.onGetVideoCurrentProgress(videoUrl) : 0L;

            // With no access entries the moment counts as public only for its owner; otherwise a
            // first entry of 0 means public. Example: another user's moment with access [1] gives
            // false.
            boolean isOwn = moment.getUid() == LoginSessionManager.getUid();
            boolean isPublic = (moment.getAccess() == null
                || moment.getAccess().isEmpty()) ? isOwn : moment.getAccess().get(0) == 0;

            // The cover's position in the window and its width and height are passed as a
            // PositionInfo, the cover's on-screen rectangle.
            int[] location = new int[2];
            momentView.videoCoverView.getLocationInWindow(location);

            // The item view's context is cast to Activity, so the row must be inflated from an
            // Activity context or the cast throws.
            IntentUtil.startTranslucentWrapper(
                (Activity) itemView.getContext(),
                4,
                MomentDetailVideoFragment.class.getName(),
                MomentDetailVideoFragment.buildArguments(
                    videoUrl,
                    moment.getPrice(),
                    isPublic,
                    startTime, moment,
                    PositionInfo.create(
                        location[0],
                        location[1],
                        momentView.videoCoverView.getWidth(),
                        momentView.videoCoverView.getHeight())),
                "moment_video", null);
          }
        } catch (Resources.NotFoundException e) {
          // Only Resources.NotFoundException is caught; in that case the tap does nothing beyond
          // printing the stack trace.
          e.printStackTrace();
        }
      });

      // Forwards the view's refresh request to the adapter-level callback, if one is set.
      momentView.setRefreshCallback(
          new UserMomentView.RefreshCallback() {

            @Override
            public void refresh() {

              if (onForceRefresh != null) {
                onForceRefresh.refresh();
              }
            }
          });
    }

    /**
     * The choice follows the view's liked state, not the moment's. Neither branch changes the
     * stored count or flag; the adapter's addLike and removeLike do that.
     */
    void toggleLike() {
      if (momentView.getIsLiked() == 0) {
        likeMoment();
      } else {
        undoLikeMoment();
      }
    }

    /**
     * Plays the heart animations before the request, so the feedback shows even if the request
     * fails. The request gets the rx io and main-thread schedulers and the ON_DESTROY lifecycle
     * event. On success it posts a UidHolder with the moment id on EventBus and raises the push
     * permission close count. On failure it logs the error and shows the moment-missing toast.
     */
    private void likeMoment() {
      momentView.playHeartBounce();
      momentView.playHeartAnim();
      FpnnClient
              .like(
                      null,
                      BaseActivity.LifeCycleEvent.ON_DESTROY,
                      rx.schedulers.Schedulers.io(),
                      rx.android.schedulers.AndroidSchedulers.mainThread(),
                      new SetLikeParams(moment.getMomentId()),
                      new SimpleSubscriber<Object>(StreamingApplication.getInstance()) {
                          @Override
                          public void onError(Throwable throwable) {
                              super.onError(throwable);
                              timber.log.Timber.e(throwable);
                              new CustomToast(
                                      context,
                                      context.getString(R.string.moment_donot_exist)
                              ).show();
                          }

                          @Override
                          public void onNext(Object result) {
                              super.onNext(result);
                              EventBus.getDefault().post(new UidHolder(moment.getMomentId()));
                              PushPermissionManager.getInstance().incrementCloseCount();
                          }
                      }
              );
    }

    /**
     * Unlike likeMoment, it plays no animation and shows no toast on failure; success posts a
     * TimeHolder with the moment id.
     */
    private void undoLikeMoment() {
      FpnnClient
              .undoLike(
                      null,
                      BaseActivity.LifeCycleEvent.ON_DESTROY,
                      rx.schedulers.Schedulers.io(),
                      rx.android.schedulers.AndroidSchedulers.mainThread(),
                      new SetLikeParams(moment.getMomentId()),
                      new SimpleSubscriber<Object>(
                              StreamingApplication.getInstance()
                      ) {
                          @Override
                          public void onError(Throwable throwable) {
                              super.onError(throwable);
                              timber.log.Timber.e(throwable);
                          }

                          @Override
                          public void onNext(Object result) {
                              super.onNext(result);
                              EventBus.getDefault().post(new TimeHolder(moment.getMomentId()));
                          }
                      }
              );
    }

    /**
     * Without a network connection it only shows a toast. Otherwise it puts the moment id, the
     * author id and the two flags under fixed extra keys for MomentDetailFragment and launches it
     * with request code 999. It reads the moment field, so it must follow a bind.
     */
    public void openDetail(boolean isOpenCommentDialog, boolean isOpenGiftTab) {
      if (!NetworkUtils.isNetworkConnected()) {
        CustomToast.makeText(
                BaseApplication.getContext(),
                R.string.network_state_broken,
                android.widget.Toast.LENGTH_SHORT
        ).show();
        return;
      }
      final Bundle args = new Bundle();
      args.putLong("extra_moment_id", moment.momentId);
      args.putLong("extra_user_id", moment.getUid());
      args.putBoolean("extra_to_open", isOpenCommentDialog);
      args.putBoolean("extra_to_gift_tab", isOpenGiftTab);
      MeMeGoTo.launchForResult(
              (Activity) context,
              args,
              MomentDetailFragment.class.getName(),
              999
      );
    }


    /**
     * Returns an empty string, not null, before the first bind.
     */
    public String getStreamUrl() {
      return moment != null ? moment.getMomentVideoUrl() : "";
    }

    /**
     * Only shows the video message view, and only for rows with mtype 1; isVideoMessageShown then
     * reports true.
     */
    public void pauseVideo() {
      if (moment == null) return;
      if (moment.getMtype() != 1) return;
      momentView.setVideoMessageVisible(true);
    }

    /**
     * Both surface methods do nothing, or report false, when momentView is null.
     */
    public void attachSurfaceView(SurfaceView surfaceView) {
      if (momentView == null) return;
      momentView.attachPreviewView(surfaceView);
    }

    public boolean isAttachSurfaceView(SurfaceView surfaceView) {
      if (momentView == null) return false;
      return momentView.isAttachedToPreview(surfaceView);
    }

    public void setMuted(boolean isShown) {
      if (momentView != null) momentView.setGiftTipVisible(isShown);
    }
  }
}
