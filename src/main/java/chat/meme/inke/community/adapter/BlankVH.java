/*
 * Holds a row view with no binding logic or listeners of its own.
 */
package chat.meme.inke.community.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BlankVH extends RecyclerView.ViewHolder {
    public BlankVH(View itemView) {
        super(itemView);
    }
}
