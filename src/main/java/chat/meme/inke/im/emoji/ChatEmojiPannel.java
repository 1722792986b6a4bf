/*
 * Fragment that shows an emoji panel as a ViewPager. The first page is always the default emoji
 * page. A second page of meme emojis for the first tab is added when tabs are enabled and the
 * presenter returns at least one non-null tab. Clicks on either page are forwarded to an
 * OnEmojiItemClick listener, which may be null. The tab and background setters must be called
 * before the view is created, because onViewCreated reads them once. Two header views switch
 * pages, and a page listener toggles their highlight and the indicator line.
 */
package chat.meme.inke.im.emoji;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.foundation.FragmentStateAdapter;
import chat.meme.inke.party.live.emoji.CommentEmojiFragment;
import chat.meme.inke.party.live.emoji.EmojiPannelPresenter;
import chat.meme.inke.party.live.emoji.EmojiTabFragment;
import chat.meme.inke.party.live.emoji.IEmojiPannelIterface;
import chat.meme.inke.party.live.model.PartyEmojResListResp;
import chat.meme.inke.party.live.model.PartyLiveEmojTabData;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

import ludoking.chat.R;

public class ChatEmojiPannel extends Fragment {

    private ConstraintLayout tabLayout;
    private View indicatorLine;

    private ViewPager viewPager;
    private LinearLayout emojiView;
    private TextView titleView;
    private FragmentStateAdapter pagerAdapter;
    private OnEmojiItemClick itemClickListener;

    //tab背景颜色的模式:大于0时使用#ededed背景
    private int tabBackgroundMode = 0;
    private boolean showTabs = true;

    private IEmojiPannelIterface presenter;

    /**
     * Callbacks the host receives: meme emoji clicks carry the id of the tab they came from, while
     * plain emoji clicks and backspace come from the default page.
     */
    public interface OnEmojiItemClick {
        void onMemetEmojiClick(PartyEmojResListResp.EmojiPanelRes emojicon,int pan_id);

        void onEmojiSelected(Emojicon emojicon);

        void onEmojiconBackspaceClicked();
    }

    public static ChatEmojiPannel newInstance() {
        return new ChatEmojiPannel();
    }

    public ChatEmojiPannel() {
        // The presenter is bound to this fragment's lifecycle at construction time, before any
        // view exists.
        presenter = new EmojiPannelPresenter(getLifecycle());
    }

    /**
     * Read only when an emoji is clicked, so it may be set at any time; clicks are dropped while
     * it is null.
     */
    public void setItemClickListener(OnEmojiItemClick listener) {
        this.itemClickListener = listener;
    }

    public void setShowTabs(boolean yesOrNo) {
        this.showTabs = yesOrNo;
    }

    public void setTabBackgroundMode(int mode) {
        this.tabBackgroundMode = mode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_chat_emoji_pannel, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.emojiViewPager);
        emojiView = view.findViewById(R.id.emojiView);
        titleView = view.findViewById(R.id.emojiTitleView);
        indicatorLine = view.findViewById(R.id.indicatorLine);
        tabLayout = view.findViewById(R.id.tabLayout);

        // Any positive mode switches the tab strip to the light grey background; 0 and negative
        // values keep the layout's own background.
        if (tabBackgroundMode > 0) {
            tabLayout.setBackgroundColor(Color.parseColor("#ededed"));
        }

        // Page 0 is always the default emoji page; page 1 exists only once the meme tab has been
        // added.
        emojiView.setOnClickListener(v -> viewPager.setCurrentItem(0));
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(1));

        pagerAdapter = new FragmentStateAdapter(getChildFragmentManager());
        CommentEmojiFragment defaultEmojiFragment = CommentEmojiFragment.newInstance();
        defaultEmojiFragment.setEmojiClickListener(new CommentEmojiFragment.OnEmojiItemClick() {
            @Override
            public void onEmojiSelected(Emojicon emojicon) {
                if (itemClickListener != null) {
                    itemClickListener.onEmojiSelected(emojicon);
                }
            }

            @Override
            public void onEmojiconBackspaceClicked() {
                if (itemClickListener != null) {
                    itemClickListener.onEmojiconBackspaceClicked();
                }
            }
        });
        // Added first, so the default page stays at index 0 in every branch below.
        pagerAdapter.addFragment(defaultEmojiFragment, "default");

        // With tabs shown, the pager gets its adapter only inside the callback and stays empty
        // until the presenter answers; without tabs it gets the single default page right away.
        if (showTabs) {
            presenter.doGetEmojiTabs(1, new IEmojiPannelIterface.OnViewCallBack() {
                @Override
                public void doCallBackEmojiTabs(List<PartyLiveEmojTabData.EmojiTabs> beans) {
                    if (beans != null && !beans.isEmpty()) {
                        // Only the first tab is used; any further tabs in the list are ignored.
                        PartyLiveEmojTabData.EmojiTabs tab = beans.get(0);

                        if (tab == null) {
                            titleView.setVisibility(View.GONE);
                            viewPager.setAdapter(pagerAdapter);
                            return;
                        } else {

                            EmojiTabFragment emojiTabFragment = EmojiTabFragment.newInstance();
                            emojiTabFragment.setEmojiSelectListener(res -> {
                                if (itemClickListener != null) {
                                    // tab is captured here, so every meme click reports the id of
                                    // that first tab.
                                    itemClickListener.onMemetEmojiClick(res, tab.tabId);
                                }
                            });
                            titleView.setVisibility(View.VISIBLE);
                            emojiTabFragment.setTabIds(tab.emojIds);
                            pagerAdapter.addFragment(emojiTabFragment,
                                    getResources().getString(R.string.partyroom_meme));
                            // The adapter is set after both pages are added, so the pager starts
                            // with its final page count.
                            viewPager.setAdapter(pagerAdapter);
                        }
                    } else {
                        titleView.setVisibility(View.GONE);
                        viewPager.setAdapter(pagerAdapter);
                    }

                }

            });
        } else {
            viewPager.setAdapter(pagerAdapter);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // ViewPager reports the left-hand page of the current scroll, so position stays 0
                // while dragging from page 0 toward page 1. The default header therefore stays
                // highlighted and the indicator line hidden until page 1 fully settles.
                if (position == 0) {
                    emojiView.setBackgroundResource(R.drawable.bg_corner_8dp_f8f8f8);
                    indicatorLine.setVisibility(View.GONE);
                } else {
                    emojiView.setBackgroundColor(Color.TRANSPARENT);
                    indicatorLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
