/*
 * Feeds a RecyclerView grid with an optional pet header followed by one cell per product. The
 * header exists only while mePetInfo is non-null. It then sits at adapter position 0 and every
 * product index shifts by one, and getItemCount, getItemViewType and onBindViewHolder all apply
 * that same shift. When attached to a GridLayoutManager, the adapter makes the header span three
 * columns and each product one. Both setters only store their argument, so the caller has to
 * notify the adapter after changing data.
 */
package chat.meme.inke.me_pet.other;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.im.paid.SpacesItemDecoration;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.model.MePetProductModel;
import chat.meme.inke.me_pet.model.MePetRankBundle;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

import ludoking.chat.R;

public class OtherMePetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header data. Null means there is no header row, and every position then maps straight to a
     * product index.
     */
    private MePetRankBundle mePetInfo;
    /**
     * Product rows in display order. A null list is treated as zero products.
     */
    private List<MePetProductModel> products;

    public List<MePetProductModel> getProducts() {
        return products;
    }

    public void setProducts(List<MePetProductModel> products) {
        this.products = products;
    }

    public void setMePetInfo(MePetRankBundle mePetInfo) {
        this.mePetInfo = mePetInfo;
    }

    @Override
    public int getItemCount() {
        // Example: with header data and 5 products the count is 1 + 5 = 6. With no header data and
        // a null list it is 0.
        int count = 0;
        if (mePetInfo != null) count++;
        if (products == null) return count;
        return products.size() + count;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 124 marks the header and 123 marks a product cell. Without header data, every
        // position is a product.
        if (mePetInfo == null) return 123;

        if (position == 0) return 124;
        else {
            return 123;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets the span rule. Any other layout manager is left as it is.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager oginalLayoutManager = (GridLayoutManager) layoutManager;
            oginalLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header takes 3 spans, so it fills a row on a three-column grid, while a
                    // product cell takes 1.
                    return getItemViewType(position) == 124 ? 3 : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type picks the cast, so each holder is bound only as the type
        // onCreateViewHolder created it for.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == 123) {
            int i = position;
            // With a header present, adapter position 1 becomes product index 0 and position 6
            // becomes index 5.
            if (mePetInfo != null) i -= 1;
            ((DressViewHolder) holder).bind(i);
        } else if (itemViewType == 124) {
            ((HeaderViewHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated with attachToRoot false, because RecyclerView attaches item
        // views itself.
        if (viewType == 124) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_other_me_pet_header, parent, false));
        }
        return new DressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_pet_other_dress, parent, false));
    }

    /**
     * Binds the header layout from the outer adapter's mePetInfo. It reads the current value at
     * bind time rather than holding its own copy.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView fashionView, dressTitleView, suitTitleView;
        private MePetView mePetView;
        private LinearLayout suitTitleContainer, dressTitleContainer;
        private RecyclerView suitRecyclerView;
        private FrameLayout backgroundView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            backgroundView = (FrameLayout) itemView.findViewById(R.id.me_pet_other_header_background_view);
            mePetView = (MePetView) itemView.findViewById(R.id.me_pet_other_view);
            fashionView = (TextView) itemView.findViewById(R.id.me_pet_other_header_fashion_view);
            suitTitleContainer = (LinearLayout) itemView.findViewById(R.id.me_pet_other_suit_title_container_view);
            suitTitleView = (TextView) itemView.findViewById(R.id.me_pet_other_header_suit_title_view);
            suitRecyclerView = (RecyclerView) itemView.findViewById(R.id.me_pet_other_suit_recycler_view);
            dressTitleContainer = (LinearLayout) itemView.findViewById(R.id.me_pet_other_dress_title_container_view);
            dressTitleView = (TextView) itemView.findViewById(R.id.me_pet_other_header_dress_title_view);
        }

        public void bind() {
            // Guard for a bind with no header data. All views then keep their previous state.
            if (mePetInfo == null) return;
            // The charm line is the localized label, a space, then rank as formatted by
            // CommonUtils.formatInt.
            fashionView.setText(itemView.getContext().getResources().getString(R.string.mepet_charm) + " " + CommonUtils.formatInt(mePetInfo.rank));
            // The dress title is only made visible here, when followed is false. This method does
            // not hide it in the other case.
            if (!mePetInfo.followed) {
                dressTitleContainer.setVisibility(View.VISIBLE);
                dressTitleView.setText(itemView.getContext().getResources().getString(R.string.mepet_equipmentlist, mePetInfo.nick));
            }

            // The suit section is shown for a non-empty suit list and set to GONE otherwise, so it
            // takes no space when there is nothing to show.
            if (mePetInfo.suitList != null && !mePetInfo.suitList.isEmpty()) {
                suitRecyclerView.setVisibility(View.VISIBLE);
                suitTitleContainer.setVisibility(View.VISIBLE);
                suitTitleView.setText(itemView.getContext().getResources().getString(R.string.mepet_mysuit_showcase, mePetInfo.nick));
                // The decoration is added only once. Rebinding the holder would otherwise stack
                // another 8 dp of spacing each time.
                if (suitRecyclerView.getItemDecorationCount() == 0) {
                    SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(DisplayUtils.dpToPxDefault(8.0F));
                    suitRecyclerView.addItemDecoration(spacesItemDecoration);
                }
                // A new four-column layout manager and adapter are set on every bind, so the
                // nested list always reflects the current suitList.
                suitRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
                suitRecyclerView.setAdapter(new MePetOtherSuitAdapter(mePetInfo.suitList));
            } else {
                suitRecyclerView.setVisibility(View.GONE);
                suitTitleContainer.setVisibility(View.GONE);
            }

            mePetView.setData(false, mePetInfo.dressIds);

            // Level picks the background: 1, 2 and 3 have their own drawables, and any other
            // level, such as 0 or 7, falls to mepet_display_n.
            switch (mePetInfo.level) {
                case 1:
                    backgroundView.setBackgroundResource(R.drawable.mepet_display_1);
                    break;
                case 2:
                    backgroundView.setBackgroundResource(R.drawable.mepet_display_2);
                    break;
                case 3:
                    backgroundView.setBackgroundResource(R.drawable.mepet_display_3);
                    break;
                default:
                    backgroundView.setBackgroundResource(R.drawable.mepet_display_n);
                    break;
            }
        }
    }

    /**
     * Binds one product cell: its picture, its name, and a line whose margins depend on the cell's
     * column.
     */
    public class DressViewHolder extends RecyclerView.ViewHolder {
        MeMeDraweeView picView;
        TextView nameView;
        ImageView lineView;

        public DressViewHolder(View itemView) {
            super(itemView);
            picView = (MeMeDraweeView) itemView.findViewById(R.id.item_me_pet_other_dress_pic_view);
            nameView = (TextView) itemView.findViewById(R.id.item_me_pet_other_dress_name_view);
            lineView = (ImageView) itemView.findViewById(R.id.item_me_pet_other_dress_line_view);
        }

        /**
         * position is a product index, already shifted past the header by onBindViewHolder.
         */
        public void bind(int position) {
            MePetProductModel item = products.get(position);
            // A null item or a dress_id of 0 renders an empty cell. INVISIBLE keeps the picture's
            // space, so the grid stays aligned.
            if (item != null && item.dress_id != 0) {
                PrettyPreLoadData.MePetDressInfo dressResourceInfo = item.getDressResourceInfo();
                // The picture URL comes from the pic1 entry of the resource map. A null or empty
                // map, a missing key or a blank value loads default_cover instead.
                if (dressResourceInfo.resource != null && !dressResourceInfo.resource.isEmpty() && dressResourceInfo.resource.containsKey("pic1")
                        && !TextUtils.isEmpty(dressResourceInfo.resource.get("pic1"))) {
                    ImageLoader.with(picView).loadUrl(dressResourceInfo.resource.get("pic1"));
                } else {
                    ImageLoader.with(picView).loadResource(R.drawable.default_cover);
                }
                picView.setVisibility(View.VISIBLE);
                // Enter products take their name from the preloaded big-fans map, keyed by eid. If
                // the map or the entry is absent, the name text is not set here.
                if (item.isEnterProduct()) {
                    if (PrettyPreloader.getInstance().getBigFansEnterMap() != null) {
                        PrettyPreLoadData.BigFansEnters bigFansEnters = PrettyPreloader.getInstance().getBigFansEnterMap().get(item.eid);
                        if (bigFansEnters != null) {
                            nameView.setText(CommonUtils.getLocalizedName(bigFansEnters.description));
                        }
                    }
                } else {
                    nameView.setText(dressResourceInfo.getTitle());
                }
            } else {
                picView.setVisibility(View.INVISIBLE);
                nameView.setText("");
            }

            // Indices 0 to 2 fill the first row of three, so they get no line.
            if(position < 3) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lineView.getLayoutParams();
                // The column comes from index % 3. Index 3 is column 0 and gets a 16 dp start
                // margin, index 5 is column 2 and gets a 16 dp end margin, and index 4 is the
                // middle with neither. The margins are changed on the existing layout params
                // object.
                if(position % 3 == 0) {
                    layoutParams.setMarginStart(DisplayUtils.dpToPxDefault(16.0F));
                    layoutParams.setMarginEnd(0);
                } else if(position % 3 == 2) {
                    layoutParams.setMarginStart(0);
                    layoutParams.setMarginEnd(DisplayUtils.dpToPxDefault(16.0F));
                } else {
                    layoutParams.setMarginStart(0);
                    layoutParams.setMarginEnd(0);
                }
            }
        }
    }

}
