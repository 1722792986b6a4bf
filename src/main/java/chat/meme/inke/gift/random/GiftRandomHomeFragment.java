/*
 * Hosts the random-gift panel: a rotating strip of presenter-built messages sits above a pager
 * that has one child page per gift and a dot indicator. The presenter is created with the fragment
 * and receives the gift ids in onViewCreated. It answers through showMsg, onBusinessSuccess and
 * onBusinessFailed, which switch between the loading, pager and empty views. Page selection,
 * ShowEvent bus posts and the click handler all rely on presenter or adapter state, and refreshes
 * go through requestGiftInfo, which only reaches the presenter while the fragment is visible and
 * has a view. Message rotation is driven by the messageLoop runnable posted on the view switcher
 * and rescheduled by marquee callbacks.
 */
package chat.meme.inke.gift.random;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.infrastructure.wiget.indicator.ScaleCircleNavigator;
import chat.meme.inke.event.DownloadDoneEvent;
import chat.meme.inke.event.ShowEvent;
import chat.meme.inke.foundation.FragmentStateAdapter;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.panel.IGiftContainerCommunication;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.link.SchemaType;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.view.MultiViewSwitcher;

import java.util.List;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftRandomHomeFragment extends Fragment
        implements View.OnClickListener, GiftRandomContract.IRandomGiftHomeView, ViewPager.OnPageChangeListener, IGiftContainerCommunication {

    private static final String TAG = GiftRandomHomeFragment.class.getSimpleName();

    /**
     * Built during field initialisation, so the presenter exists before any lifecycle callback; it
     * is given this fragment as its view.
     */
    private final GiftRandomContract.IRandomGiftHomePresenter presenter =
            new GiftRandomHomePresenter(this);

    private MultiViewSwitcher viewSwitcher;

    private ViewPager viewPager;

    private MagicIndicator magicIndicator;

    /**
     * Null until setupAdapter runs in onViewCreated; setUserVisibleHint checks for null before
     * using it.
     */
    private FragmentStateAdapter<Fragment> adapter;

    /**
     * Ids handed over by newInstance and passed to the presenter once the view exists.
     */
    private List<Long> giftIds;

    /**
     * Set on the first successful load only, and used both as the indicator's circle count and as
     * the pager's offscreen limit.
     */
    private int pageCount;

    // loading views
    private View loadingProgress;
    private View loadingText;

    // empty content views
    private View emptyText;
    private View emptyImage;

    /**
     * Created lazily once and then reused for every MarqueeTextView shown, so both switcher
     * children report to the same callback.
     */
    private MarqueeTextView.MarqueeStateCallback marqueeListener = null;

    /**
     * Last running state reported by the marquee callback; finish() uses it to choose a 1500 ms
     * repost over the normal delay.
     */
    private boolean marqueeActive;

    /**
     * The ids are kept on the instance itself; the arguments bundle is set but left empty.
     */
    public static GiftRandomHomeFragment newInstance(List<Long> giftIds) {

        Bundle args = new Bundle();

        GiftRandomHomeFragment fragment = new GiftRandomHomeFragment();
        fragment.setGiftIds(giftIds);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Advances the strip by one message. It first drops any pending copy of itself so only one
     * tick stays queued, then schedules the next tick, fills the hidden switcher child with the
     * following message and switches to it. The delay is read before getNextMsg advances the
     * index, so while index 0 is current the next tick comes after 5000 ms.
     */
    private final Runnable messageLoop = new Runnable() {
        @Override
        public void run() {
            viewSwitcher.removeCallbacks(this);
            viewSwitcher.postDelayed(messageLoop, getMarqueeDelay());
            showMarquee(viewSwitcher.getNextView(), presenter.getNextMsg());
            viewSwitcher.showNext();
        }
    };


    /**
     * Index 0 holds the default loop message built by the presenter, which gets 5000 ms on screen;
     * every other index gets 3000 ms.
     */
    private long getMarqueeDelay() {
        return presenter.getMessageIndex() == 0 ? 5000 : 3000;
    }


    /**
     * Only MarqueeTextView children are filled; any other view is left as is, and no reschedule
     * starts from here.
     */
    private void showMarquee(View nextView, CharSequence nextMsg) {
        if (nextView instanceof MarqueeTextView) {
            MarqueeTextView textView = (MarqueeTextView) nextView;
            if (marqueeListener == null) {
                // While the marquee runs, the pending tick is cancelled so the text is not
                // switched mid-scroll. When it stops, the loop is reposted with the normal delay.
                marqueeListener = new MarqueeTextView.MarqueeStateCallback() {
                    @Override
                    public void onStateChanged(boolean marqueeIsRunning) {
                        marqueeActive = marqueeIsRunning;
                        viewSwitcher.removeCallbacks(messageLoop);
                        if (!marqueeIsRunning) {
                            viewSwitcher.postDelayed(messageLoop, getMarqueeDelay());
                        }
                    }
                };
            }

            textView.setStateCallback(marqueeListener);
            // A new listener is set on every call. When the text finishes, the loop is reposted
            // after 1500 ms if the marquee was still marked running, otherwise after
            // getMarqueeDelay.
            textView.setMarqueeListener(new MarqueeTextView.MarqueeListener() {
                @Override
                public void startMarqueeShow() {
                }

                @Override
                public void finish() {
                    viewSwitcher.removeCallbacks(messageLoop);
                    viewSwitcher.postDelayed(messageLoop, marqueeActive ? 1500 : getMarqueeDelay());
                }
            });

            textView.setMarqueeTextPercent(0.35f);
            // The message appears after a 1500 ms delay and uses the once-and-dismiss action at
            // the 0.35 percent set above.
            textView.showTextWithDelay(nextMsg, MarqueeTextView.MarqueeAction.Marquee_Once_And_Dismiss_In_Percent, 1500);
        }
    }


    private void setupAdapter() {
        // The child fragment manager owns the pages, which is why they arrive in this fragment's
        // onAttachFragment.
        adapter = new FragmentStateAdapter<>(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }


    private void requestGiftInfo() {
        // Skips the request while the fragment is hidden or has no view, so pager and bus events
        // cannot trigger a server call off-screen.
        if (getUserVisibleHint() && getView() != null) {
            presenter.getLastRandomGiftInfo();
        }
    }

    /**
     * Draws pageCount circles; tapping one moves the pager, and ViewPagerHelper keeps the
     * selection in step with swipes. It returns early when detached because the navigator needs a
     * context.
     */
    private void setupIndicator() {
        if (getContext() == null) {
            return;
        }
        ScaleCircleNavigator navigator = new ScaleCircleNavigator(getContext());
        navigator.setCircleCount(pageCount);
        navigator.setNormalCircleColor(Color.DKGRAY);
        navigator.setSelectedCircleColor(Color.LTGRAY);
        navigator.setCircleClickListener(index -> viewPager.setCurrentItem(index));
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void setGiftIds(List<Long> giftIds) {
        this.giftIds = giftIds;
    }

    private void setPagerVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE, so pager and indicator keep their layout space while
        // the loading or empty views show.
        viewPager.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        magicIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setEmptyVisible(boolean visible) {
        emptyImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setLoadingVisible(boolean visible) {
        loadingProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        loadingText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //-------------------------------------------------------------------------- ViewPager.OnPageChangeListener
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each valid page change posts a DownloadDoneEvent, but only while the pager is shown, and
        // then asks for fresh hit info.
        if (position < 0) {
            return;
        }

        if (viewPager.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new DownloadDoneEvent());
        }

        requestGiftInfo();
    }


    //-------------------------------------------------------------------------- View.OnClickListener
    @Override
    public void onClick(View v) {
        // Opens the rule popup for the gift on the current page. The page's primary id is appended
        // to the formatted randomgift URL, common parameters are added, and the result is routed
        // as a popup-URL schema. Pages that don't implement IFragmentCommunication do nothing.
        if (v.getId() == R.id.gift_random_rule) {
            Fragment fragment = adapter.getFragment(viewPager.getCurrentItem());
            if (fragment instanceof GiftRandomContract.IFragmentCommunication) {
                GiftRandomContract.IFragmentCommunication iFragmentCommunication = ((GiftRandomContract.IFragmentCommunication) fragment);
                long id = iFragmentCommunication.getPrimaryId();

                String template = ImageLoader.formatUrl(FlavorConfig.getWebBaseHost() + "/v2/misc/randomgift?giftid=");
                String url = template + id;

                String shareUrl = ShareUrlUtils.appendCommonParams(url);
                SchemaRouter.handleSchema(getContext(), SchemaType.SCHEMA_POPUP_URL.getString() + shareUrl);
            }

        }
    }

    //-------------------------------------------------------------------------- lifecycle


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The isRegistered check keeps a recreated view from registering the same subscriber
            // twice; any failure is only logged.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Log.w(TAG, "onCreateView: ", e);
        }


        return inflater.inflate(R.layout.gift_random_home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewSwitcher = ((MultiViewSwitcher) view.findViewById(R.id.gift_random_ts));
        view.findViewById(R.id.gift_random_rule).setOnClickListener(this);

        viewPager = view.findViewById(R.id.gift_viewpager);
        magicIndicator = view.findViewById(R.id.magic_indicator);

        emptyText = view.findViewById(R.id.gift_random_tab_empty_tv);
        emptyImage = view.findViewById(R.id.gift_random_tab_empty_iv);

        loadingProgress = view.findViewById(R.id.gift_random_tab_loading_pb);
        loadingText = view.findViewById(R.id.gift_random_tab_loading_tv);

        // Starts in the loading state; the presenter's callbacks later switch to either the pager
        // or the empty views.
        setLoadingVisible(true);
        setPagerVisible(false);
        setEmptyVisible(false);

        // The adapter must exist before presenter.init, since onBusinessSuccess reads
        // adapter.getCount().
        setupAdapter();
        presenter.init(giftIds);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are removed so messageLoop cannot run against the discarded switcher, and
        // the bus unregisters to match onCreateView.
        viewSwitcher.removeCallbacks(messageLoop);
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Log.w(TAG, "onDestroyView: ", e);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Forwards the hint to the current page only. The null checks cover calls made before
        // onViewCreated, and the bounds check covers an empty adapter.
        if (viewPager != null && adapter != null) {
            final int pagerPosition = viewPager.getCurrentItem();
            if (pagerPosition >= 0 && pagerPosition < adapter.getCount()) {
                adapter.getFragment(pagerPosition).setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    /**
     * Every ShowEvent leads to a refresh on the main thread, still subject to the visibility check
     * in requestGiftInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftRefresh(ShowEvent event) {
        requestGiftInfo();
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Pages attached after data arrives, such as pages the adapter recreates, get the latest
        // default message and their own hit info here; before the first reply both may be null.
        if (childFragment instanceof GiftRandomContract.IFragmentCommunication) {
            GiftRandomContract.IFragmentCommunication communication = (GiftRandomContract.IFragmentCommunication) childFragment;
            communication.setDefaultHitMessage(presenter.getDefaultHitMessage());
            long id = communication.getPrimaryId();
            communication.setHitGiftInfo(presenter.getHitGiftInfo(id));
        }
    }

    //-------------------------------------------------------------------------- IRandomGiftHomeView


    @Override
    public void showMsg() {
        // Returns early when called before the view exists.
        if (viewSwitcher == null) {
            return;
        }

        viewSwitcher.removeCallbacks(messageLoop);

        // Rotation always restarts at message 0 on the first child. The loop is only scheduled
        // when there is more than one message, so a lone message is shown once.
        View view = viewSwitcher.getChildAt(0);
        showMarquee(view, presenter.getMsg(0));
        if (presenter.getMsgCount() > 1) {
            viewSwitcher.postDelayed(messageLoop, 5000);
        }

    }

    @Override
    public void onBusinessSuccess(List<GiftItem> gifts) {

        setPagerVisible(true);
        setEmptyVisible(false);
        setLoadingVisible(false);

        // On the first success, one GiftRandomFragment is created per gift, in the presenter's
        // sorted order and tagged "giftId#" plus the id. The offscreen limit equals the page
        // count, so every page is retained.
        if (adapter.getCount() == 0) {
            pageCount = gifts == null ? 0 : gifts.size();
            viewPager.setOffscreenPageLimit(pageCount);
            setupIndicator();

            if (gifts != null) {
                for (IGiftItem item : gifts) {
                    GiftRandomFragment fragment = new GiftRandomFragment();
                    fragment.setGiftItem(item);
                    adapter.addFragment(fragment, "giftId#" + item.getId());
                }
                adapter.notifyDataSetChanged();
            }
        } else {

            // On later successes, existing pages receive the new hit data. doRefresh stays true
            // only if no page has reached CREATED; for example, with three pages where one is
            // CREATED it ends false and notifyDataSetChanged is skipped.
            boolean doRefresh = true;

            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment fragment = adapter.getFragment(i);
                if (fragment instanceof GiftRandomContract.IFragmentCommunication) {
                    GiftRandomContract.IFragmentCommunication communication = (GiftRandomContract.IFragmentCommunication) fragment;
                    communication.setDefaultHitMessage(presenter.getDefaultHitMessage());
                    long id = communication.getPrimaryId();
                    communication.setHitGiftInfo(presenter.getHitGiftInfo(id));
                }

                doRefresh &= !fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
            }

            if (doRefresh) {
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onBusinessFailed(String msg) {

        // Shows the empty state; the msg argument is not displayed.
        setEmptyVisible(true);
        setPagerVisible(false);
        setLoadingVisible(false);

    }

    @Override
    public void selectFirstPage() {
        // Jumps to page 0 without animation and is ignored before the view exists.
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }
    }
}
