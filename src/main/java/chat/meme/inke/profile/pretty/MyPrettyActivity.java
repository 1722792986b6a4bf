/*
 * Shows the user's owned decorations on six tabs: entry effects, medals, background, live room,
 * chat colour and head frame. onCreate binds the views, sets the toolbar, fills the fragment list
 * and then builds the ViewPager adapter and tab indicator from it. startWithTab passes a "tab"
 * extra that chooses the first page shown. tabTitles and the fragment list are matched by
 * position.
 */
package chat.meme.inke.profile.pretty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.profile.pretty.ui.EnterAnimFragment;
import chat.meme.inke.profile.pretty.ui.EnterCardAnimFragment;
import chat.meme.inke.profile.pretty.ui.LiveBorderFragment;
import chat.meme.inke.profile.pretty.ui.LiveChatFragment;
import chat.meme.inke.profile.pretty.ui.MedalFragment;
import chat.meme.inke.profile.pretty.ui.PortraitBorderFragment;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class MyPrettyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.pretty_tab_indicator)
    MeMeMagicIndicator meMeMagicIndicator;

    @BindView(R.id.pretty_view_pager)
    ViewPager viewPager;

    /**
     * Resolved through the application context when the activity is constructed; index i titles
     * fragments.get(i), so the order must follow addFragments.
     */
    private String tabTitles[] = new String[]{
            BaseApplication.getContext().getResources().getString(R.string.dressup_entryeffect),
            BaseApplication.getContext().getResources().getString(R.string.dressup_medal),
            BaseApplication.getContext().getResources().getString(R.string.mall_Background),
            BaseApplication.getContext().getResources().getString(R.string.dressup_my_liveroom),
            BaseApplication.getContext().getResources().getString(R.string.dressup_my_chatcolor),
            BaseApplication.getContext().getResources().getString(R.string.dressup_my_headframe)
    };

    List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyPrettyActivity.class));
    }

    /**
     * 使用这个方法启动对应的tab页面
     */
    public static void startWithTab(Context context, int tabIndex) {
        Intent intent = new Intent(context, MyPrettyActivity.class);
        intent.putExtra("tab", tabIndex);
        context.startActivity(intent);
    }

    /**
     * Insertion order fixes each tab's index for both startWithTab and tabTitles.
     */
    private void addFragments() {
        fragments.add(EnterAnimFragment.newInstance());
        fragments.add(MedalFragment.newInstance());
        fragments.add(EnterCardAnimFragment.newInstance());
        fragments.add(LiveBorderFragment.newInstance());
        fragments.add(LiveChatFragment.newInstance());
        fragments.add(PortraitBorderFragment.newInstance());
    }

    FragmentStatePagerAdapter pagerAdapter;

    private void setupViewPager() {
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Once addFragments has run the list holds six items, so this guard does not
                // trigger during setupViewPager.
                if (fragments == null || fragments.isEmpty()) return null;
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Reads the array by the same position, so tabTitles must have at least as many
                // entries as fragments.
                return tabTitles[position];
            }
        };
        meMeMagicIndicator.setupWithViewPager(viewPager);
        meMeMagicIndicator.setCommonNavigatorAdjustMode(false);
        meMeMagicIndicator.setNeedSetTitlePadding(true,
                DisplayUtils.dpToPxDefault(12f), Gravity.CENTER_VERTICAL, 1.0f);
        viewPager.setAdapter(pagerAdapter);

        //选择打开到那个页面
        int tab = getIntent().getIntExtra("tab", 0);
        // An index of six or more falls back to the first tab, for example 9 becomes 0.
        if (tab >= fragments.size()) tab = 0;
        viewPager.setCurrentItem(tab);
        // With six pages, a limit of 5 keeps every other page alive from any position, so
        // switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(5);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pretty);
        // Clears the window background, so only the layout draws behind the content.
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        setupToolbar(toolbar, getResources().getString(R.string.dressup_my));
        // Must come before setupViewPager, because the adapter count and the tab clamp both read
        // the list.
        addFragments();
        setupViewPager();

    }
}
