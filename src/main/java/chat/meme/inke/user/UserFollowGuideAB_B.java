/*
 * Fetches a list of recommended performers and, once they load, shows them in a three-column grid
 * with every user preselected for following. The user can untick entries through the shared
 * followedIds set. Tapping the button sends the remaining ids to the stream service and closes the
 * dialog. A five-second countdown on the button closes it on its own without sending anything.
 * loadAndShow must fetch the list before the dialog appears, because onViewCreated dismisses at
 * once when users is null.
 */
package chat.meme.inke.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.login.UserListResponse;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.HashSet;
import java.util.List;

import ludoking.chat.R;

import rx.Subscription;

public class UserFollowGuideAB_B extends DialogFragment {

    /**
     * Created fresh in onViewCreated and handed to the adapter, which edits it in place.
     */
    private HashSet<Long> followedIds;

    private Subscription subscription;

    private List<UserListResponse.UserInfo2> users;

    private CountDownTimer countDownTimer;

    /**
     * Dispatches one intent that carries the whole selected set to the stream service; with
     * nothing selected, it only dismisses.
     */
    private void submitFollows() {
        if (followedIds != null && !followedIds.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("StreamService.service_type", 100004);
            intent.putExtra("StreamService.service_data", followedIds);
            StreamServiceHelper.dispatchIntent(getContext(), intent);
        } else {
            dismissAllowingStateLoss();
        }
    }

    public void loadAndShow(FragmentManager fragmentManager) {

        if (!NetworkUtils.isNetworkConnected()) {
            new CustomToast(StreamingApplication.getInstance(),
                    StreamingApplication.getInstance().getString(R.string.cast_network_state)).show();
        } else {

            // Cancels any fetch still running, so two responses cannot both try to show the
            // dialog.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            subscription = ConfigClient.getInstance().getRecmdRegionPerformers()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<UserListResponse>() {
                        @Override
                        public void onResponseSucceed(UserListResponse result) {
                            super.onResponseSucceed(result);

                            UserFollowGuideAB_B.this.users = result.list;

                            // Showing is skipped when the manager is destroyed, when it has saved
                            // its state (show commits a transaction, which throws after state is
                            // saved), or when the response has no list.
                            if (fragmentManager != null && !fragmentManager.isDestroyed()
                                    && !fragmentManager.isStateSaved() && UserFollowGuideAB_B.this.users != null) {
                                UserFollowGuideAB_B.this.show(fragmentManager, "FollowAb/B");
                            }
                        }
                    });
        }
    }

    /**
     * Unsubscribes a pending fetch and closes the dialog only if it is showing, so it can be
     * called whether or not loadAndShow ever displayed it.
     */
    public void releaseAndDismiss() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (getDialog() != null && getDialog().isShowing()) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_follow_guide_ab_test, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown, so onFinish cannot touch the button or dismiss after the view is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null) {
            ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
            if (layoutParams != null) {
                // Sets the root view's height to the length DisplayUtils.getScreenLongSide
                // reports; onStart runs after the view is created, so the params can be adjusted
                // here.
                layoutParams.height = DisplayUtils.getScreenLongSide();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.follow_ab_rv);
        Button followButton = (Button) view.findViewById(R.id.follow_ab_btn);

        followedIds = new HashSet<>();
        if (users == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Every non-null user starts selected, so by default all of them are followed.
        for (UserListResponse.UserInfo2 user : users) {
            if (user != null) {
                followedIds.add(user.getUid());
            }
        }

        FollowABTestBAdapter followABTestBAdapter = new FollowABTestBAdapter(users, followedIds);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(followABTestBAdapter);

        // Cancelling the timer first keeps onFinish from firing a second dismiss after the submit.
        followButton.setOnClickListener(v -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            submitFollows();
            dismissAllowingStateLoss();
        });

        // Back press and outside taps cannot close it, so the dialog ends through the button, the
        // countdown or releaseAndDismiss.
        setCancelable(false);

        // Runs five seconds with a one-second tick. For example, 3999 ms left gives 3999 / 1000 =
        // 3, so the label reads "(3s)". On finish the plain label is restored and the dialog
        // closes without submitting.
        countDownTimer = new CountDownTimer(5000L, 1000) {
            @Override
            public void onFinish() {
                followButton.setText(UserFollowGuideAB_B.this.getString(R.string.ab_newers));
                UserFollowGuideAB_B.this.dismissAllowingStateLoss();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                followButton.setText(UserFollowGuideAB_B.this.getString(R.string.ab_newers) + "(" + (millisUntilFinished / 1000) + "s)");
            }
        }.start();
        // Persists a boolean preference once the grid is set up; it is not written when users is
        // null, because that path returns earlier.
        PrefsManager.getInstance().putBoolean("new_user_ABTest_b_process", true);
    }

    @Override
    public int getTheme() {
        return R.style.Theme_Dialog_FullWidth;
    }
}
