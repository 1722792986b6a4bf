/*
 * Renders one row of a pet fashion ranking: the user's avatar, nickname, level, dressed pet and
 * charm score, styled by rank position. Each constructor inflates the row layout and binds its
 * child views, and bindRank must then be called to fill them from a rank model and attach the
 * click handlers. Ranks 1 to 3 get medal styling, other ranks a plain number, and the isSelf flag
 * switches to the viewer's own summary row. The follow button asks PersonalInfoHandler to follow
 * or unfollow, and a shared listener redraws the button from the most recently bound model when
 * the result comes back.
 */
package chat.meme.inke.ranks.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.MePetDressActivity;
import chat.meme.inke.me_pet.model.MePetFashionModel;
import chat.meme.inke.me_pet.other.MePetOtherDressFragment;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.LevelView;

import com.facebook.drawee.generic.RoundingParams;

import ludoking.chat.R;

public class MePetFashionView extends FrameLayout {
    @BindView(R.id.item_mepet_panel_view)
    View panelView;
    @BindView(R.id.item_mepet_order_label_view)
    TextView positionView;
    @BindView(R.id.item_mepet_order_icon_view)
    ImageView positionIconView;
    @BindView(R.id.item_mepet_view)
    MePetView mePetView;
    @BindView(R.id.item_mepet_portrait_view)
    MeMeDraweeView portraitView;
    @BindView(R.id.item_mepet_user_name_view)
    TextView nickView;
    @BindView(R.id.item_mepet_user_level_view)
    LevelView levelView;
    @BindView(R.id.item_mepet_fashion_view)
    TextView fashionView;
    @BindView(R.id.item_mepet_add_favor_view)
    ImageView addFollowView;
    /**
     * Made visible by bindRank only when isSelf is true.
     */
    @BindView(R.id.item_mepet_self_view)
    TextView selfView;

    /**
     * Last model passed to bindRank; followListener reads it, so a follow result redraws the
     * button for whatever model is bound when that result arrives.
     */
    private MePetFashionModel.MePetRankModel rankModel;


    public MePetFashionView(Context context) {
        super(context);
        initView(context);
    }

    public MePetFashionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MePetFashionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_mepet_contribution, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Re-enables the button, which the click handler disables while a request runs, and picks the
     * icon from the current follow state. Ranks 1 to 3 (rank < 4) get white icons, matching the
     * white nickname text of those rows; rank 4 and beyond get black ones. Returns the state it
     * read.
     */
    private boolean refreshFollowButton(MePetFashionModel.MePetRankModel model) {
        boolean isFollowed = PersonalInfoHandler.isFollowed(model.uid);
        addFollowView.setEnabled(true);
        if (isFollowed) {
            addFollowView.setImageResource(model.rank < 4 ? R.drawable.cmn_btn_following_line_white : R.drawable.cmn_btn_following_line_black);
        } else {
            addFollowView.setImageResource(model.rank < 4 ? R.drawable.cmn_btn_follow_line_white : R.drawable.cmn_btn_follow_line_black);
        }
        return isFollowed;
    }

    /**
     * Shared by every follow and unfollow request from this row; the success flag is ignored, and
     * the button is redrawn from the stored follow state, which also re-enables it.
     */
    private PersonalInfoHandler.FollowListener followListener = new PersonalInfoHandler.FollowListener() {
        @Override
        public void onActionResult(FollowAnimView followAnimView, boolean success) {
            refreshFollowButton(rankModel);
        }
    };

    public void bindRank(final MePetFashionModel.MePetRankModel model, boolean isSelf) {
        this.rankModel = model;
        nickView.setText(model.nick);
        levelView.setLevel(model.level);
        mePetView.setData(false , model.dress_ids);
        // The charm label and the number are joined by one space, with the number formatted by
        // CommonUtils.formatInt.
        fashionView.setText(getResources().getString(R.string.mepet_charm) + " " + CommonUtils.formatInt(model.fashion_val));
        // Ranks 1, 2 and 3 follow one pattern, each with its own color and drawables: the viewer's
        // row shows the number in that color, while other rows show a medal image as the label
        // background, white text and a top-panel background. Any other rank, including 0 or a
        // negative value, takes the default branch.
        switch (model.rank) {
            case 1: {
                if (isSelf) {
                    positionView.setText(String.valueOf(model.rank));
                    positionView.setTextColor(Color.parseColor("#ff7d0d"));
                } else {
                    positionView.setBackgroundResource(R.drawable.rank_icon_1);
                    nickView.setTextColor(Color.parseColor("#ffffff"));
                    fashionView.setTextColor(Color.parseColor("#cdffffff"));
                    panelView.setBackgroundResource(R.drawable.bg_mepet_chart_top1);
                }
                // The avatar is cropped to a circle with a 1dp border in the same color as this
                // rank's number.
                positionIconView.setImageResource(R.drawable.rank_frame_gold_mepet);
                ImageLoader imageLoader = ImageLoader.from(portraitView);
                RoundingParams params = new RoundingParams();
                params.setBorderColor(Color.parseColor("#ff7d0d"));
                params.setBorderWidth(DisplayUtils.dpToPxDefault(1.0F));
                params.setRoundAsCircle(true);
                imageLoader.setRoundingParams(params);
                imageLoader.setImageUrl(model.avatar);
                break;
            }
            case 2: {
                if (isSelf) {
                    positionView.setText(String.valueOf(model.rank));
                    positionView.setTextColor(Color.parseColor("#81b6ff"));
                } else {
                    positionView.setBackgroundResource(R.drawable.rank_icon_2);
                    nickView.setTextColor(Color.parseColor("#ffffff"));
                    fashionView.setTextColor(Color.parseColor("#99ffffff"));
                    panelView.setBackgroundResource(R.drawable.bg_mepet_chart_top2);
                }
                positionIconView.setImageResource(R.drawable.rank_frame_silver_mepet);
                ImageLoader imageLoader = ImageLoader.from(portraitView);
                RoundingParams params = new RoundingParams();
                params.setBorderColor(Color.parseColor("#81b6ff"));
                params.setBorderWidth(DisplayUtils.dpToPxDefault(1.0F));
                params.setRoundAsCircle(true);
                imageLoader.setRoundingParams(params);
                imageLoader.setImageUrl(model.avatar);
                break;
            }
            case 3: {
                if (isSelf) {
                    positionView.setText(String.valueOf(model.rank));
                    positionView.setTextColor(Color.parseColor("#d7844a"));
                } else {
                    positionView.setBackgroundResource(R.drawable.rank_icon_3);
                    nickView.setTextColor(Color.parseColor("#ffffff"));
                    fashionView.setTextColor(Color.parseColor("#99ffffff"));
                    panelView.setBackgroundResource(R.drawable.bg_mepet_chart_top3);
                }
                positionIconView.setImageResource(R.drawable.rank_frame_copper_mepet);
                ImageLoader imageLoader = ImageLoader.from(portraitView);
                RoundingParams params = new RoundingParams();
                params.setBorderColor(Color.parseColor("#d7844a"));
                params.setBorderWidth(DisplayUtils.dpToPxDefault(1.0F));
                params.setRoundAsCircle(true);
                imageLoader.setRoundingParams(params);
                imageLoader.setImageUrl(model.avatar);
                break;
            }
            // Every other rank shows its number as text, grey in the viewer's row and blue in
            // others, on a transparent panel, and the avatar border is blue in both cases.
            default: {
                if (isSelf) {
                    positionView.setTextColor(Color.parseColor("#bcbcbc"));
                } else {
                    positionView.setTextColor(Color.parseColor("#84a3ff"));
                }
                positionView.setText(String.valueOf(model.rank));
                nickView.setTextColor(Color.parseColor("#3c3c3c"));
                fashionView.setTextColor(Color.parseColor("#bcbcbc"));
                positionIconView.setImageResource(R.drawable.rank_frame_normal_mepet);
                ImageLoader imageLoader = ImageLoader.from(portraitView);
                RoundingParams params = new RoundingParams();
                params.setBorderColor(Color.parseColor("#84a3ff"));
                params.setBorderWidth(DisplayUtils.dpToPxDefault(1.0F));
                params.setRoundAsCircle(true);
                imageLoader.setRoundingParams(params);
                imageLoader.setImageUrl(model.avatar);
                panelView.setBackgroundColor(Color.TRANSPARENT);
                break;
            }
        }

        // Overrides the number set above, only in the viewer's row: rank 51 shows "50+", while
        // rank 50 still shows "50". Rows of other users keep their real number.
        if (model.rank > 50 && isSelf) {
            positionView.setText("50+");
        }

        // There are three cases: the viewer's summary row shows the self label instead of a follow
        // button, a list row for the logged-in user hides the button, and any other user gets a
        // working follow button.
        if (isSelf) {
            selfView.setVisibility(VISIBLE);
            addFollowView.setVisibility(GONE);
        } else if (model.uid == LoginSessionManager.getUid()) {
            addFollowView.setVisibility(GONE);
        } else {
            addFollowView.setVisibility(VISIBLE);
            refreshFollowButton(model);
            addFollowView.setOnClickListener(new ClickThrottleListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follow state is read again at tap time instead of being captured at bind, so
                    // a follow change made since binding is taken into account.
                    boolean isFollowing = PersonalInfoHandler.isFollowed(model.uid);
                    // Stays disabled until followListener redraws the button, which blocks
                    // repeated taps while the request is in flight.
                    addFollowView.setEnabled(false);
                    if (isFollowing) {
                        PersonalInfoHandler.unfollowUser(model.uid, followListener, null);
                    } else {
                        PersonalInfoHandler.followUser(model.uid, followListener, "", null);
                    }
                }
            }));
        }
        // Opens the profile of the row's user, the viewer's own profile included.
        portraitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralUserInfoActivity.start(getContext(), model.uid);
            }
        });
        mePetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged-in user's own pet opens MePetDressActivity; anyone else's opens
                // MePetOtherDressFragment with the uid, nickname and rank in the bundle. Both
                // paths use request code 1222, so the host activity receives the same code either
                // way.
                if (model.uid == LoginSessionManager.getUid()) {
                    // The cast requires this view's context to be an Activity; a wrapped context
                    // would throw ClassCastException, and the same holds for the other branch.
                    MePetDressActivity.startForResult((Activity) getContext(), 1222L);
                } else {
                    Bundle data = new Bundle();
                    data.putLong("fromUid", model.uid);
                    data.putString("nickName", model.nick);
                    data.putInt("rank", model.rank);
                    MeMeGoTo.launchForResult((Activity) getContext(), data, MePetOtherDressFragment.class.getName(), 1222);
                }
            }
        });
    }
}
