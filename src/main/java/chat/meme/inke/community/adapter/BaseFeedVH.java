/*
 * Binds one community feed entry to a list row. The row shows the poster's portrait, name, gender,
 * new-user tag, follow button, online or time-ago status, like and comment counts and distance.
 * Clicks open a chat, follow the user, open the profile or toggle a like through
 * CmtyCommunication. A long press on the like or pet views plays a pet-like animation. During it
 * the row vibrates, MePetLikeHelper updates the icons, and at the end the row reports the like and
 * follows the poster. bind must run before any click, because every handler reads the feed field,
 * and subclasses build on both bind and onClick.
 */
package chat.meme.inke.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.community.CmtyCommunication;
import chat.meme.inke.community.model.CmtyFeed;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.chat.ChatActivity;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

public class BaseFeedVH extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Owns the pet-like icons and entrance state of this row. It is reset on every bind, and the
     * holder passes its adapter position to it through updatePosition.
     */
    private final MePetLikeHelper petLikeHelper;

    @Override
    public boolean onLongClick(View v) {
        // Only the like icon, like count and the two pet-like views start a pet like. The long
        // press is not consumed on any other view.
        if (!(v == likeIcon || v == likeCountView || v.getId() == R.id.cmty_pet_like_entry_pet || v.getId()== R.id.cmty_pet_like_bg)) {
            return false;
        }

        // A feed already pet-liked only gets a toast, and returning false leaves the long press
        // unconsumed.
        if (feed.isMePetLike()) {
            CustomToast.makeTextFromResource(itemView.getContext(), R.string.me_community_liked).show();
            return false;
        }

        // Captured so the callback at animation end reports the feed pressed, even if this
        // recycled holder has been bound to another feed by then.
        final CmtyFeed likedFeed = feed;
        petLikeAnimView.setVisibility(View.VISIBLE);
        ImageLoader loader = ImageLoader.with(petLikeAnimView);
        loader.scaleType(ScalingUtils.ScaleType.FIT_CENTER);
        loader.controllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // Listeners attach only when the resource decodes as an animated drawable.
                        // Kept in a field so bind can stop it when the row is reused.
                        if (animatable instanceof AnimatedDrawable2) {
                            animatedDrawable = (AnimatedDrawable2) animatable;
                            animatedDrawable.setAnimationListener(new BaseAnimationListener() {
                                @Override
                                public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                                    super.onAnimationFrame(drawable, frameNumber);
                                    // Vibrate on an early frame.
                                    if (frameNumber == 2) {
                                        // Runs once per play, when frame 2 is drawn.
                                        vibrate(10L, 60);
                                    }

                                    // Update UI.
                                    if (frameNumber == 20) {
                                        // The icons switch to the liked state at frame 20, before
                                        // the animation ends.
                                        petLikeHelper.updateIcons(true, true);
                                    }
                                }

                                @Override
                                public void onAnimationStop(AnimatedDrawable2 drawable) {
                                    // Hiding and resetting happen before the like is reported, so
                                    // the row is back in its idle state by the time
                                    // CmtyCommunication handles it.
                                    petLikeAnimView.setVisibility(View.GONE);
                                    petLikeHelper.reset();

                                    if (communication != null) {
                                        communication.onMePetLike(likedFeed);
                                    }

                                    // Follows the poster after a pet like. The follow button is
                                    // hidden when the callback reports the user as followed.
                                    PersonalInfoHandler.followUser(likedFeed.getUid(),
                                            (view, isFollowed) -> followView.setVisibility(isFollowed ? View.GONE : View.VISIBLE), null, null);
                                }
                            });
                        }
                    }
                });
        loader.loadResource(R.drawable.social_anmt_like);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    /**
     * Gives one decimal place. bind keeps values at 1 or more, so no text starts with a bare dot.
     */
    private static final DecimalFormat distanceFormat = new DecimalFormat("#.0");
    protected CmtyFeed feed;

    private final SimpleDraweeView portraitView;
    private final TextView nickView;
    private final ImageView genderView;
    private final View newerTagView;
    private final View followView;
    private final ImageView likeIcon;
    protected final ImageView commentIcon;
    private final TextView likeCountView;
    protected final TextView commentCountView;
    private final TextView distanceView;
    private final View nimSplitView;
    private final TextView onlineStatusView;
    private final View nimIconView;
    protected final Group likeGroup;
    protected final Group commentGroup;
    private final SimpleDraweeView petLikeAnimView;

    /**
     * The last pet-like animation played in this row, stopped on rebind.
     */
    private AnimatedDrawable2 animatedDrawable;
    private Vibrator vibrator;
    private final CmtyCommunication communication;

    /**
     * Passes the holder's current adapter position to MePetLikeHelper's detach.
     */
    void updatePosition() {
        petLikeHelper.detach(getAdapterPosition());
    }

    public BaseFeedVH(View itemView, CmtyCommunication communication) {
        super(itemView);

        portraitView = itemView.findViewById(R.id.item_cmty_base_feed_portrait);
        nickView = itemView.findViewById(R.id.item_cmty_base_feed_nick);
        genderView = itemView.findViewById(R.id.item_cmty_base_feed_gender);
        newerTagView = itemView.findViewById(R.id.item_cmty_base_feed_newer_tag);
        followView = itemView.findViewById(R.id.item_cmty_base_feed_follow);

        likeIcon = itemView.findViewById(R.id.item_cmty_base_feed_like_iv);
        commentIcon = itemView.findViewById(R.id.item_cmty_base_feed_comment_iv);
        likeCountView = itemView.findViewById(R.id.item_cmty_base_feed_like_count_tv);
        commentCountView = itemView.findViewById(R.id.item_cmty_base_feed_comment_count_tv);
        distanceView = itemView.findViewById(R.id.item_cmty_base_feed_distance_tv);
        nimSplitView = itemView.findViewById(R.id.item_cmty_base_feed_nim_split);
        onlineStatusView = itemView.findViewById(R.id.item_cmty_base_feed_online_status_tv);
        nimIconView = itemView.findViewById(R.id.item_cmty_base_feed_nim_ic);
        likeGroup = itemView.findViewById(R.id.item_cmty_base_feed_like_group);
        commentGroup = itemView.findViewById(R.id.item_cmty_base_feed_comment_group);

        petLikeAnimView = itemView.findViewById(R.id.cmty_pet_like_anim_iv);
        itemView.findViewById(R.id.cmty_pet_like_entry_pet).setOnLongClickListener(this);
        itemView.findViewById(R.id.cmty_pet_like_bg).setOnLongClickListener(this);
        // This reads communication.getJoinTime(), so the constructor expects a non-null
        // communication.
        petLikeHelper = new MePetLikeHelper(itemView, likeIcon, likeCountView,  commentIcon, commentCountView,
                communication.getJoinTime());

        this.communication = communication;
        portraitView.setOnClickListener(this);
        itemView.setOnClickListener(this);
        nimIconView.setOnClickListener(this);
        followView.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        // The like icon and count take both a short click, which toggles the normal like, and a
        // long press, which starts the pet like.
        likeIcon.setOnLongClickListener(this);
        likeCountView.setOnLongClickListener(this);
    }

    private void updateVisibility(boolean showDistance, boolean showOnline) {
        // The split between distance and status appears only when both are visible.
        nimSplitView.setVisibility(showDistance && showOnline ? View.VISIBLE : View.GONE);
        distanceView.setVisibility(showDistance ? View.VISIBLE : View.GONE);
        onlineStatusView.setVisibility(showOnline ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("StringFormatMatches")
    public static String formatTimeAgo(Context context, long startTime) {

        // startTime must be in epoch seconds. Example: 7300 s ago gives 0 days and 2 hours, so the
        // hours string is used with 2.
        long endTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long duration = endTime - startTime;

        long days = TimeUnit.SECONDS.toDays(duration);
        if (days >= 1) {
            return context.getString(R.string.many_days_ago, TimeUnit.SECONDS.toDays(duration));
        }
        long hours = TimeUnit.SECONDS.toHours(duration);
        if (hours >= 1) {
            return context.getString(R.string.me_community_time2, TimeUnit.SECONDS.toHours(duration));
        }
        long minutes = TimeUnit.SECONDS.toMinutes(duration);
        if (minutes >= 1) {
            return context.getString(R.string.me_community_time1, TimeUnit.SECONDS.toMinutes(duration));
        }
        // Any gap under 60 s, or a negative gap from a future startTime, shows the one-minute
        // text.
        return context.getString(R.string.one_minute_ago);
    }

    void bind(CmtyFeed feed) {
        this.feed = feed;

        // The chat icon is hidden on the user's own entries.
        nimIconView.setVisibility(feed.getUid() == LoginSessionManager.getUid() ? View.GONE : View.VISIBLE);

        // Bind portrait.
        ImageLoader loader = ImageLoader.with(portraitView);
        // A placeholder of 0 is passed, so that value goes to the loader when a recycled row gets
        // a new portrait.
        loader.placeholder(0);
        loader.load(feed.getPortrait());

        // Bind nickname.
        nickView.setText(feed.getNickName());

        // Bind gender.
        int gender = feed.getGender();
        // 1 and 2 select the boy and girl icons, and any other value uses the neutral icon.
        if (gender == 1) {
            genderView.setImageResource(R.drawable.cmn_ic_boy_gray);
        } else if (gender == 2) {
            genderView.setImageResource(R.drawable.cmn_ic_girl_gray);
        } else {
            genderView.setImageResource(R.drawable.cmn_ic_sex_no_gray);
        }

        // Bind newer tag.
        newerTagView.setVisibility(feed.isNewUser() ? View.VISIBLE : View.GONE);

        // Bind follow.
        followView.setVisibility(!feed.isFollowed() && feed.getUid() != LoginSessionManager.getUid() ? View.VISIBLE : View.GONE );

        // Bind online status.
        boolean online = false;
        // For item types 101 and 102, the status line shows time since posting and the comment
        // group is shown.
        if (feed.getItemType() == 101 || feed.getItemType() == 102) {
            onlineStatusView.setText(formatTimeAgo(itemView.getContext(), feed.getCtime()));
            // Counts as online when posted within 21600 s, that is 6 hours. Example: 3 h ago is
            // online, 7 h ago is not.
            online = ( System.currentTimeMillis() / 1000 - feed.getCtime() ) <= 60 * 60 * 6;
            commentGroup.setVisibility(View.VISIBLE);
        } else {
            online = feed.isOnline();
            // Text is set only when online. When offline, updateVisibility hides the status view,
            // so stale text from a recycled row is not shown.
            if (feed.isOnline()) {
                onlineStatusView.setText(R.string.me_community_on_line);
            }
            commentGroup.setVisibility(View.GONE);
        }

        // Bind like.
        likeIcon.setImageResource(feed.isNormalLike() ? R.drawable.cmnt_icon_like_s : R.drawable.cmnt_icon_like_n);
        likeCountView.setText(String.valueOf(feed.getLikeCount()));

        // Bind comment.
        commentCountView.setText(String.valueOf(feed.getCommentCount()));

        // Bind distance.
        double distance = (double) feed.getDistance() / 1000D;
        // The distance divided by 1000 is raised to at least 1. Example: 350 becomes 0.35, then 1,
        // shown as 1.0. 2500 is shown as 2.5.
        if (distance <= 1D) {
            distance = 1D;
        }

        distanceView.setText(itemView.getResources().getString(R.string.me_community_km, distanceFormat.format(distance)));
        // The distance is hidden from 100 upward. Example: 150000 gives 150, which is not shown.
        boolean showDistance = distance < 100D;
        updateVisibility(showDistance, online);

        // Bind Pet like.
        petLikeAnimView.setVisibility(View.GONE);
        // Stops an animation left from this holder's previous feed. The holder is recycled, so a
        // running animation could otherwise fire its stop callback on the new row.
        if (animatedDrawable != null) {
            animatedDrawable.stop();
        }

        // Resets the pet-like icons and state from this feed's data.
        petLikeHelper.resetForFeed(feed);
    }

    public boolean hasFeed() {
        return feed != null;
    }

    public void releasePetLike() {
        petLikeHelper.reset();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.item_cmty_base_feed_nim_ic) {
            // The chat icon is already hidden for own entries. This check also blocks a chat with
            // oneself.
            if (feed.getUid() == LoginSessionManager.getUid()) {
                return;
            }
            ChatActivity.startChat(ContextUtils.getActivity(itemView.getContext()), feed.getUid());
        } else if (viewId == R.id.item_cmty_base_feed_follow) {
            PersonalInfoHandler.followUser(feed.getUid(), (view, isFollowed) -> followView.setVisibility(isFollowed ? View.GONE : View.VISIBLE), null, null);
        } else if (viewId == R.id.item_cmty_base_feed_portrait) {
            GeneralUserInfoActivity.start(itemView.getContext(), feed.getUid());
        } else if (viewId == R.id.item_cmty_base_feed_like_iv || viewId == R.id.item_cmty_base_feed_like_count_tv) {
            // Without a communication channel, like clicks are ignored.
            if (communication == null) {
                return;
            }

            // A click toggles the like: a liked feed is cancelled, otherwise it is liked.
            if (feed.isNormalLike()) {
               communication.onCancelLike(feed);
            } else {
                communication.onNormalLike(feed);
            }
        }
    }

    private void initVibrator() {
        View view = itemView;
        if (view == null) {
            return;
        }
        // Looked up once and cached. It stays null if the system has no vibrator service, and
        // vibrate then does nothing.
        vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void vibrate(long duration, int amplitude) {
        if (vibrator == null) {
            initVibrator();
        }
        if (vibrator == null) {
            return;
        }

        // From Android O the amplitude is applied through VibrationEffect. Older versions only
        // take the duration and ignore the amplitude.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude));
        } else {
            vibrator.vibrate(duration);
        }
    }

    public void setPetLikeListener(MePetLikeHelper.OnPetLikeHelperListener listener) {
        petLikeHelper.setListener(listener);
    }

    public void resetPetLike() {
        // Restarts the pet-like entrance through playEntrance rather than clearing state, unlike
        // releasePetLike.
        petLikeHelper.playEntrance();
    }
}
