/*
 * Shows one user row with portrait, nickname, gender, level, description, medal, pet decoration
 * and a follow toggle. bind stores the UserInfoInterface, and both click paths read it later. A
 * follow tap is guarded by two flags: canFollow stays false from the tap until the button
 * animation ends, and following stays true until PersonalInfoHandler calls onFollowResult. Either
 * flag blocks further taps. When NobleUtils.isBaron reports the user invisible, the row shows the
 * invisible avatar and a colored nickname, hides gender, level and follow, and ignores row taps.
 */
package chat.meme.inke.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.live.viewer.model.UserInfoInterface;
import chat.meme.inke.manager.PrettyImageLoader;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private MeMeDraweeView portrait;
    private TextView nameText;
    private TextView titleText;
    private FollowAnimView followButton;
    private ImageView genderImage;
    private LevelView levelView;
    private final MePetView mePetView;
    private UserInfoInterface userInfo;
    private Context context;
    /**
     * False while the follow button animation runs; reset in onAnimationEnd.
     */
    private boolean canFollow = true;
    /**
     * True while a follow or unfollow request is in flight; reset in onFollowResult.
     */
    private boolean following = false;
    private final boolean showTitle;
    private final MeMeDraweeView medalImage;
    private final View selfTag;
    private String fromPage;
    /**
     * When non-null, a row tap hands the uid to this interceptor instead of opening the profile
     * screen.
     */
    private final UserItemClickInterceptor clickInterceptor;

    public UserViewHolder(@NonNull View itemView, String fromPage,
                          boolean showTitle,
                          final UserItemClickInterceptor interceptor) {
        super(itemView);
        context = itemView.getContext();
        this.fromPage = fromPage;
        this.showTitle = showTitle;
        portrait = itemView.findViewById(R.id.portrait);
        nameText = itemView.findViewById(R.id.name);
        titleText = itemView.findViewById(R.id.tv_title);
        followButton = itemView.findViewById(R.id.add_favor);
        genderImage = itemView.findViewById(R.id.gender);
        levelView = itemView.findViewById(R.id.level);
        medalImage = itemView.findViewById(R.id.item_medal_iv);
        selfTag = itemView.findViewById(R.id.item_self_tag);
        mePetView = itemView.findViewById(R.id.item_user_card_me_pet);
        if (titleText != null) {
            titleText.setVisibility(this.showTitle ? View.VISIBLE : View.GONE);
        }
        followButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
        clickInterceptor = interceptor;
        if (LocaleUtils.isEnglish()) nameText.setTypeface(Typeface.DEFAULT_BOLD);

        // Only the end of the animation matters: it lets the follow button take taps again.
        followButton.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                canFollow = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * On failure, animates the button back to the state PersonalInfoHandler reports now; on
     * success the state already animated in followPerson stays. Either way the in-flight flag is
     * cleared.
     */
    private void onFollowResult(FollowAnimView view, boolean success) {
        boolean following = PersonalInfoHandler.isFollowed(userInfo.getUid());
        if (!success) {
            setFollowAnim(following);
        }
        this.following = false;
    }

    private void updateUserInfo(UserInfoInterface userInfo) {
        if (NobleUtils.isBaron(userInfo.getInvisible())) {
            if (null != selfTag) {
                selfTag.setVisibility(userInfo.getUid() == LoginSessionManager.getUid() ? View.VISIBLE : View.GONE);
            }
            genderImage.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            ImageLoader invisibleLoader = ImageLoader.with(portrait);
            invisibleLoader.placeholder(NobleUtils.getInvisibleAvatarRes());
            invisibleLoader.loadResource(NobleUtils.getInvisibleAvatarRes());
            NobleUtils.setColoredNickname(context, nameText, userInfo.getUid());
        } else {
            ImageLoader loader = ImageLoader.with(portrait);
            loader.placeholder(R.drawable.default_head);
            loader.load(userInfo.getPortraitUrl());
            nameText.setText(userInfo.getNickName());
            genderImage.setVisibility(View.VISIBLE);
            levelView.setVisibility(View.VISIBLE);
            genderImage.setImageResource(AppHelper.getGenderIconRes(userInfo.getGender()));
            levelView.setLevel(userInfo.getLevel());
            // Your own row never shows a follow button; it shows the self tag instead when the
            // layout has one.
            if (userInfo.getUid() == LoginSessionManager.getUid()) {
                followButton.setVisibility(View.GONE);
                if (null != selfTag) {
                    selfTag.setVisibility(View.VISIBLE);
                }
            } else {
                followButton.setVisibility(View.VISIBLE);
                // On bind the state is set without animation, unlike setFollowAnim.
                followButton.updateImage(PersonalInfoHandler.isFollowed(userInfo.getUid()));
                if (null != selfTag) {
                    selfTag.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Blocks follow taps until the listener set in the constructor sees the animation end.
     */
    private void setFollowAnim(boolean isFollow) {
        canFollow = false;
        followButton.updateImageAnimated(isFollow);
    }

    /**
     * Updates the button first and then sends the request; for example, a user already followed
     * animates to unfollowed and unfollowUser is called. onFollowResult restores the button if the
     * request fails.
     */
    private void followPerson() {
        final long uid = userInfo.getUid();
        if (!canFollow || following) return;
        canFollow = false;
        if (PersonalInfoHandler.isFollowed(uid)) {
            setFollowAnim(false);
            following = true;
            PersonalInfoHandler.unfollowUser(uid, this::onFollowResult, null);
        } else {
            setFollowAnim(true);
            following = true;
            // Rows opened from the "moments_like" page follow through followByParams with
            // FollowParams(uid, 1); every other source uses followUser.
            if (TextUtils.equals("moments_like", fromPage)) {
                PersonalInfoHandler.followByParams(new FollowParams(uid, 1), this::onFollowResult, fromPage, null);
            } else {
                PersonalInfoHandler.followUser(uid, this::onFollowResult, fromPage, null);
            }
        }
    }


    /**
     * v is stored as the item view's tag and later passed to
     * GeneralUserInfoActivity.startForResult when the row is tapped.
     */
    public void bind(final UserInfoInterface userInfo, int v) {
        if (null == userInfo) return;
        this.userInfo = userInfo;
        updateUserInfo(userInfo);
        itemView.setOnClickListener(this);
        itemView.setTag(v);
        if (titleText != null) {
            // An empty or null description shows the default signature string.
            if (TextUtils.isEmpty(userInfo.getDescription())) {
                titleText.setText(itemView.getContext().getResources().getString(R.string.signature_default));
            } else {
                titleText.setText(userInfo.getDescription());
            }

        }
        // Checked in order: an invisible user hides the medal, an agent gets a fixed icon, a
        // positive medal id is loaded through PrettyImageLoader, and anything else hides it.
        if (medalImage != null) {
            if (NobleUtils.isBaron(userInfo.getInvisible())) {
                medalImage.setVisibility(View.INVISIBLE);
            } else if (userInfo.isAgent()) {
                medalImage.setVisibility(View.VISIBLE);
                medalImage.setImageResource(R.drawable.ic_out_copy_7);
            } else if (userInfo.getMedalId() > 0) {
                PrettyImageLoader.loadPrettyIcon(userInfo.getMedalId(), medalImage);
            } else {
                medalImage.setVisibility(View.INVISIBLE);
            }
        }
        if (null != mePetView) {
            boolean isWithMePet = userInfo.isWithMePet();
            mePetView.setVisibility(isWithMePet ? View.VISIBLE : View.GONE);
            if (isWithMePet) {
                mePetView.setData(false, userInfo.getMePetDress());
                // Both branches set the background because a recycled holder may still carry the
                // other one.
                itemView.setBackgroundResource(R.drawable.bg_ffeef5_to_f8e8ff);
            } else {
                itemView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view == itemView) {
                if (NobleUtils.isBaron(userInfo.getInvisible())) {
                    return;
                }
                if (clickInterceptor != null) {
                    clickInterceptor.onItemClick(userInfo.getUid());
                } else {
                    // The tag is the position given to bind.
                    int v = (int) view.getTag();
                    Activity activity = ContextUtils.findActivity(context);
                    // The profile opens only for another user and only when the context resolves
                    // to an Activity.
                    if (null != activity && userInfo.getUid() != PersonalInfoHandler.getUserInfo().getUid()) {
                        GeneralUserInfoActivity.startForResult(activity, userInfo.getUid(), v);
                    }
                }
            } else if (view.getId() == R.id.add_favor) {
                followPerson();
            }
        } catch (Throwable ignored) {

        }
    }
}
