/*
 * Full-screen dialog that plays one animated image from the URL in its arguments and then
 * dismisses itself. The "from" argument picks the behaviour: "play" shows a close button and
 * restarts the animation each time it stops; "dress" reveals skip after the image loads and
 * records that time in preferences. When the image loads, the view is resized to screen width at
 * the image's aspect ratio, and a positive showTime schedules an automatic dismiss. Every close
 * path, whether button, timer or load failure, goes through onDismissed, which cancels the timer
 * and notifies dismissListener unless loading failed.
 */
package chat.meme.inke.me_pet.action;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.AnimationAdapter;
import chat.meme.inke.me_pet.model.MePetScreenWebpModel;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MePetScreenFragment extends BaseDialogFragment {

    @BindView(R.id.me_pet_screen_anim_view)
    MeMeDraweeView screenAnimView;

    @BindView(R.id.me_pet_screen_skip_view)
    TextView skipView;

    @BindView(R.id.me_pet_screen_close_view)
    ImageView closeView;

    private MePetScreenWebpModel screenModel;
    private String fromSource;
    /**
     * Held so the timer is created only once and can be cancelled when the dialog closes.
     */
    private Subscription dismissSubscription;

    // Set when loading fails, so the dismiss listener is not notified
    private boolean dismissed = false;

    /**
     * Arguments are used instead of constructor fields so the source and model survive fragment
     * recreation.
     */
    public static MePetScreenFragment newInstance(String from, MePetScreenWebpModel data) {
        MePetScreenFragment fragment = new MePetScreenFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getMaskColor() {
        // Fully transparent mask, so nothing is dimmed behind the animation.
        return Color.parseColor("#00000000");
    }

    /**
     * Shared exit path for the buttons, the timer and load failures; it also cancels any pending
     * timer so onDismissed is not reached again through it.
     */
    @Override
    public void onDismissed() {
        super.onDismissed();

        dismiss();
        if (dismissSubscription != null) {
            dismissSubscription.unsubscribe();
        }
        // A load failure sets dismissed first, so listeners hear only of dismissals that followed
        // a successful load.
        if (dismissListener != null && !dismissed) {
            dismissListener.onDismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_pet_screen_anim;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {

        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        screenModel = args.getParcelable("data");

        // Without a model or a URL there is nothing to show, so the dialog closes at once and the
        // loader is never started.
        if (screenModel == null || TextUtils.isEmpty(screenModel.resUrl)) {

            dismiss();
            return;
        }

        fromSource = args.getString("from");
        // Every source starts with skip hidden; "dress" shows it only after the image has loaded.
        switch (fromSource) {
            case "play":
                skipView.setVisibility(View.GONE);
                closeView.setVisibility(View.VISIBLE);
                break;
            default:
                skipView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                break;
        }

        loadAnimation();
    }

    @Override
    protected void onContentAdded() {
        setCanceledOnTouchOutside(false);
    }

    /**
     * Called again from AnimationStopCallback, so for "play" this reloads the same URL and the
     * animation loops until closed.
     */
    private void loadAnimation() {

        if (screenModel == null) {
            return;
        }

        ImageLoader waveBgLoader = ImageLoader.with(screenAnimView);
        waveBgLoader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);

                // A null imageInfo means there are no dimensions to size from, so no timer is
                // scheduled either.
                if (imageInfo != null) {
                    float screenWidth = DisplayUtils.getScreenDimension(true);
                    // Height keeps the image's aspect ratio at full screen width; for example, a
                    // 540×960 image on a 1080px screen gives 1080 × 960 / 540 = 1920px.
                    int actualHeight = (int) (screenWidth * imageInfo.getHeight() / imageInfo.getWidth());

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) screenAnimView.getLayoutParams();
                    params.width = (int) screenWidth;
                    params.height = actualHeight;

                    screenAnimView.setLayoutParams(params);

                    if (TextUtils.equals(fromSource, "play")) {
                        if (anim != null) {
                            // The loaded animatable is cast to Fresco's AnimatedDrawable2 so a
                            // stop listener can restart playback.
                            AnimatedDrawable2 animatable = (AnimatedDrawable2) anim;
                            animatable.setAnimationListener(new AnimationStopCallback());
                        }
                    } else if (TextUtils.equals(fromSource, "dress")) {
                        skipView.setVisibility(View.VISIBLE);
                        // Records when the dress recommendation was last shown, in a preference
                        // group named so it is kept across logout.
                        PrefsManager.of("sp_logout_not_clear").putLong("ME_PET_DRESS_RECOMMEND_TIME", System.currentTimeMillis());
                    }

                    // Each load reaches this point again, but scheduleDismiss ignores repeat
                    // calls, so the first load's timer stays in effect.
                    if (screenModel.showTime > 0) {

                        scheduleDismiss(screenModel.showTime);
                    }
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);

                // The flag is set before onDismissed so the listener is not told about a dialog
                // that never showed its content.
                dismissed = true;
                onDismissed();
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);

                dismissed = true;
                onDismissed();
            }
        });

        waveBgLoader.load(screenModel.resUrl);
    }

    /**
     * Skip and close share one handler, so both simply close through onDismissed.
     */
    @OnClick({R.id.me_pet_screen_skip_view, R.id.me_pet_screen_close_view})
    public void onClickSkipButton() {

        onDismissed();
    }

    /**
     * The duration is in seconds; for example, showTime 5 closes the dialog about five seconds
     * after the first successful load.
     */
    private void scheduleDismiss(long seconds) {

        // An existing subscription means a timer has already been scheduled, so looping reloads do
        // not stack timers.
        if (dismissSubscription != null) {
            return;
        }
        // The timer runs off the main thread but delivers on the main thread, because onDismissed
        // touches views and the dialog.
        dismissSubscription = Observable.timer(seconds, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {

                        onDismissed();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Only attached for the "play" source; each stop reloads the image, which restarts the
     * animation.
     */
    private class AnimationStopCallback extends AnimationAdapter {

        @Override
        public void onAnimationStart(AnimatedDrawable2 drawable) {
            super.onAnimationStart(drawable);
        }

        @Override
        public void onAnimationStop(AnimatedDrawable2 drawable) {
            super.onAnimationStop(drawable);

            loadAnimation();
        }
    }
}
