/*
 * RecyclerView decoration, built through Builder, that reserves space in getItemOffsets and paints
 * dividers with one shared ColorDrawable. In normal mode, onDraw paints the background and then a
 * line under or beside each child, depending on orientation. In overlay mode, onDraw paints only
 * the background and onDrawOver draws the dividers on top of the children, inside their bounds. A
 * DividerProvider can override offsets and bounds per adapter position, a HiddenItemFilter can
 * skip items in the under-item passes, and grid spacing replaces the linear offsets under a
 * GridLayoutManager.
 */
package com.fenvonor.meme.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Builder builder;
    private ColorDrawable divider;
    private int orientation;

    protected DividerDecoration(Builder builder) {
        this.builder = builder;
        // Outside overlay drawing, the drawable keeps this default colour unless Builder.setColor
        // switched the style to CUSTOM.
        this.divider = new ColorDrawable(-7829368);
        this.setOrientation(builder.orientation);
        if (builder.style == Builder.Style.CUSTOM) {
            this.divider.setColor(builder.color);
        }

    }

    private DividerDecoration() {
    }

    /**
     * Used for HORIZONTAL orientation: a vertical strip to the right of each child. Its width is
     * thickness.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        canvas.save();
        // In overlay mode this runs from onDrawOver after the children are drawn, and onDraw has
        // already filled the background, so filling here would cover the items.
        if (!this.builder.overlay) {
            canvas.drawColor(this.builder.background);
        }
        int top = parent.getPaddingTop() + this.builder.paddingTop;
        int bottom = parent.getHeight() - parent.getPaddingBottom() - this.builder.paddingBottom;
        int count = parent.getChildCount();
        // Counts attached children, not adapter items: with 5 children on screen and includeLast
        // false, only the first 4 get a divider, and with no children the loop does not run.
        int n = builder.includeLast ? count : count - 1;

        for (int i = 0; i < n; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + this.builder.thickness;
            // A provider divider moves each edge of the strip by its offsets, with size also added
            // to the right edge.
            if (this.builder.provider != null && this.builder.provider.hasDivider(parent.getChildAdapterPosition(child))) {
                Divider d = this.builder.provider.getDivider(parent.getChildAdapterPosition(child));
                this.divider.setBounds(left + d.left, top + d.top, right + d.size + d.right, bottom + d.bottom);
            } else {
                this.divider.setBounds(left, top, right, bottom);
            }

            this.divider.draw(canvas);
        }

        canvas.restore();
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        canvas.save();
        // This pass runs only in normal mode, before the children are drawn, so the background is
        // always painted first.
        canvas.drawColor(this.builder.background);
        int left = parent.getPaddingLeft() + this.builder.paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - this.builder.paddingRight;
        int count = parent.getChildCount();
        int n = builder.includeLast ? count : count - 1;

        for (int i = 0; i < n; ++i) {
            View child = parent.getChildAt(i);
            // Hidden items are skipped only when drawing; getItemOffsets still reserves their
            // space.
            if (builder.hiddenFilter == null || !builder.hiddenFilter.isItemHidden(parent.getChildAdapterPosition(child), child)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + this.builder.thickness;
                if (this.builder.provider != null && this.builder.provider.hasDivider(parent.getChildAdapterPosition(child))) {
                    Divider d = this.builder.provider.getDivider(parent.getChildAdapterPosition(child));
                    // A provider divider spans the parent's padded width, inset by its left and
                    // right values, and is size pixels tall; it ignores builder padding and
                    // thickness.
                    this.divider.setBounds(parent.getPaddingLeft() + d.left, top, parent.getWidth() - parent.getPaddingRight() - d.right, top + d.size);
                } else {
                    this.divider.setBounds(left, top, right, bottom);
                }

                this.divider.draw(canvas);
            }
        }

        canvas.restore();
    }

    private void drawOverlayDividers(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int left = parent.getPaddingLeft() + this.builder.paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - this.builder.paddingRight;
        int count = parent.getChildCount();
        int n = builder.includeLast ? count : count - 1;

        for (int i = 0; i < n; ++i) {
            View child = parent.getChildAt(i);
            if (builder.hiddenFilter == null || !builder.hiddenFilter.isItemHidden(parent.getChildAdapterPosition(child), child)) {
                // The line sits inside the child's bottom edge, which is why overlay mode needs no
                // offsets from getItemOffsets.
                int top = child.getBottom() - this.builder.thickness;
                int bottom = top + this.builder.thickness;
                if (this.builder.provider != null && this.builder.provider.hasDivider(parent.getChildAdapterPosition(child))) {
                    Divider d = this.builder.provider.getDivider(parent.getChildAdapterPosition(child));
                    this.divider.setBounds(parent.getPaddingLeft() + d.left, top, parent.getWidth() - parent.getPaddingRight() - d.right, top + d.size);
                    // A Divider colour of -1 leaves the drawable's current colour, which may be
                    // the previous divider's. The default branch resets it to the builder colour
                    // each time, so in this mode the builder colour applies even without setColor.
                    if (d.color != -1) {
                        this.divider.setColor(d.color);
                    }
                } else {
                    this.divider.setColor(this.builder.color);
                    this.divider.setBounds(left, top, right, bottom);
                }

                this.divider.draw(canvas);
            }
        }

        canvas.restore();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private void setOrientation(Builder.Orientation orientation) {
        // 1 stands for VERTICAL and 0 for HORIZONTAL; VERTICAL lists get lines under items, and
        // HORIZONTAL lists get strips to their right.
        this.orientation = orientation == Builder.Orientation.VERTICAL ? 1 : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Checked in order: a provider divider wins, then grid spacing, then the linear offset.
        // Overlay mode without a provider or grid spacing gets no offset.
        if (this.builder.provider != null && this.builder.provider.hasDivider(parent.getChildAdapterPosition(view))) {
            Divider d = this.builder.provider.getDivider(parent.getChildAdapterPosition(view));
            outRect.set(d.left, d.top, d.right, d.bottom);
        } else if (parent.getLayoutManager() instanceof GridLayoutManager
                && (this.builder.horizontalSpace > 0 || this.builder.verticalSpace > 0)) {
            // Grid: columns share the horizontal gaps evenly and every row after the first gets
            // the vertical gap above it; e.g. 3 columns and a 6 px gap give 0/4, 2/2, 4/0 px.
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            int gap = this.builder.horizontalSpace;
            outRect.set(column * gap / spanCount, position >= spanCount ? this.builder.verticalSpace : 0,
                    gap - (column + 1) * gap / spanCount, 0);
        } else if (!this.builder.overlay) {
            int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
            // Every item except the last adapter item gets the thickness as a bottom or right
            // offset, and the last one does too when includeLast is set.
            if (parent.getChildAdapterPosition(view) != itemCount - 1 || this.builder.includeLast) {
                if (this.orientation == 1) {
                    outRect.set(0, 0, 0, this.builder.thickness);
                } else {
                    outRect.set(0, 0, this.builder.thickness, 0);
                }

            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!this.builder.overlay) {
            if (this.orientation == 1) {
                this.drawHorizontalDividers(canvas, parent);
            } else {
                this.drawVerticalDividers(canvas, parent);
            }
        } else {
            canvas.drawColor(this.builder.background);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (this.builder.overlay) {
            if (this.orientation == 1) {
                this.drawOverlayDividers(canvas, parent);
            } else {
                // A HORIZONTAL overlay reuses the normal strip drawing, which then skips its
                // background fill.
                this.drawVerticalDividers(canvas, parent);
            }
        }
    }

    /**
     * Consulted only by the under-item and overlay passes; true skips the divider for that item.
     */
    public abstract static class HiddenItemFilter {
        public abstract boolean isItemHidden(int position, View view);
    }

    /**
     * hasDivider is asked first for each adapter position; getDivider is called only when it
     * returns true, and its values then replace the builder's.
     */
    public abstract static class DividerProvider {
        public abstract boolean hasDivider(int position);

        public abstract Divider getDivider(int position);
    }

    /**
     * Per-item overrides: left, top, right and bottom become item offsets, size sets the line
     * height in the under-item and overlay passes, and a color of -1 means no colour override.
     */
    public static final class Divider {
        private int size;
        private int top;
        private int bottom;
        private int left;
        private int right;
        private int color = -1;

        public static Divider create() {
            return new Divider();
        }

        public Divider setSize(int value) {
            this.size = value;
            return this;
        }

        public Divider setLeft(int value) {
            this.left = value;
            return this;
        }

        public Divider setRight(int value) {
            this.right = value;
            return this;
        }

        public Divider setTop(int value) {
            this.top = value;
            return this;
        }

        public Divider setBottom(int value) {
            this.bottom = value;
            return this;
        }

        public Divider setColor(int value) {
            this.color = value;
            return this;
        }
    }

    public static class Builder {
        protected Context context;

        private int thickness;

        private boolean overlay;
        private HiddenItemFilter hiddenFilter;

        /**
         * Top and bottom inset the HORIZONTAL strips; left and right inset the lines under items.
         */
        private int paddingTop;
        private int paddingBottom;
        private int paddingLeft;
        private int paddingRight;

        /**
         * Used by drawOverlayDividers in every case, and by the constructor only after setColor.
         */
        private int color = -16777216;

        private Orientation orientation;
        private Style style;

        private DividerProvider provider;
        /**
         * Painted over the whole canvas before the dividers; the default 0 is fully transparent.
         */
        private int background;
        private boolean includeLast;

        /** Grid gaps in px between columns and between rows. */
        private int horizontalSpace;
        private int verticalSpace;

        /**
         * Defaults: VERTICAL, default style, transparent background, last item included, 1 dp
         * thickness, normal mode.
         */
        public Builder(Context context) {
            this.orientation = Orientation.VERTICAL;
            this.style = Style.DEFAULT;
            this.background = 0;
            this.includeLast = true;
            this.context = context;
            this.thickness = this.dpToPx(context, 1.0F);
            this.overlay = false;
        }

        private int dpToPx(Context context, float dp) {
            // Rounds to the nearest pixel and maps zero or negative dp to 0: 1 dp at density 2.75
            // gives 2.75 + 0.5 = 3.25, cast to 3.
            return dp <= 0.0F ? 0 : (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
        }

        private void setStyle(Builder.Style style) {
            this.style = style;
        }

        public Builder setProvider(DividerProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder setBackground(int background) {
            this.background = background;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(this);
        }

        /**
         * Switching the style to CUSTOM is what makes the constructor apply this colour.
         */
        public Builder setColor(int color) {
            this.color = color;
            this.setStyle(Style.CUSTOM);
            return this;
        }

        public Builder setThicknessDp(int value) {
            this.thickness = this.dpToPx(this.context, value);
            return this;
        }

        /**
         * Takes raw pixels, unlike setThicknessDp.
         */
        public Builder setThicknessPx(int value) {
            this.thickness = value;
            return this;
        }

        public Builder setOverlay(boolean value) {
            this.overlay = value;
            return this;
        }

        public Builder setHiddenFilter(HiddenItemFilter filter) {
            this.hiddenFilter = filter;
            return this;
        }

        public Builder setPaddingLeftDp(int value) {
            this.paddingLeft = this.dpToPx(this.context, value);
            return this;
        }

        public Builder setOrientation(Builder.Orientation value) {
            this.orientation = value;
            return this;
        }

        public Builder setPaddingRightDp(int value) {
            this.paddingRight = this.dpToPx(this.context, value);
            return this;
        }

        public Builder setIncludeLast(boolean value) {
            this.includeLast = value;
            return this;
        }

        /** Gap in dp between the columns of a grid. */
        public Builder setHorizontalSpace(int dp) {
            this.horizontalSpace = this.dpToPx(this.context, dp);
            return this;
        }

        /** Gap in dp between the rows of a grid. */
        public Builder setVerticalSpace(int dp) {
            this.verticalSpace = this.dpToPx(this.context, dp);
            return this;
        }

        private enum Style {
            DEFAULT,
            CUSTOM
        }

        public enum Orientation {
            VERTICAL,
            HORIZONTAL
        }
    }
}
