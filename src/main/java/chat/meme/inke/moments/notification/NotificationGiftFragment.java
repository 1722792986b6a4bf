package chat.meme.inke.moments.notification;

import android.annotation.SuppressLint;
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
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.im.notification.MomentGiftBundle;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.im.notification.message.GiftNotifyMessage;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.moments.MomentDetailFragment;
import chat.meme.inke.moments.NotifyCountChangedEvent;
import chat.meme.inke.moments.view.UserInfoView;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Gift tab. It loads gift notifications in pages of 20. Pull-to-refresh stays off, and load-more
 * is enabled only after a non-empty first page.
 */
public class NotificationGiftFragment extends BaseNotifyTabFragment implements OnItemClickListener, OnLoadMoreListener {

    private GiftAdapter2 adapter;
    private List<GiftNotifyMessage> gifts;
    private int pageIndex = 0;


    public static BaseNotifyTabFragment newInstance(String title) {
        NotificationGiftFragment fragment = new NotificationGiftFragment();
        fragment.setTitle2(title);
        return fragment;
    }

    /**
     * gifts stays null until a first non-empty page arrives, so zero is returned until then.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (gifts != null) count = gifts.size();
        return count;
    }

    @Override
    public void reset() {
        // Puts the tab in its empty state. NotificationFragment calls this just before deleting
        // the stored gift messages.
        if (gifts != null) {
            gifts.clear();
        }
        adapter.notifyDataSetChanged();
        showEmptyTips();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pre-increment: onViewReady loads page 0, so load-more asks for 1, 2 and so on. The
        // counter advances even when a page comes back empty.
        NotifyMessageManager.getInstance().loadGiftPage(20, ++pageIndex, new NotifyMessageManager.ListCallback<GiftNotifyMessage>() {
            @Override
            public void onResult(List<GiftNotifyMessage> list) {
                if(list != null && (!list.isEmpty())) {
                    gifts.addAll(list);
                    adapter.notifyDataSetChanged();
                    // NotificationFragment subscribes to this event to re-check its clear button.
                    EventBus.getDefault().post(new NotifyCountChangedEvent());
                } else {
                    // A null or empty page ends paging for good.
                    if (getRefreshLayout() != null)
                        getRefreshLayout().setEnableLoadMore(false);
                }

                if (getRefreshLayout() != null)
                    getRefreshLayout().finishLoadMore();
            }
        });
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onViewReady() {
        getEmptyTipsLayout().setEmptyDataTipsText(R.string.none_intreact_notify_tips);
        getEmptyTipsLayout().getEmptyImageView().setImageResource(R.drawable.image_empty_im);
        getRefreshLayout().setEnableRefresh(false);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(adapter);
        // No item animator, so notifyDataSetChanged redraws rows without change animations.
        getRecyclerView().setItemAnimator(null);
        adapter.setOnItemClickListener(this);
        // First page, index 0.
        NotifyMessageManager.getInstance().loadGiftPage(20, pageIndex, new NotifyMessageManager.ListCallback<GiftNotifyMessage>() {
            @Override
            public void onResult(List<GiftNotifyMessage> list) {
                if(list != null && (!list.isEmpty())) {
                    // Replaces gifts outright. Later pages append to this list.
                    gifts = list;
                    adapter.notifyDataSetChanged();
                    showRecyclerView();
                    if (getRefreshLayout() != null) {
                        getRefreshLayout().setEnableLoadMore(true);
                        getRefreshLayout().setEnableRefresh(false);
                        // The load-more listener is attached only once there is a first page to
                        // continue from.
                        setLoadMoreListener(NotificationGiftFragment.this);
                    }
                    EventBus.getDefault().post(new NotifyCountChangedEvent());
                } else {
                    showEmptyTips();
                    if (getRefreshLayout() != null)
                        getRefreshLayout().setEnableLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void initData(BaseFragment.FragmentState fragmentState, Bundle savedInstanceState) {
        // The adapter exists before onViewReady attaches it. It reads gifts, which is null until
        // the first load.
        adapter = new GiftAdapter2(getContext());
        pageIndex = 0;
    }

    @Override
    public void onItemClick(View view, BaseViewHolder b, int layoutPosition) {

    }

    /**
     * Row holder for gift messages. Each bind sets a new click listener, so a click always uses
     * the item last bound.
     */
    class NotificationLikeHolder extends BaseViewHolder<GiftNotifyMessage> {

        private GiftNotifyMessage currentMessage;

        @BindView(R.id.comment_content)
        TextView commentContent;

        @BindView(R.id.moment_thumb)
        MeMeDraweeView momentThumb;

        @BindView(R.id.user_info)
        UserInfoView userInfoView;


        public NotificationLikeHolder(View itemView) {
            super(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(GiftNotifyMessage item, int layoutPosition) {

            currentMessage = item;

            userInfoView.setUserCard(item.getUserCard());
            userInfoView.setTime(DateUtils2.formatTime(userInfoView.getContext(), currentMessage.ctime));
            userInfoView.setContextActionVisible(false);
            if (!TextUtils.isEmpty(currentMessage.coverUrl)) {
                momentThumb.setVisibility(View.VISIBLE);
                ImageLoader.with(momentThumb).load(currentMessage.coverUrl);
            } else {
                momentThumb.setVisibility(View.INVISIBLE);
            }

            String giftName = "";
            GiftItem giftItem = GiftCache.getInstance().getItem(item.giftId);
            if (giftItem != null) giftName = giftItem.getTitle();
            // A gift id missing from GiftCache leaves the name empty. The format string receives
            // the count first, then the name.
            String giftText = String.format(BaseApplication.getContext().getResources().getString(R.string.gift_offline_moment_giftlist), String.valueOf(item.count), giftName);
            commentContent.setText(giftText);
            // Read messages use the lighter colour, unread ones the darker.
            commentContent.setTextColor(getResources().getColor(item.readState ? R.color.color_a0a0a0 : R.color.color_3c3c3c));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No moment navigation while the user is hosting a live room
                    if(RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                        CustomToast toast = new CustomToast(getContext(), getContext().getString(R.string.tip_cant_leave_live));
                        toast.show();
                        return;
                    }
                    MomentGiftBundle momentGiftBundle = new MomentGiftBundle();
                    try {
                        momentGiftBundle.count = item.count;
                        momentGiftBundle.ctime = item.ctime;
                        momentGiftBundle.giftId = item.giftId;
                        momentGiftBundle.momentId = item.momentId;
                        if(item.userInfo != null) {
                            momentGiftBundle.nickName = item.userInfo.nickName;
                            momentGiftBundle.portraitUrl = item.userInfo.portraitUrl;
                        }
                        // Kept last in the block. A non-numeric fromAccount throws here after the
                        // other fields are filled, and navigation still goes ahead with uid unset.
                        momentGiftBundle.uid = Long.valueOf(item.fromAccount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    openMomentDetail(currentMessage.momentId, momentGiftBundle);
                }
            });
        }

        /**
         * Opens the moment detail for contentId, passing the signed-in user's uid, the gift bundle
         * and the gift-tab flag.
         */
        public void openMomentDetail(long contentId,  MomentGiftBundle momentGiftBundle) {
            Bundle params = new Bundle();
            params.putLong("extra_moment_id", contentId);
            params.putLong("extra_user_id", LoginSessionManager.getUid());
            params.putParcelable("extra_to_gift_flag",momentGiftBundle);
            params.putBoolean("extra_to_gift_tab",true);

            MeMeGoTo.launch(commentContent.getContext(),params, MomentDetailFragment.class.getName());
        }
    }

    private class GiftAdapter2 extends BaseRecyclerViewAdapter<GiftNotifyMessage> {

        public GiftAdapter2(Context context) {
            super(context);
        }

        @Override
        public List<?> getDataList() {
            // Null before the first non-empty page.
            return gifts;
        }

        @Override
        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            // Gift rows reuse the comment row layout.
            View view = inflateView(R.layout.item_notification_comment, parent);
            return new NotificationLikeHolder(view);
        }

        @Override
        public GiftNotifyMessage getItem(int pos) {
            return gifts.get(pos);
        }
    }

}
