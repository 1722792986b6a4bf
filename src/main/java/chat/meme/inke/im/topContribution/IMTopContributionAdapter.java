/*
 * Renders a ranked contributor list in a RecyclerView: position 0 is a header showing the title,
 * and each later position shows one model from models, shifted down by one. getItemViewType picks
 * the holder type from the position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder and calls its bind. Contributor rows show a rank badge for the
 * first five, an online marker, and a follow button. The button starts a follow request and
 * switches to the following icon only when the request succeeds and the row still shows the same
 * model.
 */
package chat.meme.inke.im.topContribution;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.FollowAnimView;

import java.util.List;

import ludoking.chat.R;

public class IMTopContributionAdapter extends RecyclerView.Adapter {

    /**
     * Read at bind time, so rows show whatever list this field holds when the RecyclerView binds;
     * null makes the list empty, header included.
     */
    public List<IMTopContributionModel> models;
    /**
     * Shown by the header row and read again on every header bind.
     */
    public String title;

    /**
     * Holder for adapter position 0, view type 123.
     */
    public class TopHeaderContributionHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public TopHeaderContributionHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.item_im_top_header_title_view);
        }

        public void bind() {
            titleView.setText(title);
        }
    }


    /**
     * Holder for each contributor row, view type 1234, reused by the RecyclerView across different
     * models as rows scroll.
     */
    public class TopContributionHolder extends RecyclerView.ViewHolder {

        MeMeDraweeView portraitView;
        TextView positionView;
        ImageView onlineView;
        TextView nickView;
        TextView descView;
        ImageView followView;
        /**
         * Model from the most recent bind; the follow callback compares against it to tell whether
         * this holder has since been rebound to another row.
         */
        IMTopContributionModel boundModel;

        public TopContributionHolder(View itemView) {
            super(itemView);
            portraitView = (MeMeDraweeView) itemView.findViewById(R.id.item_im_top_portrait_view);
            positionView = (TextView) itemView.findViewById(R.id.item_im_top_position_view);
            onlineView = (ImageView) itemView.findViewById(R.id.item_im_top_online_view);
            nickView = (TextView) itemView.findViewById(R.id.item_im_top_nick_view);
            descView = (TextView) itemView.findViewById(R.id.item_im_top_desc_view);
            followView = (ImageView) itemView.findViewById(R.id.item_im_top_follow_view);
        }

        /**
         * index is the position in models, already shifted past the header, so adapter position 1
         * binds models.get(0).
         */
        public void bind(final int index) {

            final IMTopContributionModel model = models.get(index);
            boundModel = model;

            ImageLoader.with(portraitView)
                    .load(model.avatar);

            // Only the first five ranks get a badge, numbered from one: index 0 shows TOP1 and
            // index 4 shows TOP5, while index 5 and above hide it. Index 3 and index 4 use the
            // same background.
            if (index < 5) {
                positionView.setText("TOP" + (index + 1));
                switch (index) {
                    case 0:
                        positionView.setBackgroundResource(R.drawable.bg_im_top_position_1);
                        positionView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        positionView.setBackgroundResource(R.drawable.bg_im_top_position_2);
                        positionView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        positionView.setBackgroundResource(R.drawable.bg_im_top_position_3);
                        positionView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        positionView.setBackgroundResource(R.drawable.bg_im_top_position_4);
                        positionView.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                    default:
                        positionView.setBackgroundResource(R.drawable.bg_im_top_position_4);
                        positionView.setVisibility(View.VISIBLE);
                        break;
                }

            } else {
                // Needed because a recycled holder may still show a badge from an earlier top-five
                // bind.
                positionView.setVisibility(View.GONE);
            }

            onlineView.setVisibility(model.online ? View.VISIBLE : View.GONE);

            nickView.setText(model.nick);
            descView.setText(model.description);

            // The viewer's own row hides the follow button; INVISIBLE keeps its layout space,
            // unlike GONE.
            if (LoginSessionManager.getUid() == model.uid) {
                followView.setVisibility(View.INVISIBLE);
            } else {
                followView.setVisibility(View.VISIBLE);
                // Already followed: the following icon and a null listener make the button do
                // nothing on tap.
                if (PersonalInfoHandler.isFollowed(model.uid)) {
                    followView.setImageResource(R.drawable.im_rank_following);
                    followView.setOnClickListener(null);
                } else {
                    followView.setImageResource(R.drawable.im_rank_follow);
                    // Re-enabled because a recycled holder may still be disabled from a click made
                    // while it showed an earlier row.
                    followView.setEnabled(true);
                    followView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Disabled until the request answers, so repeated taps don't send
                            // another follow.
                            followView.setEnabled(false);

                            FollowParams params = new FollowParams(model.uid);

                            PersonalInfoHandler.followByParams(params, new PersonalInfoHandler.FollowListener() {
                                @Override
                                public void onActionResult(FollowAnimView view, boolean success) {

                                    // Only a successful result changes the view.
                                    if (!success) return;

                                    ImageView currentView = followView;
                                    // The request is asynchronous; by the time it answers this
                                    // holder may be bound to another model, and updating it then
                                    // would mark the wrong user as followed.
                                    if (currentView == null || boundModel != model) return;

                                    currentView.setEnabled(true);
                                    currentView.setImageResource(R.drawable.im_rank_following);
                                    currentView.setOnClickListener(null);
                                }
                            }, null, null);
                        }
                    });
                }
            }

            portraitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile of this row's user, using the context of the row's view.
                    GeneralUserInfoActivity.start(itemView.getContext(), model.uid);
                }
            });
        }

    }


    public IMTopContributionAdapter(final String title, List<IMTopContributionModel> models) {
        this.title = title;
        this.models = models;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: three models give four items; a null list gives zero, so
        // no header is shown either.
        return models == null ? 0 : models.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int type = holder.getItemViewType();
        // 123 is the header type that getItemViewType returns for position 0.
        if (type == 123) {
            TopHeaderContributionHolder viewHolder = (TopHeaderContributionHolder) holder;
            viewHolder.bind();
        } else {
            TopContributionHolder viewHolder = (TopContributionHolder) holder;
            // Subtracts the header, so adapter position 1 maps to models index 0.
            viewHolder.bind(position - 1);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 123) {
            return new TopHeaderContributionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_top_header, parent, false));
        } else {
            return new TopContributionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_top_contribution, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Header only at position 0; these two constants must match the ones checked in
        // onCreateViewHolder and onBindViewHolder.
        if (position == 0) {
            return 123;
        } else {
            return 1234;
        }

    }
}
