/*
 * Shows guess entries in adapter_guess_finish rows. Each holder receives the full list and its
 * position, then picks its entry and renders it.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.operate_activity.guessing.model.entity.GuessInfoEntity;
import chat.meme.inke.operate_activity.guessing.view.adapter.holder.GuessingFinishHolder;

import java.util.List;

import ludoking.chat.R;

public class FinishGuessingAdapter extends RecyclerView.Adapter<GuessingFinishHolder> {

    private List<GuessInfoEntity> guessInfos;
    private Context context;

    /**
     * Keeps the caller's list reference, so changes to that list appear only after the adapter is
     * notified or rebuilt.
     */
    public FinishGuessingAdapter(Context context, List<GuessInfoEntity> guessInfos) {
        this.context = context;
        this.guessInfos = guessInfos;

    }

    @Override
    public void onBindViewHolder(GuessingFinishHolder holder, int position) {
        holder.bind(guessInfos, position);
    }

    @Override
    public GuessingFinishHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_guess_finish, parent, false);
        // The holder receives the adapter's context, while inflation uses the parent's context.
        return new GuessingFinishHolder(context, view);
    }




    @Override
    public int getItemCount() {
        return guessInfos == null ? 1 : guessInfos.size();
    }

}
