/*
 * Shows search results as rows of user cards and lets the viewer add or remove each user as a
 * live-control agent. The activity answers isAgent and stores changes through addAgent and
 * removeAgent. Each holder reads that state to label its button and sends the toggle request
 * through FpnnClient. On success it updates the activity and redraws the whole list so every label
 * matches the new state. setUserCards replaces the list and triggers a full rebind.
 */
package chat.meme.inke.adapter;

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
import chat.meme.inke.activity.SearchLiveControlActivity;
import chat.meme.inke.bean.parameter.AgentParams;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class LiveControlSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by setUserCards, which may set it to null; getItemCount treats null as zero rows.
     */
    private List<UserCard> userCards = new ArrayList<>();
    private final SearchLiveControlActivity activity;

    public LiveControlSearchListAdapter(SearchLiveControlActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list reference and redraws every row. There is no diffing, so item
     * animations and per-row change tracking are lost.
     */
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
        // The position is always below getItemCount. The cast holds because onCreateViewHolder
        // only ever returns UserViewHolder.
        final UserCard userCard = userCards.get(position);
        ((UserViewHolder) holder).bindItem(userCard, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_live_control, parent, false);
        // The holder receives this adapter so that a completed toggle can refresh every row, not
        // just its own.
        return new UserViewHolder(view, this, activity);
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * Typed as a plain adapter; used only to call notifyDataSetChanged after a successful
         * toggle.
         */
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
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
        private final SearchLiveControlActivity activity;
        /**
         * The last card bound to this holder; the click handler reads the card from the button's
         * tag rather than from this field.
         */
        private UserCard userCard;

        public UserViewHolder(View itemView, LiveControlSearchListAdapter adapter,
                              SearchLiveControlActivity activity) {
            super(itemView);
            this.activity = activity;
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        /**
         * A card with no portrait URL shows the default head directly; otherwise the default head
         * is a placeholder until the URL loads. An empty hometown collapses the whole location
         * panel with GONE rather than leaving a blank row.
         */
        private void bindCard(UserCard userCard) {
            if (TextUtils.isEmpty(userCard.getPortraitUrl())) {
                ImageLoader.with(portrait)
                        .loadResource(R.drawable.default_head);
            } else {
                ImageLoader loader = ImageLoader.with(portrait);
                loader.setPlaceholder(R.drawable.default_head);
                loader.loadUrl(userCard.getPortraitUrl());
            }
            userName.setText(userCard.getNickName());
            genderView.setImageResource(AppHelper.getGenderIconRes(userCard.getGender()));
            levelView.setLevel(userCard.getLevel());
            if (!TextUtils.isEmpty(userCard.getHometown())) {
                locationPanel.setVisibility(View.VISIBLE);
                locationView.setText(userCard.getHometown());
            } else {
                locationPanel.setVisibility(View.GONE);
            }
            long myUid = LoginSessionManager.getUid();
            // When the card's uid equals the logged-in uid from LoginSessionManager, the
            // add/remove button is hidden on that row.
            if (userCard.getUid() == myUid) {
                favorView.setVisibility(View.GONE);
            } else {
                favorView.setVisibility(View.VISIBLE);
                if (activity.isAgent(userCard.getUid())) {
                    favorView.setText(R.string.remove_live_control);
                } else {
                    favorView.setText(R.string.add_live_control);
                }
                // onClick reads the card from this tag, so the tag must be set whenever the button
                // is visible.
                favorView.setTag(userCard);
            }
        }

        /**
         * A null card returns early and resets nothing, so the row keeps whatever a recycled
         * holder showed before.
         */
        public void bindItem(UserCard userCard, int index) {
            if (userCard == null) {
                return;
            }
            this.userCard = userCard;
            bindCard(this.userCard);
            itemView.setTag(index);
        }

        @OnClick(R.id.add_favor)
        public void onClick(View view) {
            int id = view.getId();
            if (R.id.add_favor == id) {
                final UserCard userCard = (UserCard) view.getTag();
                // Membership is read at click time, and the request asks for the opposite state:
                // true adds the user, false removes them.
                boolean isAgent = activity.isAgent(userCard.getUid());
                FpnnClient.agentControl(!isAgent,
                        activity,
                        BaseActivity.LifeCycleEvent.ON_DESTROY,
                        rx.schedulers.Schedulers.io(),
                        rx.android.schedulers.AndroidSchedulers.mainThread(),
                        new AgentParams(userCard.getUid()),
                        new SimpleSubscriber<Object>(activity) {
                            @Override
                            public void onError(Throwable e) {
                                // Error code 100014 shows an extra toast with tip_agent_cont_limit
                                // before the base subscriber's own error handling runs.
                                if (getErrorStatus(e).getCode() == 100014) {
                                    new CustomToast(activity, activity.getString(R.string.tip_agent_cont_limit)).show();
                                }
                                super.onError(e);
                                timber.log.Timber.e(e, "");
                            }

                            @Override
                            public void onNext(Object result) {
                                super.onNext(result);
                                // isAgent is the state before the request. Example: the user was
                                // an agent, so the request sent false, removeAgent runs here, and
                                // after the redraw the label reads add_live_control and the toast
                                // reads unset_agent_ok.
                                if (isAgent) {
                                    activity.removeAgent(userCard.getUid());
                                } else {
                                    activity.addAgent(userCard);
                                }

                                adapter.notifyDataSetChanged();
                                new CustomToast(activity, activity
                                        .getString(isAgent ? R.string.unset_agent_ok : R.string.set_agent_ok))
                                        .show();
                            }
                        });
            }
        }

    }
}
