/*
 * Lists guess entries in adapter_guess_doing rows. Each row's holder receives the whole list, its
 * position, a result callback and two display flags, and the holder does all the rendering.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.operate_activity.guessing.model.entity.GuessInfoEntity;
import chat.meme.inke.operate_activity.guessing.view.adapter.holder.GuessingDoingHolder;

import java.util.List;

import ludoking.chat.R;

public class DoingGuessingAdapter extends RecyclerView.Adapter<GuessingDoingHolder> {


    private Context context;
    private GuessingDoingHolder.ResultCallbackListener resultListener;
    private List<GuessInfoEntity> guessInfos;
    /**
     * showResult and showAnswer are fixed for each adapter, so changing either requires building a
     * new adapter.
     */
    private final boolean showResult;
    private final boolean showAnswer;

    public DoingGuessingAdapter(Context context, List<GuessInfoEntity> guessInfos, boolean showResult, boolean showAnswer) {
        this.context = context;
        this.guessInfos = guessInfos;
        this.showResult = showResult;
        this.showAnswer = showAnswer;
    }

    @Override
    public void onBindViewHolder(GuessingDoingHolder holder, int position) {
        // Passes the whole list so that the holder picks its own entry by position.
        holder.bind(guessInfos, position, resultListener, showResult, showAnswer);
    }

    @Override
    public GuessingDoingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_guess_doing, parent, false);
        // Holders receive the adapter's context, while inflation uses the parent's context.
        return new GuessingDoingHolder(context, view);
    }

    /**
     * Only rows bound after this call get the listener. Rows already on screen keep the old one
     * until they are rebound.
     */
    public void setResultListener(GuessingDoingHolder.ResultCallbackListener resultListener) {
        this.resultListener = resultListener;
    }


    @Override
    public int getItemCount() {
        return guessInfos == null ? 1 : guessInfos.size();
    }

}
