/*
 * A row of equal-width text tabs built from a list of labels. Each setTabTextList call rebuilds
 * every tab and keeps the previous selection where the new list allows. A tap styles the tapped
 * tab as selected and then passes its position to the listener.
 */
package chat.meme.inke.shop.welfare.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import chat.meme.inke.shop.welfare.widget.interfac.OnTabClickListener;

/**
 * A row of text tabs; the selected one is shown bold and opaque. Tapping a tab selects it and
 * tells the OnTabClickListener its position.
 */
public class YPKTabLayoutView extends LinearLayout {

    private OnTabClickListener onTabClickListener;
    /**
     * The selected index, kept across setTabTextList calls.
     */
    private int selected;

    public YPKTabLayoutView(Context context) {
        this(context, null);
    }

    public YPKTabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabTextList(List<String> tabTexts) {
        removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (onTabClickListener != null) {
                        onTabClickListener.tabSelectedListener(position);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row, whatever its
            // text length.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Clamps the old selection to the new list, e.g. selected 3 with two tabs gives 1; an
        // empty list gives 0 and styles nothing.
        select(Math.min(selected, Math.max(0, tabTexts.size() - 1)));
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds only while every child is a tab added by setTabTextList.
            TextView tab = (TextView) getChildAt(i);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
    }
}
