package chat.meme.infrastructure.ui.rv;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row holder whose @BindView fields are bound from the row view. The adapter calls
 * bind(item, position); a subclass overrides bind or one of its other names (bindData, onBind,
 * bindItem), which bind reaches in that order.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(T item, int position) {
        bindData(item, position);
    }

    public void bindData(T item, int position) {
        onBind(item, position);
    }

    public void onBind(T item, int position) {
        bindItem(item, position);
    }

    public void bindItem(T item, int position) {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public String getResString(int resId) {
        return itemView.getContext().getString(resId);
    }
}
