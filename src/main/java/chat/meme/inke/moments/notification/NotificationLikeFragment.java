/*
 * Shows the user's like notifications as a paged list. initData creates the adapter, and
 * onViewReady loads the first page of 20 through NotifyMessageManager. If that page has rows, it
 * turns on load-more with this fragment as the listener, and onLoadMore then appends each later
 * page to the same list. The adapter reads the fragment's likes list directly, so every change to
 * it is followed by notifyDataSetChanged. After each non-empty page, a NotifyCountChangedEvent is
 * posted on the default EventBus.
 */
package chat.meme.inke.moments.notification;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.infrastructure.ui.rv.OnItemClickListener;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.im.notification.message.LikeNotifyMessage;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.MomentDetailFragment;
import chat.meme.inke.moments.NotifyCountChangedEvent;
import chat.meme.inke.moments.view.UserInfoView;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class NotificationLikeFragment extends BaseNotifyTabFragment implements OnItemClickListener, OnLoadMoreListener {

    private NotificationLikeAdapter adapter;
    /**
     * Null until the first non-empty page arrives; it then holds the list returned by the manager,
     * and later pages are added to it in place.
     */
    private List<LikeNotifyMessage> likes;
    /**
     * Index of the last page requested: the first load uses 0, and each load-more raises it by one
     * before asking.
     */
    private int page = 0;

    public static BaseNotifyTabFragment newInstance(String title) {
        NotificationLikeFragment instance = new NotificationLikeFragment();
        instance.setTitle2(title);

        return instance;
    }

    @Override
    public int getCount() {
        // Before the first page arrives, or when that page was empty, likes is null and the count
        // is 0.
        if (likes != null) {
            return likes.size();
        }

        return 0;
    }

    @Override
    public void reset() {
        if (likes != null) {
            // Clearing in place keeps the adapter and any later load-more working on the same list
            // object.
            likes.clear();
        }
        adapter.notifyDataSetChanged();
        showEmptyTips();
    }

    @Override
    protected void initData(BaseFragment.FragmentState state, Bundle arguments) {
        adapter = new NotificationLikeAdapter(getContext());
        page = 0;
    }

    @Override
    protected void onViewReady() {
        getEmptyTipsLayout().setEmptyDataTipsText(R.string.none_intreact_notify_tips);
        getEmptyTipsLayout().getEmptyImageView().setImageResource(R.drawable.image_empty_im);
        // Pull-to-refresh stays off; only load-more is enabled, and only after a first page with
        // rows.
        getRefreshLayout().setEnableRefresh(false);

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(adapter);
        getRecyclerView().setItemAnimator(null);

        adapter.setOnItemClickListener(this);
        NotifyMessageManager.getInstance().loadLikePage(20, page, new NotifyMessageManager.ListCallback<LikeNotifyMessage>() {

            @Override
            public void onResult(List<LikeNotifyMessage> list) {
                if (list != null && !list.isEmpty()) {
                    likes = list;
                    adapter.notifyDataSetChanged();
                    showRecyclerView();

                    // Load-more is wired up only here, after likes has been set from a non-empty
                    // page, so the addAll in onLoadMore has a list to add to.
                    if (getRefreshLayout() != null) {
                        getRefreshLayout().setEnableLoadMore(true);
                        getRefreshLayout().setEnableRefresh(false);
                        setLoadMoreListener(NotificationLikeFragment.this);
                    }

                    EventBus.getDefault().post(new NotifyCountChangedEvent());
                } else {
                    // A null or empty first page shows the empty tips and keeps load-more off, so
                    // no further page is requested.
                    showEmptyTips();
                    if (getRefreshLayout() != null) {
                        getRefreshLayout().setEnableLoadMore(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onVisible() {
    }

    @Override
    public void onItemClick(View itemView, BaseViewHolder holder, int position) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the call, so after the first page this asks for page 1, then 2 and
        // so on; it rises even when a page comes back empty.
        NotifyMessageManager.getInstance().loadLikePage(20, ++page, new NotifyMessageManager.ListCallback<LikeNotifyMessage>() {

            @Override
            public void onResult(List<LikeNotifyMessage> list) {
                if (list != null && !list.isEmpty()) {
                    likes.addAll(list);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new NotifyCountChangedEvent());
                }

                // finishLoadMore runs whether or not rows came back, so the loading footer stops
                // in both cases.
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishLoadMore();
                }
            }
        });

    }

    /**
     * A non-static inner class, so bindData can use the fragment's getString, getResources and
     * getContext.
     */
    class NotificationLikeHolder extends BaseViewHolder<LikeNotifyMessage> {

        @BindView(R.id.user_info)
        UserInfoView userInfoView;
        @BindView(R.id.moment_thumb)
        MeMeDraweeView momentThumb;
        @BindView(R.id.comment_content)
        TextView commentContent;
        /**
         * Kept so that the click listener set in bindData reads the message this row was last
         * bound to.
         */
        private LikeNotifyMessage likeMessage;

        public NotificationLikeHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(final LikeNotifyMessage data, int position) {
            likeMessage = data;
            userInfoView.setUserCard(data.getUserCard());
            userInfoView.setTime(chat.meme.inke.utils.DateUtils2.formatTimeAgo(userInfoView.getContext(), likeMessage.ctime));
            userInfoView.setContextActionVisible(false);

            if (!TextUtils.isEmpty(likeMessage.coverUrl)) {
                momentThumb.setVisibility(View.VISIBLE);
                ImageLoader.load(momentThumb).setUrl(likeMessage.coverUrl);
            } else {
                // INVISIBLE rather than GONE keeps the thumbnail's space, so the row keeps the
                // same layout with or without a cover.
                momentThumb.setVisibility(View.INVISIBLE);
            }

            String likesText;
            // A pet like takes priority over the operation check: it always shows the pet string
            // with the fixed count "1", whatever operation holds.
            if (data.withMePet) {
                likesText = getString(R.string.me_community_pet_likes_num, "1");
            } else {
                // likeNew
                if (TextUtils.equals(data.operation, "likeNew")) {
                    likesText = getString(R.string.me_community_likes);
                } else {
                    likesText = getString(R.string.likes_you);
                }
            }

            commentContent.setText(likesText);
            // The text color follows readState, so read and unread notifications look different.
            commentContent.setTextColor(getResources().getColor(data.readState ? R.color.color_a0a0a0 : R.color.color_3c3c3c));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 在房间，不给进
                    if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                        new CustomToast(getContext(), getContext().getString(R.string.tip_cant_leave_live)).show();
                    } else {
                        // A likeNew row never opens the moment detail; the click just returns.
                        if (TextUtils.equals(likeMessage.operation, "likeNew")) {
                            return;
                        }
                        openMomentDetail(likeMessage.momentId);
                    }
                }
            });
        }

        /**
         * Opens MomentDetailFragment through MeMeGoTo, passing the moment id and the logged-in
         * user id as extras.
         */
        public void openMomentDetail(long momentId) {
            Bundle bundle = new Bundle();
            bundle.putLong("extra_moment_id", momentId);
            bundle.putLong("extra_user_id", LoginSessionManager.getUid());

            MeMeGoTo.launch(commentContent.getContext(), bundle, MomentDetailFragment.class.getName());
        }
    }

    /**
     * Holds no data of its own: the count, the items and the rows all come from the fragment's
     * likes list.
     */
    private class NotificationLikeAdapter extends BaseRecyclerViewAdapter<LikeNotifyMessage> {

        public NotificationLikeAdapter(Context context) {
            super(context);
        }

        @Override
        public List<?> getDataList() {
            return likes;
        }

        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // Reuses the comment notification row layout; the holder binds the user_info,
            // moment_thumb and comment_content views in it.
            View view = inflateView(R.layout.item_notification_comment, parent);

            return new NotificationLikeHolder(view);
        }

        @Override
        public LikeNotifyMessage getItem(int position) {
            return likes.get(position);
        }

    }

}
