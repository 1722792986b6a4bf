/*
 * Binds one chat-room guest row in a RecyclerView: portrait, nickname, ticket count, a follow
 * button and up to three contributor avatars. bind stores the guest and its uid, which the follow
 * check, follow request and click handlers read later. Clicks on the row, the follow button and
 * the contribution area share one throttled listener that dispatches on the tapped view. The
 * follow button hides at once and reappears only if the follow request reports failure.
 * onContributionClicked is an empty hook for subclasses.
 */
package chat.meme.inke.live.guest;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;

import java.util.Arrays;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Click listeners are attached once in the constructor, so a recycled holder keeps them and acts
 * on whatever guest was last bound.
 */
public class LandGuestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    MeMeDraweeView portraitView;
    TextView nicknameView;
    TextView beanTextView;
    ImageView followView;

    ImageView beanIconView;
    View contributionView;
    MeMeDraweeView contributionPic1;
    MeMeDraweeView contributionPic2;
    MeMeDraweeView contributionPic3;
    TextView contributionEmptyView;
    ImageView contributionMoreView;
    View contributionPanel;

    private ChatRoomResp.ChatRoomData guestData;
    private long guestUid;
    /**
     * Fixed list of the three avatar slots in display order, used to hide trailing slots by
     * position.
     */
    private List<View> contributionPics;

    public LandGuestViewHolder(View itemView) {
        super(itemView);
        portraitView = (MeMeDraweeView) itemView.findViewById(R.id.item_guest_portrait_view);
        nicknameView = (TextView) itemView.findViewById(R.id.item_guest_nickname_view);
        beanTextView = (TextView) itemView.findViewById(R.id.item_guest_bean_text_view);
        followView = (ImageView) itemView.findViewById(R.id.item_guest_follow_view);
        beanIconView = (ImageView) itemView.findViewById(R.id.item_guest_bean_icon_view);
        contributionView = itemView.findViewById(R.id.item_guest_contribution_view);
        contributionPic1 = (MeMeDraweeView) itemView.findViewById(R.id.item_guest_contribution_pic1);
        contributionPic2 = (MeMeDraweeView) itemView.findViewById(R.id.item_guest_contribution_pic2);
        contributionPic3 = (MeMeDraweeView) itemView.findViewById(R.id.item_guest_contribution_pic3);
        contributionEmptyView = (TextView) itemView.findViewById(R.id.item_guest_contribution_empty_view);
        contributionMoreView = (ImageView) itemView.findViewById(R.id.item_guest_contribution_more_view);
        contributionPanel = itemView.findViewById(R.id.item_guest_contribution_panel);

        itemView.setOnClickListener(new ClickThrottleListener(this));
        followView.setOnClickListener(new ClickThrottleListener(this));
        contributionView.setOnClickListener(new ClickThrottleListener(this));

        // Built here so hideContributionPicsFrom can walk the slots by index without a switch.
        contributionPics = Arrays.asList(contributionPic1, contributionPic2, contributionPic3);
    }

    /**
     * A null guest returns early and leaves the previous guest's content and uid in place.
     */
    public void bind(ChatRoomResp.ChatRoomData data) {
        if (data == null) return;
        this.guestData = data;
        this.guestUid = data.uid;
        final List<ChatRoomResp.ContributorData> contributorList = data.contributorList;
        // 头像
        if (TextUtils.isEmpty(data.portrait)) {
            ImageLoader.with(portraitView)
                    .loadResource(R.drawable.default_head);
        } else {
            ImageLoader loader = ImageLoader.with(portraitView);
            loader.placeholder(R.drawable.default_head);
            loader.loadUrl(data.portrait);
        }

        // 昵称
        nicknameView.setText(data.nick);

        // 讨论豆
        beanTextView.setText(String.valueOf(data.ticket));
        beanIconView.setImageResource(R.drawable.cmn_ic_bbbean_small);

        // Must run after guestUid is set above, since the follow check reads it.
        updateFollowVisibility();


        // 贡献榜、icon
        if (contributorList == null || contributorList.isEmpty()) {
            contributionView.setVisibility(View.GONE);
            contributionEmptyView.setVisibility(View.VISIBLE);
        } else {
            // At most the first three contributors are shown, each slot getting its own fixed
            // circle colour behind the avatar.
            for (int i = 0; i < data.contributorList.size() && i < 3; i++) {  // 有三个显示位置，超出部分隐藏
                switch (i) {
                    case 0:
                        contributionPic1.setVisibility(View.VISIBLE);
                        loadPortrait(contributionPic1, data.contributorList.get(i).portrait, data.contributorList.get(i).invisible);
                        contributionPic1.setBackground(createCircleBackground(0xFFFFB722));
                        break;
                    case 1:
                        contributionPic2.setVisibility(View.VISIBLE);
                        loadPortrait(contributionPic2, data.contributorList.get(i).portrait, data.contributorList.get(i).invisible);
                        contributionPic2.setBackground(createCircleBackground(0xFFB7BDD0));
                        break;
                    case 2:
                        contributionPic3.setVisibility(View.VISIBLE);
                        loadPortrait(contributionPic3, data.contributorList.get(i).portrait, data.contributorList.get(i).invisible);
                        contributionPic3.setBackground(createCircleBackground(0xFFE6821A));
                        break;
                }
            }
            contributionView.setVisibility(View.VISIBLE);
            contributionEmptyView.setVisibility(View.GONE);

            // 如果贡献头像不足3个，则把不足的隐藏掉
            if (data.contributorList.size() < 3) {
                hideContributionPicsFrom(data.contributorList.size());
            }
        }
    }

    /**
     * Builds an oval filled with the given colour, used as the ring behind each contributor
     * avatar.
     */
    private Drawable createCircleBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    /**
     * Walks from the last slot down to startFrom, so startFrom 3 or more hides nothing and 0 hides
     * all three.
     */
    private void hideContributionPicsFrom(int startFrom) {
        for (int i = contributionPics.size() - 1; i >= startFrom; i--) {
            contributionPics.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * When NobleUtils.isBaron accepts the invisible value, a fixed avatar resource replaces the
     * contributor's own portrait URL.
     */
    private void loadPortrait(MeMeDraweeView draweeView,String portraitUrl,int invisible) {
        if (NobleUtils.isBaron(invisible)) {
            ImageLoader.withThumbnail(draweeView).loadResource(NobleUtils.getInvisibleAvatarRes());
        } else {
            ImageLoader loader = ImageLoader.withThumbnail(draweeView);
            loader.placeholder(R.drawable.default_head);
            loader.loadUrl(portraitUrl);
        }
    }

    private void updateFollowVisibility() {
        if (PersonalInfoHandler.isFollowed(guestUid)) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the button before the request completes and shows it again only if the callback
     * reports failure; the request is tagged with the live-room source.
     */
    private void followGuest() {
        followView.setVisibility(View.GONE);
        PersonalInfoHandler.followUser(guestUid, (v, success) -> {
            if (!success) {
                followView.setVisibility(View.VISIBLE);
            }
        }, "live_room", null);
    }

    @Override
    public void onClick(View v) {
        // The row tap posts a DelayEvent carrying the guest uid on the default bus.
        if (v == itemView) {
            EventBus.getDefault().post(new DelayEvent(guestUid));
        } else if (v == followView) {
            followGuest();
        } else if (v == contributionView) {
            onContributionClicked(guestUid, guestData.nick);
        }
    }

    /**
     * Empty here; a subclass overrides it to act on a contribution-area tap with the bound guest's
     * uid and nickname.
     */
    protected void onContributionClicked(long guestUid, String guestNick) {
    }
}
