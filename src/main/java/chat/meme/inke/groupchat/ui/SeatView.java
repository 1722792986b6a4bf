/*
 * Shows a grid of empty seats, four per row, that report taps by position. Each constructor
 * inflates the seat layout into this frame and binds its RecyclerView. Only a later setupGrid call
 * stores the click listener and attaches a non-scrolling grid and an adapter of seatCount
 * placeholder cells. Tapping a seat's label passes that seat's position to the listener.
 */
package chat.meme.inke.groupchat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.groupchat.presenter.listener.OnGroupChatClickListener;

import ludoking.chat.R;

public class SeatView extends FrameLayout {
    @BindView(R.id.group_chat_seat_recyclerview)
    RecyclerView groupChatView;

    OnGroupChatClickListener clickListener;
    /**
     * With the default of 8 and four columns, the grid has two rows. The adapter reads this value
     * whenever the list asks for its count.
     */
    int seatCount = 8;

    public SeatView(Context context) {
        super(context);
        initView();
    }

    public SeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Binding has to follow inflation, because groupChatView is looked up among the views just
     * added to this frame.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_seat_chat, this, true);
        ButterKnife.bind(this);
    }

    /**
     * No seats appear until this is called. Each call installs a new layout manager and adapter
     * and replaces the listener.
     */
    public void setupGrid(OnGroupChatClickListener listener) {
        clickListener = listener;
        // Four spans per row; with vertical scrolling disabled, the grid never scrolls up or down.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;  //禁止纵向滚动
            }
        };
        groupChatView.setLayoutManager(gridLayoutManager);
        GroupChatEmptyAdapter adapter = new GroupChatEmptyAdapter();
        groupChatView.setAdapter(adapter);
    }

    class GroupChatEmptyAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return seatCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ChatViewEmptyHolder) holder).bindPosition(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the SeatView's own context and attaches to the parent only through the
            // RecyclerView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_group_chat_seat, parent, false);
            return new ChatViewEmptyHolder(view);
        }

        class ChatViewEmptyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_group_chat_empty_view)
            View emptyView;
            @BindView(R.id.item_group_chat_empty_tv)
            TextView positionTv;

            public ChatViewEmptyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * The position is captured when the row is bound, and rebinding replaces the listener
             * with one for the new position.
             */
            public void bindPosition(final int position) {
                positionTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap is ignored while no listener is set.
                        if (clickListener != null) {
                            clickListener.onChatClick(position);
                        }
                    }
                });
            }
        }
    }
}
