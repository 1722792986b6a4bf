/*
 * Shows parsed lyric lines as centered, auto-shrinking text rows and highlights the row whose
 * position is stored under key 0 of a SparseIntArray supplied by the owner. The owner writes the
 * current line into that array, and binding reads it back to pick white or dimmed text. Row height
 * is a third of the height passed to setLineHeight. That height is applied when rows are created
 * and again when they are bound, so three rows fill the given height. Replacing or clearing the
 * lines also clears the shared index, so no stale highlight survives.
 */
package chat.meme.inke.party.karaoke.lrc;

import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词列表
 */
public class LrcAdapter extends RecyclerView.Adapter<LrcAdapter.LrcVH> {
    /**
     * Row height in pixels. It stays zero until setLineHeight is called, and until then rows wrap
     * their content.
     */
    private int lineHeight;


    /**
     * Shared with the owning view. Key 0 holds the highlighted position, and a missing key means
     * no line is highlighted.
     */
    private final SparseIntArray currentIndex;
    private final ArrayList<LrcLine> lines;
    private final SparseBooleanArray lineFlags;

    public LrcAdapter(SparseIntArray currentIndex) {
        this.currentIndex = currentIndex;
        lines = new ArrayList<>();
        lineFlags = new SparseBooleanArray();
    }

    /**
     * Does a linear scan comparing each line's offset-applied time for exact equality and returns
     * the first match. Returns -1 for an empty list or no match.
     */
    public int indexOfTimestamp(long timestampOrigin) {
        if (lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                LrcLine lrcLine = lines.get(i);
                if (lrcLine.getTimestampMs() == timestampOrigin) {
                    return i;
                }
            }
        }
        return -1;
    }

    public LrcLine getLine(int index) {
        // Returns null instead of throwing for an empty list, a negative index or one past the
        // end, for example the -1 read when nothing is highlighted.
        return lines.size() > 0 && lines.size() > index && index >= 0 ? lines.get(index) : null;
    }

    @Override
    public void onBindViewHolder(LrcVH holder, int position) {
        // When key 0 is missing this yields -1, which equals no position, so every row is drawn
        // dimmed.
        int selected = currentIndex.get(0, -1);
        holder.bind(lines.get(position), selected == position, lineHeight);
    }

    @Override
    public LrcVH onCreateViewHolder(ViewGroup parent, int viewType) {
        AppCompatTextView tv = new AppCompatTextView(parent.getContext());
        tv.setIncludeFontPadding(false);
        // Before setLineHeight has run, rows wrap their text. After that they use the fixed
        // third-of-height value.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : lineHeight);
        params.topMargin = 0;
        params.bottomMargin = 0;
        tv.setLayoutParams(params);
        return new LrcVH(tv);
    }


    public void clear() {
        currentIndex.clear();
        lineFlags.clear();
        lines.clear();
        notifyDataSetChanged();
    }

    public void setLines(List<LrcLine> lines) {
        currentIndex.clear();
        lineFlags.clear();
        this.lines.clear();
        this.lines.addAll(lines);
        notifyDataSetChanged();
    }

    public void setLineHeight(int height) {
        // Example: a 300 px tall list gives 100 px rows. notifyDataSetChanged rebinds existing
        // rows so they pick up the new height.
        this.lineHeight = height / 3;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    public static class LrcVH extends RecyclerView.ViewHolder {
        private final AppCompatTextView textView;

        public LrcVH(View itemView) {
            super(itemView);
            this.textView = (AppCompatTextView) itemView;
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0x99ffffff);
            // Lets long lines shrink to fit the row instead of wrapping, between 2 dp and 14 dp in
            // 1 px steps.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, DisplayUtils.dpToPxDefault(2.0F), DisplayUtils.dpToPxDefault(14.0F), 1, TypedValue.COMPLEX_UNIT_PX);
        }

        public void bind(LrcLine line, boolean selected, int height) {
            // Updates the existing layout params object in place and does nothing while the height
            // is still unset.
            if (height > 0 && itemView.getHeight() != height) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = height;
            }
            textView.setText(line.getContent());
            // 0x99ffffff is white at about 60% alpha, which marks non-current lines.
            textView.setTextColor(selected ? Color.WHITE : 0x99ffffff);
        }
    }
}
