/*
 * Splits the configured emoji resources into pages of ten, each page an EmojiFragment in a
 * ViewPager with a dot indicator. onCreate turns the ids from setTabIds into panel entries through
 * LiveRoomResourceHelper, so setTabIds must come before onCreate. onViewCreated then builds the
 * pages from that list. Taps on a page reach emojiSelectListener through this fragment only if
 * that listener was set before the view was created. Otherwise each page sends the emoji itself.
 */
package chat.meme.inke.party.live.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.wiget.indicator.ScaleCircleNavigator;
import chat.meme.inke.foundation.FragmentStateAdapter;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.party.live.model.PartyEmojResListResp;
import chat.meme.inke.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class EmojiTabFragment extends Fragment implements EmojiFragment.OnMemeEmojiSelect {
    private List<PartyEmojResListResp.EmojiPanelRes> emojiPanels;
    private OnMemeEmojiSelect emojiSelectListener;
    private FragmentStateAdapter pagerAdapter;
    @BindView(R.id.emoji_index_point_container)
    MagicIndicator pageIndexPanel;
    /**
     * Entries per page; the page count and subList bounds in onViewCreated derive from it.
     */
    private int pageSize = 10;
    private ScaleCircleNavigator navigator;
    private List<Integer> tabIds;
    @BindView(R.id.emoji_view_pager)
    ViewPager viewPager;

    public interface OnMemeEmojiSelect {
        void onMemetEmojiClick(PartyEmojResListResp.EmojiPanelRes emojiPanelRes);
    }

    private void setupNavigator(int pageCount) {
        if (getContext() != null) {
            this.navigator = new ScaleCircleNavigator(getContext());
            this.navigator.setCircleCount(pageCount);
            this.navigator.setNormalCircleColor(getResources().getColor(R.color.color_ededed));
            this.navigator.setSelectedCircleColor(getResources().getColor(R.color.color_ff1e76));
            // Tapping a dot jumps straight to that page with no scroll animation.
            this.navigator.setCircleClickListener(index -> EmojiTabFragment.this.viewPager.setCurrentItem(index, false));
            this.pageIndexPanel.setNavigator(this.navigator);
            // Binding keeps the dots in step with pager swipes and page changes.
            ViewPagerHelper.bind(this.pageIndexPanel, this.viewPager);
        }
    }

    /**
     * Copies the resource into a panel entry, replacing the name with the localized value from
     * CommonUtils.
     */
    private PartyEmojResListResp.EmojiPanelRes toPanelRes(PartyEmojResListResp.EmojiResList emojiResList) {
        PartyEmojResListResp.EmojiPanelRes emojiPanelRes = new PartyEmojResListResp.EmojiPanelRes();
        emojiPanelRes.id = emojiResList.id;
        emojiPanelRes.name = CommonUtils.getLocalizedValue(emojiResList.name);
        emojiPanelRes.pic1 = emojiResList.pic1;
        emojiPanelRes.pic2 = emojiResList.pic2;
        emojiPanelRes.type = emojiResList.type;
        return emojiPanelRes;
    }

    public static EmojiTabFragment newInstance() {
        return new EmojiTabFragment();
    }

    public void setEmojiSelectListener(OnMemeEmojiSelect onMemeEmojiSelect) {
        this.emojiSelectListener = onMemeEmojiSelect;
    }

    public void setTabIds(List<Integer> list) {
        this.tabIds = list;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.tabIds != null && !this.tabIds.isEmpty()) {
            this.emojiPanels = new ArrayList<>();
            for (Integer num : this.tabIds) {
                PartyEmojResListResp.EmojiResList emojiResList = LiveRoomResourceHelper.getInstance().getEmojiResList(num.intValue());
                // Ids with no resource, or with a type other than 0, are skipped, so emojiPanels
                // can end up empty and then no pages are built.
                if (emojiResList != null && emojiResList.type == 0) {
                    this.emojiPanels.add(toPanelRes(emojiResList));
                }
            }
        }
    }

    @Override
    // 创建视图
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_emoji, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onMemetEmojiClick(PartyEmojResListResp.EmojiPanelRes emojiPanelRes) {
        if (this.emojiSelectListener != null) {
            this.emojiSelectListener.onMemetEmojiClick(emojiPanelRes);
        }
    }

    @Override
    // 视图创建后
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.emojiPanels != null && !this.emojiPanels.isEmpty()) {
            this.pagerAdapter = new FragmentStateAdapter<>(getChildFragmentManager());
            // Number of pages, rounded up to fit the last partial page
            int pageCount = this.emojiPanels.size() / this.pageSize;
            if (this.emojiPanels.size() % this.pageSize != 0) {
                pageCount++;
            }
            for (int i = 0; i < pageCount; i++) {
                EmojiFragment page = EmojiFragment.newInstance();
                if (this.emojiSelectListener != null) {
                    page.setEmojiSelectListener(this);
                }
                // end is clamped to the list size; for 23 entries the last page gets subList(20,
                // 23).
                int end = this.pageSize * (i + 1);
                if (end > this.emojiPanels.size()) {
                    end = this.emojiPanels.size();
                }
                // Pages hold subList views backed by emojiPanels, so that list must not be
                // structurally changed while they exist.
                page.setEmojiPanelList(this.emojiPanels.subList(this.pageSize * i, end));
                this.pagerAdapter.addFragment(page, "emoji" + i);
            }
            // The indicator is set up before the adapter is attached, and setup is skipped if the
            // fragment has no context.
            setupNavigator(pageCount);
            this.viewPager.setAdapter(this.pagerAdapter);
        }
    }
}
