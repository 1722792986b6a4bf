/*
 * Shows the membership management screen. Once the view is ready, it reads the current user, shows
 * or hides the SVIP and VIP card groups according to the user's role, and fills start and end
 * times only for the cards that are shown. Each card's views are toggled as a unit through
 * ViewCollections with the shared show and hide actions. The help link is underlined and opens the
 * help center.
 */
package chat.meme.inke.svip;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Action;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.ViewCollections;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.handler.PersonalInfoHandler;

import java.util.List;

import ludoking.chat.R;

public class SVipManagerFragment extends BaseFragment {

    @BindView(R.id.svip_start_time)
    TextView svipStartTime;

    @BindView(R.id.svip_end_time)
    TextView svipEndTime;

    @BindView(R.id.vip_start_time)
    TextView vipStartTime;

    @BindView(R.id.vip_end_time)
    TextView vipEndTime;

    @BindView(R.id.help_center)
    TextView helpView;

    /**
     * Stateless, so one instance serves every fragment; the index argument is ignored.
     */
    static final Action<View> showAction = new Action<View>() {
        @Override
        public void apply(View view, int index) {
            view.setVisibility(View.VISIBLE);
        }
    };

    static final Action<View> hideAction = new Action<View>() {
        @Override
        public void apply(View view, int index) {
            view.setVisibility(View.GONE);
        }
    };

    /**
     * Each group lists the card background, title, both time values and both labels, so one run of
     * an action toggles the whole card.
     */
    @BindViews({R.id.svip_card_bg, R.id.svip_start_time, R.id.svip_end_time, R.id.svip_title, R.id.svip_start_time_txt, R.id.svip_end_time_txt})
    List<View> svipCard;

    @BindViews({R.id.vip_card_bg, R.id.vip_start_time, R.id.vip_end_time, R.id.vip_title, R.id.vip_start_time_txt, R.id.vip_end_time_txt})
    List<View> vipCard;

    @OnClick
    void onHelpCenterClick() {
        VipUtils.openHelpCenter(getActivity());
    }

    @Override
    protected void initData(FragmentState fragmentState, Bundle bundle) {

    }

    @Override
    protected void onViewReady() {
        setTitleRes(R.string.membership_manage);
        showBackNavigation();

        UserInfo userInfo = PersonalInfoHandler.getUserInfo();

        // The two roles are checked separately, so a user matching both sees both cards and a user
        // matching neither sees no card.
        boolean isVip = VipUtils.isVip(userInfo.getUserRole());
        boolean isSvip = VipUtils.isSvip(userInfo.getUserRole());

        // svip
        ViewCollections.run(svipCard, isSvip ? showAction : hideAction);
        if (isSvip) {
            svipStartTime.setText(userInfo.getSVipBeginTimeStr());
            svipEndTime.setText(userInfo.getSVipEndTimeStr());
        }
        // vip
        ViewCollections.run(vipCard, isVip ? showAction : hideAction);
        if (isVip) {
            vipStartTime.setText(userInfo.getVipBeginTimeStr());
            vipEndTime.setText(userInfo.getVipEndTimeStr());
        }

        // Replaces the paint flags with the underline flag, so the help link is drawn underlined.
        helpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_svip_manager;
    }


    @Override
    protected void onVisible() {

    }
}
