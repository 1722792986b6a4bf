/*
 * Base for list adapters backed by a database Cursor. The count, item ids and view types are read
 * from the cursor given to the constructor, and each bind or view-type call first moves the cursor
 * to the requested row. Subclasses supply the holders and may override getColumnViewType.
 */
package chat.meme.inke.moments.photo;

import android.database.Cursor;

import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;

public abstract class CursorRecyclerViewAdapter extends BaseRecyclerViewAdapter {
    private Cursor cursor;
    /**
     * Set once in the constructor; it is true only when a cursor was given, and every cursor
     * access checks it first.
     */
    private boolean dataValid;
    /**
     * Index of the "_id" column, or -1 when there is no cursor.
     */
    private int rowIdColumn;


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        // The holder is given null data; the cursor is left positioned on this row when bind runs.
        holder.bind(null, position);

    }


    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        return getColumnViewType(position);
    }

    /**
     * Child implements this to return different item type
     *
     * @param position see {@link #getItemViewType(int position)}
     */
    public int getColumnViewType(int position) {
        return 0;
    }

    protected CursorRecyclerViewAdapter(Cursor cursor) {
        super(null);
        this.cursor = cursor;
        this.dataValid = cursor != null;
        this.rowIdColumn = dataValid ? cursor.getColumnIndex("_id") : -1;
    }

}
