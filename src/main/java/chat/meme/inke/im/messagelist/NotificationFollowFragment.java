/*
 * Shows a paged list of follow notifications, each with the sender's portrait, name, gender,
 * level, time and a follow/unfollow button. onViewReady loads page 0 of 20 items through
 * NotifyMessageManager and installs the load-more listener only if that page is non-empty. Later
 * pages are appended by onLoadMore. The list field followMessages is shared by the adapter, the
 * row holders (which delete entries on long press) and the click handler, so every change to it is
 * followed by an adapter notification. Each row holder does an optimistic follow toggle: the icon
 * animates first, and the request result corrects it on failure.
 */
package chat.meme.inke.im.messagelist;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.alert.AlertItem;
import chat.meme.infrastructure.ui.alert.AlertListAdapter;
import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.infrastructure.ui.rv.OnItemClickListener;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.im.notification.message.FollowNotifyMessage;
import chat.meme.inke.im.notification.message.IMNotifyMessage;
import chat.meme.inke.im.utils.TimeFormatUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.NotifyCountChangedEvent;
import chat.meme.inke.moments.notification.BaseNotifyTabFragment;
import chat.meme.inke.schema.Gender;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.LevelView;

import com.fenvonor.meme.common.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class NotificationFollowFragment extends BaseNotifyTabFragment implements OnItemClickListener, OnLoadMoreListener {

    /**
     * Created in initData; getCount guards against it being null before then.
     */
    private FollowAdapter adapter;
    private List<FollowNotifyMessage> followMessages;
    /**
     * Index of the last page requested; onViewReady uses it as is, and onLoadMore increments it
     * before each request.
     */
    private int pageIndex = 0;

    public static BaseNotifyTabFragment newInstance(String title) {
        NotificationFollowFragment notificationFollowFragment = new NotificationFollowFragment();
        // The title is set on the new fragment before it is returned, so the caller never has to
        // set it.
        notificationFollowFragment.setTitle2(title);
        return notificationFollowFragment;
    }

    @Override
    protected void initData(BaseFragment.FragmentState fragmentState, Bundle bundle) {
        this.followMessages = new ArrayList<>();
        this.adapter = new FollowAdapter(getContext());
    }

    @Override
    public void onBackClicked() {
        // When the host activity implements MessageListItemClick, back presses go to it; otherwise
        // the base fragment handles them.
        if (getActivity() instanceof MessageListItemClick) {
            ((MessageListItemClick) getActivity()).onBackClick();
        } else {
            super.onBackClicked();
        }
    }

    @Override
    protected void onVisible() {

    }

    /**
     * Row holder for one FollowNotifyMessage. It guards the follow button with two flags:
     * clickable is false while the follow animation runs, and requesting is true while a follow or
     * unfollow call is outstanding.
     */
    class InteractNotificationHolder extends BaseViewHolder<FollowNotifyMessage> {
        /**
         * Parsed from the message's fromAccount in bind and used for every follow check and
         * request.
         */
        private long accountId;
        @BindView(R.id.add_favor)
        FollowAnimView followAnimView;
        @BindView(R.id.follow_text)
        TextView followView;
        @BindView(R.id.gender)
        ImageView genderView;
        @BindView(R.id.level)
        LevelView levelView;
        private FollowNotifyMessage message;
        @BindView(R.id.title)
        TextView nameView;
        @BindView(R.id.user_portrait)
        MeMeDraweeView portraitDraweeView;
        boolean requesting = false;
        @BindView(R.id.timestamp)
        TextView timestampView;
        boolean clickable = true;

        public InteractNotificationHolder(View view) {
            super(view);
            // followAnimView is used right after super(view), so it must already be bound at this
            // point. Its animation end is the only place that sets clickable back to true.
            followAnimView.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    clickable = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(InteractNotificationHolder.this.getContext());
                    // Item 0 is Delete, shown in the logout colour, and item 1 is Cancel; the
                    // dialog click handler relies on this order.
                    AlertItem[] alertItemArr = {AlertItem.create(),AlertItem.create()};
                    alertItemArr[0].withText(getString(R.string.delete));
                    alertItemArr[0].withTextColor(BaseApplication.getContext().getResources().getColor(R.color.new_logout_color));
                    alertItemArr[1].withText(getString(R.string.cancel));
                    builder.setAdapter(AlertListAdapter.of(alertItemArr), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The position is read when the item is chosen, not when the dialog
                            // opens, so it reflects any removals made in between.
                            int adapterPosition = InteractNotificationHolder.this.getAdapterPosition();
                            // A negative position means the holder is no longer in the adapter.
                            // Choosing Cancel (index 1), or having no bound message, also deletes
                            // nothing.
                            if (adapterPosition >= 0 && i == 0 && InteractNotificationHolder.this.message != null) {
                                // The message is removed from local storage first, then from the
                                // shared list at the same index, and then the adapter is told; if
                                // the list is now empty, the empty tips replace it.
                                InteractNotificationHolder.this.message.deleteFromLocal();
                                NotificationFollowFragment.this.followMessages.remove(adapterPosition);
                                NotificationFollowFragment.this.adapter.notifyItemRemoved(adapterPosition);
                                if (NotificationFollowFragment.this.followMessages.size() == 0) {
                                    NotificationFollowFragment.this.showEmptyTips();
                                }
                            }
                        }
                    }).show();
                    return false;
                }
            });
            if (LocaleUtils.isEnglish()) {
                this.nameView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

        /**
         * Blocks taps until the animation's end callback sets clickable again, and animates the
         * icon to the given state.
         */
        private void setFollowing(boolean flag) {
            this.clickable = false;
            this.followAnimView.updateImageAnimated(flag);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void bind(FollowNotifyMessage followNotifyMessage, int i) {
            this.message = followNotifyMessage;
            // fromAccount must be a decimal number string; Long.valueOf throws
            // NumberFormatException otherwise.
            this.accountId = Long.valueOf(followNotifyMessage.fromAccount);
            this.portraitDraweeView.setImageURI(followNotifyMessage.getPortrait());
            this.timestampView.setText(TimeFormatUtils.formatTime(followNotifyMessage.time, false));
            this.genderView.setImageResource(AppHelper.getGenderIconRes(Gender.getGenderFromIndex(followNotifyMessage.getGender())));
            this.levelView.setLevel(followNotifyMessage.getLevel());
            // The icon is set without animation here, because rows are rebound when they scroll
            // and should simply show the current state.
            if (PersonalInfoHandler.isFollowed(Long.valueOf(followNotifyMessage.fromAccount)))
                    this.followAnimView.updateImage(true);
            else {
                this.followAnimView.updateImage(false);
            }
            this.nameView.setText(followNotifyMessage.getName() + " ");
            // Read notifications get the lighter grey text (a0a0a0), and unread ones get the
            // darker 3c3c3c.
            this.followView.setTextColor(NotificationFollowFragment.this.getResources().getColor(followNotifyMessage.readState ? R.color.color_a0a0a0 : R.color.color_3c3c3c));
        }

        @OnClick({R.id.add_favor})
        public void followPerson(View view) {
            // Both guards must pass: no animation running and no request in flight. For example, a
            // second tap during the flip animation is ignored.
            if (this.clickable && !this.requesting) {
                this.clickable = false;
                // For an account that is already followed, the icon flips to unfollowed before
                // unfollowUser is called. Otherwise, the path below flips it to followed and calls
                // followUser.
                if (PersonalInfoHandler.isFollowed(Long.valueOf(this.accountId))) {
                    setFollowing(false);
                    this.requesting = true;
                    PersonalInfoHandler.unfollowUser(this.accountId, this::onFollowResult, null);
                    return;
                }
                setFollowing(true);
                this.requesting = true;
                // The "direct_conversation" string is passed to followUser along with the account.
                PersonalInfoHandler.followUser(this.accountId, this::onFollowResult, "direct_conversation", null);
            }
        }

        /**
         * On failure (isSuccess false) the icon goes back to the state PersonalInfoHandler now reports. On
         * success the new state is kept. requesting is cleared either way.
         */
        public void onFollowResult(FollowAnimView followAnimView, boolean isSuccess) {
            // Read after the request finishes, so a failed follow of an unfollowed user returns
            // isFollowed false and animates the icon back.
            boolean isFollowed = PersonalInfoHandler.isFollowed(Long.valueOf(this.accountId));
            if (!isSuccess) {
                setFollowing(isFollowed);
            }
            this.requesting = false;
        }
    }

    /**
     * Adapter that reads items and count straight from the fragment's followMessages, so any
     * replacement of that field is seen on the next notify.
     */
    private class FollowAdapter extends BaseRecyclerViewAdapter<FollowNotifyMessage> {
        public FollowAdapter(Context context) {
            super(context);
        }

        @Override
        public List<?> getDataList() {
            return NotificationFollowFragment.this.followMessages;
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
            return new InteractNotificationHolder(inflateView(R.layout.item_nitify_msg_followed_user, viewGroup));
        }

        @Override
        public FollowNotifyMessage getItem(int i) {
            return (FollowNotifyMessage) NotificationFollowFragment.this.followMessages.get(i);
        }
    }

    @Override
    public void reset() {
        // Clears the shared list in place; pageIndex keeps its current value.
        this.followMessages.clear();
        this.adapter.notifyDataSetChanged();
        showEmptyTips();
    }

    @Override
    public void showEmptyTips() {
        // The image is set before super.showEmptyTips() so it is already in place when the empty
        // layout appears.
        getEmptyTipsLayout().getEmptyImageView().setImageResource(R.drawable.image_empty_im);
        super.showEmptyTips();
    }

    @Override
    public int getCount() {
        List<FollowNotifyMessage> list = this.followMessages;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onItemClick(View view, BaseViewHolder baseViewHolder, int i) {
        // The bounds check skips clicks whose position no longer matches the list, for example
        // after a row was deleted. The position is passed along to startForResult together with
        // the account id.
        if (getActivity() != null && i < this.followMessages.size() && i >= 0) {
            IMNotifyMessage iMNotifyMessage = this.followMessages.get(i);
            GeneralUserInfoActivity.startForResult(getActivity(), Long.valueOf(iMNotifyMessage.fromAccount), i);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The pre-increment makes the first call request page 1, since onViewReady already loaded
        // page 0. The index stays advanced even when the page comes back empty.
        NotifyMessageManager.getInstance().loadFollowPage(20, ++this.pageIndex, new NotifyMessageManager.ListCallback<FollowNotifyMessage>() {
            @Override
            public void onResult(List<FollowNotifyMessage> list) {
                // An empty or null page ends paging: load more is switched off and nothing is
                // appended.
                if (list == null || list.isEmpty()) {
                    if (NotificationFollowFragment.this.getRefreshLayout() != null) {
                        NotificationFollowFragment.this.getRefreshLayout().setEnableLoadMore(false);
                    }
                } else {
                    // Pages are appended in arrival order behind the items already shown, and the
                    // whole list is redrawn.
                    NotificationFollowFragment.this.followMessages.addAll(list);
                    NotificationFollowFragment.this.adapter.notifyDataSetChanged();
                    if (NotificationFollowFragment.this.getRefreshLayout() != null) {
                        NotificationFollowFragment.this.getRefreshLayout().finishLoadMore(true);
                    }
                    // Posted only when items were added, so count listeners refresh after real
                    // changes.
                    EventBus.getDefault().post(new NotifyCountChangedEvent());
                }
                // Runs in both branches, so the load-more spinner always stops, including after
                // the finishLoadMore(true) of the success path.
                if (NotificationFollowFragment.this.getRefreshLayout() != null) {
                    NotificationFollowFragment.this.getRefreshLayout().finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onViewReady() {
        getEmptyTipsLayout().setEmptyDataTipsText(R.string.none_intreact_notify_tips);
        // Pull-to-refresh is off; new items only arrive through load more.
        getRefreshLayout().setEnableRefresh(false);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(this.adapter);
        // With no item animator, removals and full redraws happen without animation.
        getRecyclerView().setItemAnimator(null);
        this.adapter.setOnItemClickListener(this);
        // The first page is 20 items at pageIndex 0.
        NotifyMessageManager.getInstance().loadFollowPage(20, this.pageIndex, new NotifyMessageManager.ListCallback<FollowNotifyMessage>() {
            @Override
            public void onResult(List<FollowNotifyMessage> list) {
                SmartRefreshLayout refreshLayout = NotificationFollowFragment.this.getRefreshLayout();
                if (list == null || list.isEmpty()) {
                    // With nothing to show, only the empty tips appear and no load-more listener
                    // is installed, so onLoadMore never runs.
                    NotificationFollowFragment.this.showEmptyTips();
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                        return;
                    }
                    return;
                }
                NotificationFollowFragment.this.showRecyclerView();
                // The fragment now holds the callback's list object itself, so later addAll and
                // remove calls change that same list.
                NotificationFollowFragment.this.followMessages = list;
                NotificationFollowFragment.this.adapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableRefresh(false);
                }
                NotificationFollowFragment notificationFollowFragment = NotificationFollowFragment.this;
                // Installed only after a non-empty first page, so onLoadMore starts from page 1.
                notificationFollowFragment.setLoadMoreListener(notificationFollowFragment);
                EventBus.getDefault().post(new NotifyCountChangedEvent());
            }
        });
    }
}
