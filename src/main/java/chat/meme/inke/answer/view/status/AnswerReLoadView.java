/*
 * Shows the reload state. createStateView inflates the reload layout and binds the reload button.
 * init wires that button to EventBus, and onDestroy releases the binding. The calls must run in
 * that order, as AnswerModel.showReloadState does.
 */
package chat.meme.inke.answer.view.status;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.inke.answer.base.ContextualAnswerState;
import chat.meme.inke.feature.answer.event.ReloadEvent;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 重连 view
 */

public class AnswerReLoadView extends ContextualAnswerState {
    /**
     * Set only by createStateView, so it stays null if the view was never created. That is why
     * onDestroy checks it before unbinding.
     */
    private Unbinder unbinder;

    @BindView(R.id.reload_btn)
    AppCompatTextView reloadBtn;

    public AnswerReLoadView(Context context) {
        super(context);
    }

    @Override
    public View createStateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_state_reload, container, false);
        // Fills reloadBtn from the inflated tree; the returned Unbinder clears it again in
        // onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void init(Object param) {
        // Each tap creates a new ReloadEvent for EventBus. This only works after
        // createStateView has bound reloadBtn.
        reloadBtn.setOnClickListener(v -> EventBus.getDefault().post(new ReloadEvent()));
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) unbinder.unbind();
    }
}
