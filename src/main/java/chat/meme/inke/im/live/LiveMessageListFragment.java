/*
 * Adapts the shared message list for the live-room overlay by forwarding conversation,
 * notification and unfollowed-list clicks to the host activity, which pushes the matching page.
 * initData takes the host as the listener only if it implements MessageListItemClick; with any
 * other host these clicks do nothing.
 */
package chat.meme.inke.im.live;

import android.os.Bundle;
import android.view.ViewGroup;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.messagelist.MessageListFragment;
import chat.meme.inke.im.messagelist.MessageListItemClick;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;

public class LiveMessageListFragment extends MessageListFragment {

    private MessageListItemClick itemClickListener;

    @Override
    public void onConversationClick(MeMeUserInfo userInfo, int type) {
        if (itemClickListener != null) {
            itemClickListener.gotoChatFragment(userInfo, type);
            AnalyticsTracker.traceEventDetailed("direct_message_conversation_entry",
                    userInfo.getAccount(), 0, LiveShowActivity.accumulatedBeansEnabled?"live_room_streamer":"live_room_user", "", 0, "");
        }
    }


    @Override
    protected void gotoNotifyMessageList(String experienceMapsCnKey) {
        if (itemClickListener != null) {
            itemClickListener.gotoNotifyMessageListFragment(experienceMapsCnKey);
        }
    }

    @Override
    protected void gotoUnFollowMessageList() {
        if (itemClickListener != null) {
            itemClickListener.gotoUnFollowMessageListFragment();
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        if (getView() != null) {
            LiveViewHelper.adjustLayout(getContext(), getView());
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getEmptyTipsLayout().getLayoutParams();
        layoutParams.topMargin = DisplayUtils.dpToPx(getContext(), 80);
        getRecyclerView().setPadding(getRecyclerView().getPaddingLeft(), getRecyclerView().getPaddingTop(), getRecyclerView().getPaddingRight(), 0);
    }

    @Override
    protected void initData(BaseFragment.FragmentState act, Bundle bundle) {
        super.initData(act, bundle);
        if(getActivity() instanceof MessageListItemClick){
            itemClickListener = (MessageListItemClick) getActivity();
        }
    }
}
