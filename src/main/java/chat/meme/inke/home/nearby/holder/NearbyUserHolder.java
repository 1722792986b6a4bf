/*
 * Shows one nearby user as a list row and handles the greeting action on it. bind stores the user
 * and fills the portrait, name, gender icon, level and a distance-and-last-visit line. It also
 * shows either the greet button or the greeted label, chosen by callStatus. The row click and the
 * greet click both act on the stored user, so bind must run before either of them. The greet click
 * sends a request off the main thread; on success it marks the user as greeted, follows them and
 * hands a chat intent to the callback set through setCallback.
 */
package chat.meme.inke.home.nearby.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.infrastructure.utils.RxUtils;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.home.nearby.model.NearbyCallRequest;
import chat.meme.inke.home.nearby.model.NearbyCallResponse;
import chat.meme.inke.home.nearby.model.NearbyUserListResponse;
import chat.meme.inke.im.chat.ChatActivity;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.mdouleImpl.UserInfoCompat;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.schema.Gender;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

/**
 * Nearby user holder
 */

public class NearbyUserHolder extends BaseViewHolder<NearbyUserListResponse.NearbyUser> {

    /**
     * The user last passed to bind; the click handlers read it, and it changes when the row is
     * recycled for another user.
     */
    private NearbyUserListResponse.NearbyUser user;

    private OnNearbyUserClickCallback callback;

    @BindView(R.id.user_portrait)
    MeMeDraweeView userPortraitDraweeView;

    @BindView(R.id.user_name)
    TextView userNameView;

    @BindView(R.id.gender)
    ImageView genderView;

    @BindView(R.id.level)
    LevelView levelView;

    @BindView(R.id.content)
    TextView contentView;

    @BindView(R.id.greet_view)
    View greetView;

    @BindView(R.id.greet_text_view)
    View greetTextView;

    public NearbyUserHolder(View itemView) {
        super(itemView);
        // user and callback are read when the click happens, so the profile opened is that of
        // whichever user is bound at that moment.
        RxUtils.setOnClickListener(itemView, new RxUtils.ClickListener() {
            @Override
            public void onClick(View v) {
                callback.gotoUserProfile(GeneralUserInfoActivity.createIntent(getContext(), user.userId));
            }
        });
    }

    /**
     * Copies the five fields used for chat (uid, nickname, level, gender, role) into a UserInfoExt
     * and wraps it as a MeMeUserInfo for ChatActivity.createIntent.
     */
    private MeMeUserInfo buildUserInfo(NearbyUserListResponse.NearbyUser user) {
        UserInfoExt ext = new UserInfoExt();
        ext.uid = user.userId;
        ext.nickName = user.nickName;
        ext.level = user.level;
        ext.gender = user.gender;
        ext.userRole = user.userRole;
        return new UserInfoCompat(ext);
    }

    @Override
    public void bind(NearbyUserListResponse.NearbyUser data, int position) {
        user = data;
        ImageLoader.with(userPortraitDraweeView).load(data.portraitUrl);
        userNameView.setText(data.nickName);
        genderView.setImageResource(AppHelper.getGenderIconRes(Gender.getGenderFromIndex(data.gender)));
        levelView.setLevel(data.level);

        // A null or empty distance is replaced by the mars string. The line reads: distance, a
        // space, then near_hours filled with the time-ago text. For distance "2km" it is "2km "
        // followed by the formatted near_hours string.
        String mars = getContext().getString(R.string.mars);
        String distance = TextUtils.isEmpty(data.distance) ? mars : data.distance;
        String hours = DateUtils2.formatTimeAgo(getContext(), data.lastVisitTime);
        String contentStr = getContext().getString(R.string.near_hours, hours);
        contentView.setText(distance + " " + contentStr);

        // Only callStatus 1 shows the greeted label; any other value, 0 included, shows the greet
        // button, and exactly one of the two is visible after bind.
        if (data.callStatus == 1) {
            greetTextView.setVisibility(View.VISIBLE);
            greetView.setVisibility(View.GONE);
        } else {
            greetView.setVisibility(View.VISIBLE);
            greetTextView.setVisibility(View.GONE);
        }
    }

    public void setCallback(OnNearbyUserClickCallback cb) {
        this.callback = cb;
    }

    @OnClick(R.id.greet_view)
    void onGreetClick() {
        // When NobleUtils.isBaron reports true for the current user's invisible value, only the
        // noble_sayhi toast is shown and no request is sent.
        if (NobleUtils.isBaron(PersonalInfoHandler.getUserInfo().getInvisible())) {
            CustomToast.makeTextFromResource(getContext(), R.string.noble_sayhi).show();
            return;
        }
        // Captured now because the holder may be rebound to another user before the response
        // arrives; the response must update this user object.
        final NearbyUserListResponse.NearbyUser target = user;
        NearbyCallRequest request = new NearbyCallRequest(target.userId);
        ConfigClient.getInstance().nearbyCall(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<NearbyCallResponse>() {
                    @Override
                    public void onResponseSucceed(NearbyCallResponse data) {
                        // Success needs both callResult 0 and a non-empty callMessage; a 0 with an
                        // empty message falls to the else branch and shows no toast.
                        if (data.callResult == 0 && !TextUtils.isEmpty(data.callMessage)) {
                            target.callStatus = 1;

                            // Reference check: the views change only if this holder still shows
                            // the same user object, so a recycled row keeps its own state.
                            if (user == target) {
                                greetTextView.setVisibility(View.VISIBLE);
                                greetView.setVisibility(View.GONE);
                            }

                            PersonalInfoHandler.followByParams(new FollowParams(target.userId), null);

                            MeMeUserInfo userInfo = buildUserInfo(target);
                            Intent intent = ChatActivity.createIntent(getContext(), userInfo);
                            intent.putExtra("key_from", 10001);
                            intent.putExtra("auto_sender_text", data.callMessage);
                            if (callback != null) {
                                callback.gotoChatRoom(intent);
                            }
                        } else {
                            // callResult 1 shows near_sayhi and 3 shows noble_sayhi; any other
                            // code ends with no feedback.
                            if (data.callResult == 1) {
                                CustomToast.makeTextFromResource(getContext(), R.string.near_sayhi).show();
                            } else if (data.callResult == 3) {
                                CustomToast.makeTextFromResource(getContext(), R.string.noble_sayhi).show();
                            }
                        }
                    }
                });
    }

    public interface OnNearbyUserClickCallback {
        void gotoUserProfile(Intent intent);

        void gotoChatRoom(Intent intent);
    }
}
