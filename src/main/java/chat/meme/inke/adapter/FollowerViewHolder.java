/*
 * Shows one user row with portrait, name, gender, level, medal, optional description and a follow
 * toggle. bind stores the user and styles the row; invisible nobles get a masked avatar and no
 * gender, level or follow button. onClick sends row taps to the click interceptor when one is set,
 * otherwise to the user's profile screen, and sends follow-button taps to followPerson. Two flags
 * gate follow taps: followable is cleared at each tap and restored when the button's animation
 * ends, and followPending stays set until the follow or unfollow callback returns.
 */
package chat.meme.inke.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.live.viewer.model.UserInfoInterface;
import chat.meme.inke.manager.PrettyImageLoader;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class FollowerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private UserInfoInterface userInfo;
    private Context context;
    /**
     * Cleared when a follow animation starts and set again by the animation-end listener in the
     * constructor.
     */
    private boolean followable = true;
    /**
     * True from a follow or unfollow request until its callback reaches onFollowResult.
     */
    private boolean followPending = false;
    private MeMeDraweeView portrait;
    private TextView nameView;

    private FollowAnimView followButton;

    private ImageView genderView;
    private LevelView levelView;

    /**
     * When non-null, receives row taps in place of the default profile navigation.
     */
    private final UserItemClickInterceptor clickInterceptor;
    private final MeMeDraweeView medalView;//勋章
    private final View selfTagView;//是否本人标志
    /**
     * Passed to followUser with each follow request.
     */
    private String source;
    private final boolean showTitle;
    private TextView titleView;

    public FollowerViewHolder(View view, String source, boolean showTitle, UserItemClickInterceptor clickInterceptor) {
        super(view);

        this.context = view.getContext();

        this.source = source;
        this.showTitle = showTitle;

        portrait = (MeMeDraweeView) view.findViewById(R.id.portrait);
        nameView = (TextView) view.findViewById(R.id.name);
        titleView = view.findViewById(R.id.tv_title);
        followButton = (FollowAnimView) view.findViewById(R.id.add_favor);
        genderView = (ImageView) view.findViewById(R.id.gender);
        levelView = (LevelView) view.findViewById(R.id.level);
        medalView = (MeMeDraweeView) view.findViewById(R.id.item_medal_iv);
        selfTagView = view.findViewById(R.id.item_self_tag);

        // The description, medal and self-tag views are null-checked throughout, so the holder
        // also works with layouts that lack them.
        if (null != titleView) {
            titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }

        followButton.setOnClickListener(this);

        view.setOnClickListener(this);

        this.clickInterceptor = clickInterceptor;

        if (LocaleUtils.isEnglish()) {
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        followButton.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Re-enables follow taps once the toggle animation finishes, whether it followed
                // the tap or reverted after a failure.
                followable = true;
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
     * On success the button already shows the state set at tap time. On failure it animates back
     * to the state PersonalInfoHandler reports for the uid.
     */
    private void onFollowResult(final FollowAnimView btn, boolean success) {
        final boolean followed = PersonalInfoHandler.isFollowed(userInfo.getUid());
        if (!success) {
            setFollowAnimating(followed);
        }
        // Cleared in both cases, so the next tap is accepted once the animation has ended.
        followPending = false;
    }


    /**
     * Styles the row for either an invisible noble or a normal user. Each branch sets the
     * visibility of the views it uses, so a recycled row keeps nothing from its previous user.
     */
    private void bindUser(UserInfoInterface userInfo) {

        //隐身贵族
        if (NobleUtils.isBaron(userInfo.getInvisible())) {

            //设置自己标签
            if (userInfo.getUid() == LoginSessionManager.getUid()) {
                if (null != selfTagView) {
                    selfTagView.setVisibility(View.VISIBLE);
                }
            } else if (null != selfTagView) {
                selfTagView.setVisibility(View.GONE);
            }
            //隐身贵族处理
            genderView.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            // Invisible nobles cannot be followed from this row, and show a fixed invisible avatar
            // in place of their portrait.
            followButton.setVisibility(View.GONE);

            ImageLoader loader = ImageLoader.with(portrait);
            loader.placeholder(NobleUtils.getNobleWordResId());
            loader.setImageRes(NobleUtils.getInvisibleAvatarRes());

            // The name is styled by NobleUtils from the uid rather than set from getNickName.
            NobleUtils.setColoredNickname(context, nameView, userInfo.getUid());

        } else {//普通处理

            ImageLoader imageLoader = ImageLoader.with(portrait);
            imageLoader.placeholder(R.drawable.default_head);
            imageLoader.load(userInfo.getPortraitUrl());

            nameView.setText(userInfo.getNickName());

            genderView.setVisibility(View.VISIBLE);
            levelView.setVisibility(View.VISIBLE);
            genderView.setImageResource(AppHelper.getGenderIconRes(userInfo.getGender()));

            levelView.setLevel(userInfo.getLevel());

            // The signed-in user's own row gets the self tag and no follow button.
            if (userInfo.getUid() == LoginSessionManager.getUid()) {
                followButton.setVisibility(View.GONE);
                if (null != selfTagView) {
                    selfTagView.setVisibility(View.VISIBLE);
                }
            } else {
                followButton.setVisibility(View.VISIBLE);
                // The follow image is reset on each bind.
                followButton.updateImage(true);
                if (null != selfTagView) {
                    selfTagView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Also clears followable, so taps stay blocked until the animation-end listener restores it.
     */
    private void setFollowAnimating(boolean animating) {
        followable = false;
        followButton.updateImageAnimated(animating);
    }

    private void followPerson() {

        final long uid = userInfo.getUid();
        final FollowerViewHolder holder = this;

        // Either flag blocks the tap: followable covers a running animation, and followPending
        // covers a request in flight.
        if (!followable || followPending) return;//防止多次点击关注

        followable = false;

        // The button animates to the target state before the request returns, and onFollowResult
        // reverts it if the request fails.
        if (PersonalInfoHandler.isFollowed(uid)) {
            setFollowAnimating(false);
            followPending = true;
            PersonalInfoHandler.unfollowUser(uid,
                    (view, success) -> holder.onFollowResult(view, success),
                    null);

        } else {
            setFollowAnimating(true);
            followPending = true;

            PersonalInfoHandler.followUser(uid,
                    (view, success) -> holder.onFollowResult(view, success),
                    source, null);
        }
    }

    public void bind(UserInfoInterface follower, int position) {

        // A null follower leaves the row showing whatever it last bound.
        if (follower == null) {
            return;
        }

        this.userInfo = follower;

        bindUser(follower);

        itemView.setOnClickListener(this);
        // The tag carries the adapter position for onClick, which forwards it to the profile
        // screen.
        itemView.setTag(position);

        //简介 默认显示
        if (null != titleView) {
            // An empty description falls back to the default signature text.
            if (TextUtils.isEmpty(userInfo.getDescription())) {
                titleView.setText(itemView.getContext().getResources().getString(R.string.signature_default));
            } else {
                titleView.setText(userInfo.getDescription());
            }
        }
        // 勋章
        if (null != medalView) {
            //隐身贵族不显示勋章
            if (NobleUtils.isBaron(userInfo.getInvisible())) {
                // INVISIBLE rather than GONE, so the medal keeps its space in the row.
                medalView.setVisibility(View.INVISIBLE);
            } else {
                //代理用户显示固定图标
                if (userInfo.isAgent()) {
                    medalView.setVisibility(View.VISIBLE);
                    medalView.setImageResource(R.drawable.ic_out_copy_7);
                } else if (userInfo.getMedalId() > 0) {
                    //显示勋章
                    PrettyImageLoader.loadPrettyIcon(userInfo.getMedalId(), medalView);
                } else {
                    medalView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        try {
            if (v == itemView) {

                //隐身贵族不能点击
                if (NobleUtils.isBaron(userInfo.getInvisible())) {
                    return;
                }
                if (clickInterceptor != null) {
                    clickInterceptor.onItemClick(userInfo.getUid());
                } else {
                    // Reads the position stored by bind.
                    int position = (Integer) v.getTag();
                    Activity activity = ContextUtils.findActivity(context);
                    if (activity == null) return;
                    // Taps on the signed-in user's own row do nothing.
                    if (userInfo.getUid() == PersonalInfoHandler.getUserInfo().getUid()) return;
                    GeneralUserInfoActivity.startForResult(activity, userInfo.getUid(), position);
                }
            } else if (v.getId() == R.id.add_favor) {
                followPerson();
            }

        } catch (Throwable e) {
            //吞掉异常，不阻断程序执行
        }
    }
}
