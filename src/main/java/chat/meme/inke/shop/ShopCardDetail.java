/*
 * Preview page for one card background, opened with a buyCardBackGroundSource Parcelable stored
 * under "data". onViewReady fills the header from that source, builds one or two preview pages
 * depending on isScreen, and sets up the pager with its dot indicator. The buy button opens
 * ShopCardDetailBuyDialog. A successful purchase writes the new order id back into the source and
 * switches the button to the renewal text. Finishing posts InviteSentEvent, so
 * ShopCardBackFragment reloads its list.
 */
package chat.meme.inke.shop;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.wiget.indicator.ScaleCircleNavigator;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.InviteSentEvent;
import chat.meme.inke.shop.bean.buyCardBackGroundSource;
import chat.meme.inke.shop.buy.ShopCardDetailBuyDialog;
import chat.meme.inke.shop.presenter.OnAdapterListener;
import chat.meme.inke.shop.presenter.OnShopBuyListener;
import chat.meme.inke.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;

public class ShopCardDetail extends BaseFragment implements OnAdapterListener {

    @BindView(R.id.gift_container_indicator) MagicIndicator mIndicator;
    @BindView(R.id.gift_container_vp) ViewPager    viewPager;
    @BindView(R.id.item_pretty_label_view) TextView       labelView;
    @BindView(R.id.item_pretty_title_view) TextView       titleView;
    @BindView(R.id.item_pretty_use_view) TextView       useView;

    private ShopCardDetailBuyDialog        buyDialog;
    FragmentStatePagerAdapter pagerAdapter;
    List<Fragment>            fragments = new ArrayList<>();
    private ScaleCircleNavigator circleNavigator;

    buyCardBackGroundSource cardBackSource;

    @Override protected int getLayoutId() {
        return R.layout.fragment_card_container;
    }

    @Override protected void initData(BaseFragment.FragmentState currentState, Bundle bundle) {

    }

    /**
     * Order matters: addFragments reads the cardBackSource that bindData loads, and setupPager
     * takes the page count from the fragments that addFragments fills.
     */
    @Override protected void onViewReady() {
        setTitleRes(R.string.mall_Background_preview);
        showBackNavigation();
        bindData();
        addFragments();

        setupPager();
    }

    private void bindData() {
        // Requires arguments that contain a "data" Parcelable. Without it, the dereferences below
        // fail.
        cardBackSource = getArguments().getParcelable("data");

        labelView.setText(CommonUtils.getLocalizedName(cardBackSource.desc));
        StringBuffer desc = new StringBuffer();
        // Same price text as the list row, but built with no check for a negative mcoin.
        desc.append(CommonUtils.formatInt(cardBackSource.mcoin)).append(getResources().getString(R.string.m_coin_bb));
        titleView.setText(desc);
        // When mcoin is -10, the buy button is hidden and the time replaces the price. The button
        // text below is still set, but it stays hidden.
        if (cardBackSource.mcoin == -10) {
            useView.setVisibility(View.GONE);
            titleView.setText(cardBackSource.time);
        }
        if (cardBackSource.isUse) {
            useView.setText(R.string.game_renewal);
        } else {
            useView.setText(R.string.game_buy);
        }
        useView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onShowBuyCardDialog(cardBackSource);
            }
        }));
    }

    private void addFragments() {
        // isScreen true gives two ShopCardHalfSrceenFragment pages with the same picture and
        // overlay types 1 and 2. Otherwise there is one ShopCardSrceenFragment.
        if (cardBackSource.isScreen) {
            fragments.add(ShopCardHalfSrceenFragment.newInstance(cardBackSource.pic, 1));
            fragments.add(ShopCardHalfSrceenFragment.newInstance(cardBackSource.pic, 2));
        } else {
            fragments.add(ShopCardSrceenFragment.newInstance(cardBackSource.pic));
        }
    }

    private void setupPager() {
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override public Fragment getItem(int position) {
                // Returns null only when the list is empty, and in that case getCount is 0, so the
                // pager never asks for an item.
                if (fragments == null || fragments.isEmpty()) {
                    return null;
                }
                return fragments.get(position);
            }

            @Override public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }
        };
        circleNavigator = new ScaleCircleNavigator(getContext());
        // The dot count is taken once here and matches the fixed list filled by addFragments.
        circleNavigator.setCircleCount(pagerAdapter.getCount());
        circleNavigator.setNormalCircleColor(Color.DKGRAY);
        circleNavigator.setSelectedCircleColor(Color.LTGRAY);
        // Tapping a dot jumps to that page without animation.
        circleNavigator.setCircleClickListener(position -> viewPager.setCurrentItem(position, false));
        mIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(mIndicator, viewPager);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // A single preview page needs no indicator.
        if (pagerAdapter.getCount() == 1) {
            mIndicator.setVisibility(View.GONE);
        }
    }

    @Override protected void onVisible() {

    }

    /**
     * Posts the event before closing so the list page requests fresh data.
     */
    @Override public void finishActivity() {
        EventBus.getDefault().post(new InviteSentEvent());
        super.finishActivity();
    }

    /**
     * The dialog uses the source's order id. The callback stores the new id in cardBackSource,
     * which is the object this method receives from the button, so the next dialog opened starts
     * from the updated id.
     */
    @Override public void onShowBuyCardDialog(final buyCardBackGroundSource buyCardBackGroundSource) {
        (buyDialog = new ShopCardDetailBuyDialog(getContext(), R.style.Theme_Dialog))
                .showWithCard(buyCardBackGroundSource, buyCardBackGroundSource.orderId, new OnShopBuyListener() {
                    @Override public void onCallBackShopDialog(String orderId) {
                        cardBackSource.orderId = orderId;
                        useView.setText(R.string.game_renewal);
                    }
                }, (Activity) getContext(), 2);
    }

}
