/*
 * Supplies the gift grid. It maps each item to a view type by precedence, creates the matching
 * holder, and binds it with its position. Every position-based holder gets one shared
 * SparseBooleanArray of checked states and this adapter as listener, so a check change flows from
 * a holder into onCheckChanged and on to the gift view model. Attach and detach events are
 * forwarded to BaseVh holders for their timer and bubble cleanup.
 */
package chat.meme.inke.gift.panel.page.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.prop.PropViewHolder;
import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

import ludoking.chat.R;

/**
 * 礼物列表适配器
 */
public class GiftAdapter extends RecyclerView.Adapter implements OnGiftCheckChangeListener {

    private final static int TYPE_NORMAL = 1;
    private final static int TYPE_HOT = 2;
    private final static int TYPE_BIG = 3;
    private final static int TYPE_PROP = 4;
    private final static int TYPE_BAG = 5;
    private final static int TYPE_FREE = 6;
    private final static int TYPE_LEVEL = 7;
    private final static int TYPE_RED_ENVELOPE = 8;

    private final List<IGiftItem> items;
    /**
     * One array shared by all holders, so checked flags follow positions, not gifts.
     */
    private final SparseBooleanArray checkedStates;
    private final boolean isPropMode;
    private final boolean isWide;
    private final int itemSize;

    private final GiftVM giftVm;

    public GiftAdapter(List<IGiftItem> items, boolean isPropMode, boolean isWide, GiftVM giftVm) {
        this.items = items;
        this.isPropMode = isPropMode;
        this.isWide = isWide;
        this.checkedStates = new SparseBooleanArray();
        // Cell edge from the screen's short side: 1080 gives 270 at four per row or 216 at five
        // when wide.
        itemSize = DisplayUtils.getScreenShortSide() / (isWide ? 5 : 4);
        this.giftVm = giftVm;
    }

    private void applySize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = itemSize;
            params.height = itemSize;
            view.setLayoutParams(params);
        }
    }

    /**
     * Cells get the fixed size only in non-wide mode; in wide mode the layout's own size is kept.
     */
    private View inflateItem(LayoutInflater inflater, @LayoutRes int layout, ViewGroup container) {
        View view = inflater.inflate(layout, container, false);
        if (!isWide) {
            applySize(view);
        }

        return view;
    }

    /**
     * Writes the flag only; no rebind is triggered, so visible cells change on their next bind.
     */
    public void setItemChecked(int position, boolean checked) {
        checkedStates.put(position, checked);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Prop mode splits items into props and bag entries. Otherwise the checks run in order, so
        // an item flagged both hot and free becomes a hot cell.
        IGiftItem item = items.get(position);

        if (isPropMode) {
            return item.isProp() ? TYPE_PROP : TYPE_BAG;
        } else {
            if (item.isHotGift()) {
                return TYPE_HOT; // 超级礼物
            } else if (item.isBigGift()) {
                return TYPE_BIG; // 大礼物
            } else if (item.isFreeGift()) {
                return TYPE_FREE; // 免费礼物
            } else if (item.isLevelGift()) {
                return TYPE_LEVEL;// 等级礼物
            } else if (item.isRedEnvelope()) {
                return TYPE_RED_ENVELOPE;// 红包
            } else {
                return TYPE_NORMAL;// 普通礼物
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's recorded type, which must match the holder class that
        // onCreateViewHolder built for it.
        IGiftItem item = items.get(position);

        int viewType = holder.getItemViewType();

        if (viewType == TYPE_PROP) {
            PropViewHolder vh = (PropViewHolder) holder;
            vh.bind(item);
        } else if (viewType == TYPE_HOT) {
            HotGiftViewHolder vh = (HotGiftViewHolder) holder;
            vh.bind(item, position);
        } else if (viewType == TYPE_BIG) {
            PortraitGiftViewHolder vh = (PortraitGiftViewHolder) holder;
            vh.bind(item, position);
        } else if (viewType == TYPE_BAG) {
            BagGiftViewHolder vh = (BagGiftViewHolder) holder;
            vh.bind(item, position);
        } else if (viewType == TYPE_FREE) {
            FreeVh vh = (FreeVh) holder;
            vh.bind(item, position);
        } else if (viewType != TYPE_RED_ENVELOPE) {
            GiftBadgeViewHolder vh = (GiftBadgeViewHolder) holder;
            vh.bind(item, position);
        }

    }

    @Override
    public void onCheckChanged(IGiftItem gift) {
        if (giftVm != null) {
            giftVm.setItem(gift);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Hot cells skip the fixed sizing. The red-envelope holder gets neither checked state nor
        // listener, and the prop holder takes only the listener.
        if (viewType == TYPE_HOT) {
            return new HotGiftViewHolder(inflater.inflate(R.layout.item_hot_gift, parent, false),
                    checkedStates, this);
        } else if (viewType == TYPE_BIG) {
            return new PortraitGiftViewHolder(inflateItem(inflater, R.layout.item_normal_gift, parent),
                    checkedStates, this);
        } else if (viewType == TYPE_PROP) {
            return new PropViewHolder(inflateItem(inflater, R.layout.item_prop, parent), this);
        } else if (viewType == TYPE_BAG) {
            return new BagGiftViewHolder(inflateItem(inflater, R.layout.item_normal_gift, parent),
                    checkedStates, this);
        } else if (viewType == TYPE_FREE) {
            return new FreeVh(inflateItem(inflater, R.layout.item_free_gift, parent),
                    checkedStates, this);
        } else if (viewType == TYPE_LEVEL) {
            return new LevelVh(inflateItem(inflater, R.layout.item_level_gift, parent),
                    checkedStates, this);
        } else if (viewType == TYPE_RED_ENVELOPE) {
            return new RedEnvelopeVH(inflateItem(inflater, R.layout.item_red_envelope, parent));
        } else {
            return new GiftBadgeViewHolder(inflateItem(inflater, R.layout.item_normal_gift, parent),
                    checkedStates, this);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only BaseVh holders have the attach and detach hooks; prop and red-envelope holders are
        // skipped.
        if (holder instanceof BaseVh) {
            ((BaseVh) holder).onAttach();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BaseVh) {
            ((BaseVh) holder).onDetach();
        }
    }
}
