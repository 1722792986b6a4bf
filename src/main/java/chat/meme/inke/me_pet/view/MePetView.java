/*
 * Draws a layered pet figure inside rootView: base head, body, coat and pants images, fixed slot
 * views for coat, pants, maoZi and foot, a stage, a suit, and extra views created for non-base
 * dress levels. setData stores the animated flag, keeps the selected ids whose dress type is 1, 3
 * or 5, and loads the base images. It then calls refresh, which resets every layer and replays
 * each selected dress through showDress; if ids were passed but the dress map is empty, it returns
 * before refreshing. After bindViewModel, MePetSelectVM's live data delivers single add or remove
 * events to onDressChanged and replaces the selected id list. Dress metadata comes from
 * PrettyPreloader's shared dress map, and the observers are removed on detach.
 */
package chat.meme.inke.me_pet.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.model.MePetDressBuySelectModel;
import chat.meme.inke.me_pet.model.MePetSelectVM;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.ContextUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

public class MePetView extends FrameLayout {
    @BindView(R.id.root_view)
    FrameLayout rootView;
    @BindView(R.id.view_me_pet_stage_view)
    MeMeDraweeView stageView;

    @BindView(R.id.view_me_pet_suit_view)
    MeMeDraweeView suitView;

    @BindView(R.id.view_me_pet_body_view)
    MeMeDraweeView bodyView;

    @BindView(R.id.view_me_pet_head_view)
    MeMeDraweeView headView;

    @BindView(R.id.view_me_pet_base_pant_view)
    MeMeDraweeView basePantView;

    @BindView(R.id.view_me_pet_base_coat_view)
    MeMeDraweeView baseCoatView;

    @BindView(R.id.view_me_pet_foot_view)
    MeMeDraweeView footView;

    @BindView(R.id.view_me_pet_maozi_view)
    MeMeDraweeView maoZiView;

    @BindView(R.id.view_me_pet_pant_view)
    MeMeDraweeView pantView;

    @BindView(R.id.view_me_pet_coat_view)
    MeMeDraweeView coatView;

    /**
     * Chooses between animated and still assets. Base images use the anmt drawables when it is
     * true, and dress URLs use resource key "pic3" when true and "pic4" when false.
     */
    private boolean animated = false;

    /**
     * Matters only together with animated: when both are true, loadBaseImages skips loading the
     * base coat.
     */
    private boolean emptyMePet = false;

    /**
     * Ids of the dresses currently worn. setData refills this list in place, while the live-data
     * observer swaps in a new list reference.
     */
    private List<Integer> selectedDressIds = new ArrayList<>();
    /**
     * Tags that clearDressViews keeps. Any other tagged child except "suit" is removed, including
     * the views from createDressView, whose tags look like "B-1" or "C1".
     */
    private List<String> excludedTags = new ArrayList<>();

    MePetSelectVM viewModel;

    Observer<MePetDressBuySelectModel> dressSelectObserver;
    Observer<List<Integer>> selectedDressIdsObserver;

    public MePetView(Context context) {
        super(context);
        init();
    }

    public MePetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MePetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void showDress(MePetDressBuySelectModel data) {
        // Only dress types 1, 3 and 5 have a view here; any other type returns without drawing.
        if (data.getType() != 1 && data.getType() != 3 && data.getType() != 5) return;
        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> mePetDressMap = PrettyPreloader.getInstance().getMePetDressMap();
        if (mePetDressMap == null || mePetDressMap.isEmpty()) return;
        PrettyPreLoadData.MePetDressInfo dressInfo = mePetDressMap.get(data.getDressId());
        if (dressInfo == null) return;

        MeMeDraweeView dressView;
        // Base-level dresses reuse the fixed slot views, while other levels get a new view layered
        // into rootView.
        if (dressInfo.isBaseLevel()) {
            dressView = findDressView(data);
        } else {
            // Level A with break_in -1 gets no view at all. removeDressView skips the same case,
            // so adding and removing stay matched.
            if ("A".equalsIgnoreCase(dressInfo.level) && dressInfo.break_in == -1) return;
            dressView = createDressView(dressInfo.level, dressInfo.break_in);
        }
        if (dressView == null) return;
        dressView.setVisibility(VISIBLE);
        // Example: with animated true, type stays 3 and the URL comes from resource key "pic3";
        // with animated false, it comes from "pic4".
        int type = 3;
        if (!animated) {
            type = 4;
        }
        String url = dressInfo.resource.get("pic" + type);
        ImageLoader imageLoader = ImageLoader.with(dressView);
        // The base coat or pants is hidden only when the dress image has been set, so the base
        // layer stays visible until its replacement arrives.
        imageLoader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (data.getType() == 1) {
                    if (data.getSubType() == 2) {
                        basePantView.setVisibility(INVISIBLE);
                    } else if (data.getSubType() == 1) {
                        baseCoatView.setVisibility(INVISIBLE);
                    }
                }
            }
        });
        imageLoader.loadUrl(url);

    }

    // Non-base levels are layered next to the child whose tag matches the level
    private MeMeDraweeView createDressView(String level, int breakIn) {
        // A with break_in 1 and B with break_in -1 skip the tag search and are appended above
        // every existing child.
        if (("A".equalsIgnoreCase(level) && breakIn == 1) || ("B".equalsIgnoreCase(level) && breakIn == -1)) {
            MeMeDraweeView dressView = new MeMeDraweeView(getContext());
            dressView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The tag is level plus break_in, for example "A1" or "B-1". removeDressView looks up
            // this same key with findViewWithTag.
            dressView.setTag(level + breakIn);
            rootView.addView(dressView);
            return dressView;
        }
        // If no child's tag matches, the index stays -1. break_in 1 then inserts at index 0, and
        // -1 is passed to addView, which appends at the end.
        int baseViewIndex = -1;
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);
            String tag = (String) child.getTag();
            if (tag.equalsIgnoreCase(level)) {
                baseViewIndex = i;
                break;
            }
        }
        MeMeDraweeView dressView = new MeMeDraweeView(getContext());
        dressView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dressView.setTag(level + breakIn);
        // Example: if the matching child is at index 4, break_in 1 inserts at 5 (above it) and -1
        // inserts at 4 (below it).
        if (breakIn == 1) {
            rootView.addView(dressView, baseViewIndex + 1);
        } else if (breakIn == -1) {
            rootView.addView(dressView, baseViewIndex);
        } else {
            // Any break_in other than 1 or -1 returns null before the view is added, so showDress
            // draws nothing.
            return null;
        }

        return dressView;
    }

    /**
     * Stage (type 3) and suit (type 5) each have one fixed view whatever their sub-type. Type 1
     * picks a slot by sub-type: 1 coatView, 2 pantView, 3 maoZiView, 4 footView. Any other
     * sub-type returns null, and the caller then stops.
     */
    private MeMeDraweeView findDressView(MePetDressBuySelectModel data) {
        if (data.getType() == 3) {
            return stageView;
        } else if (data.getType() == 5) {
            return suitView;
        }
        MeMeDraweeView dressView;
        switch (data.getSubType()) {
            case 4:
                dressView = footView;
                break;
            case 1:
                dressView = coatView;
                break;
            case 3:
                dressView = maoZiView;
                break;
            case 2:
                dressView = pantView;
                break;
            default:
                return null;
        }
        return dressView;
    }

    /**
     * Walks selectedDressIds in order and returns the first dress whose type and sub_type match,
     * which lets removeDressView fall back to another selected dress for the same slot. Returns
     * null when nothing matches or the dress map is empty, and skips ids that are not in the map.
     */
    private PrettyPreLoadData.MePetDressInfo findDressInfo(int type, int component) {
        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> mePetDressMap = PrettyPreloader.getInstance().getMePetDressMap();
        if (mePetDressMap == null || mePetDressMap.isEmpty()) return null;
        for (Integer id : selectedDressIds) {
            PrettyPreLoadData.MePetDressInfo dressInfo = mePetDressMap.get(id);
            if (dressInfo == null) continue;
            if (dressInfo.sub_type == component && dressInfo.type == type) {
               return dressInfo;
            }
        }
        return null;
    }

    /**
     * Puts back the base coat and pants, empties the four slot views, removes the created layer
     * views, and reshows head and body. It leaves the stage and suit views alone; resetAll clears
     * those as well.
     */
    private void clearDressViews() {
        basePantView.setVisibility(VISIBLE);
        baseCoatView.setVisibility(VISIBLE);
        clearView(coatView);
        clearView(pantView);
        clearView(maoZiView);
        clearView(footView);

        // Children are gathered first and removed afterwards, because removing while indexing
        // forward would shift later children down and skip some of them.
        List<View> toRemove = new ArrayList<>();
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);
            String tag = (String) child.getTag();
            // Untagged children are always kept.
            if (tag == null) continue;
            if (excludedTags.contains(tag)) {
                continue;
            }
            if (TextUtils.equals(tag, "suit")) {
                continue;
            }
            toRemove.add(child);
        }
        if (!toRemove.isEmpty()) {
            for (View view : toRemove) {
                if (view == null) continue;
                rootView.removeView(view);
            }
        }

        if (headView.getVisibility() != VISIBLE) {
            headView.setVisibility(VISIBLE);
        }

        if (bodyView.getVisibility() != VISIBLE) {
            bodyView.setVisibility(VISIBLE);
        }
    }

    /**
     * Called when a suit is worn, so the head, body and base clothes are hidden beneath it.
     */
    private void hideBaseLayers() {
        headView.setVisibility(INVISIBLE);
        bodyView.setVisibility(INVISIBLE);
        basePantView.setVisibility(INVISIBLE);
        baseCoatView.setVisibility(INVISIBLE);
    }

    private void clearView(MeMeDraweeView view) {
        // Clearing both visibility and drawable means the slot shows nothing until a later load
        // sets it visible again.
        view.setVisibility(INVISIBLE);
        view.setImageDrawable(null);
    }

    /**
     * Unlike clearDressViews alone, this also empties the stage and suit, leaving only the base
     * figure.
     */
    private void resetAll() {
        clearDressViews();
        clearView(stageView);
        clearView(suitView);
    }

    private void loadBaseImages() {
        ImageLoader.with(bodyView).loadResource(animated ? R.drawable.mepet_anmt_basic_body : R.drawable.mepet_basic_body);
        ImageLoader.with(headView).loadResource(animated ? R.drawable.mepet_anmt_basic_head : R.drawable.mepet_basic_head);
        ImageLoader.with(basePantView).loadResource(animated ? R.drawable.mepet_anmt_basic_pants : R.drawable.mepet_basic_pants);
        // When both animated and emptyMePet are true, the base coat's image is not loaded by this
        // call.
        if (!(animated&&emptyMePet)) {
            ImageLoader.with(baseCoatView).loadResource(animated ? R.drawable.mepet_anmt_basic_coat : R.drawable.mepet_basic_coat);
        }
    }

    private void showSelectedDresses() {
        // Base layers are shown first so that each replayed dress can hide what it covers.
        showBaseViews();
        if (selectedDressIds == null || selectedDressIds.isEmpty()) {
            return;
        }
        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> mePetDressMap = PrettyPreloader.getInstance().getMePetDressMap();
        if (mePetDressMap == null || mePetDressMap.isEmpty()) return;
        for (int id : selectedDressIds) {
            PrettyPreLoadData.MePetDressInfo dressInfo = mePetDressMap.get(id);
            if (dressInfo == null) continue;
            // Each selected dress of type 1, 3 or 5 is replayed as a synthetic add event built
            // from its map entry.
            if (dressInfo.type == 1 || dressInfo.type == 3 || dressInfo.type == 5) {
                MePetDressBuySelectModel data =  new MePetDressBuySelectModel();
                data.setDressId(id);
                data.setAdd(true);
                data.setType(dressInfo.type);
                data.setSubType(dressInfo.sub_type);
                showDress(data);
                // A suit hides the base figure right after its own showDress call, so base layers
                // stay hidden even for dresses listed after it.
                if (dressInfo.type == 5) {
                    hideBaseLayers();
                }
            }
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_me_pet, this, true);
        ButterKnife.bind(this);

        // Filled once here and read by clearDressViews; clearing first keeps the list from holding
        // duplicates.
        excludedTags.clear();
        excludedTags.add("B");
        excludedTags.add("C");
        excludedTags.add("D");
        excludedTags.add("E");
        excludedTags.add("F");
        excludedTags.add("G");
        excludedTags.add("H");

    }

    private void removeDress(MePetDressBuySelectModel data) {
        removeDressView(data);
    }

    private void removeDressView(MePetDressBuySelectModel data) {
        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> mePetDressMap = PrettyPreloader.getInstance().getMePetDressMap();
        if (mePetDressMap == null || mePetDressMap.isEmpty()) return;
        PrettyPreLoadData.MePetDressInfo dressInfo = mePetDressMap.get(data.getDressId());
        if (dressInfo == null) {
            return;
        }
        // Non-base levels are removed by their level plus break_in tag, and nothing happens if no
        // such view exists. A with -1 never had a view.
        if (!dressInfo.isBaseLevel()) {
            if ("A".equalsIgnoreCase(dressInfo.level) && dressInfo.break_in == -1) return;
            MeMeDraweeView rmView = rootView.findViewWithTag(dressInfo.level + dressInfo.break_in);
            if(rmView != null) {
                rootView.removeView(rmView);
            }
            return;
        }
        MeMeDraweeView dressView = findDressView(data);
        if (dressView == null) return;
        // With no selected ids, or if this id is still selected, the slot is simply cleared.
        // Otherwise the first other selected dress of the same type and sub-type is loaded into
        // the slot, and the slot is cleared if there is none.
        if (selectedDressIds == null || selectedDressIds.isEmpty()) {
            clearView(dressView);
        } else {
            if (selectedDressIds.contains(data.getDressId()) ) {
                clearView(dressView);
            } else {
                PrettyPreLoadData.MePetDressInfo prettyDressInfo = findDressInfo(data.getType(), data.getSubType());
                if (prettyDressInfo == null) {
                    clearView(dressView);
                } else {
                    ImageLoader imageLoader = ImageLoader.with(dressView);
                    imageLoader.setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            // The slot becomes visible only once the replacement image has been
                            // set.
                            dressView.setVisibility(VISIBLE);
                        }
                    });
                    // Uses the same key rule as showDress: "pic3" when animated, otherwise "pic4".
                    int type = 3;
                    if (!animated) {
                        type = 4;
                    }
                    String url = prettyDressInfo.resource.get("pic" + type);
                    imageLoader.loadUrl(url);
                }
            }
        }
        // Removing a coat or pants always reshows the base layer under it, even while a
        // replacement is loading.
        if (data.getType() == 1) {
            if (data.getSubType() == 2) {
                basePantView.setVisibility(VISIBLE);
            } else if (data.getSubType() == 1) {
                baseCoatView.setVisibility(VISIBLE);
            }
        }
    }

    private void showBaseViews() {
        showView(headView);
        showView(bodyView);
        showView(baseCoatView);
        showView(basePantView);
    }

    public void setData(boolean animated, List<Integer> selectedDressIds) {
        this.animated = animated;
        // The old list is emptied before refilling, so setData replaces the previous selection
        // rather than adding to it.
        if (this.selectedDressIds != null && !this.selectedDressIds.isEmpty()) {
            this.selectedDressIds.clear();
        }
        loadBaseImages();
        if (selectedDressIds != null && !selectedDressIds.isEmpty()) {
            HashMap<Integer, PrettyPreLoadData.MePetDressInfo> mePetDressMap = PrettyPreloader.getInstance().getMePetDressMap();
            // With ids given but an empty dress map, this returns before refresh, so the views
            // from before the call are left as they were.
            if (mePetDressMap == null || mePetDressMap.isEmpty()) return;
            for (int id : selectedDressIds) {
                PrettyPreLoadData.MePetDressInfo dressInfo = mePetDressMap.get(id);
                if (dressInfo == null) continue;
                int type = dressInfo.type;
                // Only types 1, 3 and 5 are kept, and each of the three branches just adds the id.
                if (type == 1) {
                    this.selectedDressIds.add(id);
                } else if (type == 3) {
                    this.selectedDressIds.add(id);
                } else if (type == 5) {
                    this.selectedDressIds.add(id);
                }
            }
        }
        refresh();
    }

    /**
     * getContext must resolve to an activity. The view model is shared across that activity, and
     * both observers follow its lifecycle.
     */
    public void bindViewModel() {
        viewModel = ViewModelProviders.of(ContextUtils.getActivity(getContext())).get(MePetSelectVM.class);

        // The observers are kept in fields so onDetachedFromWindow removes exactly these
        // instances.
        dressSelectObserver = this::onDressChanged;
        selectedDressIdsObserver = this::setSelectedDressIds;

        viewModel.getBuySelectLiveData().observe(ContextUtils.getActivity(getContext()), dressSelectObserver);
        viewModel.getDressIdsLiveData().observe(ContextUtils.getActivity(getContext()), selectedDressIdsObserver);
    }

    /**
     * Swaps the list without redrawing; the next refresh, removal or suit replay uses the new ids.
     */
    private void setSelectedDressIds(List<Integer> ids) {
        this.selectedDressIds = ids;
    }

    private void onDressChanged(MePetDressBuySelectModel data) {
        if (data == null) return;
        if (data.getType() == 1 || data.getType() == 3){
            // Adding or removing a type 1 dress while the suit is visible first clears the suit
            // and every slot layer. Stage events (type 3) leave the suit alone.
            if (suitView.getVisibility() == VISIBLE && data.getType() == 1) {
                clearView(suitView);
                clearDressViews();
            }
            if (data.isAdd()) {
                showDress(data);
            } else {
                removeDress(data);
            }
        } else if (data.getType() == 5) {
            if (data.isAdd()) {
                // Adding a suit first clears the slot layers and hides the base figure, then draws
                // the suit on top.
                clearDressViews();
                hideBaseLayers();
                showDress(data);
            } else {
                // Removing a suit replays the selected dresses. If the suit view is still visible
                // after that, it is cleared and the base figure is shown again.
                clearDressViews();
                showSelectedDresses();
                if (suitView.getVisibility() == VISIBLE) {
                    clearView(suitView);
                    showBaseViews();
                }
            }
        }
    }

    private void showView(View v) {
        if (v.getVisibility() != VISIBLE) {
            v.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewModel != null) {
            viewModel.getBuySelectLiveData().removeObserver(dressSelectObserver);
            viewModel.getDressIdsLiveData().removeObserver(selectedDressIdsObserver);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Takes effect only at the next loadBaseImages, which runs inside setData.
     */
    public void setEmptyMePet(boolean empty) {
        emptyMePet = empty;
    }

    /**
     * Resets every layer, including stage and suit, then redraws the selected dresses if there are
     * any. It does not reload the base images.
     */
    public void refresh() {
        resetAll();
        if (selectedDressIds == null || selectedDressIds.isEmpty()) {
            return;
        }
        showSelectedDresses();
    }

    public boolean hasSelectedDress() {
        return selectedDressIds != null && !selectedDressIds.isEmpty();
    }
}
