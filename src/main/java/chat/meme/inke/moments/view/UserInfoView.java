/*
 * Builds the user header of a moment: portrait, name with noble or VIP styling, signature or time,
 * location, gender, level or pet, follow button, live tag and top tag. The constructors inflate
 * view_user_info and find the name, pet and top tag views. setUserCard finds the portrait, gender
 * icon and level views and fills them from the card, so it has to run before setPetMode, which
 * uses those fields. The stored card, showGender, showMePet and the trigger values are read later
 * by setPetMode and by click handlers at click time, so changing them after binding changes what a
 * later click does.
 */
package chat.meme.inke.moments.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.event.RoomNicknameEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.svip.VipTextView;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.LevelView;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class UserInfoView extends RelativeLayout {
    private MePetView mePetView;
    /**
     * Null until setUserCard runs; bindFollowButton and the live tag click both check for this.
     */
    private UserCard userCard;
    TextView topTagView;
    VipTextView userNameView;

    private boolean showGender;
    private boolean showMePet;

    /**
     * Both trigger values go into each follow request, and they are read when the button is
     * clicked, not when it is bound.
     */
    private int triggerPosition;
    private int triggerSource;

    private View rootView;
    private View infoRootView;
    private ImageView genderIcon;
    /**
     * setUserCard sets this along with genderIcon and levelView; all three are null before that.
     */
    private MeMeDraweeView portraitView;

    private void initView(Context context, AttributeSet attributeSet) {
        // Defaults until setUserCard(card, showGender) or setIsTrigger changes them.
        this.showGender = true;
        this.triggerSource = 0;
        this.triggerPosition = 0;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.view_user_info, this, true);
        this.userNameView = (VipTextView) findViewById(R.id.user_name);
        this.mePetView = (MePetView) findViewById(R.id.user_me_pet);
        // Other locales keep the typeface from the layout.
        if (LocaleUtils.isEnglish()) {
            this.userNameView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        this.infoRootView = findViewById(R.id.user_view_info_root);
        this.topTagView = (TextView) findViewById(R.id.top_tag);
    }

    /**
     * Does nothing until a card is set. momentId is passed unchanged as the second argument of the follow
     * parameters.
     */
    public void bindFollowButton(long momentId) {
        if (this.userCard != null) {
            final ImageView imageView = (ImageView) findViewById(R.id.follow_view);
            // No follow button on the user's own card
            if (this.userCard.getUid() == LoginSessionManager.getUid()) {
                imageView.setVisibility(View.GONE);
                return;
            }
            // The button ends up hidden and disabled if the user is already followed, and shown
            // and clickable otherwise.
            imageView.setVisibility(View.VISIBLE);
            boolean isFollowed = PersonalInfoHandler.isFollowed(this.userCard.getUid());
            if (isFollowed) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            imageView.setEnabled(!isFollowed);
            imageView.setClickable(!isFollowed);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button hides as soon as it is tapped, before the request returns, and
                    // stays hidden if the follow succeeds.
                    imageView.setVisibility(View.GONE);
                    // The card field is read at click time, so if setUserCard has stored a new
                    // card since binding, the follow goes to that card's uid. momentId stays the
                    // value captured when the button was bound.
                    PersonalInfoHandler.followByParams(FollowParams.generateMomentsFollow(UserInfoView.this.userCard.getUid(), momentId, UserInfoView.this.triggerSource, UserInfoView.this.triggerPosition), new PersonalInfoHandler.FollowListener() {
                        @Override
                        public void onActionResult(FollowAnimView followAnimView, boolean result) {
                            // Restore the button when following failed
                            if (!result) {
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setEnabled(true);
                                imageView.setClickable(true);
                            }
                        }
                    }, null, null);
                }
            });
        }
    }

    public void showLiveTag(final boolean show) {
        View liveTag = findViewById(R.id.live_tag);
        liveTag.setVisibility(show ? View.VISIBLE : View.GONE);
        // Each call replaces the click listener, so the show value from the latest call decides
        // what a click does.
        liveTag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is set even while the tag is hidden. With show false a click does
                // nothing.
                if (UserInfoView.this.userCard != null && show) {
                    EventBus.getDefault().post(new RoomNicknameEvent(UserInfoView.this.userCard.getUid(), "moment"));
                }
            }
        });
    }

    public void setPetMode(boolean petMode) {
        this.showMePet = petMode;
        this.mePetView.setVisibility(petMode ? View.VISIBLE : View.GONE);
        this.levelView.setVisibility(petMode ? View.GONE : View.VISIBLE);
        // With showGender false, the gender icon stays hidden in both modes.
        if (this.showGender) {
            this.genderIcon.setVisibility(petMode ? View.GONE : View.VISIBLE);
        }
        // Nobles above level 1 keep their name colour; anyone else switches between the pet colour
        // and the main text colour. A null card also takes this path.
        if (this.userCard == null || this.userCard.getNoble() <= 1) {
            this.userNameView.setTextColor(getResources().getColor(petMode ? R.color.color_ff1e76 : R.color.new_text_main_color));
        }
        if (petMode) {
            // Pet mode shows a plain circle where the portrait was.
            this.portraitView.setImageResource(R.drawable.bg_circle_ffdfeb);
        }
    }

    public void setContextActionVisible(boolean visible) {
        findViewById(R.id.context_action).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIsTrigger(int triggerSource, int triggerPosition) {
        this.triggerSource = triggerSource;
        this.triggerPosition = triggerPosition;
    }

    public void setMePetDress(List<Integer> list) {
        this.mePetView.setData(false, list);
    }

    public void setRootBackgroundColor(int color) {
        Drawable background = this.infoRootView.getBackground();
        if (background != null) {
            // mutate() keeps the tint from reaching other views that share this drawable, and SRC
            // replaces its colour with color. The same is done for this view's own background below.
            background.mutate().setColorFilter(color, PorterDuff.Mode.SRC);
        }
        background = getBackground();
        if (background != null) {
            background.mutate().setColorFilter(color, PorterDuff.Mode.SRC);
        }
    }

    /**
     * Does nothing when the layout has no top tag. With the tag shown, the name is capped at 90 dp
     * to leave room for it; with the tag hidden, the cap is 156 dp.
     */
    public void setShowTopTag(boolean showTopTag) {
        if (this.topTagView != null) {
            int maxWidth;
            this.topTagView.setVisibility(showTopTag ? View.VISIBLE : View.GONE);
            if (showTopTag) {
                maxWidth = DisplayUtils.dpToPxDefault(90.0f);
            } else {
                maxWidth = DisplayUtils.dpToPxDefault(156.0f);
            }
            this.userNameView.setMaxWidth(maxWidth);
        }
    }

    /**
     * Writes into the same view that setUserCard fills with the description, so whichever call
     * runs last is what shows.
     */
    public void setTime(String time) {
        ((TextView) findViewById(R.id.signature)).setText(time);
    }

    private LevelView levelView;
    public void setUserCard(UserCard userCard, boolean showGender) {
        // Set before binding because setUserCard reads it to show or hide the gender icon.
        this.showGender = showGender;
        setUserCard(userCard);
    }

    /**
     * The card must not be null, because its fields are read straight away.
     */
    public void setUserCard(final UserCard userCard) {
        this.userCard = userCard;
        this.portraitView = (MeMeDraweeView) findViewById(R.id.user_portrait);
        TextView signatureView = (TextView) findViewById(R.id.signature);
        TextView locationView = (TextView) findViewById(R.id.location);
        this.genderIcon = (ImageView) findViewById(R.id.gender_icon);
        this.levelView = (LevelView) findViewById(R.id.level_panel);
        if (TextUtils.isEmpty(userCard.getPortraitUrl())) {
            ImageLoader.from(this.portraitView).setPlaceholder(R.drawable.default_head);
        } else {
            ImageLoader.from(this.portraitView).load(userCard.getPortraitUrl());
        }
        int noble = userCard.getNoble();
        // Noble levels 2 and 3 get a badge name with the VIP effect and its animation turned off.
        // Any other level gets VIP text by role, with the badge background cleared.
        if (noble == 2 || noble == 3) {
            this.userNameView.setVipEffectEnable(false);
            this.userNameView.stopAnimation();
            NobleUtils.setNobleBadgeText(this.userNameView, userCard.getNickName(), noble, 1);
        } else {
            this.userNameView.setVipEffectEnable(true);
            this.userNameView.setBackground(null);
            this.userNameView.setVipText(userCard.getNickName(), userCard.getUserRole());
        }
        String description = userCard.getDescription();
        if (TextUtils.isEmpty(description)) {
            // An empty or null description shows the placeholder string instead.
            description = getContext().getString(R.string.signnature_null);
        }
        signatureView.setText(description);
        locationView.setText(userCard.getLocation());
        if (this.showGender) {
            this.genderIcon.setVisibility(View.VISIBLE);
            this.genderIcon.setImageResource(AppHelper.getGenderIconRes(userCard.getGender()));
        } else {
            this.genderIcon.setVisibility(View.GONE);
        }
        this.levelView.setLevel(userCard.getLevel());
        // This handler captures the card passed in rather than the field, unlike the follow and
        // live tag handlers.
        this.portraitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking your own portrait does nothing, and so does any click in pet mode;
                // showMePet is read at click time.
                if (userCard.getUid() != LoginSessionManager.getUid() && !UserInfoView.this.showMePet) {
                    GeneralUserInfoActivity.start(UserInfoView.this.getContext(), userCard.getUid());
                }
            }
        });
    }

    public UserInfoView(Context context) {
        super(context);
        initView(context, null);
    }

    public UserInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public UserInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }
}
