/*
 * Shows comment notifications in pages of 20 from NotifyMessageManager. Page 0 loads when the view
 * is ready, and each load-more asks for the next page. The comments field is shared: the adapter
 * reads it directly, the first page replaces it, and later pages are appended to it.
 * Pull-to-refresh is off, and load-more is turned on only after the first page brings items. After
 * each non-empty page the fragment posts a NotifyCountChangedEvent. Each row shows the commenter,
 * the moment thumbnail and the reply text, and a tap opens the moment and marks the row read.
 */
package chat.meme.inke.moments.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import chat.meme.inke.im.notification.message.CommentNotifyMessage;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.MomentDetailFragment;
import chat.meme.inke.moments.NotifyCountChangedEvent;
import chat.meme.inke.moments.comments.UserCommentsAdapter;
import chat.meme.inke.moments.model.UserComment;
import chat.meme.inke.moments.view.UserInfoView;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class NotificationCommentsFragment extends BaseNotifyTabFragment implements OnItemClickListener, OnLoadMoreListener {


    /**
     * Replaced by the first page's list and appended to afterwards; the adapter reads this field
     * on each call, so it sees the new list once notified.
     */
    private List<CommentNotifyMessage> comments;
    private CommentsAdapter adapter;
    /**
     * Index of the last requested page: 0 for the first load, and onLoadMore raises it before each
     * request.
     */
    private int page = 0;

    public static BaseNotifyTabFragment newInstance(String title) {
        NotificationCommentsFragment fragment = new NotificationCommentsFragment();
        fragment.setTitle2(title);
        return fragment;
    }

    @Override
    public int getCount() {
        if (comments != null) {
            return comments.size();
        }
        return 0;
    }

    @Override
    public void reset() {
        comments.clear();
        adapter.notifyDataSetChanged();
        showEmptyTips();
    }

    @Override
    protected void initData(BaseFragment.FragmentState state, Bundle bundle) {
        // Runs before onViewReady, which attaches this adapter to the RecyclerView.
        comments = new ArrayList<>();
        adapter = new CommentsAdapter(getContext());
        page = 0;
    }

    @Override
    protected void onViewReady() {
        getEmptyTipsLayout().setEmptyDataTipsText(R.string.none_intreact_notify_tips);
        getEmptyTipsLayout().getEmptyImageView().setImageResource(R.drawable.image_empty_im);
        getRefreshLayout().setEnableRefresh(false);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(adapter);
        // With no item animator, rows change without animation when the data set is replaced.
        getRecyclerView().setItemAnimator(null);
        adapter.setOnItemClickListener(this);
        // The first request uses page 0, set in initData, with 20 items per page.
        NotifyMessageManager.getInstance().loadCommentPage(20, page, new NotifyMessageManager.ListCallback<CommentNotifyMessage>() {
            @Override
            public void onResult(List<CommentNotifyMessage> notifications) {
                if (notifications != null && !notifications.isEmpty()) {
                    showRecyclerView();
                    // Takes the returned list itself instead of copying it, so later pages are
                    // added to this same list.
                    comments = notifications;
                    adapter.notifyDataSetChanged();
                    SmartRefreshLayout smartRefreshLayout = getRefreshLayout();
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.setEnableLoadMore(true);
                        smartRefreshLayout.setEnableRefresh(false);
                    }
                    // The load-more listener is attached only here, so an empty first page leaves
                    // paging off.
                    setLoadMoreListener(NotificationCommentsFragment.this);
                    // NotifyCountChangedEvent is posted only when a page brought items.
                    EventBus.getDefault().post(new NotifyCountChangedEvent());
                } else {
                    showEmptyTips();
                    SmartRefreshLayout smartRefreshLayout = getRefreshLayout();
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, BaseViewHolder viewHolder, int position) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The prefix increment asks for page 1 after page 0; page stays advanced even when the
        // result is empty.
        NotifyMessageManager.getInstance().loadCommentPage(20, ++page, new NotifyMessageManager.ListCallback<CommentNotifyMessage>() {
            @Override
            public void onResult(List<CommentNotifyMessage> notifications) {
                if (notifications != null && !notifications.isEmpty()) {
                    comments.addAll(notifications);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new NotifyCountChangedEvent());
                } else {
                    // An empty page turns load-more off, which ends paging.
                    if (getRefreshLayout() != null) {
                        getRefreshLayout().setEnableLoadMore(false);
                    }
                }
                // Called on both branches so the load-more footer always stops.
                if(getRefreshLayout()!=null) {
                    getRefreshLayout().finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void onVisible() {

    }

    /**
     * Row view for one comment notification; the fields are filled by the matching ViewBinding
     * class.
     */
    class NotificationCommentHolder extends BaseViewHolder<CommentNotifyMessage> {
        @BindView(R.id.user_info)
        UserInfoView userInfoView;
        @BindView(R.id.moment_thumb)
        MeMeDraweeView momentThumb;
        @BindView(R.id.comment_content)
        TextView commentContent;
        private CommentNotifyMessage comment;

        public NotificationCommentHolder(View itemView) {
            super(itemView);
        }

        /**
         * Parses a comma list of ids, keeping only non-empty all-digit parts; for example
         * "3,,x,12" gives [3, 12]. Empty input returns null.
         */
        private List<Integer> parseIdList(String idList) {
            if (TextUtils.isEmpty(idList)) {
                return null;
            }
            String[] split = idList.split(",");
            if (split == null || split.length == 0) {
                return null;
            }
            List<Integer> ids = new ArrayList<>();
            for (String id : split) {
                // The isEmpty check is needed because TextUtils.isDigitsOnly returns true for an
                // empty string, and Integer.valueOf would then fail.
                if (!id.isEmpty() && TextUtils.isDigitsOnly(id)) {
                    ids.add(Integer.valueOf(id));
                }
            }
            return ids;
        }

        private void bindReplyInfo() {
            // Wraps the reply target, text and read state in a temporary UserComment so the shared
            // formatter in UserCommentsAdapter can draw it.
            UserComment comment = new UserComment();
            comment.setToUid(this.comment.replyTo);
            comment.setToNickName(this.comment.replyToName);
            comment.setContent(this.comment.content);
            comment.setHaveRead(this.comment.readState);
            UserCommentsAdapter.bindCommentText(commentContent, comment, true);
        }


        @Override
        @SuppressLint("SetTextI18n")
        public void bindData(CommentNotifyMessage comment, int position) {
            // Kept so the click listener and openMomentDetail act on the item that is currently
            // bound.
            this.comment = comment;
            userInfoView.setUserCard(comment.getUserCard());
            userInfoView.setTime(DateUtils2.formatTimeAgo(userInfoView.getContext(), this.comment.ctime));
            userInfoView.setContextActionVisible(false);
            if (!TextUtils.isEmpty(this.comment.coverUrl)) {
                momentThumb.setVisibility(View.VISIBLE);
                ImageLoader.with(momentThumb).load(this.comment.coverUrl);
            } else {
                // INVISIBLE, not GONE, keeps the thumbnail's space, so rows without a cover keep
                // the same layout.
                momentThumb.setVisibility(View.INVISIBLE);
            }
            userInfoView.setPetMode(comment.withMePet);
            if (comment.withMePet) {
                itemView.setBackgroundResource(R.drawable.bg_ffeef5_to_f8e8ff);
                userInfoView.setMePetDress(parseIdList(comment.mePetList));
            } else {
                // Rows are recycled, so the white background must be set again here, or a row
                // could keep a pet background from an earlier item.
                itemView.setBackgroundColor(Color.WHITE);
            }
            userInfoView.setRootBackgroundColor(Color.TRANSPARENT);
            bindReplyInfo();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the current RTM uid equals the logged-in uid, a tip toast is shown and
                    // nothing opens.
                    if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                        new CustomToast(NotificationCommentHolder.this.getContext(),
                                NotificationCommentHolder.this.getContext().getString(R.string.tip_cant_leave_live)).show();
                        return;
                    }
                    openMomentDetail(NotificationCommentHolder.this.comment.momentId, false);
                    // The item is marked read after launching, and the text is redrawn so the read
                    // state shows at once.
                    NotificationCommentHolder.this.comment.readState = true;
                    bindReplyInfo();
                }
            });
        }

        public void openMomentDetail(long momentId, boolean shouldFocused) {
            // Sends the moment id, the author uid and the focus flag to MomentDetailFragment
            // through MeMeGoTo, using the row's context.
            Bundle bundle = new Bundle();
            bundle.putLong("extra_moment_id", momentId);
            bundle.putLong("extra_user_id", comment.authorUid);
            bundle.putBoolean("extra_to_open", shouldFocused);
            MeMeGoTo.launch(commentContent.getContext(), bundle, MomentDetailFragment.class.getName());
        }
    }

    /**
     * Reads the fragment's comments field on each call, so it follows the list even after the
     * field is replaced.
     */
    private class CommentsAdapter extends BaseRecyclerViewAdapter<CommentNotifyMessage> {

        public CommentsAdapter(Context context) {
            super(context);
        }

        @Override
        public List<? > getDataList() {
            return comments;
        }

        @Override
        public BaseViewHolder onCreateItemHolder(ViewGroup viewGroup, int viewType) {
            View view;
            view = inflateView(R.layout.item_notification_comment, viewGroup);
            return new NotificationCommentHolder(view);
        }

        @Override
        public CommentNotifyMessage getItem(int position) {
            return comments.get(position);
        }
    }
}
