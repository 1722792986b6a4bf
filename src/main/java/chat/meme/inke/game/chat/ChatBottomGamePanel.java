/*
 * Fragment that shows a swipeable grid of chat games for a conversation partner, eight games per
 * page, with a dot indicator when there is more than one page. The game list comes either from
 * setGameListRes before the view is created or from InteractionPresenter, whose result arrives in
 * onBusinessSuccess. That method splits the list with partition and builds one
 * ChatInteractionGameFragment per page, handing each page the partner uid and the click listener.
 * The click listener is copied into the pages when they are built, so setClickListener must be
 * called before onBusinessSuccess runs.
 */
package chat.meme.inke.game.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.wiget.indicator.ScaleCircleNavigator;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.FragmentStateAdapter;
import chat.meme.inke.game.home.InteractionPresenter;
import chat.meme.inke.home.game.model.HomeGameMoreListRes;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class ChatBottomGamePanel extends Fragment implements BaseContract.BaseLifecycleView<HomeGameMoreListRes> {

    private InteractionPresenter interactionPresenter;
    private HomeGameMoreListRes gameListRes;

    @BindView(R.id.cocos_game_view_pager)
    ViewPager cocosViewPager;
    @BindView(R.id.cocos_game_indicator)
    MagicIndicator cocosIndicator;
    private FragmentStateAdapter pagerAdapter;
    /**
     * Read from the arguments in onViewCreated and passed into every page.
     */
    private long oppUid;
    /**
     * Handed to each page at build time and cleared in onDestroyView.
     */
    private OnChatGameClickListener clickListener;
    private ScaleCircleNavigator circleNavigator;

    public void setGameListRes(HomeGameMoreListRes gameListRes) {
        this.gameListRes = gameListRes;
    }

    /**
     * Builds the dot navigator for count pages. It returns without doing anything when the
     * fragment is no longer attached to a context.
     */
    private void setupIndicator(final int count) {
        if (getContext() == null) {
            return;
        }
        int circleRadius = DisplayUtils.dpToPxDefault(3.0F);
        circleNavigator = new ScaleCircleNavigator(getContext());
        circleNavigator.setCircleCount(count);
        circleNavigator.setMinRadius(circleRadius);
        // The selected dot is one pixel larger than the normal radius, and the gap between dots
        // equals the radius.
        circleNavigator.setMaxRadius(circleRadius + 1);
        circleNavigator.setCircleSpacing(circleRadius);
        circleNavigator.setNormalCircleColor(getContext().getResources().getColor(R.color.color_ededed));
        circleNavigator.setSelectedCircleColor(getContext().getResources().getColor(R.color.color_ff1e76));
        // Tapping a dot jumps straight to that page without the scroll animation.
        circleNavigator.setCircleClickListener((pagerIndex) -> cocosViewPager.setCurrentItem(pagerIndex, false));
        cocosIndicator.setNavigator(circleNavigator);
        cocosIndicator.setVisibility(View.VISIBLE);
        // Keeps the dots in step with swipes of the pager.
        ViewPagerHelper.bind(cocosIndicator, cocosViewPager);
    }

    /**
     * Stores the partner uid in the arguments so that it survives fragment re-creation;
     * onViewCreated reads it back.
     */
    public static ChatBottomGamePanel newInstance(long oppUid) {
        ChatBottomGamePanel fragment = new ChatBottomGamePanel();
        Bundle bundle = new Bundle();
        bundle.putLong("oppUid", oppUid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_bottom_game, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clickListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oppUid = getArguments().getLong("oppUid");
        // A list set earlier is shown at once. Otherwise a request is made, and the result arrives
        // through onBusinessSuccess.
        if (gameListRes == null) {
            interactionPresenter = new InteractionPresenter(this);
            interactionPresenter.loadGameMoreList(5, 2, 0, 100);
        } else {
            onBusinessSuccess(gameListRes);
        }
    }

    @Override
    public void onBusinessSuccess(HomeGameMoreListRes response) {
        // A null or empty response leaves the pager without an adapter.
        if (response == null || response.list.isEmpty()) {
            return;
        }
        pagerAdapter = new FragmentStateAdapter(getChildFragmentManager());
        // Eight games per page: 19 games give pages of 8, 8 and 3.
        List list = partition(response.list, 8);
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                ChatInteractionGameFragment gameFragment = ChatInteractionGameFragment.newInstance(oppUid);
                gameFragment.setOnGameClickListener(clickListener);
                gameFragment.setInteractionList((List) list.get(i));
                pagerAdapter.addFragment(gameFragment, "");
            }
        }
        // A single page needs no indicator, so the indicator is hidden.
        if (pagerAdapter.getCount() > 1) {
            setupIndicator(pagerAdapter.getCount());
        } else {
            cocosIndicator.setVisibility(View.GONE);
        }
        cocosViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBusinessFailed(String tip) {

    }

    /**
     * 将list按照calcGroupNum进行分组
     */
    public <T> List<List<T>> partition(List<T> list, int calcGroupNum) {
        if (list == null) {
            return null;
        }
        // A group size of zero returns null rather than dividing by zero; onBusinessSuccess treats
        // null as nothing to show.
        if (calcGroupNum == 0) {
            return null;
        }
        List<List<T>> output = new ArrayList<>();
        // Example with 19 items and a group size of 8: number is 2 full groups, and mod is 3
        // leftover items.
        int mod = list.size() % calcGroupNum;
        int number = list.size() / calcGroupNum;

        for (int i = 0; i < number; i++) {
            // subList returns views backed by the input list, not copies.
            output.add(list.subList(i * calcGroupNum, (i + 1) * calcGroupNum));
        }
        if (mod > 0) {
            // The remainder group takes the last mod items, which are indices 16 to 18 in the
            // 19-item example.
            output.add(list.subList(list.size() - mod, list.size()));
        }
        return output;
    }

    public void setClickListener(OnChatGameClickListener listener) {
        clickListener = listener;
    }
}
