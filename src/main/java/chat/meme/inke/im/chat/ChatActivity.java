/*
 * Hosts the one-to-one chat screen. onCreate places a new ChatFragment in the im_fragment
 * container, and onNewIntent replaces it unless both intents carry user info whose accounts match.
 * The static helpers build intents carrying a MeMeUserInfo, or fetch a user's lite info by id on
 * an IO scheduler and start the activity once it arrives. Key events and the result for request
 * 10001 go to the fragment, and a ScrollEvent on the event bus loads the daily sign-in config,
 * whose listener shows the dialog and toasts.
 */
package chat.meme.inke.im.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.day_signin.DaySignInDialog;
import chat.meme.inke.day_signin.DaySignInManager;
import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.bean.IsSignInBean;
import chat.meme.inke.day_signin.services.OnDaySignInConfigListener;
import chat.meme.inke.event.ScrollEvent;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.mdouleImpl.UserInfoConverter;
import chat.meme.inke.im.model.IUserInfo;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 聊天页面的activity，用于初始化fragment
 */
public class ChatActivity extends BaseActivity {

    /**
     * Set in onCreate and replaced in onNewIntent; dispatchKeyEvent and onActivityResult use it
     * without a null check, so they rely on onCreate having run.
     */
    ChatFragment chatFragment;
    /**
     * Receives the results of the sign-in config load started in onShowGiftSignDialog; doSignIn is
     * left empty here.
     */
    private OnDaySignInConfigListener signInListener = new OnDaySignInConfigListener() {
        @Override
        public void showDaySignInDialog(DaySignInBean.DataInfo dataInfo) {
            DaySignInDialog daySignInDialog = new DaySignInDialog(ChatActivity.this, R.style.Theme_Dialog);
            daySignInDialog.showSignIn(dataInfo, ChatActivity.this, true);
            // The dialog is shown first; when the data marks today as already checked, a toast is
            // shown as well.
            if (dataInfo != null && dataInfo.checked) {
                CustomToast.makeText(ChatActivity.this, R.string.sign_checked_tips, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void showUserLimitToast(long userId) {
            // Only this one id gets the error toast; any other id shows nothing.
            if (userId == 2000709) {
                CustomToast.makeText(ChatActivity.this, R.string.sign_in_error_toast, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void showWishLimitToast(long userId) {
            // The user id is formatted into the check_in_toast string as text.
            CustomToast.makeText(ChatActivity.this, getString(R.string.check_in_toast, String.valueOf(userId)),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void doSignIn(IsSignInBean.CurrentSignInBean currentSignInBean, String account) {

        }
    };

    /**
     * 以MeMeUserInfo对象来初始化一个聊天界面
     *
     * @param context
     * @param meMeUserInfo
     * @return
     */
    public static Intent createIntent(Context context, MeMeUserInfo meMeUserInfo) {
        // Puts the user info under im_userinfo, the key onNewIntent reads back with
        // getSerializableExtra.
        return new Intent(context, ChatActivity.class).putExtra("im_userinfo", meMeUserInfo);
    }

    /**
     * @param context
     * @param meMeUserInfo
     * @param type
     * @return
     */
    public static Intent createIntentWithType(Context context, MeMeUserInfo meMeUserInfo, int type) {
        // Same as createIntent, plus the type under im_user_type.
        Intent intent = new Intent(context, ChatActivity.class).putExtra("im_userinfo", meMeUserInfo).
                putExtra("im_user_type", type);
        return intent;
    }

    public static void startChat(Context context, long uid) {
        // Passes type 0 when no type is given.
        startChatWithType(context, uid, 0);
    }

    public static void startChatWithType(Context context, long uid, int type) {
        UserInfoParams params = new UserInfoParams(uid);
        // Fetches the user's lite info on the IO scheduler with ON_STOP as the lifecycle event;
        // the same context builds the subscriber and later starts the activity.
        FpnnClient.getUserLiteInfo(null, LifeCycleEvent.ON_STOP, rx.schedulers.Schedulers.io(), null, params, new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(context) {

            @Override
            public void onNext(ObjectReturn<UserLiteInfo> o) {
                super.onNext(o);
                UserLiteInfo liteInfo = o.getReturnObject(UserLiteInfo.class);
                // A reply without a UserLiteInfo object starts nothing.
                if (liteInfo == null) {
                    return;
                }
                // Converts to MeMeUserInfo so the intent carries the same extra type that
                // createIntent uses.
                MeMeUserInfo meMeUserInfo = UserInfoConverter.toUserInfo(liteInfo);
                context.startActivity(ChatActivity.createIntentWithType(context, meMeUserInfo, type));
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment sees every key event first; if it returns true, the event is consumed and
        // the activity's own handling, such as back, is skipped.
        return chatFragment.handleBackKey(event) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        timber.log.Timber.e("onActivityResult requestCode: " + requestCode);
        // Only request code 10001 is passed on to the fragment; other codes stop at the base
        // class.
        if (requestCode == 10001) {
            //交给chatFragment处理
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat);
        chatFragment = new ChatFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container ends up holding only this fragment.
        transaction.replace(R.id.im_fragment, chatFragment);
        transaction.commit();

        //尝试弹出push权限引导
        PushPermissionManager.getInstance().showPermissionGuideIfNeeded();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The comparison runs only when both the current and the new intent carry user info;
        // otherwise the new intent always rebuilds the chat.
        if (null != getIntent() && getIntent().hasExtra("im_userinfo") && null != intent
                && intent.hasExtra("im_userinfo")) {
            // Both extras are cast to MeMeUserInfo, so any other Serializable stored under
            // im_userinfo throws ClassCastException.
            IUserInfo oldUser = (MeMeUserInfo) getIntent().getSerializableExtra("im_userinfo");
            IUserInfo newUser = (MeMeUserInfo) intent.getSerializableExtra("im_userinfo");
            if (oldUser.getAccount() == newUser.getAccount()) {
                //如果是同一个用户就不继续处理，以便使用旧的对象
                return;
            }
        }
        // The new intent becomes the activity's intent, so later getIntent calls, including the
        // next onNewIntent comparison, see the new user.
        setIntent(intent);
        //重新创建聊天fragment
        chatFragment = new ChatFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.im_fragment, chatFragment);
        // commitAllowingStateLoss lets the swap run after the state was saved, where commit would
        // throw; the swap can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }



    /**
     * Runs on the main thread for each ScrollEvent posted to the event bus, and each event starts
     * a new sign-in config load, passing message_sign_in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftSignDialog(ScrollEvent event) {
        //初始化签到模块
        DaySignInManager.getInstance().loadDaySignInConfig(signInListener,
                "message_sign_in");
    }
}
