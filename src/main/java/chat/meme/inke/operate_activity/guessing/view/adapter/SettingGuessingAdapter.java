/*
 * Shows the questions being set up, in adapter_guess_setting rows. Each holder receives the full
 * list and its position and binds its own entry. SettingStatusView builds a new instance after
 * every add or remove instead of notifying this one.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.operate_activity.guessing.model.entity.InitGuessInfoEntity;
import chat.meme.inke.operate_activity.guessing.view.adapter.holder.GuessSettingHolder;

import java.util.List;

import ludoking.chat.R;

public class SettingGuessingAdapter extends RecyclerView.Adapter<GuessSettingHolder> {

    private List<InitGuessInfoEntity> initInfos;

    public SettingGuessingAdapter(List<InitGuessInfoEntity> initInfos) {
        this.initInfos = initInfos;
    }

    @Override
    public void onBindViewHolder(GuessSettingHolder holder, int position) {
        holder.bindData(initInfos, position);
    }

    @Override
    public GuessSettingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_guess_setting, parent, false);
        return new GuessSettingHolder(view);
    }



    @Override
    public int getItemCount() {
        return initInfos == null ? 1 : initInfos.size();
    }

}
