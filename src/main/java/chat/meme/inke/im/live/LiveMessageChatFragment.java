/*
 * Shows a chat page inside the live-room message overlay. The page is pinned to the bottom of the
 * screen with a fixed-height message area, and it offers the daily sign-in dialog when a
 * ScrollEvent arrives. newInstance packs the account and user type into the arguments and marks
 * the fragment as opened from the live room. onViewReady then reshapes the inherited layout, and
 * signInListener turns the sign-in manager's callbacks into a dialog or toasts.
 */
package chat.meme.inke.im.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import chat.meme.inke.day_signin.DaySignInDialog;
import chat.meme.inke.day_signin.DaySignInManager;
import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.bean.IsSignInBean;
import chat.meme.inke.day_signin.services.OnDaySignInConfigListener;
import chat.meme.inke.event.ScrollEvent;
import chat.meme.inke.im.base.ImUserInfoInterface;
import chat.meme.inke.im.chat.ChatFragment;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMessageChatFragment extends ChatFragment {
    /**
     * Only the account and type go into the arguments, under "im_userinfo" and "im_user_type".
     * fromLiveRoom is set on the instance rather than in the arguments.
     */
    public static LiveMessageChatFragment newInstance(ImUserInfoInterface userInfo, boolean jump, MeMeUserInfo account, int type) {
        Bundle args = new Bundle();
        LiveMessageChatFragment fragment = new LiveMessageChatFragment();
        args.putSerializable("im_userinfo", account);
        args.putInt("im_user_type", type);
        fragment.setArguments(args);
        fragment.fromLiveRoom = jump;
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean canShowSettings() {

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setPageState(0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftSignDialog(ScrollEvent event) {
        DaySignInManager.getInstance().loadDaySignInConfig(signInListener, "message_sign_in");
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        LinearLayout imMainContainer = (LinearLayout) getView();
        imMainContainer.setGravity(Gravity.BOTTOM);
        ((LinearLayout.LayoutParams) getAppBarLayout().getLayoutParams()).gravity = Gravity.BOTTOM;

        LinearLayout.LayoutParams contentContainerParams = (LinearLayout.LayoutParams) getContentContainer().getLayoutParams();
        contentContainerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        contentContainerParams.gravity = Gravity.BOTTOM;

        LinearLayout.LayoutParams recyclerViewLayoutParams = (LinearLayout.LayoutParams) imChatRecyclerContainer
                .getLayoutParams();
        recyclerViewLayoutParams.height = DisplayUtils.dpToPx(getContext(), 180);
        recyclerViewLayoutParams.weight = 0;
        imChatRecyclerContainer.setLayoutParams(recyclerViewLayoutParams);
        getContentContainer().setBackgroundResource(R.color.new_background_color);

        // Clicks on the root that no child consumes, such as in the empty space above the chat,
        // close the host activity.
        imMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    /**
     * Callbacks from DaySignInManager.loadDaySignInConfig. Each one shows UI through
     * getActivity(), so it needs the fragment to still be attached.
     */
    private OnDaySignInConfigListener signInListener = new OnDaySignInConfigListener() {
        @Override
        public void showDaySignInDialog(DaySignInBean.DataInfo data) {//展示签到弹窗
            // The dialog is shown even when the user has already signed in; in that case the toast
            // below is shown on top of it.
            DaySignInDialog daySignInDialog = new DaySignInDialog(getActivity(), R.style.Theme_Dialog);
            daySignInDialog.showSignIn(data, getActivity(), true);
            if (null != data && data.checked) {//已签到，提示语
                CustomToast.makeText(getActivity(), R.string.sign_checked_tips, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void doSignIn(IsSignInBean.CurrentSignInBean data, String type) {

        }

        @Override
        public void showUserLimitToast(long errorCode) {//errorCode == 2000709L表示签到用户被限制
            if (errorCode == 2000709L) {
                CustomToast.makeText(getActivity(), R.string.sign_in_error_toast, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void showWishLimitToast(long total) {//展示超限提示语，total：上限
            // The limit is formatted into the check_in_toast string as text, so a total of 5 fills
            // its placeholder with "5".
            CustomToast.makeText(getActivity(), getString(R.string.check_in_toast, String.valueOf(total)),
                    Toast.LENGTH_SHORT).show();
        }
    };
}
