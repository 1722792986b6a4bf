/*
 * Configures ItemTouchHelper for long-press drag reordering without swipe. getMovementFlags picks
 * drag directions from the RecyclerView's layout manager. Each drag step goes to the listener's
 * onMove, whose return value tells ItemTouchHelper whether the move was accepted. onMoved fires
 * once the touch returns to idle, so the listener can act on the final order.
 */
package chat.meme.inke.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private OnItemTouchCallbackListener listener;
    private boolean dragEnabled = true;

    public CustomItemTouchHelperCallback(OnItemTouchCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int orientation;
        // Grids allow dragging in all four directions, and linear lists only along their
        // orientation. Other managers get no drag flags, which disables dragging for them. Swipe
        // flags are always 0.
        if (manager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else if (manager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) manager).getOrientation();
            if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        } else {
            dragFlags = 0;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // dragEnabled starts true, and nothing in this class changes it.
        return dragEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                     RecyclerView.ViewHolder sourceViewHolder,
                     RecyclerView.ViewHolder targetViewHolder) {
        return listener.onMove(recyclerView, sourceViewHolder, targetViewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // State 0 is ItemTouchHelper's idle state, reported when a dragged item is released, so
        // onMoved runs after the drop.
        if (actionState == 0) {
            if (listener != null) {
                listener.onMoved();
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    public interface OnItemTouchCallbackListener {
        boolean onMove(RecyclerView recyclerView,
                    RecyclerView.ViewHolder sourceViewHolder,
                    RecyclerView.ViewHolder targetViewHolder);

        void onMoved();
    }
}
