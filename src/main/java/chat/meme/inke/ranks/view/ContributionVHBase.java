/*
 * Base holder for one ranking row. bindData fills the avatar, name, gender, level, follow button,
 * score text and live tag from an IRankUser and a chart type. Subclasses supply the rank label and
 * avatar rounding. A tap on the row goes to the click interceptor if there is one, and otherwise
 * opens the user's live stream or profile. A tap on the follow button plays the animation at once,
 * then sends a follow or unfollow request. Two flags block new taps until both the animation and
 * the request have finished.
 */
package chat.meme.inke.ranks.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.ranks.model.IRankUser;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.generic.RoundingParams;

import ludoking.chat.R;

public abstract class ContributionVHBase extends RecyclerView.ViewHolder implements
    View.OnClickListener {
    /**
     * Set by bindData; both click handlers read it, so the holder must be bound before it is
     * tapped.
     */
    private IRankUser user;
    private int chartType;
    /**
     * False from a follow tap until the follow animation ends.
     */
    boolean clickable = true;
    /**
     * True while a follow or unfollow request is in flight; cleared in onFollowResult.
     */
    boolean requestPending = false;
    private boolean streamerLevelMode = false;

    private Context context;
    private MeMeDraweeView portrait;
    private TextView nameView;
    private ImageView genderView;
    private LevelView levelView;
    private FollowAnimView followView;
    private TextView spentView;
    private final View liveTag;
    private final UserItemClickInterceptor clickInterceptor;

    /**
     * Resolved once: colorMain for the number, colorText for the label in the score line.
     */
    private int colorMain;
    private int colorText;


    public ContributionVHBase(View itemView, UserItemClickInterceptor clickInterceptor) {
        super(itemView);
        context = itemView.getContext();
        portrait = (MeMeDraweeView) itemView.findViewById(R.id.portrait);
        nameView = (TextView) itemView.findViewById(R.id.user_name);
        genderView = (ImageView) itemView.findViewById(R.id.user_gender);
        levelView = (LevelView) itemView.findViewById(R.id.user_level);
        followView = (FollowAnimView) itemView.findViewById(R.id.add_favor);
        spentView = (TextView) itemView.findViewById(R.id.spent);
        liveTag = itemView.findViewById(R.id.item_rank_live_tv);
        this.clickInterceptor = clickInterceptor;

        if (LocaleUtils.isEnglish()) {
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // getColor(int) is the older Resources call that takes no theme.
        colorMain = itemView.getResources().getColor(R.color.new_main_embellishment_color);
        colorText = itemView.getResources().getColor(R.color.new_text_embellishment_color);
        followView.setOnClickListener(this);
        // Only the end of the animation matters here: it unlocks the follow button.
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

        itemView.setOnClickListener(v -> {
            boolean isInvisibleUser = NobleUtils.isBaron(user.getInvisible());
            if (isInvisibleUser) { // 隐身用户不能查资料
                return;
            }
            // An interceptor takes priority over opening the live room or profile.
            if (clickInterceptor != null) {
                clickInterceptor.onItemClick(user.getUid());
            } else {
                enterLiveRoom();
            }
        });
    }

    private void enterLiveRoom() {
        try {
            long uidClicked = user.getUid();
            // An offline user opens the profile page unless invisible; an online user opens the
            // stream.
            if (!user.isOnline()) {
                boolean isInvisibleUser = NobleUtils.isBaron(user.getInvisible());
                if (isInvisibleUser) { // 隐身用户不能查资料
                    return;
                }
                GeneralUserInfoActivity.start(context, uidClicked);
                return;
            }
            // When the RTM connection's current uid is nonzero and equals the logged-in user's
            // uid, a toast is shown and no stream is started.
            if (RtmConnectionManager.getCurrentUid() != 0 && RtmConnectionManager.getCurrentUid() == PersonalInfoHandler.getUserInfo().getUid()) {
                CustomToast.makeText(context, context.getString(R.string.tip_cant_leave_live), Toast.LENGTH_LONG).show();
                return;
            }
            String source = null;
            // Chart types 1, 2 and 4 map to a source tag; any other type sends the bundle without
            // KEY_LIVE_SOURCE.
            if (chartType == 1)
                source = "gift";
            else if (chartType == 2)
                source = "wish";
            else if (chartType == 4)
                source = "length";

            Bundle params = new Bundle();
            if (!TextUtils.isEmpty(source)) {
                params.putString("KEY_LIVE_SOURCE", source);
            }
            StreamServiceHelper.startStreamWithBundle(context, uidClicked, -1, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFollowResult(FollowAnimView followAnimView, boolean needBack) {
        // The stored follow state is read again after the request, so the animation shows the real
        // result.
        boolean isNowFollowed = PersonalInfoHandler.isFollowed(user.getUid());
        // The callback's needBack flag decides whether the animation plays again here.
        if (!needBack) {
            showFollowAnim(isNowFollowed);
        }
        requestPending = false;
    }

    private void showFollowAnim(boolean to) {
        // Locks the button until the animation listener's onAnimationEnd sets clickable back.
        clickable = false;
        followView.updateImageAnimated(to);
    }

    private void setFollowed(boolean set) {
        // Sets the icon without animation; used when binding so recycled rows show the current
        // state.
        followView.updateImage(set);
    }

    public void bind(IRankUser user, int order, int type, int mode) {
        // -1 means no custom label string, so the default label rules apply.
        bindData(user, order, type, mode, -1);
    }

    @Deprecated
    public void bindData(IRankUser user, int order, int type, int mode, int customContentStringId) {
        this.user = user;
        this.chartType = type;

        // Every view is set in both branches because holders are reused across users.
        boolean isInvisibleUser = NobleUtils.isBaron(user.getInvisible());
        if (isInvisibleUser) {
            ImageLoader imageLoader = ImageLoader.forView(portrait);
            imageLoader.reset();
            imageLoader.setPlaceholderRes(NobleUtils.getInvisibleAvatarRes());
            genderView.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            NobleUtils.setColoredNickname(context, nameView, user.getUid());
            followView.setVisibility(View.GONE);
        } else {
            // null from the subclass means no rounding.
            final RoundingParams roundingParams = createRoundingParams(order);
            ImageLoader imageLoader = ImageLoader.forView(portrait);
            imageLoader.reset();
            if (roundingParams != null) {
                imageLoader.round(roundingParams);
            }
            imageLoader.load(user.getAvatar());
            nameView.setText(user.getNick());
            genderView.setVisibility(View.VISIBLE);
            genderView.setImageResource(AppHelper.getGenderIconFromCode(user.getGender()));

            // The follow button is hidden on the logged-in user's own row.
            if (user.getUid() == LoginSessionManager.getUid()) {
                followView.setVisibility(View.GONE);
            } else {
                final boolean isFollowed = PersonalInfoHandler.isFollowed(user.getUid());
                setFollowed(isFollowed);
                followView.setVisibility(View.VISIBLE);
            }

            levelView.setVisibility(View.VISIBLE);
            // streamerLevelMode is set by the adapter from listType.
            if (streamerLevelMode) {
                levelView.setLevel(user.getLevel());
            } else {
                levelView.setStreamerLevel(user.getLevel());
            }
        }

        bindRankLabel(order);

        String content;

        // Default label: mode 1 or chart type 5 shows send_bean, otherwise received. Chart type 4
        // then overrides any label with list_length.
        if (customContentStringId == -1) {
            if (mode == 1 || type == 5) {
                content = context.getString(R.string.send_bean);
            } else {
                content = context.getString(R.string.received);
            }
        } else {
            content = context.getString(customContentStringId);
        }
        if (type == 4) {
            content = context.getString(R.string.list_length);
        }

        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.openSpan(new ForegroundColorSpan(colorText));
        spanBuilder.appendString(content);
        spanBuilder.closeSpan();

        String number = CommonUtils.formatLong(user.getScore());
        switch (type) {
            case 5:
            // Types 5 and 1 share the bean icon; the ImageSpan draws the icon in place of the '.'
            // character, followed by the formatted score.
            case 1:
                Drawable drawable = StreamingApplication.getInstance().getResources()
                    .getDrawable(R.drawable.cmn_ic_bbbean_small);
                // Bounds are 12 dp wide and 14 dp tall (top −10 dp to bottom 4 dp), raising the
                // icon relative to the bottom-aligned line.
                drawable.setBounds(0, 0 - DisplayUtils.dpToPxDefault(10.0F), DisplayUtils.dpToPxDefault(12.0F),
                    DisplayUtils.dpToPxDefault(4.0F));
                spanBuilder.openSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM));
                spanBuilder.appendChar('.');
                spanBuilder.closeSpan();
                spanBuilder.openSpan(new ForegroundColorSpan(colorMain));
                spanBuilder.appendString(number);
                spanBuilder.closeSpan();
                break;
            case 2:
                Drawable wishIcon = itemView.getResources().getDrawable(R.drawable.rank_wish_icon);
                wishIcon.setBounds(0, 0 - DisplayUtils.dpToPxDefault(10.0F), DisplayUtils.dpToPxDefault(12.0F),
                    DisplayUtils.dpToPxDefault(4.0F));
                spanBuilder.openSpan(new ImageSpan(wishIcon, ImageSpan.ALIGN_BOTTOM));
                spanBuilder.appendChar('.');
                spanBuilder.closeSpan();
                spanBuilder.openSpan(new ForegroundColorSpan(colorMain));
                spanBuilder.appendString(number);
                spanBuilder.closeSpan();
                break;
            case 3:
                spanBuilder.openSpan(new ForegroundColorSpan(colorMain));
                // Type 3 shows getDisplayTotal unformatted instead of the score.
                spanBuilder.appendString(String.valueOf(user.getDisplayTotal()));
                spanBuilder.closeSpan();
                break;
            case 4:
                spanBuilder.openSpan(new ForegroundColorSpan(colorMain));
                // Type 4 shows the score as a duration using the hour and minute strings.
                spanBuilder.appendString(DateUtils2.formatMinuteSecondPattern(user.getScore(),
                    context.getString(R.string.list_hour), context.getString(R.string.list_points)));
                spanBuilder.closeSpan();
                break;
        }
        if(spentView != null) {
            spentView.setText(spanBuilder.build());
        }
        // INVISIBLE rather than GONE keeps the tag's space, so the row layout does not shift.
        liveTag.setVisibility(!user.isOnline() ? View.INVISIBLE : View.VISIBLE);
    }

    public void setStreamerLevelMode(boolean streamerLevelMode) {
        this.streamerLevelMode = streamerLevelMode;
    }

    protected abstract void bindRankLabel(int order);

    /**
     * Default: no rounding.
     */
    protected RoundingParams createRoundingParams(int order) {
        return null;
    }

    @Override
    public void onClick(View view) {

        long uidFollowed = user.getUid();

        // A second tap is ignored until both the animation has ended and the previous request has
        // returned.
        if (!clickable || requestPending) {
            return;
        }

        clickable = false;

        boolean currentlyFollowed = PersonalInfoHandler.isFollowed(uidFollowed);

        // The animation plays toward the new state before the request returns; onFollowResult
        // plays it again only when needBack is false.
        if (currentlyFollowed) {
            showFollowAnim(false);
            requestPending = true;
            PersonalInfoHandler.unfollowUser(uidFollowed, (followAnimView, needBack) ->
                    onFollowResult(followAnimView, needBack),
                null);
        } else {
            showFollowAnim(true);
            requestPending = true;

            // Inside AudienceActivity the follow goes through followByParams; elsewhere it uses
            // followUser, with the same tag and callback.
            if (context != null && context instanceof AudienceActivity) {
                PersonalInfoHandler.followByParams(new FollowParams(uidFollowed, 1), (followAnimView, needBack) ->
                    onFollowResult(followAnimView, needBack),
                    "contribution",
                    null);
            } else {
                PersonalInfoHandler.followUser(uidFollowed, (followAnimView, needBack) ->
                        onFollowResult(followAnimView, needBack),
                    "contribution",
                    null);
            }
        }
    }
}
