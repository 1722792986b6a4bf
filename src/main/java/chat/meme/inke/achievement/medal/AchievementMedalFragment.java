/*
 * Hosts the achievement medal screen: a two-page ViewPager with a user page and a streamer page,
 * two tab indicators bound to that pager, an app bar and a loading bar. onCreateView builds the
 * presenter before setupViews, because createFragments hands the presenter's lists to both child
 * pages. onViewCreated then shows the loading bar and asks the presenter for medals with sort 2.
 * The presenter answers through onRuleGot and onBusinessSuccess, or through onBusinessFailed. On
 * success the fragment updates the count text, forwards the lists to both pages through the two
 * refresh listeners, hides the loading bar and picks the starting page from performLevel.
 */
package chat.meme.inke.achievement.medal;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.profile.usertab.UserTabFragmentAdapter;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**
 * The presenter calls back through the IDetailView methods, since this fragment is passed to it as
 * the view. showRuleMedalDialog is the entry point for
 * AchievementMedalActivity.AchievementMedalShowDialog.
 */
public class AchievementMedalFragment extends Fragment implements AchievementMedalContract.IDetailView ,AchievementMedalActivity.AchievementMedalShowDialog{
    private TextView ruleTextView;
    ViewPager pager;
    MeMeMagicIndicator tabIndicator, floatIndicator;
    UserTabFragmentAdapter pagerAdapter;

    private long uid;

    private AchievementMedalContract.IPresenter presenter;

    /**
     * Filled by createFragments with the user page at index 0 and the streamer page at index 1.
     * The same indexes are the pager positions used by pageChangeListener and onBusinessSuccess.
     */
    private ArrayList fragments;

    public interface AchievementMedalCommunication {

    }

    /**
     * Implemented by the user page, which createFragments registers as mySelfListener.
     */
    public interface RefreshMySelfFragmentByDatas {
        void refreshByDatas(ArrayList<AchievementMedal> data, ArrayList<AchievementMedal> anchorData, int count);
    }
    /**
     * Implemented by the streamer page, which createFragments registers as anchorListener.
     */
    public interface RefreshAnchorFragmentByDatas {
        void refreshByDatas(ArrayList<AchievementMedal> data, ArrayList<AchievementMedal> anchorData, int count);
    }
    AchievementMedalMySelfFragment mySelfFragment;
    AchievementMedalAnchorFragment anchorFragment;
    TextView achievementNumView;
    /**
     * Defaults to 2 when the argument is missing, and is passed to both child pages. The request
     * in onViewCreated uses sort 2 whatever this holds.
     */
    private int type = 2;
    /**
     * Stays 0 when no argument is given, which makes onBusinessSuccess open page 0.
     */
    private int performLevel;

    private String rule;
    private ContentLoadingProgressBar progressBar;
    AppBarLayout appBarLayout;

    /**
     * 0 means not yet computed, and the app bar listener fills it in on its next offset callback.
     */
    private int scrollThreshold;
    private int totalScrollRange;

    /**
     * Stays null until createFragments runs; onBusinessSuccess checks both listeners before
     * calling them.
     */
    private RefreshMySelfFragmentByDatas mySelfListener ;
    private RefreshAnchorFragmentByDatas anchorListener ;

    public void setMySelfListener(RefreshMySelfFragmentByDatas mySelfListener) {
        this.mySelfListener = mySelfListener;
    }

    public void setAnchorListener(RefreshAnchorFragmentByDatas anchorListener) {
        this.anchorListener = anchorListener;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Passes true for the tab that matches the selected position and false for the other,
            // with the same pair of colours each time. Positions other than 0 and 1 change
            // nothing.
            if(position == 0) {
                tabIndicator.setTitleTextColor(true, 0,  Color.parseColor("#ffffff"), Color.parseColor("#9affffff"));
                tabIndicator.setTitleTextColor(false, 1,  Color.parseColor("#ffffff"), Color.parseColor("#9affffff"));
            } else if(position == 1) {
                tabIndicator.setTitleTextColor(false, 0,  Color.parseColor("#ffffff"), Color.parseColor("#9affffff"));
                tabIndicator.setTitleTextColor(true, 1,  Color.parseColor("#ffffff"), Color.parseColor("#9affffff"));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public String getRule() {
        return rule;
    }

    @Override
    public void showRuleMedalDialog() {
        showRuleDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof AchievementMedalCommunication) {

            } else if (getParentFragment() != null && getParentFragment() instanceof AchievementMedalCommunication) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<BaseFragment> createFragments() {
        // Counts as landscape only when the requested orientation is exactly
        // SCREEN_ORIENTATION_LANDSCAPE, so sensor or reverse landscape give false. getActivity()
        // must be attached here, which holds when this runs from onCreateView.
        int orientation = getActivity().getRequestedOrientation();
        boolean isLand ;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            isLand = true;
        }else {
            isLand = false;
        }

        fragments = new ArrayList<>();
        mySelfFragment = AchievementMedalMySelfFragment.newInstance(getResources().getString(R.string.userachievement), uid,type , isLand);
        anchorFragment = AchievementMedalAnchorFragment.newInstance(getResources().getString(R.string.streamerachievement), uid, type, isLand);
        // The user page keeps the presenter's own list object, which the presenter clears and
        // refills on each successful load.
        mySelfFragment.setDataSet(presenter.getDataSet());

        anchorFragment.setMedalList(presenter.getAnchorDataSet());
        setMySelfListener(mySelfFragment);
        setAnchorListener(anchorFragment);
        fragments.add(mySelfFragment);
        fragments.add(anchorFragment);
        return fragments;
    }

    /**
     * The keys written here are the ones onCreate reads back.
     */
    public static AchievementMedalFragment newInstance(long uid, int performLevel, int type) {
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putInt("performLevel", performLevel);
        args.putInt("type", type);
        AchievementMedalFragment fragment = new AchievementMedalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            uid = args.getLong("uid");
            performLevel = args.getInt("performLevel");
            // If the keys are absent, uid and performLevel fall back to 0 and type falls back to
            // 2.
            type = args.getInt("type", 2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_achievement_medal_detail, container, false);
        floatIndicator = (MeMeMagicIndicator) view.findViewById(R.id.bottom_tab_indicator_float);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        tabIndicator = (MeMeMagicIndicator) view.findViewById(R.id.bottom_tab_indicator);
        pager = (ViewPager) view.findViewById(R.id.achievement_bottom_tab_pager);
        achievementNumView = view.findViewById(R.id.achivment_num);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.content_loading_view);
        // Must come before setupViews, because createFragments reads presenter.getDataSet() and
        // presenter.getAnchorDataSet().
        presenter = new AchievementMedalPresenter(this);
        setupViews();
        setupAppBarListener();
        // Colours the titles for page 0 up front, because no page-selected event fires for the
        // initial page.
        tabIndicator.setTitleTextColor(true, 0,  Color.parseColor("#ffffff"), Color.parseColor("#9affffff"));
        tabIndicator.setTitleTextColor(false, 1, Color.parseColor("#ffffff"),  Color.parseColor("#9affffff"));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoading();
        // With sort 2 the presenter copies both lists in server order instead of merging them into
        // three medals.
        presenter.getMedal(uid,2);
    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Runs the calculation on the first callback only; if it comes out as exactly 0,
                // the next callback computes it again. Example: with a total range of 600 px and
                // the two converted values at 216 and 144, the threshold is 600 - 216 - 144 = 240.
                if(scrollThreshold == 0) {
                    totalScrollRange = AchievementMedalFragment.this.appBarLayout.getTotalScrollRange();
                    scrollThreshold = totalScrollRange - DisplayUtils.dpToPxDefault(72.0F) - DisplayUtils.dpToPxDefault(48.0F);
                }
            }
        });
    }

    public void setupViews() {
        pagerAdapter = new UserTabFragmentAdapter(getChildFragmentManager(), createFragments());
        tabIndicator.setIndicatorColor(getResources().getColor(R.color.color_fdffff));
        tabIndicator.setNeedSetTitlePadding(false, 0, 14, 0.67f);
        tabIndicator.setCommonNavigatorAdjustMode(true);
        // Both indicators follow the same pager, so a tab change in either one moves the other.
        tabIndicator.setupWithViewPager(pager);
        floatIndicator.setupWithViewPager(pager);
        pager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both child pages alive, so each one has its view
        // when refreshByDatas arrives.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(pageChangeListener);
    }


    @Override
    public void onBusinessSuccess(ArrayList<AchievementMedal> data, ArrayList<AchievementMedal> anchorData, int achievementNum) {
        if (achievementNumView != null) {
            // Converts the number to a string, so it sets the text and not a resource id.
            achievementNumView.setText(achievementNum + "");
        }
        // The listeners are the two child pages, and each one gets all three values.
        if(mySelfListener != null) {
            mySelfListener.refreshByDatas(data, anchorData, achievementNum);
        }
        if(anchorListener != null) {
            anchorListener.refreshByDatas(data, anchorData, achievementNum);
        }

        hideLoading();
        // Chosen after every successful load. A performLevel of 10 or more opens the streamer
        // page, so 12 gives page 1 and 9 gives page 0.
        if (performLevel >= 10) {
            pager.setCurrentItem(1);
        } else {
            pager.setCurrentItem(0);
        }
    }

    @Override
    public void onBusinessFailed(String msg) {
        // Only the loading bar changes; the count text and the pages keep whatever they showed
        // before.
        hideLoading();
    }

    private void hideLoading() {
        if (progressBar != null) {
            progressBar.hide();
        }
    }

    private void showLoading() {
        if (progressBar != null) {
            // Makes the bar visible directly as well as calling show().
            progressBar.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }


    @Override
    public void onRuleGot(String rule) {
        // Stored so that a dialog opened later can fill in its text through getRule(). The text is
        // set now only if a dialog was already built.
        this.rule = rule;
        setRuleText(rule);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pager != null) {
            // Removes the listener that setupViews added to the pager.
            pager.removeOnPageChangeListener(pageChangeListener);
        }
    }


    private void showRuleDialog() {
        try {
            // Builds a new dialog on each call. An exception at any step is caught below, and then
            // no dialog is shown.
            final Dialog dialog = new Dialog(getActivity(), R.style.FullScreen_Dialog);
            dialog.setContentView(R.layout.dialog_common_rule);
            dialog.findViewById(R.id.common_rule_root).setBackgroundResource(R.drawable.bg_corner_12dp_414152_to_141420);
            dialog.findViewById(R.id.common_rule_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            TextView title = (TextView) dialog.findViewById(R.id.common_rule_dialog_title);
            ImageView imageView = dialog.findViewById(R.id.common_rule_dialog_close);
            imageView.setImageResource(R.drawable.ac_pop_btn_close_white);
            title.setTextColor(Color.parseColor("#ffffff"));
            // Replaces any earlier reference, so onRuleGot writes into the most recent dialog.
            ruleTextView = (TextView) dialog.findViewById(R.id.common_rule_tv);
            ruleTextView.setTextColor(Color.parseColor("#ffffff"));
            dialog.show();
            // Fills in the rule stored by onRuleGot. If none has arrived yet, the text stays as
            // the layout set it until onRuleGot runs.
            setRuleText(getRule());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRuleText(String rule) {
        // A null or empty rule is skipped, so any text already shown stays.
        if ((ruleTextView != null)&&!TextUtils.isEmpty(rule)) {
            ruleTextView.setText(rule);
        }
    }
}
