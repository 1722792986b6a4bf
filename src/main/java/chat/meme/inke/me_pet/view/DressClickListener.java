/*
 * Handles taps on a dress row: a tap on a selected dress deselects it and any other tap selects
 * it, and both update the adapter's selectedIds, call MePetDressPresenter to apply or remove
 * dresses, and refresh the grid. The fragment type picks the behavior. Types 1, 3 and 5 keep one
 * selected dress by removing earlier ones first. Type 2 adds to the selection, shows a tip and
 * plays the dress's pic3 picture in the row. When that animation stops, ImageLoadListener and
 * AnimationStopListener redraw the row at the stored position.
 */
package chat.meme.inke.me_pet.view;

import android.text.TextUtils;
import android.view.View;

import chat.meme.inke.event.TextTypeEvent;
import chat.meme.inke.event.FlagResetEvent;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.me_pet.model.MePetDressInfoModel;
import chat.meme.inke.me_pet.model.MePetProductModel;
import chat.meme.inke.me_pet.presenter.MePetDressPresenter;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.utils.AnalyticsTracker;

import com.fenvonor.meme.common.utils.HashUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * receive the click event when user clicks the dress item in the fragment
 */
class DressClickListener implements View.OnClickListener {

    /**
     * Row, product, resource info and adapter position captured when the row was bound; the stop
     * listener redraws the row at this position.
     */
    final MePetProductFragment.DressAdapter.DressViewHolder holder;

    final MePetProductModel model;

    final PrettyPreLoadData.MePetDressInfo info;

    final int position;

    DressClickListener(MePetProductFragment.DressAdapter.DressViewHolder holder, MePetProductModel model,
                       PrettyPreLoadData.MePetDressInfo info, int position) {
        this.holder = holder;
        this.model = model;
        this.info = info;
        this.position = position;
    }

    /**
     * user clicks a dress to apply
     *
     * @param dressId dress id
     */
    private void select(Integer dressId) {
        MePetProductFragment.DressAdapter adapter = holder.adapter;
        // handle different product type
        switch (adapter.fragment.type) {
            case 1:
            case 3:
                // Every earlier selection is removed through the presenter before the new id goes
                // in, so only one dress stays selected for these types.
                for (Integer id : holder.adapter.selectedIds) {
                    MePetDressPresenter.getInstance().removeDress(id, holder.adapter.fragment.type, holder.adapter.fragment.subType,
                            holder.adapter.fragment.getActivity());
                }
                holder.adapter.selectedIds.clear();
                holder.adapter.selectedIds.add(dressId);
                // refresh dress list
                holder.adapter.notifyDataSetChanged();

                // Special dress ids held by the presenter are cleared on each type 1 or 3
                // selection.
                MePetDressPresenter.getInstance().clearSpecialDressIds();
                break;
            case 2:
                // Type 2 adds without removing earlier ids, so several dresses can be selected at
                // once; only this row's mark is shown instead of redrawing the grid.
                adapter.selectedIds.add(dressId);
                // show tip
                EventBus.getDefault().post(new TextTypeEvent(this.info.getTitleTip(), 5000));
                // The picture plays only when the resource map holds a non-empty pic3 url.
                if (!this.info.resource.isEmpty() && this.info.resource.containsKey("pic3")
                        && !TextUtils.isEmpty(this.info.resource.get("pic3"))) {
                    String pic3Url = this.info.resource.get("pic3");
                    // The cache file name is the hash of the url plus .webp inside the me_pet_res
                    // cache directory; the local file is loaded when it exists, otherwise the url.
                    String cachePath = Dir.getInstance().getCacheSubDir("me_pet_res")
                            + HashUtils.hash(pic3Url) + ".webp";
                    boolean exists = !TextUtils.isEmpty(cachePath) && new File(cachePath).exists();
                    ImageLoader imageLoader = ImageLoader.with(this.holder.picView);
                    // The listener chain ends with this row being redrawn once the animation
                    // stops.
                    imageLoader.setControllerListener(new ImageLoadListener(this));
                    imageLoader.load(exists ? cachePath : pic3Url);
                }
                holder.selectView.setVisibility(View.VISIBLE);
                break;
            case 5:
                for (Integer id : holder.adapter.selectedIds) {
                    MePetDressPresenter.getInstance().removeDress(id, holder.adapter.fragment.type, holder.adapter.fragment.subType,
                            holder.adapter.fragment.getActivity());
                }
                holder.adapter.selectedIds.clear();
                holder.adapter.selectedIds.add(dressId);
                // refresh
                holder.adapter.notifyDataSetChanged();
                // A type 5 selection posts FlagResetEvent(true); deselect posts false for the same
                // type.
                EventBus.getDefault().post(new FlagResetEvent(true));
                break;
        }
        // Every path ends by applying the clicked dress, including a type not listed above, which
        // only reaches this call.
        MePetDressPresenter.getInstance().applyDress(model.dress_id, model.buy, holder.adapter.fragment.type,
                holder.adapter.fragment.subType, holder.adapter.fragment.getActivity());
    }

    /**
     * user click a dress to remove
     *
     * @param dressId dress id
     */
    private void deselect(Integer dressId) {
        // The id leaves the set before the switch, so the fallback below adds any reapplied id
        // afresh.
        holder.adapter.selectedIds.remove(dressId);
        MePetProductFragment.DressAdapter.DressViewHolder holder = this.holder;
        MePetProductFragment.DressAdapter adapter = holder.adapter;
        switch (adapter.fragment.type) {
            case 1:
            case 3:
                // If some row in use was bound, its product is reapplied after this removal unless
                // it is the dress being removed; for example removing dress 7 while
                // selectedPosition points at dress 4 removes 7, then selects and applies 4.
                if (adapter.selectedPosition != -1) {
                    MePetDressInfoModel.DressInfo newDress = adapter.fragment.products.get(adapter.selectedPosition);
                    boolean isNew = newDress != null && newDress.dress_id != dressId;
                    MePetDressPresenter.getInstance().removeDress(dressId, holder.adapter.fragment.type, holder.adapter.fragment.subType,
                            holder.adapter.fragment.getActivity());
                    if (isNew) {
                        holder.adapter.selectedIds.add(newDress.dress_id);
                        holder.adapter.notifyDataSetChanged();
                        MePetDressPresenter.getInstance().applyDress(newDress.dress_id, newDress.buy,
                                holder.adapter.fragment.type, holder.adapter.fragment.subType, holder.adapter.fragment.getActivity());
                    } else {
                        holder.adapter.notifyDataSetChanged();
                    }
                } else {
                    // With no in-use row seen, the dress is just removed and the grid redrawn.
                    MePetDressPresenter.getInstance().removeDress(dressId, holder.adapter.fragment.type, holder.adapter.fragment.subType,
                            holder.adapter.fragment.getActivity());
                    holder.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // Type 2 hides only this row's mark and removes the dress, without redrawing the
                // grid.
                holder.selectView.setVisibility(View.GONE);
                MePetDressPresenter.getInstance().removeDress(dressId, holder.adapter.fragment.type, holder.adapter.fragment.subType,
                        holder.adapter.fragment.getActivity());
                break;
            case 5:
                // Same fallback as types 1 and 3, then FlagResetEvent(false) is posted.
                if (adapter.selectedPosition != -1) {
                    MePetDressInfoModel.DressInfo newDress = adapter.fragment.products.get(adapter.selectedPosition);
                    boolean isNew = newDress != null && newDress.dress_id != dressId;
                    MePetDressPresenter.getInstance().removeDress(dressId, holder.adapter.fragment.type, holder.adapter.fragment.subType,
                            holder.adapter.fragment.getActivity());
                    if (isNew) {
                        holder.adapter.selectedIds.add(newDress.dress_id);
                        holder.adapter.notifyDataSetChanged();
                        MePetDressPresenter.getInstance().applyDress(newDress.dress_id, newDress.buy,
                                holder.adapter.fragment.type, holder.adapter.fragment.subType, adapter.fragment.getActivity());
                    } else {
                        holder.adapter.notifyDataSetChanged();
                    }
                } else {
                    MePetDressPresenter.getInstance().removeDress(dressId, holder.adapter.fragment.type, holder.adapter.fragment.subType,
                            holder.adapter.fragment.getActivity());
                    holder.adapter.notifyDataSetChanged();
                }
                EventBus.getDefault().post(new FlagResetEvent(false));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Integer dressId = model.dress_id;
        // Membership in selectedIds, not the model's use flag, decides between deselect and
        // select.
        if (holder.adapter.selectedIds.contains(dressId)) {
            // user press the selected item
            deselect(dressId);
        } else {
            // user selects a new
            select(dressId);
            // analysis feature
            switch (holder.adapter.fragment.type) {
                case 1:
                    AnalyticsTracker.traceEventDetailed("pet_skin_click", 0L, 0L, "", "", 0L, "");
                    break;
                case 2:
                    AnalyticsTracker.traceEventDetailed("action_click", 0L, 0L, "", "", 0L, "");
                    break;

            }
        }

    }
}
