/*
 * Shows the applicants asking to join a group, using one of two row layouts chosen by whether the
 * viewer is the host. updateData swaps the applicant list and the host flag together and redraws
 * everything. A host gets rows with accept and refuse controls; anyone else gets read-only rows
 * with a description. Avatar taps post a DelayEvent with the applicant's uid on the default
 * EventBus, while accept and refuse go to the listener from setJoinListener. removeApplicant drops
 * one applicant by uid and returns how many remain.
 */
package chat.meme.inke.groupchat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.groupchat.protocol.JoinApplyListResp;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.schema.Gender;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.UserGenderView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class GroupJoinListAdapter extends RecyclerView.Adapter {
    /**
     * Applies to every row at once. It only changes in updateData, whose full refresh lets rows be
     * rebuilt with the matching holder type.
     */
    private boolean isHost = false;
    /**
     * Created on the first updateData call; until then it is null, which getItemCount reports as
     * zero rows.
     */
    private List<JoinApplyListResp.Applicant> items;
    /**
     * Captured from the parent in onCreateViewHolder, which always runs before a bind. Audience
     * rows need it for the empty-description text.
     */
    private Context context;
    private GroupChatJoinView.OnJoinListener joinListener;

    /**
     * The list must not be null, since addAll reads it. Its elements go into the adapter's own
     * list, so the caller's list object itself is not kept.
     */
    public void updateData(boolean isHost, List<JoinApplyListResp.Applicant> list) {
        this.isHost = isHost;
        if (items == null) {
            items = new ArrayList<>();
        }
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 移除指定 uid 的申请者
     *
     * @return 剩余
     */
    public int removeApplicant(long uid) {
        if (items != null && !items.isEmpty()) {
            int index = -1;
            // Linear search that stops at the first match. If several applicants share the uid,
            // only the first one is removed.
            for (int i = 0; i < items.size(); i++) {
                JoinApplyListResp.Applicant applicant = items.get(i);
                if (applicant.uid == uid) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                items.remove(index);
                // Removing index 1 of four items leaves three. Rebinding from index 1 makes the
                // shifted rows read their items at their new positions.
                notifyItemRemoved(index);
                //控制remove之后的position
                notifyItemRangeChanged(index, getItemCount());
            }
        }

        return items.size();
    }

    public void setJoinListener(GroupChatJoinView.OnJoinListener joinListener) {
        this.joinListener = joinListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type: 1 for a host, 0 otherwise.
        return isHost ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class is chosen from the view type when the holder is created, so the
        // holder's own class decides how it is bound.
        if (holder instanceof JoinListViewHolder)
            ((JoinListViewHolder) holder).bind(position);
        else
            ((JoinListAudienceViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Type 1 is the host row with accept and refuse controls; any other value gets the
        // audience row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_join_list, parent, false);
            return new JoinListViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_join_list_audience, parent, false);
            return new JoinListAudienceViewHolder(view);
        }
    }

    class JoinListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_join_list_pic)
        public MeMeDraweeView profileIv;
        @BindView(R.id.item_join_list_nick_tv)
        public TextView nickNameTv;
        @BindView(R.id.item_join_list_refuse_iv)
        public ImageView refuseIv;
        @BindView(R.id.item_join_list_accept_tv)
        public TextView acceptTv;
        @BindView(R.id.item_join_list_gender_view)
        public UserGenderView genderView;
        @BindView(R.id.item_join_list_level_panel)
        public LevelView levelView;

        public JoinListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // The position must be within items; it comes from RecyclerView, which keeps it below
            // getItemCount.
            final JoinApplyListResp.Applicant applicant = items.get(position);
            ImageLoader.with(profileIv).load(applicant.portrait);
            nickNameTv.setText(applicant.nickname);
            levelView.setLevel(applicant.level);
            genderView.setGenderANdAge(Gender.getGenderFromIndex(applicant.gender), applicant.age);

            // Listeners are set again on every bind, replacing those from the holder's last use,
            // so taps always refer to the applicant currently shown.
            profileIv.setOnClickListener(v -> EventBus.getDefault().post(new DelayEvent(applicant.uid)));
            refuseIv.setOnClickListener(v -> {
                // With no listener set, a tap on refuse does nothing.
                if (joinListener != null) {
                    joinListener.refuse(applicant.uid);
                }
            });
            acceptTv.setOnClickListener(v -> {
                if (joinListener != null) {
                    joinListener.accept(applicant.uid, applicant.nickname);
                }
            });
        }
    }

    class JoinListAudienceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_join_list_pic)
        public MeMeDraweeView profileIv;
        @BindView(R.id.item_join_list_nick_tv)
        public TextView nickNameTv;
        @BindView(R.id.item_join_list_level_panel)
        public LevelView levelView;
        @BindView(R.id.item_join_list_desc_tv)
        public TextView descTv;

        public JoinListAudienceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            final JoinApplyListResp.Applicant applicant = items.get(position);
            ImageLoader.with(profileIv).load(applicant.portrait);
            nickNameTv.setText(applicant.nickname);
            levelView.setLevel(applicant.level);
            // A null or empty description falls back to the placeholder string.
            descTv.setText(TextUtils.isEmpty(applicant.description)
                    ? context.getString(R.string.signnature_null) : applicant.description);
            profileIv.setOnClickListener(v -> EventBus.getDefault().post(new DelayEvent(applicant.uid)));
        }
    }

}
