/*
 * Shows another user's pet outfit screen. It reads nickName, fromUid, streamId and rank from the
 * arguments and asks the presenter for that user's dress info. The answer fills a 3-column grid
 * adapter with a rank header bundle and with products built from the preloaded dress map. A "go to
 * my pet" tab slides aside after 5 seconds. One-buy fills the shared MePetDressPresenter cart with
 * the unbought items and opens the cart sheet, and an EnabledStateEvent reloads the data. A
 * successful result for request 1222 is remembered, so closing returns RESULT_OK to the caller.
 */
package chat.meme.inke.me_pet.other;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.event.EnabledStateEvent;
import chat.meme.inke.me_pet.MePetDressActivity;
import chat.meme.inke.me_pet.buy_car.MePetProductCarFragment;
import chat.meme.inke.me_pet.model.MePetOtherDressModel;
import chat.meme.inke.me_pet.model.MePetProductModel;
import chat.meme.inke.me_pet.model.MePetRankBundle;
import chat.meme.inke.me_pet.presenter.IMePetPresenter;
import chat.meme.inke.me_pet.presenter.MePetDressPresenter;
import chat.meme.inke.me_pet.presenter.MePetPresenter;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MePetOtherDressFragment extends BaseFragment implements IMePetPresenter.MePetViewCallBackListener {

    @BindView(R.id.me_pet_other_title_tv)
    TextView titleView;

    @BindView(R.id.mepet_go_to_me_view)
    View goToMePetView;
    @BindView(R.id.mepet_go_to_me_title_view)
    TextView goToMePetTitleView;

    @BindView(R.id.mepet_other_recycler_view)
    RecyclerView recyclerView;
    private OtherMePetAdapter dressAdapter;

    private MePetOtherDressModel dressModel;
    IMePetPresenter presenter;
    private String nickName;
    private long fromUid;
    private long streamId;
    /**
     * Overwritten in initData by args.getInt, which yields 0 when the key is absent.
     */
    private int rank = -1;
    private boolean purchased = false;//是否购买了装扮，用来区分结果码

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_me_pet;
    }

    @Override
    protected void initData(FragmentState fragmentState, Bundle savedState) {
        // Arguments must be present and must carry a non-null nickName, since trim() is called on
        // it below.
        Bundle args = getArguments();
        nickName = args.getString("nickName");
        fromUid = args.getLong("fromUid");
        streamId = args.getLong("streamId");
        rank = args.getInt("rank");

        presenter = new MePetPresenter(getLifecycle());
        dressAdapter = new OtherMePetAdapter();

        // Blank or whitespace-only names fall back to the anonymous label.
        if (TextUtils.isEmpty(nickName.trim())) {
            nickName = getResources().getString(R.string.anonymous_nickname);
        }
        // The check avoids registering twice if initData runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTranslucentStatus();
    }

    @Override
    protected void onViewReady() {
        titleView.setText(getResources().getString(R.string.mepet_others, nickName));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The answer arrives in callBackOtherDressInfo.
        presenter.doGetOtherDressInfo(fromUid, this);
        goToMePetView.setTranslationX(-2);
        goToMePetView.setVisibility(View.VISIBLE);
        // Message 1 is the only one handleMessage acts on; after 5000 ms it starts the slide.
        hideTitleHandler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    public void callBackOtherDressInfo(MePetOtherDressModel dressInfo) {
        // Stored even when null, so onClickOneBuy then sees no data and disables its button.
        this.dressModel = dressInfo;
        if (dressInfo == null) return;
        boolean isEmpty = dressInfo.dressList == null || dressInfo.dressList.isEmpty();
        // The header bundle is built even for an empty list; isEmpty tells the adapter there are
        // no products.
        MePetRankBundle bundle = new MePetRankBundle(dressInfo.total_fashion_val, nickName, rank, dressInfo.suitList, dressInfo.dress_ids, isEmpty);
        dressAdapter.setMePetInfo(bundle);
        //填充自定义商品
        if (!isEmpty) {
            List<MePetProductModel> products = buildProducts(this.dressModel.dressList);
            // products is null when the preload map is not available, and null is then passed to
            // setProducts.
            if (products != null) {
                //添加空白商品，充满
                int remainder = products.size() % 3;
                if (remainder != 0) {
                    for (int i = 0; i < (3 - remainder); i++) {
                        products.add(new MePetProductModel());
                    }
                }
            }
            dressAdapter.setProducts(products);
        }
        // The adapter is attached only once data has arrived, and it is set again on every reload.
        recyclerView.setAdapter(dressAdapter);
    }

    @Override
    public void finishActivity() {
        // Passes a purchase made here back to the activity that opened this screen.
        if (purchased) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        super.finishActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1222 counts as a purchase.
        if (resultCode == Activity.RESULT_OK && requestCode == 1222) {
            purchased = true;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (purchased) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        return super.onBackPressed();
    }

    @Override
    protected void onVisible() {

    }

    @OnClick
    public void onClickBack() {
        finishActivity();
    }

    private ObjectAnimator goToMeAnimator;

    /**
     * Acts only on message 1, which onViewReady posts.
     */
    Handler hideTitleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) {
                slideGoToMeView();
            }
        }

    };

    private void slideGoToMeView() {
        // A slide still running is cancelled before a new animator replaces it.
        if (null != goToMeAnimator && goToMeAnimator.isRunning()) {
            goToMeAnimator.cancel();
        }
        // Moves the tab from 0 to -40dp over 300 ms and hides its title text when the move ends.
        goToMeAnimator = ObjectAnimator.ofFloat(goToMePetView, View.TRANSLATION_X, 0, -DisplayUtils.dpToPxDefault(40));
        goToMeAnimator.setDuration(300);
        goToMeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                goToMePetTitleView.setVisibility(View.INVISIBLE);
            }
        });
        goToMeAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // Drops the pending slide message and stops the animator so neither touches views after
        // they are destroyed. It also empties the shared cart and unregisters from EventBus.
        if (null != hideTitleHandler) {
            hideTitleHandler.removeCallbacksAndMessages(null);
        }
        if (null != goToMeAnimator) {
            goToMeAnimator.cancel();
        }
        MePetDressPresenter.getInstance().clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Held for the whole cart fill and sheet show in onClickOneBuy, so the cart is filled by one
     * holder at a time.
     */
    private final ReentrantLock buyLock = new ReentrantLock();

    /**
     * Reloads the dress info on the main thread, which refreshes the buy flags in the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuySuccessEvent(EnabledStateEvent event) {
        //重新拉取一遍数据
        presenter.doGetOtherDressInfo(fromUid, this);
    }

    @OnClick
    public void onClickOneBuy(View view) {
        // With no dress data, the one-buy button is disabled and nothing is added to the cart.
        if (dressModel == null || dressModel.dressList == null || dressModel.dressList.isEmpty()) {
            view.setEnabled(false);
            return;
        }
        try {
            buyLock.lock();
            if (dressAdapter != null && dressAdapter.getProducts() != null) {
                // The shared cart is emptied first, so it holds only this screen's items.
                MePetDressPresenter.getInstance().clear();
                for (MePetProductModel model : dressAdapter.getProducts()) {
                    // Skips padding blanks (dress_id 0), items already bought, and items without
                    // resource info, whose type and sub_type would be needed below.
                    if (model.dress_id == 0) continue;
                    if (model.buy) continue;//过滤已购买的
                    if (model.getDressResourceInfo() == null) continue;
                    // Items that are enter products go into the cart as an expiring dress with
                    // count 1; all other items are applied with false.
                    if (model.isEnterProduct()) {
                        MePetDressPresenter.getInstance().addExpireDress(model.dress_id, 1, model.getDressResourceInfo().type, model.getDressResourceInfo().sub_type, null);
                    } else {
                        MePetDressPresenter.getInstance().applyDress(model.dress_id, false, model.getDressResourceInfo().type, model.getDressResourceInfo().sub_type, null);
                    }
                }
            }
            // The cart sheet is shown even when the loop added nothing.
            MePetProductCarFragment carFragment = MePetProductCarFragment.newInstance(87987);
            carFragment.show(getChildFragmentManager(), "me_pet_car");
        } finally {
            buyLock.unlock();
        }
    }

    @OnClick
    public void onClickGoToMePet() {
        // Navigation is skipped once the fragment has no activity.
        if (isDetached() || getActivity() == null) return;
        MePetDressActivity.startFromOther(getActivity(), streamId, true);
    }

    /**
     * 拼装商品
     */
    private List<MePetProductModel> buildProducts(List<MePetOtherDressModel.MePetOtherDressInfo> dressInfos) {
        // Shared preload map keyed by dress id. When it is missing or empty, null is returned and
        // the grid shows no products.
        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> map = PrettyPreloader.getInstance().getMePetDressMap();
        if (map == null || map.isEmpty()) return null;
        List<MePetProductModel> products = new ArrayList<>();
        // An empty input gives an empty list, not null.
        if (dressInfos.isEmpty()) return products;
        for (MePetOtherDressModel.MePetOtherDressInfo info : dressInfos) {
            PrettyPreLoadData.MePetDressInfo dressInfo = map.get(info.dress_id);
            // Dress ids missing from the map are dropped, so the result can be shorter than
            // dressInfos.
            if (dressInfo == null) continue;
            products.add(buildProduct(dressInfo, info));
        }
        return products;
    }


    /**
     * 构建商品数据
     */
    private MePetProductModel buildProduct(PrettyPreLoadData.MePetDressInfo dressInfo, MePetOtherDressModel.MePetOtherDressInfo otherInfo) {
        MePetProductModel productModel = new MePetProductModel();
        productModel.dress_id = dressInfo.dress_id;
        productModel.setDressResourceInfo(dressInfo);
        productModel.eid = dressInfo.eid;
        // The bought and in-use flags are copied only when otherInfo is given; otherwise the model
        // keeps its defaults.
        if (otherInfo != null) {
            productModel.buy = otherInfo.buy;
            productModel.use = otherInfo.use;
        }
        return productModel;
    }

    public void setTranslucentStatus() {
        // The translucent status flag needs KitKat or later. Any exception, such as a missing
        // activity, is printed and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
