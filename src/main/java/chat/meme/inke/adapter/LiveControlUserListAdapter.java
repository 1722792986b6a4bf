/*
 * Lists live-control agents, with add and remove buttons on each row and row taps that open a
 * user's profile. Membership and storage go through an ILiveControlManager passed in, not through
 * the activity. Each holder asks the manager whether a user is an agent to label its button and
 * confirms any change in a dialog. It then sends the change through FpnnClient and, on success,
 * tells the manager to add or remove the user. Unlike the search adapter, this adapter does not
 * call notifyDataSetChanged after a change, and the last row hides its divider.
 */
package chat.meme.inke.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.bean.parameter.AgentParams;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.LevelView;

import java.util.List;

import ludoking.chat.R;

public class LiveControlUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final BaseActivity activity;
    /**
     * Stays null until setUserCards is called; getItemCount treats null as zero rows.
     */
    private List<UserCard> userCards;
    private final ILiveControlManager liveControlManager;

    public LiveControlUserListAdapter(BaseActivity activity, ILiveControlManager liveControlManager) {
        this.activity = activity;
        this.liveControlManager = liveControlManager;
    }

    /**
     * Also true for an empty list; only a list that was never set, or was set to null, gives
     * false.
     */
    public boolean hasUserCards() {
        return !(userCards == null);
    }

    public void setUserCards(List<UserCard> userCards) {
        this.userCards = userCards;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userCards == null ? 0 : userCards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: with 3 cards, position 2 gets lastItem true and hides its divider, while
        // positions 0 and 1 show theirs.
        final UserCard userCard = userCards.get(position);
        ((UserViewHolder) holder).bindItem(userCard, position, position == getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the search adapter; that layout must also contain the
        // divider view this holder binds.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_live_control, parent, false);
        return new UserViewHolder(view, activity, liveControlManager);
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final BaseActivity activity;
        private final ILiveControlManager manager;
        /**
         * uid of the card last bound, used when a live_control_item click opens that user's
         * profile.
         */
        private long uid;
        @BindView(R.id.portrait)
        MeMeDraweeView portrait;
        @BindView(R.id.name)
        TextView userName;
        @BindView(R.id.location)
        TextView locationView;
        @BindView(R.id.add_favor)
        TextView favorView;
        @BindView(R.id.gender)
        ImageView genderView;
        @BindView(R.id.level)
        LevelView levelView;
        @BindView(R.id.location_panel)
        LinearLayout locationPanel;
        @BindView(R.id.divider)
        View divider;

        public UserViewHolder(View itemView, BaseActivity activity, ILiveControlManager manager) {
            super(itemView);
            this.activity = activity;
            this.manager = manager;
            ButterKnife.bind(this, itemView);
            // The whole row also listens for clicks, so onClick receives both row clicks and
            // favor-button clicks and tells them apart by view id.
            itemView.setOnClickListener(this);
        }

        private void bindCard(UserCard userCard) {
            if (TextUtils.isEmpty(userCard.getPortraitUrl())) {
                ImageLoader.with(portrait)
                        .loadResource(R.drawable.default_head);
            } else {
                ImageLoader loader = ImageLoader.with(portrait);
                loader.setPlaceholder(R.drawable.default_head);
                loader.loadUrl(userCard.getPortraitUrl());
            }
            String nickName = userCard.getNickName();
            userName.setText(nickName);
            genderView.setImageResource(AppHelper.getGenderIconRes(userCard.getGender()));
            levelView.setLevel(userCard.getLevel());
            if (!TextUtils.isEmpty(userCard.getHometown())) {
                locationPanel.setVisibility(View.VISIBLE);
                locationView.setText(userCard.getHometown());
            } else {
                locationPanel.setVisibility(View.GONE);
            }
            long myUid = LoginSessionManager.getUid();
            // uid is saved before the self-check, so it is set even on the logged-in user's own
            // row, where the favor button is hidden.
            uid = userCard.getUid();
            if (uid == myUid) {
                favorView.setVisibility(View.GONE);
            } else {
                favorView.setVisibility(View.VISIBLE);
                if (manager.isAgent(uid)) {
                    favorView.setText(R.string.remove_live_control);
                } else {
                    favorView.setText(R.string.add_live_control);
                }
                favorView.setTag(userCard);
            }
        }

        /**
         * A null card returns early, leaving the previous contents, uid and divider state in
         * place.
         */
        public void bindItem(UserCard userCard, int index, boolean lastItem) {
            if (userCard == null) {
                return;
            }
            bindCard(userCard);
            itemView.setTag(index);
            // Divider visibility is set on every bind because holders are recycled between
            // positions, and a former last row may move up.
            divider.setVisibility(lastItem ? View.GONE : View.VISIBLE);
        }

        @Override
        @OnClick(R.id.add_favor)
        public void onClick(View view) {
            int id = view.getId();
            if (R.id.add_favor == id) {
                final UserCard userCard = (UserCard) view.getTag();
                // The row's label follows this state: an agent is removed, anyone else is added.
                final boolean isAgent = manager.isAgent(userCard.getUid());
                // Nothing is sent until the user presses OK; Cancel has no listener and only
                // closes the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.my_live_control)
                        .setMessage(isAgent ? R.string.sure_remove_live_control : R.string.add_live_control)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The first argument is the requested new state: true adds, false removes.
                                FpnnClient.agentControl(!isAgent, activity, BaseActivity.LifeCycleEvent.ON_DESTROY,
                                        rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                                        new AgentParams(userCard.getUid()),
                                        new SimpleSubscriber<Object>(activity) {
                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                timber.log.Timber.e(e, "");
                                            }

                                            @Override
                                            public void onNext(Object result) {
                                                super.onNext(result);
                                                // isAgent was captured when the button was pressed,
                                                // so the result handler updates the manager in the
                                                // same direction the request asked for.
                                                if (isAgent) {
                                                    manager.removeAgent(userCard.getUid());
                                                } else {
                                                    manager.addAgent(userCard);
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else if (id == R.id.live_control_item) {
                GeneralUserInfoActivity.start(view.getContext(), uid);
            }
        }
    }
}
