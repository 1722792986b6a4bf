/*
 * Adapts a list that a subclass supplies to RecyclerView. The row count and binding both read
 * getDataList, which by default falls through to getItems and so to null, giving zero rows. Holder
 * creation runs down a chain of overridable methods that ends in createItemHolder, which returns
 * null unless overridden; onCreateViewHolder then puts in an EmptyHolder. Binding skips
 * EmptyHolder rows but still attaches the click listener to them when one is set.
 */
package chat.meme.infrastructure.ui.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over getDataList() (or its other name getItems()). Rows come from
 * createHolder(parent, viewType) or one of its other names (onCreateHolder, onCreateItemHolder,
 * onCreateItemViewHolder, createItemHolder); a view type none of them knows gets an EmptyHolder.
 * Each row is bound with getItem(position), and a tap on it goes to the OnItemClickListener.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * May be null after construction; onCreateViewHolder replaces it with the parent's context
     * when no inflater was made.
     */
    protected Context context;
    /**
     * Null when the adapter was built with a null context; onCreateViewHolder creates it before
     * asking for the first holder.
     */
    protected LayoutInflater inflater;
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        if (context != null) {
            this.inflater = LayoutInflater.from(context);
        }
    }

    public List<?> getDataList() {
        return getItems();
    }

    public List<?> getItems() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // The cast is unchecked, so a list holding other types fails when the item is used.
        // getItemCount reports 0 for a null list, so binding never calls this with a null list.
        return (T) getDataList().get(position);
    }

    @Override
    public int getItemCount() {
        List<?> list = getDataList();
        // A null list counts as empty, so a subclass that never supplies data shows no rows
        // instead of crashing.
        return list == null ? 0 : list.size();
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    public BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /** Inflates a row layout into parent's layout params, not yet attached. */
    protected View inflateView(int layoutId, ViewGroup parent) {
        // inflater is set only by a constructor given a context or by the first
        // onCreateViewHolder. Holder factories run after that point, so they can call this safely.
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Lazy set-up for adapters constructed without a context, so inflateView works inside
        // createHolder.
        if (inflater == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }
        BaseViewHolder holder = createHolder(parent, viewType);
        // A factory that returns null still yields a valid row: a bare View with no content.
        return holder != null ? holder : EmptyHolder.create(parent.getContext());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // EmptyHolder rows have no item binding, so they are never handed data.
        if (!(holder instanceof EmptyHolder)) {
            holder.bind(getItem(position), position);
        }
        // A listener set after a row was bound reaches that row only when it is bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at tap time, so clearing the listener silences listeners that
                    // were already attached.
                    if (onItemClickListener != null) {
                        // The position is read at tap time, not captured at bind time, so rows
                        // that moved after binding report where they are now. It can be
                        // RecyclerView.NO_POSITION.
                        onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
