/*
 * A bottom sheet listing the agents from an AgentManager. show() makes the dialog visible, arms a
 * one-shot touch-to-close on the outer view, reloads the list and slides the sheet in. dismiss()
 * slides it out and closes the dialog only when that animation ends. The close icon and the outer
 * touch both go through that dismiss.
 */
package chat.meme.inke.view.dialog;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.adapter.LiveControlUserListAdapter;
import chat.meme.inke.agent.AgentManager;

import ludoking.chat.R;

public class LiveControlDialog extends Dialog {

    @BindView(R.id.listview)
    RecyclerView recyclerView;
    @BindView(R.id.search_empty_state)
    View search_empty_state;
    @BindView(R.id.root_view)
    View root_view;
    @BindView(R.id.main_root_view)
    View main_root_view;

    private LiveControlUserListAdapter adapter;

    private AgentManager agentProvider;

    /**
     * The layout must be set before ButterKnife.bind, which fills the annotated fields used below.
     */
    public LiveControlDialog(BaseActivity context, final AgentManager agentProvider) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.agentProvider = agentProvider;
        setContentView(R.layout.live_control_dialog);
        ButterKnife.bind(this);
        adapter = new LiveControlUserListAdapter(context, agentProvider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter count after loading decides whether the list or the empty-state view is shown.
     */
    public void refreshAgents() {
        adapter.setUserCards(agentProvider.getAgents());
        if (adapter.getItemCount() == 0) {
            search_empty_state.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            search_empty_state.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_icon)
    public void closeClick() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The real dismiss is deferred to onAnimationEnd so the sheet stays on screen while it
        // slides out.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                LiveControlDialog.super.dismiss();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        root_view.startAnimation(animation);
    }

    @Override
    public void show() {
        super.show();
        // Installed on every show and removed on the first up or cancel, so one gesture closes the
        // dialog once. Returning true consumes every touch on that view.
        main_root_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    main_root_view.setOnTouchListener(null);
                    dismiss();
                }
                return true;
            }
        });
        // Reloaded on every show so the list reflects the agents current at that time.
        refreshAgents();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        root_view.startAnimation(animation);
    }
}
