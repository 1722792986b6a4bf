/*
 * Shows the user's owned pet dresses in a three-column grid, and a tap puts a dress on or takes it
 * off. The products list, set with setProducts before the view is created, supplies both the rows
 * and their worn flags. The adapter's dressList holds the dress infos that currently show a check
 * mark. While binding, the adapter records which worn row belongs to each sub_type, so removing a
 * dress can fall back to that row. Taps go to MePetDressPresenter, while dress-id updates from the
 * activity-scoped MePetSelectVM and FlagResetEvent posts on EventBus feed back into the use flags
 * and dressList.
 */
package chat.meme.inke.me_pet.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import chat.meme.inke.event.FlagResetEvent;
import chat.meme.inke.event.TextTypeEvent;
import chat.meme.inke.feedhot.ui.HotItemGridDecoration;
import chat.meme.inke.image.AnimatedDrawableCallback;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.model.MePetDressBuySelectModel;
import chat.meme.inke.me_pet.model.MePetDressSaveModel;
import chat.meme.inke.me_pet.model.MePetProductModel;
import chat.meme.inke.me_pet.model.MePetSelectVM;
import chat.meme.inke.me_pet.presenter.MePetDressPresenter;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MePetMyDressAdapterFragment extends Fragment {

    /**
     * Only onEvent takes this lock. It holds it while it prunes the presenter's saved-dress list
     * and reapplies every checked dress.
     */
    private final ReentrantLock lock = new ReentrantLock();

    public static MePetMyDressAdapterFragment newInstance() {
        return new MePetMyDressAdapterFragment();
    }

    /**
     * Must be set through setProducts before onViewCreated. When it is null or empty, the
     * empty-state text shows and no adapter or subscriptions are created.
     */
    List<MePetProductModel> products;
    RecyclerView recyclerView;
    DressAdapter adapter;
    TextView noGoodsView;

    /**
     * Obtained with the activity as scope, so the dress-id LiveData is shared with anything else
     * using MePetSelectVM in the same activity.
     */
    MePetSelectVM selectViewModel;
    Observer<List<Integer>> dressObserver;

    /**
     * Called last in onViewCreated because onDressIdsChanged uses adapter. The observer is kept in
     * a field so onDestroyView can remove it.
     */
    private void subscribeDressChanges() {
        selectViewModel = ViewModelProviders.of(getActivity()).get(MePetSelectVM.class);

        dressObserver = new Observer<List<Integer>>() {
            @Override
            public void onChanged(List<Integer> list) {
                onDressIdsChanged(list);
            }
        };

        selectViewModel.getDressIdsLiveData().observe(ContextUtils.asLifecycleOwner(getContext()), dressObserver);
        // The check keeps a recreated view from registering this fragment on EventBus a second
        // time, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only the buy and use flags change here, and only badge text follows them. Example: ids [7]
     * sets buy and use on the product with dress_id 7 and clears use on all others. Null or empty
     * ids clear every use flag but leave buy untouched.
     */
    private void onDressIdsChanged(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            for (MePetProductModel productModel : products) {
                productModel.use = false;
            }
            adapter.notifyDataSetChanged();
            return;
        }
        for (MePetProductModel productModel : products) {
            if (ids.contains(productModel.dress_id)) {
                productModel.buy = true;
                productModel.use = true;
            } else {
                productModel.use = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    /**
     * Must be called before the view is created, because both onViewCreated and the adapter read
     * products.
     */
    public void setProducts(List<MePetProductModel> products) {
        this.products = products;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The observer was registered with the context's lifecycle owner, not the view's, so it is
     * removed by hand. The buy-select LiveData is reset to null on the same path.
     */
    @Override
    public void onDestroyView() {
        if (selectViewModel != null) {
            selectViewModel.getDressIdsLiveData().removeObserver(dressObserver);
            selectViewModel.getBuySelectLiveData().setValue(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread, the same thread where clicks change dressList. Type-1 entries are
     * always rebuilt. When flag is false, the presenter is also re-synced with the remaining
     * checked dresses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagResetEvent event) {
        if(event == null){
            return;
        }
        // All type-1 checks are dropped. With flag false, they are re-added from products whose
        // use flag is set. With flag true, they stay removed.
        adapter.removeTypeOneDresses();
        if (!event.flag) {
            adapter.loadDresses(false);
        }
        adapter.notifyDataSetChanged();

        if (!event.flag) {

            try {
                lock.lock();
                // save_dress_list is pruned in place so only type-5 entries remain. For example,
                // entries of types [1, 5, 3] leave just the type-5 one.
                List<MePetDressSaveModel.MePetSaveModel> saveModelList = MePetDressPresenter.getInstance().getDressBuyModel().save_dress_list;
                if (saveModelList != null) {
                    Iterator<MePetDressSaveModel.MePetSaveModel> iterator = saveModelList.iterator();
                    while (iterator.hasNext()) {
                        MePetDressSaveModel.MePetSaveModel petSaveModel = iterator.next();
                        if (petSaveModel.type != 5) {
                            iterator.remove();
                        }
                    }
                }

                // The select model is built only from the first dress in dressList, with false as
                // its second argument. Every dress, the first included, is reapplied with true.
                MePetDressBuySelectModel selectModel = null;
                for (PrettyPreLoadData.MePetDressInfo dressInfo : adapter.dressList) {
                    if (selectModel == null) {
                        selectModel = MePetDressPresenter.getInstance().buildSelectModel(dressInfo.dress_id, false, dressInfo.type, dressInfo.sub_type);
                    }
                    MePetDressPresenter.getInstance().applyDress(dressInfo.dress_id, true, dressInfo.type, dressInfo.sub_type, null);
                }
                if (selectModel != null) {
                    // Nothing is posted when dressList is empty, because selectModel stays null.
                    MePetDressPresenter.getInstance().postToViewModel(getActivity(), selectModel);
                }
            } finally {
                lock.unlock();
            }
        }
    }

    // 选装扮
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        noGoodsView = view.findViewById(R.id.me_pet_no_goods_view);
        //我的装扮
        if (products == null || products.isEmpty()) {
            noGoodsView.setText(R.string.mepet_mylook_non);
            noGoodsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        // The decoration's column count of 3 must match the GridLayoutManager span set below. Edge
        // spacing is turned off.
        HotItemGridDecoration decor = new HotItemGridDecoration(DisplayUtils.dpToPxDefault(30.0F), 3, DisplayUtils.dpToPxDefault(16.0F));
        decor.setEdgeSpacingEnabled(false);
        recyclerView.addItemDecoration(decor);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new DressAdapter();
        recyclerView.setAdapter(adapter);

        subscribeDressChanges();
    }

    /**
     * Rows come from products, while the check marks come from dressList. These two sources are
     * separate, and clicks and onEvent keep them in step.
     */
    public class DressAdapter extends RecyclerView.Adapter {

        /**
         * Membership is tested with contains and remove, so it relies on how MePetDressInfo
         * defines equality.
         */
        List<PrettyPreLoadData.MePetDressInfo> dressList = new ArrayList<>();
        /**
         * Maps a sub_type to the adapter position of the last bound worn type-1 product. Entries
         * are written only when a row binds, and a later bind overwrites an earlier one.
         */
        Map<Integer, Integer> subTypeIndexes = new HashMap<>();
        /**
         * Position of the last bound worn type-3 product, or -1 until such a row has been bound.
         */
        int selectedIndex = -1;

        {
            Handler mainHandler = new Handler();
            List<PrettyPreLoadData.MePetDressInfo> usingList = new ArrayList<>();

            // Runs when onViewCreated constructs the adapter. With flag true, dressList starts
            // with the dress info of every worn product that is not an enter product.
            loadDresses(true);
        }

        public void removeTypeOneDresses() {
            Iterator<PrettyPreLoadData.MePetDressInfo> iterator = dressList.iterator();
            while (iterator.hasNext()) {
                PrettyPreLoadData.MePetDressInfo dressInfo = iterator.next();
                if (dressInfo.type == 1) {
                    iterator.remove();
                }
            }
        }

        /**
         * With flag true, the dress info of every worn product is added regardless of type. With
         * false, only worn type-1 infos are added, matching removeTypeOneDresses so other types
         * are not added twice. Enter products are skipped in both cases.
         */
        public void loadDresses(boolean flag) {
            for (MePetProductModel product : products) {
                if (product.isEnterProduct()) {
                    continue;
                }
                if (product.use) {
                    if (flag) {
                        dressList.add(product.getDressResourceInfo());
                    } else if (product.getDressResourceInfo() != null
                            && product.getDressResourceInfo().type == 1) {
                        dressList.add(product.getDressResourceInfo());
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts every product, enter products included, not just the entries in dressList.
            return products == null ? 0 : products.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((DressViewHolder) holder).bindData(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DressViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_me_pet_product, parent, false));
        }

        public class DressViewHolder extends RecyclerView.ViewHolder {

            MeMeDraweeView picView;
            ImageView selectView;
            TextView titleView;
            View priceView;
            TextView badgeView;

            MePetProductModel product;

            public DressViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * The position indexes products directly, which matches getItemCount.
             */
            public void bindData(int position) {
                this.product = products.get(position);
                PrettyPreLoadData.MePetDressInfo dressInfo = product.getDressResourceInfo();
                // The price container is always hidden in this list.
                priceView.setVisibility(View.INVISIBLE);
                // Enter products take their title from the preloader's map keyed by eid. Their
                // badge shows a day countdown to expireTime instead of the dressed label.
                if (product.isEnterProduct()) {
                    // 贵族
                    if (PrettyPreloader.getInstance().getBigFansEnterMap() != null) {
                        PrettyPreLoadData.BigFansEnters bigFansEnters = (PrettyPreLoadData.BigFansEnters) PrettyPreloader.getInstance().getBigFansEnterMap().get(product.eid);
                        titleView.setText(CommonUtils.getLocalizedName(bigFansEnters.description));
                    }
                    String expire_time = DateUtils2.formatCountdownDays(product.expireTime, itemView.getContext().getString(R.string.mepet_enterroom_day), false);
                    badgeView.setText(expire_time);
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setText(dressInfo.getTitle());
                    // A worn row is recorded only while it binds, so removeDress can fall back
                    // only to rows that have been bound.
                    if (product.use) {
                        badgeView.setText(R.string.mepet_dressed);
                        badgeView.setVisibility(View.VISIBLE);
                        //判断用户佩戴记录
                        if (dressInfo.type == 1) {
                            subTypeIndexes.put(dressInfo.sub_type, position); // overwrite
                        } else if (dressInfo.type == 3) {
                            selectedIndex = position;
                        }
                    } else {
                        badgeView.setVisibility(View.GONE);
                    }
                }
                //显示小图
                if (!dressInfo.resource.isEmpty()
                        && dressInfo.resource.containsKey("pic1")
                        && !TextUtils.isEmpty(dressInfo.resource.get("pic1"))) {
                    ImageLoader.with(picView).load(dressInfo.resource.get("pic1"));
                } else {
                    ImageLoader.with(picView).loadResource(R.drawable.default_cover);
                }
                //相同
                boolean isUsed = false;
                // The check mark follows dressList rather than product.use, so it reflects a tap
                // as soon as dressList changes.
                if(!dressList.isEmpty() && dressList.contains(product.getDressResourceInfo())){
                    isUsed = true;
                }
                if (isUsed) {
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.GONE);
                }
                titleView.setSelected(true);
                // A new listener is set on each bind, capturing this row's dressInfo and position.
                itemView.setOnClickListener(new DressClickListener(dressInfo, position));
            }

            /**
             * Toggles the tapped row. It uses the holder's current product for presenter calls and
             * the captured dressInfo and position for the list and image updates.
             */
            public class DressClickListener implements View.OnClickListener {

                final PrettyPreLoadData.MePetDressInfo dressInfo;
                final int position;

                DressClickListener(PrettyPreLoadData.MePetDressInfo dressInfo, int position) {
                    this.dressInfo = dressInfo;
                    this.position = position;
                }

                /**
                 * Types 1 and 3 allow one checked dress per type and sub_type. The first matching
                 * entry is removed through the presenter and from dressList, then the new dress is
                 * added. Example: with dress 10 (type 1, sub_type 2) checked, tapping dress 12 of
                 * the same type and sub_type removes 10 and adds 12.
                 */
                private void applyDress(PrettyPreLoadData.MePetDressInfo dressInfo, int type, int isWore) {

                    if (type == 1 || type == 3) {
                        Iterator<PrettyPreLoadData.MePetDressInfo> iterator = dressList.iterator();
                        while (iterator.hasNext()) {
                            PrettyPreLoadData.MePetDressInfo dress = iterator.next();
                            if ((dress.type == 1
                                    || dress.type == 3) && dress.sub_type == dressInfo.sub_type && dress.type == dressInfo.type) {
                                MePetDressPresenter.getInstance().removeDress(dress.dress_id, type, isWore, getActivity());
                                iterator.remove();
                                break;
                            }
                        }
                        dressList.add(dressInfo);
                        DressAdapter.this.notifyDataSetChanged();
                        //后台删除特殊装扮
                        MePetDressPresenter.getInstance().clearSpecialDressIds();
                    } else if (type == 2) {
                        dressList.add(dressInfo);
                        // Shows the dress's title tip through a TextTypeEvent with a duration
                        // argument of 5000.
                        EventBus.getDefault().post(new TextTypeEvent(dressInfo.getTitleTip(), 5000));
                        // If the dress has a pic3, it plays in this cell, and the listener below
                        // rebinds the row when the animation stops. A type-2 dress without pic3
                        // only gets its check mark.
                        if (!dressInfo.resource.isEmpty() && dressInfo.resource.containsKey("pic3") && !TextUtils.isEmpty(dressInfo.resource.get("pic3"))) {
                            ImageLoader imageLoader = ImageLoader.with(picView);
                            imageLoader.setControllerListener(new ImageSetListener());
                            imageLoader.load(dressInfo.resource.get("pic3"));
                        }
                        // Type 2 sets the check mark directly instead of notifying the adapter.
                        selectView.setVisibility(View.VISIBLE);
                    }
                    // Runs for every type, using the row product's dress_id and buy flag.
                    MePetDressPresenter.getInstance().applyDress(product.dress_id, product.buy, type, isWore, getActivity());
                }

                public class ImageSetListener extends BaseControllerListener<ImageInfo> {

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        // Only animated results get the stop listener. A still pic3 stays until
                        // the row is rebound for another reason.
                        if (anim != null) {
                            AnimatedDrawable2 drawable = (AnimatedDrawable2) anim;
                            drawable.setAnimationListener(new AnimationEndListener());
                        }
                    }

                    public class AnimationEndListener extends AnimatedDrawableCallback {
                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                            super.onAnimationStop(drawable);
                            // Rebinding this position reloads pic1 in place of the finished
                            // animation.
                            DressAdapter.this.notifyItemChanged(position);
                        }
                    }

                }

                /**
                 * The tapped dress is always dropped from dressList first. For types 1 and 3, the
                 * presenter is told to remove it, and a different worn dress recorded for the same
                 * slot is re-added and reapplied.
                 */
                private void removeDress(PrettyPreLoadData.MePetDressInfo dressInfo, int type, int isWore) {
                    //移除后调用协议通知卸下隐藏的
                    dressList.remove(dressInfo);
                    if (type == 1) {
                        // Uses the row recorded for this sub_type during binding, or -1 if no worn
                        // type-1 row of that sub_type has been bound.
                        int index = subTypeIndexes.containsKey(dressInfo.sub_type) ? subTypeIndexes.get(dressInfo.sub_type) : -1;
                        if (index != -1) {
                            MePetProductModel currentProduct = products.get(index);
                            // True when the recorded row holds a different dress from the one
                            // being removed.
                            boolean isSameAnother = currentProduct != null && currentProduct.dress_id != dressInfo.dress_id;
                            // 移除先佩戴的, 破坏dressList与subTypeIndexes同步条件
                            MePetDressPresenter.getInstance().removeDress(dressInfo.dress_id, type, isWore, (!isSameAnother || index == -1) || !dressInfo.isBaseLevel() ? getActivity() : null);
                            // Example: sub_type 2 was recorded at position 4 for dress 10, and the
                            // user unchecks dress 12 of that sub_type. Dress 12 is removed, then
                            // dress 10 is checked again and reapplied.
                            if (isSameAnother) {
                                //大于一件，再赋值补上
                                dressList.add(currentProduct.getDressResourceInfo());
                                DressAdapter.this.notifyDataSetChanged();
                                MePetDressPresenter.getInstance().applyDress(currentProduct.dress_id, currentProduct.buy, type, isWore, getActivity());
                            } else {
                                DressAdapter.this.notifyDataSetChanged();
                            }
                        } else { //全部卸完了
                            MePetDressPresenter.getInstance().removeDress(dressInfo.dress_id, type, isWore, getActivity());
                            DressAdapter.this.notifyDataSetChanged();
                        }
                    } else if (type == 3) {
                        if (selectedIndex != -1) {
                            MePetProductModel currentProduct = products.get(selectedIndex);
                            boolean isSameAnother = currentProduct != null && currentProduct.dress_id != dressInfo.dress_id;
                            // 移除先佩戴的, 破坏dressList与subTypeIndexes同步条件
                            MePetDressPresenter.getInstance().removeDress(dressInfo.dress_id, type, isWore, (!isSameAnother || selectedIndex == -1) ? getActivity() : null);
                            if (isSameAnother) {
                                //大于一件，再赋值补上
                                dressList.add(currentProduct.getDressResourceInfo());
                                DressAdapter.this.notifyDataSetChanged();
                                MePetDressPresenter.getInstance().applyDress(currentProduct.dress_id, currentProduct.buy, type, isWore, getActivity());
                            } else {
                                DressAdapter.this.notifyDataSetChanged();
                            }
                        } else {
                            MePetDressPresenter.getInstance().removeDress(dressInfo.dress_id, type, isWore, getActivity());
                            DressAdapter.this.notifyDataSetChanged();
                        }
                    } else if (type == 2) {
                        selectView.setVisibility(View.GONE);
                        MePetDressPresenter.getInstance().removeDress(dressInfo.dress_id, type, isWore, getActivity());
                    }
                }

                /**
                 * Enter products cannot be toggled. Membership in dressList decides whether the
                 * dress is removed or applied. The bound dressInfo's type is passed as type, and
                 * its sub_type as isWore.
                 */
                @Override
                public void onClick(View v) {
                    if (product.isEnterProduct()) {
                        return;
                    }

                    if (dressList.contains(product.getDressResourceInfo())) {
                        removeDress(product.getDressResourceInfo(), dressInfo.type, dressInfo.sub_type);
                    } else {
                        applyDress(dressInfo, dressInfo.type, dressInfo.sub_type);
                    }
                }
            }
        }
    }
}
