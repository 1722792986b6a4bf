/*
 * Contract for a panel processor that binds a list of beauty effects into a RecyclerView.
 */
package chat.meme.inke.beauty.panel.processor;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.beauty.data.BeautyEffect;

import java.util.List;

public interface IPanelProcessor {

    void fetchAndBindData(Context context, RecyclerView rv, List<BeautyEffect> effectList);
}
