package chat.meme.inke.party.rank.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.party.rank.model.RankItemModel;
import chat.meme.inke.party.rank.view.WhiteFollowView;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.generic.RoundingParams;

import ludoking.chat.R;

/**
 * RecyclerView holder for one row of a score rank list: bind fills the nickname, rank badge,
 * avatar border and score text, and shows either a follow button or a live button. Clicks on the
 * avatar, follow button and live button all read the model stored by bind, so bind must run before
 * any click. The follow button changes its image before its follow or unfollow request is sent.
 * The clickable and requesting flags make it ignore taps while an animation or a request is
 * pending.
 */
public class RankItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private ConstraintLayout itemLayout;
    private TextView rankNumView;
    private MeMeDraweeView avatarView;
    private TextView userTitleView;
    private WhiteFollowView followView;
    private TextView contentView;
    private View fourTopView;
    private ImageView liveView;

    private RankItemModel model;
    /**
     * Cleared whenever the follow image changes, and set back to true only by the follow view's
     * animation end listener; follow taps are ignored while it is false.
     */
    boolean clickable = true;
    /**
     * True from sending a follow or unfollow request until onFollowResult runs, so a second
     * request cannot start for this row.
     */
    boolean requesting = false;
    /**
     * When non-null, avatar taps pass the row's uid to this interceptor instead of calling
     * onAvatarClick.
     */
    private final UserItemClickInterceptor clickInterceptor;

    public RankItemHolder(View itemView, UserItemClickInterceptor clickInterceptor) {
        super(itemView);
        context = itemView.getContext();
        itemLayout = itemView.findViewById(R.id.rankItemLayout);
        rankNumView = itemView.findViewById(R.id.rankNumView);
        avatarView = itemView.findViewById(R.id.avatarView);
        userTitleView = itemView.findViewById(R.id.userTitleView);
        followView = itemView.findViewById(R.id.followView);
        contentView = itemView.findViewById(R.id.contentView);
        fourTopView = itemView.findViewById(R.id.fourTopView);
        this.clickInterceptor = clickInterceptor;
        liveView = itemView.findViewById(R.id.liveView);
        // Hidden until bind finds that another user's row has a positive master uid.
        liveView.setVisibility(View.GONE);
        liveView.setOnClickListener(this);

        followView.setOnClickListener(this);
        followView.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clickable = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // If NobleUtils.isBaron reports true for the row's invisible value, the tap is dropped
        // before the interceptor is consulted.
        avatarView.setOnClickListener(v -> {
            if (NobleUtils.isBaron(model.getInvisible())) {
                return;
            }
            if (clickInterceptor != null) {
                clickInterceptor.onItemClick(model.getUid());
            } else {
                onAvatarClick();
            }
        });
    }

    /**
     * 点击头像
     */
    private void onAvatarClick() {
        // Offline users open their profile page unless isBaron reports true for their invisible
        // value. For online users the only action is a toast, shown when the current RTM uid is
        // nonzero and equals the logged-in user's uid. Any exception thrown while handling the tap
        // is caught and printed.
        try {
            long uid = model.getUid();
            if (!model.isOnline()) {
                if (!NobleUtils.isBaron(model.getInvisible())) {
                    GeneralUserInfoActivity.start(context, uid);
                }
            } else {
                // 不允许离开自己开播的房间
                if (RtmConnectionManager.getCurrentUid() != 0 &&
                        RtmConnectionManager.getCurrentUid() == PersonalInfoHandler.getUserInfo().getUid()) {
                    CustomToast.makeText(context, context.getString(R.string.tip_cant_leave_live), Toast.LENGTH_LONG)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request callback: on failure the image is reset to the follow state PersonalInfoHandler now
     * reports, undoing the early change; on success the image stays as set. In both cases
     * requesting is cleared so a later tap can send a request.
     */
    private void onFollowResult(FollowAnimView view, boolean result) {
        boolean followed = PersonalInfoHandler.isFollowed(model.getUid());
        if (!result) {
            setFollowing(followed);
        }
        requesting = false;
    }

    /**
     * Locks the follow button; clickable becomes true again only through the animation end
     * listener registered in the constructor.
     */
    private void setFollowing(boolean follow) {
        clickable = false;
        followView.updateImage(follow);
    }

    /**
     * position is zero-based: positions 0 to 2 get top-three backgrounds, rank icons, an 8dp
     * bottom margin and coloured avatar borders, with the number text cleared. Position 3 and
     * above get a white border, a translucent background and the text position + 1, so position 3
     * shows 4.
     */
    public void bind(RankItemModel model, int position, int rankType) {
        this.model = model;
        userTitleView.setText(model.getNick());
        // fourTopView is visible only at position 3, the first row after the top three.
        if (position == 3) {
            fourTopView.setVisibility(View.VISIBLE);
        } else {
            fourTopView.setVisibility(View.GONE);
        }
        if (position > 2) {
            ImageLoader.with(avatarView)
                    .setRoundingParams(new RoundingParams()
                            .setBorderColor(Color.parseColor("#ffffff"))
                            .setBorderWidth(DisplayUtils.dpToPxDefault(1.0F))
                            .setRoundAsCircle(true))
                    .loadUrl(model.getAvatar());
            itemLayout.setBackgroundResource(R.color.color_34ffffff);
            // Margins and backgrounds are reset on every bind because holders are recycled; a
            // holder first bound at position 0 would otherwise keep its 8dp margin.
            ViewUtils.setMargins(itemLayout, 0, 0, 0, 0);
            // Clears any rank icon left by a top-three bind, since setBackgroundColor replaces the
            // background drawable.
            rankNumView.setBackgroundColor(Color.argb(0, 0, 0, 0));
            rankNumView.setText(String.valueOf(position + 1));
        } else {
            int margin = DisplayUtils.dpToPxDefault(8.0F);
            rankNumView.setText("");
            switch (position) {
                case 0:
                    ViewUtils.setMargins(itemLayout, 0, 0, 0, margin);
                    itemLayout.setBackgroundResource(R.drawable.bg_mepet_chart_top1);
                    rankNumView.setBackgroundResource(R.drawable.rank_icon_1);
                    ImageLoader.with(avatarView).setRoundingParams(new RoundingParams()
                            .setBorderColor(Color.parseColor("#ff7d0d"))
                            .setBorderWidth(DisplayUtils.dpToPxDefault(1.0F))
                            .setRoundAsCircle(true)).loadUrl(model.getAvatar());
                    break;
                case 1:
                    ViewUtils.setMargins(itemLayout, 0, 0, 0, margin);
                    itemLayout.setBackgroundResource(R.drawable.bg_mepet_chart_top2);
                    rankNumView.setBackgroundResource(R.drawable.rank_icon_2);
                    ImageLoader.with(avatarView).setRoundingParams(new RoundingParams()
                            .setBorderColor(Color.parseColor("#b2c9e8"))
                            .setBorderWidth(DisplayUtils.dpToPxDefault(1.0F))
                            .setRoundAsCircle(true)).loadUrl(model.getAvatar());
                    break;
                case 2:
                    ViewUtils.setMargins(itemLayout, 0, 0, 0, margin);
                    itemLayout.setBackgroundResource(R.drawable.bg_mepet_chart_top3);
                    rankNumView.setBackgroundResource(R.drawable.rank_icon_3);
                    ImageLoader.with(avatarView).setRoundingParams(new RoundingParams()
                            .setBorderColor(Color.parseColor("#d7844a"))
                            .setBorderWidth(DisplayUtils.dpToPxDefault(1.0F))
                            .setRoundAsCircle(true)).loadUrl(model.getAvatar());
                    break;
            }
        }
        String content;
        // rankType 2 labels the score as sent; any other value labels it as received.
        if (rankType == 2) {
            content = context.getString(R.string.partyroom_rank_send, CommonUtils.formatLong(model.getScore()));
        } else {
            content = context.getString(R.string.partyroom_rank_received, CommonUtils.formatLong(model.getScore()));
        }
        contentView.setText(content);

        // The user's own row shows neither button. Another user with a positive master uid gets
        // the live button; otherwise the follow button shows the current follow state.
        if (model.getUid() == LoginSessionManager.getUid()) {
            liveView.setVisibility(View.GONE);
            followView.setVisibility(View.GONE);
        } else {
            if (model.getMasterUid() > 0) {
                liveView.setVisibility(View.VISIBLE);
                followView.setVisibility(View.GONE);
            } else {
                liveView.setVisibility(View.GONE);
                followView.setVisibility(View.VISIBLE);
                boolean follow = PersonalInfoHandler.isFollowed(this.model.getUid());
                followView.updateImage(follow);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // uid comes from the model stored by the most recent bind.
        long uid = model.getUid();
        switch (v.getId()) {
            case R.id.followView:
                // A tap goes ahead only when no animation is pending and no request is in flight.
                // The image flips before the request so it shows the new state at once, and
                // onFollowResult reverts it if the request fails.
                if (clickable) {
                    if (!requesting) {
                        clickable = false;
                        if (PersonalInfoHandler.isFollowed(uid)) {
                            setFollowing(false);
                            requesting = true;
                            PersonalInfoHandler.unfollowUser(uid, (view, result) -> onFollowResult(view, result), null);
                        } else {
                            setFollowing(true);
                            requesting = true;
                            PersonalInfoHandler.followUser(uid, (view, result) -> onFollowResult(view, result), "contribution", null);
                        }
                    }
                }
                break;
            case R.id.liveView:
                // Reachable only when bind made liveView visible, which needs a positive master
                // uid.
                StreamServiceHelper.startStreamWithBundle(context, model.getMasterUid(), -1, null);
                break;
        }
    }
}
