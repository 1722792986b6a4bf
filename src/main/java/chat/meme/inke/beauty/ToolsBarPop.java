/*
 * A drop-down popup menu built from a list of text-and-icon items, with thin dividers between
 * rows. Items and a click listener are added in builder style, and show sets the popup's size from
 * the item count before showing it under an anchor view. The RecyclerView adapter receives the
 * same list object that addItem appends to. A click on an enabled row reports its position and
 * closes the popup.
 */
package chat.meme.inke.beauty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.easypop.BasePopup;
import chat.meme.inke.view.easypop.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class ToolsBarPop {
    private List<ToolsBarItem> items;
    private Context context;
    private EasyPopup popup;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View view, int i);
    }

    /**
     * The constructor sets the disabled icon and color equal to the enabled ones. A disabled item
     * therefore looks the same and differs only by TextView.setEnabled.
     */
    public static class ToolsBarItem {
        private String text;
        private int enabledColor;
        private int enabledIcon;
        private int disabledIcon;
        private int disabledColor;
        private boolean enabled;

        public ToolsBarItem(int enabledIcon, int enabledColor, String text, boolean enabled) {
            this.enabledIcon = enabledIcon;
            this.enabledColor = enabledColor;
            this.disabledIcon = enabledIcon;
            this.disabledColor = enabledColor;
            this.text = text;
            this.enabled = enabled;
        }
    }

    private class ToolsBarViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView textView;

        void bind(ToolsBarItem item) {
            // A null item leaves the row as it was.
            if (item != null) {
                Drawable drawable = item.enabled ? context.getResources().getDrawable(item.enabledIcon) : context.getResources().getDrawable(item.disabledIcon);
                int tCol = item.enabled ? item.enabledColor : item.disabledColor;
                this.textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                this.textView.setText(item.text);
                this.textView.setTextColor(tCol);
                this.textView.setEnabled(item.enabled);
            }
        }

        public ToolsBarViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.textView =  itemView.findViewById(R.id.item_content);
        }
    }

    private class ToolsBarAdapter extends RecyclerView.Adapter<ToolsBarViewHolder> {
        private List<ToolsBarItem> items;

        public ToolsBarAdapter(List<ToolsBarItem> items) {
            this.items = items;
        }

        public ToolsBarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ToolsBarViewHolder(LayoutInflater.from(ToolsBarPop.this.context).inflate(R.layout.tools_bar_pop_item, parent, false));
        }

        public void onBindViewHolder(ToolsBarViewHolder holder, final int position) {
            holder.bind(this.items.get(position));
            // The listener captures the position given at bind time. It fires only when a listener
            // is set and the row's view is enabled, then dismisses the popup.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ToolsBarPop.this.listener != null && v.isEnabled()) {
                        ToolsBarPop.this.listener.onItemClick(v, position);
                        ToolsBarPop.this.popup.dismiss();
                    }
                }
            });
        }

        public int getItemCount() {
            // A null list is treated as empty.
            return this.items == null ? 0 : this.items.size();
        }
    }

    private ToolsBarPop(Context context) {
        this.context = context;
        this.items = new ArrayList();
        BasePopup basePopup = EasyPopup.create(context);
        basePopup.setContentView(createContentView());
        basePopup.setFocusAndOutsideEnable(true);
        EasyPopup easyPopup = (EasyPopup) basePopup;
        // Content setup, including the adapter, happens in the initViews callback that EasyPopup
        // invokes with the inflated content view.
        easyPopup.setOnViewListener(new EasyPopup.OnViewListener() {
            public void initViews(View contentV, EasyPopup popup) {
                ToolsBarPop.this.setupContent(contentV);
            }
        });
        easyPopup.apply();
        this.popup = easyPopup;
    }

    private View createContentView() {
        return LayoutInflater.from(this.context).inflate(R.layout.tools_pop_layout, null);
    }

    public static ToolsBarPop create(Context context) {
        return new ToolsBarPop(context);
    }

    private void setupContent(View view) {
        // The color is a semi-transparent white for the dividers.
        final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#66ffffff"));
        RecyclerView recyclerView = view.findViewById(R.id.re_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Reserves one pixel under every row, the space the divider line is drawn into.
                outRect.bottom = 1;
            }

            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Subtracting one skips the last visible child, so no line is drawn under the
                // final row.
                int childCount = parent.getChildCount() - 1;

                for(int i = 0; i < childCount; ++i) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                    // The line is drawn at the child's bottom edge plus its bottom margin, inside
                    // the one-pixel offset.
                    float top = (float)(child.getBottom() + params.bottomMargin);
                    c.drawLine((float)left, top, (float)right, top, paint);
                }
            }

        });
        // The adapter holds this same list object, so items added through addItem are in the list
        // it reads.
        recyclerView.setAdapter(new ToolsBarAdapter(this.items));
    }

    public ToolsBarPop addItem(ToolsBarItem item) {
        // A null item is ignored, and the chain continues.
        if (item == null) {
            return this;
        }
        this.items.add(item);
        return this;
    }

    public ToolsBarPop setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View anchor, int xOff, int yOff) {
        if (this.popup != null) {
            // The popup is 120dp wide and 48dp per item tall. For example, three items give a
            // height of 144dp, converted to pixels.
            this.popup.setWidth(DisplayUtils.dpToPxDefault(120.0f));
            this.popup.setHeight(DisplayUtils.dpToPxDefault(this.items.size() * 48));
            this.popup.showAsDropDown(anchor, xOff, yOff);
        }
    }
}
