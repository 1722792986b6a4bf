/*
 * Scrolling list of gift-send messages. onFinishInflate builds a vertical LinearLayoutManager and
 * the adapter, and showMessage hands each message to the adapter and smooth-scrolls to the last
 * item. A scroll listener keeps stickToBottom up to date with whether the user has stayed at the
 * bottom. The adapter exists only after onFinishInflate, so showMessage and isAtBottom need the
 * view to have been inflated first.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.adapter.GiftReactionAdapter;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.rtm.GiftSendMessage;

public class GiftReactionView extends RecyclerView {

    private GiftReactionAdapter adapter;

    private boolean stickToBottom;

    public GiftReactionView(Context context) {
        this(context, null);
    }

    public GiftReactionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftReactionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showMessage(GiftSendMessage msg) {
        adapter.onGiftMessage(this, msg);

        smoothScrollToPosition(adapter.getItemCount() - 1);

        // 动态设置fixed
        if (adapter.getItemCount() >= 6 && !hasFixedSize()) {
            setHasFixedSize(true);
        }
    }

    public boolean isAtBottom() {
        // True when the last visible position reaches the last item. With an empty adapter both
        // sides are -1 (NO_POSITION), so an empty list counts as being at the bottom.
        return ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();
        setLayoutManager(new LinearLayoutManager(context));

        ILiveControlManager liveControlManger = null;
        if (context instanceof LiveShowActivity) {
            liveControlManger = ((LiveShowActivity) context).getLiveControlManger();
        }
        adapter = new GiftReactionAdapter(liveControlManger);
        setAdapter(adapter);

        setItemAnimator(null);

        addOnScrollListener(new OnScrollListener() {

            private int lastState = SCROLL_STATE_IDLE;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When a drag ends, the bottom is re-checked, so scrolling away clears the flag. A
                // scroll that settles back at the bottom sets it again.
                if (stickToBottom && lastState == SCROLL_STATE_DRAGGING) {
                    stickToBottom = isAtBottom();
                } else if (!stickToBottom && newState == SCROLL_STATE_IDLE && isAtBottom()) {
                    stickToBottom = true;
                }

                lastState = newState;
            }
        });
    }
}
