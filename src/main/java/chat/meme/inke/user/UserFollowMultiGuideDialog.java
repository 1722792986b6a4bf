/*
 * A non-cancelable dialog shows up to three top casters from PrettyPreloader, each with a
 * portrait, a name and a follow icon, plus a follow-all and a close button. If the preloader has
 * no cached list, it requests a preload and rebinds on each ReconnectEvent from the EventBus. It
 * registers in onViewCreated and unregisters in onDestroyView. Each caster's uid is stored as a
 * Long tag on its portrait and follow views, and the shared onClick handler reads that tag back to
 * follow the caster or open a profile.
 */
package chat.meme.inke.user;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.event.ReconnectEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多人关注引导
 */
public class UserFollowMultiGuideDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Views for slots one to three, filled in by bindCasters according to list index.
     */
    private ImageView firstFollow, secondFollow, thirdFollow;
    private TextView firstName, secondName, thirdName;
    private SimpleDraweeView firstPortrait, secondPortrait, thirdPortrait;

    /**
     * bgType is an ARGB colour wrapped in a ColorDrawable and passed to the loader as the
     * background. The follow icon reflects the follow state PersonalInfoHandler reports at bind
     * time.
     */
    private void bindCaster(PrettyPreLoadData.Top3Caster caster, SimpleDraweeView portrait, TextView name, ImageView follow, int bgType) {
        ImageLoader loader = ImageLoader.from(portrait);
        loader.setBackground(new ColorDrawable(bgType));
        loader.setUri(caster.getPortrait());
        // onClick later reads this uid tag to open the profile or to follow.
        portrait.setTag(Long.valueOf(caster.getUid()));
        name.setText(caster.getNick());
        follow.setImageResource(PersonalInfoHandler.isFollowed(caster.getUid()) ? R.drawable.pop_btn_following_line_white : R.drawable.pop_btn_follow_line_white);
        follow.setTag(Long.valueOf(caster.getUid()));
    }


    /**
     * Follows every caster in the cached list, including any beyond the three shown, then closes;
     * with no list it returns and the dialog stays open.
     */
    private void followAll() {
        List<PrettyPreLoadData.Top3Caster> top3Casters = PrettyPreloader.getInstance().getTop3Casters();
        if (top3Casters == null || top3Casters.size() == 0) {
            return;
        }
        for (PrettyPreLoadData.Top3Caster caster : top3Casters) {
            PersonalInfoHandler.followUser(caster.getUid(), null, null, null);
        }
        dismissAllowingStateLoss();
    }

    private void onFollowClicked(View view) {
        try {
            // A view without a Long tag throws here, and the outer catch ignores the click.
            Long uid = (Long) view.getTag();
            // Casters already followed are skipped, so tapping again never unfollows.
            if (!PersonalInfoHandler.isFollowed(uid)) {
                PersonalInfoHandler.followByParams(new FollowParams(uid.longValue()), (ok, isSucc) -> {
                    try {
                        ImageView iv = (ImageView) view;
                        // The icon reflects the result: the following icon on success, the
                        // unfollowed icon otherwise.
                        iv.setImageResource(isSucc ? R.drawable.pop_btn_following_line_white : R.drawable.pop_btn_follow_line_white);
                    } catch (Exception ignore) {
                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    private void bindCasters(List<PrettyPreLoadData.Top3Caster> casters) {
        if (casters != null && !casters.isEmpty()) {
            // Only indices 0 to 2 have slots, so further entries are ignored, and a list shorter
            // than three leaves the remaining slots as laid out.
            for (int i = 0; i < casters.size(); i++) {
                PrettyPreLoadData.Top3Caster caster = casters.get(i);
                switch (i) {
                    case 0:
                        bindCaster(caster, firstPortrait, firstName, firstFollow, 0xffffecb5);
                        break;
                    case 1:
                        bindCaster(caster, secondPortrait, secondName, secondFollow, 0xffced3e5);
                        break;
                    case 2:
                        bindCaster(caster, thirdPortrait, thirdName, thirdFollow, 0xffffe7d3);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Follow and portrait clicks from all three slots share handlers,
        // which tell the slots apart through the uid tag.
        switch (v.getId()) {
            case R.id.dialog_follow_guide_multi_follow_all:
                followAll();
                break;
            case R.id.dialog_follow_guide_multi_close:
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_follow_guide_multi_user_1st_follow:
            case R.id.dialog_follow_guide_multi_user_2nd_follow:
            case R.id.dialog_follow_guide_multi_user_3rd_follow:
                onFollowClicked(v);
                break;
            case R.id.dialog_follow_guide_multi_user_1st_portrait:
            case R.id.dialog_follow_guide_multi_user_2nd_portrait:
            case R.id.dialog_follow_guide_multi_user_3rd_portrait:
                // A portrait that has not been bound yet carries no tag, so clicking it does
                // nothing.
                if (v.getTag() instanceof Long) {
                    Long uid = (Long) v.getTag();
                    GeneralUserInfoActivity.start(getContext(), uid);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_follow_guide_multi, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering pairs with the registration in onViewCreated, so no event reaches a dialog
        // whose views are gone.
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReconnectEvent ignore) {
        List<PrettyPreLoadData.Top3Caster> casters = PrettyPreloader.getInstance().getTop3Casters();
        if (casters != null) {
            bindCasters(casters);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.6f);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.dialog_follow_guide_multi_close).setOnClickListener(this);
        firstPortrait = (SimpleDraweeView) view.findViewById(R.id.dialog_follow_guide_multi_user_1st_portrait);
        firstName = (TextView) view.findViewById(R.id.dialog_follow_guide_multi_user_1st_name_tv);
        firstFollow = (ImageView) view.findViewById(R.id.dialog_follow_guide_multi_user_1st_follow);
        secondPortrait = (SimpleDraweeView) view.findViewById(R.id.dialog_follow_guide_multi_user_2nd_portrait);
        secondName = (TextView) view.findViewById(R.id.dialog_follow_guide_multi_user_2nd_name_tv);
        secondFollow = (ImageView) view.findViewById(R.id.dialog_follow_guide_multi_user_2nd_follow);
        thirdPortrait = (SimpleDraweeView) view.findViewById(R.id.dialog_follow_guide_multi_user_3rd_portrait);
        thirdName = (TextView) view.findViewById(R.id.dialog_follow_guide_multi_user_3rd_name_tv);
        thirdFollow = (ImageView) view.findViewById(R.id.dialog_follow_guide_multi_user_3rd_follow);
        View btnFollowAll = view.findViewById(R.id.dialog_follow_guide_multi_follow_all);
        firstFollow.setOnClickListener(this);
        secondFollow.setOnClickListener(this);
        thirdFollow.setOnClickListener(this);
        firstPortrait.setOnClickListener(this);
        secondPortrait.setOnClickListener(this);
        thirdPortrait.setOnClickListener(this);
        btnFollowAll.setOnClickListener(this);
        EventBus bus = EventBus.getDefault();
        // Guarded so a recreated view does not register twice, which EventBus rejects with an
        // exception.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        List<PrettyPreLoadData.Top3Caster> casters = PrettyPreloader.getInstance().getTop3Casters();
        // With no cached list, requests a preload and leaves binding to onEvent.
        if (casters == null) {
            PrettyPreloader.getInstance().requestPreload(true);
        } else {
            bindCasters(casters);
        }
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque_TranslucentStatusBar;
    }

}
