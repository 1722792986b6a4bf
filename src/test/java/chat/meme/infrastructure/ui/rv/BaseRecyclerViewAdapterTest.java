/*
 * Runs the base adapter through a two-item subclass in Robolectric. The subclass makes a text
 * holder only for view type 1 and returns null for any other type. The test then checks four
 * things: the item count, that binding goes through the holder's bindData with the right position,
 * that the adapter substitutes an EmptyHolder for a null holder, and that a tap reports the tapped
 * holder.
 */
package chat.meme.infrastructure.ui.rv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Rows by view type, the empty holder for unknown types, binding through the holder's hook, and taps. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewAdapterTest {

    /**
     * Writes "position:item", so one assertion checks both the position passed in and the item
     * chosen.
     */
    static class TextHolder extends BaseViewHolder<String> {
        TextHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(String item, int position) {
            ((TextView) itemView).setText(position + ":" + item);
        }
    }

    static class Adapter extends BaseRecyclerViewAdapter<String> {
        final List<String> items = Arrays.asList("a", "b");

        Adapter(Context context) {
            super(context);
        }

        @Override
        public List<?> getItems() {
            return items;
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Returning null for every other type exercises the base adapter's EmptyHolder
            // fallback.
            return viewType == 1 ? new TextHolder(new TextView(parent.getContext())) : null;
        }
    }

    @Test
    public void knownTypeBindsItemAndUnknownTypeGetsEmptyHolder() {
        Context context = RuntimeEnvironment.getApplication();
        Adapter adapter = new Adapter(context);
        FrameLayout parent = new FrameLayout(context);
        assertEquals(2, adapter.getItemCount());

        BaseViewHolder row = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(row, 1);
        // Position 1 selects items.get(1) = "b", so the text reads "1:b".
        assertEquals("1:b", ((TextView) row.itemView).getText().toString());

        BaseViewHolder empty = adapter.onCreateViewHolder(parent, 7);
        assertTrue(empty instanceof EmptyHolder);
        // Binding the empty holder at position 5, past the two items, must not throw.
        adapter.onBindViewHolder(empty, 5);

        // A one-element array lets the lambda record a result: it stays -1 if the listener is
        // never called.
        final int[] clicked = {-1};
        // Records 1 only when the listener gets the very holder that was tapped, and 0 for any
        // other holder.
        adapter.setOnItemClickListener((view, holder, position) -> clicked[0] = holder == row ? 1 : 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals(1, clicked[0]);
    }
}
